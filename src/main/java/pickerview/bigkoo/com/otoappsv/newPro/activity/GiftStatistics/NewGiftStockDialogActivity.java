/*
 * Shows a picker list and hands the chosen row back to the calling screen through setResult with
 * code 2. The "ck" extra sets the mode: 0 and 1 load the warehouse list, and any other value loads
 * the gift stock of the place given by the "placeid" extra. Each mode posts a request tagged with
 * its own request code. ObjectMessage then uses that code to parse the reply and fill the matching
 * adapter. A tap on a row packs that row's fields into the result Intent and closes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftStockBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetPlaceGiftStockBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;

@ContentView(R.layout.activity_newgift_stock_dialog)
public class NewGiftStockDialogActivity extends BaseActivity {
    /**
     * Holds the parsed warehouse rows; ObjectMessage replaces it on each warehouse reply.
     */
    private ArrayList<NewGiftStockBean> list  = new ArrayList<>();
    @ViewInject(R.id.listView)
    private ListView listView;
    private Adapter adapter;
    private Adapter2 adapter2;
    /**
     * Mode read from the "ck" extra; it decides the title, which request is sent and which adapter
     * the click listener reads from.
     */
    private int type;
    /**
     * Request codes passed to HttpPost; ObjectMessage switches on msg.what against these same
     * values.
     */
    private final int PostGetBranchPlaceStock = 520;
    private final int PostGetPlaceGiftStock = 521;
    /**
     * Set only in the gift mode, and sent as the PlaceID parameter of the gift stock request.
     */
    private String placeid;
    @ViewInject(R.id.tv_title)
    private TextView title;
    /**
     * Each branch sets its adapter on the ListView before the reply can arrive, so ObjectMessage
     * always has an adapter to fill.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        type = bundle.getInt("ck");
        // Modes 0 and 1 differ only in the title text; both load the same warehouse list.
        if (type == 0) {
            title.setText("调出仓库");
            getList();
            adapter = new Adapter(NewGiftStockDialogActivity.this);
            listView.setAdapter(adapter);
        } else if (type == 1) {
            title.setText("调入仓库");
            getList();
            adapter = new Adapter(NewGiftStockDialogActivity.this);
            listView.setAdapter(adapter);
        } else {
            placeid = bundle.getString("placeid");
            title.setText("选择礼品");
            adapter2 = new Adapter2(NewGiftStockDialogActivity.this);
            listView.setAdapter(adapter2);
            PostGetPlaceGiftStock();
        }

        // Rows are read from the adapter's own list, so the position matches what is on screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Only mode 3 reads the gift adapter; every other mode returns the warehouse name,
                // ID and place ID.
                if (type != 3) {
                    intent.putExtra("name", adapter.getList().get(position).getStockName());
                    intent.putExtra("id", adapter.getList().get(position).getStockID());
                    intent.putExtra("PlaceID",adapter.getList().get(position).getPlaceID());
                }else{
                    intent.putExtra("name", adapter2.getList().get(position).getProduct_Name());
                    intent.putExtra("num",adapter2.getList().get(position).getQty());
                    intent.putExtra("id",adapter2.getList().get(position).getProductID());
                    // When the balance is zero or below, a toast is shown and the method returns
                    // before setResult, so the screen stays open and sends nothing back.
                    if (adapter2.getList().get(position).getBal() <= 0) {
                        SToast("库存不足，无法调拨");
                        return;
                    }
                }
                // Result code 2 together with the extras above is what the caller receives in
                // onActivityResult.
                setResult(2, intent);
                finish();
            }
        });
    }

    /**
     * Asks for the branch and place warehouses with IsCheckAuthority set to "True".
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("IsCheckAuthority", "True");
        HttpPost("PostGetBranchPlaceStock", map, PostGetBranchPlaceStock);
    }

    /**
     * A reply whose body is not valid JSON, or lacks the expected keys, is caught as
     * JSONException, and the list keeps its old rows.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostGetBranchPlaceStock:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    String result = jsonObject.getString("Data");
                    // Here "Data" holds the warehouse array itself, read as a string and mapped
                    // straight onto NewGiftStockBean.
                    list = gson.fromJson(result, new TypeToken<ArrayList<NewGiftStockBean>>() {
                    }.getType());
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    SToast("获取仓库列表失败");
                }
                break;
            case PostGetPlaceGiftStock:
                try {
                    JSONObject jsbj = new JSONObject(msg.obj.toString());
                    // Here "Data" is an object, and the gift rows sit in its "rows" array.
                    JSONObject jsonObject = jsbj.getJSONObject("Data");
                    String json = jsonObject.getJSONArray("rows").toString();
                    LogUtils.i(json);
                    ArrayList<PostGetPlaceGiftStockBean> list = gson.fromJson(json, new TypeToken<ArrayList<PostGetPlaceGiftStockBean>>() {
                    }.getType());
                    LogUtils.i(list.size()+"");
                    // This list is local and shadows the warehouse field, so the warehouse rows
                    // are left unchanged.
                    adapter2.setList(list);
                    adapter2.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reads placeid, so it has to run after init has set that field.
     */
    public void PostGetPlaceGiftStock() {
        HashMap<String, String> map = new HashMap<>();
        map.put("PlaceID", placeid);
        HttpPost("PostGetPlaceGiftStock", map, PostGetPlaceGiftStock);
    }

    /**
     * Binds warehouse rows; only the stock name is written, and the num view is looked up but left
     * unset.
     */
    class Adapter extends MyBaseAdapter<NewGiftStockBean> {
        public Adapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup p) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_newgift_stock, null);
                holder.address = (TextView) convertView.findViewById(R.id.stock_name);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are re-bound on every call because convertView may be a recycled row that still
            // shows another item.
            holder.address.setText(list.get(position).getStockName());
            return convertView;
        }

        class ViewHolder {
            private TextView address;
            private TextView num;
        }
    }

    /**
     * Binds gift rows, showing the product name and its quantity.
     */
    class Adapter2 extends MyBaseAdapter<PostGetPlaceGiftStockBean> {
        public Adapter2(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup p) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_newgift_stock_gift, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(list.get(position).getProduct_Name());
            // The quantity is written with the suffix "个"; for example, a Qty of 5 shows as "5个".
            holder.num.setText(list.get(position).getQty() + "个");
            return convertView;
        }

        class ViewHolder {
            private TextView name;
            private TextView num;
        }
    }


    @Override
    public void onClick(View v) {

    }
}
