/*
 * Lists the app's version history. init creates the adapter and posts PostGetAppVersionModifyInfo.
 * The reply comes back to ObjectMessage under UPDATE_LOG, its Data array is parsed into list, and
 * the adapter, which reads list directly, is told to redraw. Each row shows the version, the first
 * ten characters of the release date, and the description.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.About;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.UpdateLog;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;

@ContentView(R.layout.activity_new_update_log)
public class NewUpdateLogActivity extends BaseActivity {
    @ViewInject(R.id.lv_updateLog)
    private ListView listView;

    private final int UPDATE_LOG = 1001;//获取更新日志

    /**
     * Shared with UpdateLogAdapter, which reads it on every call; it is refilled in place rather
     * than reassigned, so the adapter keeps seeing the same list.
     */
    private List<UpdateLog> list = new ArrayList<>();
    private UpdateLogAdapter adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("版本更新日志");

        initialData();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case UPDATE_LOG://获取更新日志列表
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // A reply whose MsgID is not 1 leaves the list as it was and shows no message.
                    if (jsonObject.getInt("MsgID") == 1) {
                        List<UpdateLog> lists = gson.fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<List<UpdateLog>>() {
                        }.getType());
                        // Clearing first keeps a repeated reply from duplicating rows.
                        list.clear();
                        list.addAll(lists);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(this, R.string.return_wrong);
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initialData() {
        // The adapter must exist before the request is sent, because ObjectMessage calls
        // notifyDataSetChanged on it.
        adapter = new UpdateLogAdapter();
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);

        HashMap<String, String> mapStr = new HashMap<>();
        // Top is sent as an empty string.
        mapStr.put("Top", "");
        HttpPost("PostGetAppVersionModifyInfo", mapStr, UPDATE_LOG);//获取更新日志列表
    }

    @Override
    public void onClick(View view) {

    }

    public class UpdateLogAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply its position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // A recycled row takes its ViewHolder from the tag, so findViewById runs only when a
            // row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(NewUpdateLogActivity.this).inflate(R.layout.update_log_item, null);
                vh = new ViewHolder();
                vh.num = (TextView) view.findViewById(R.id.tv_update_num);
                vh.date = (TextView) view.findViewById(R.id.tv_update_date);
                vh.content = (TextView) view.findViewById(R.id.tv_update_content);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            vh.num.setText(list.get(i).getVersion());
            vh.content.setText(list.get(i).getDescription());
            // An empty or null date leaves the cell blank; otherwise only the first ten characters
            // are shown.
            if (!TextUtils.isEmpty(list.get(i).getReleaseDate()))
                vh.date.setText(list.get(i).getReleaseDate().substring(0, 10));
            else
                vh.date.setText("");
            return view;
        }

        public class ViewHolder {
            TextView num;
            TextView date;
            TextView content;
        }
    }
}
