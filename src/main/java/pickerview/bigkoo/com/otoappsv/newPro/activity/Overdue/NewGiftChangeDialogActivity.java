/*
 * Lets the user pick one gift from a place's stock and hands the choice back to the calling
 * screen. init reads the placeid extra, fires a request tagged 521 and attaches an empty adapter.
 * The reply reaches ObjectMessage under that same code, where Data.rows is parsed into beans and
 * loaded into the adapter. Tapping a row returns its name, quantity and product id with result
 * code 3 and closes the screen, but only when that row's bal is above zero; otherwise a hint toast
 * is shown and the list stays open.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetPlaceGiftStockBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;

/**
 * 礼品领取，礼品兑换选框
 *
 */
@ContentView(R.layout.activity_newgift_stock_dialog)
public class NewGiftChangeDialogActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.listView)
    private ListView listView;
    private String placeid;
    /**
     * Request code passed to HttpPost; ObjectMessage matches msg.what against it to recognise the
     * stock reply.
     */
    private final int PostGetPlaceGiftStock = 521;

    private Adapter2 adapter2;
    private ArrayList<PostGetPlaceGiftStockBean> list2;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Requires the launching intent to carry extras; the placeid found here is sent as
        // PlaceID.
        placeid = getIntent().getExtras().getString("placeid");
        title.setText("选择礼品");
        PostGetPlaceGiftStock();
        adapter2 = new Adapter2(this);
        listView.setAdapter(adapter2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Whether a row can be chosen is decided by getBal(), while the value returned as
                // num is getQty(); a row with bal 0 or below falls to the toast branch.
                if (adapter2.getList().get(position).getBal() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("name", adapter2.getList().get(position).getProduct_Name());
                    intent.putExtra("num", adapter2.getList().get(position).getQty());
                    intent.putExtra("id", adapter2.getList().get(position).getProductID());
                    // The caller receives result code 3 with name, num and id extras.
                    setResult(3, intent);
                    finish();
                } else {
                    SToast(getString(R.string.gift_hint3));
                }
            }
        });
    }


    public void PostGetPlaceGiftStock() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PlaceID", placeid);
        HttpPost("PostGetPlaceGiftStock", map, PostGetPlaceGiftStock);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        LogUtils.i(msg.obj.toString());
        switch (msg.what) {
            case PostGetPlaceGiftStock:
                try {
                    // Expects a body shaped like {"Data":{"rows":[...]}}; a JSONException is only
                    // printed, leaving the adapter with its previous rows.
                    JSONObject json = new JSONObject(msg.obj.toString());
                    list2 = new Gson().fromJson(json.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<PostGetPlaceGiftStockBean>>() {
                    }.getType());
                    // Hands the freshly parsed list to the adapter and redraws.
                    adapter2.setList(list2);
                    adapter2.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {

    }

    class Adapter2 extends MyBaseAdapter<PostGetPlaceGiftStockBean> {
        public Adapter2(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles row views: a new row is inflated and its two text views are cached in a
            // ViewHolder tag, while a reused row reads them back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_newgift_stock_gift, null);
                holder.address = (TextView) convertView.findViewById(R.id.stock_name);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.address.setText(list.get(position).getProduct_Name());
            // Quantity is shown followed by the unit 个, so 12 becomes 12个.
            holder.num.setText(list.get(position).getQty()+"个");
            return convertView;
        }

        class ViewHolder {
            private TextView address;
            private TextView num;

        }
    }
}
