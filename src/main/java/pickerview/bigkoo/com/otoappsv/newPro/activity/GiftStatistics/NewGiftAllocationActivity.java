/*
 * Runs a warehouse-transfer screen for gifts. The user picks a source store and a destination
 * store from a store picker, adds gifts from a gift picker limited to the source place, and types
 * a quantity for each row. Rows live in two position-aligned lists: the adapter's list, which
 * drives display, and list3, which receives typed quantities and feeds submission. The done button
 * checks each quantity against the row's stock and serializes the rows to JSON. It then posts the
 * transfer, and ObjectMessage finishes the screen when the reply's MsgID is 1.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftAllocationBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftProductListBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange.NewGiftStockGiftDialogActivity;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollListView;

/**
 * Some of the request codes used with startActivityForResult are named constants (OUT_STOCK_TYPE,
 * IN_STOCK_TYPE) and some are literals (3), so onActivityResult must switch on the same values.
 */
@ContentView(R.layout.activity_newgift_allocation)
public class NewGiftAllocationActivity extends BaseActivity {
    @ViewInject(R.id.tv_dc)
    private TextView dc;

    @ViewInject(R.id.tv_dr)
    private TextView dr;
    @ViewInject(R.id.listView)
    private ScrollListView listView;

    /**
     * bean and list are replaced on every setList call; they hold only the row being added.
     */
    private NewGiftAllocationBean bean;
    private ArrayList<NewGiftAllocationBean> list;

    private NewGiftAllocationAdapter adapter;
    /**
     * Serves both as the "ck" extra telling the store picker which side is being chosen and as the
     * request code for that picker's result.
     */
    private final int OUT_STOCK_TYPE = 0;
    private final int IN_STOCK_TYPE = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("仓库调拨");
        adapter = new NewGiftAllocationAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Message code under which the transfer reply is matched in ObjectMessage; the method below
     * reuses this name.
     */
    private final int PostBranchPlaceGiftTransfer = 521;

    /**
     * 提交仓库调拨
     * OutStockID   调出库房id
     * InStockID    调入库房id
     * ProductList  商品id与数量列表的 JSON
     */
    private void PostBranchPlaceGiftTransfer(String json) {
        // Credentials come from the locally stored user; OutStockID and InStockID are whatever the
        // store pickers last returned.
        HashMap<String, String> map = new HashMap<String, String>();
        UUID uuid = UUID.randomUUID();


        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)); //用户名
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));//密码
        // A new random ActionID is generated for every submission, so two taps of done send two
        // distinct ids.
        map.put("ActionID", uuid.toString());
        map.put("OutStockID", OutStockID);
        map.put("InStockID", InStockID);
        map.put("CheckAuthority", "0");
        map.put("ProductList", json);
        // The reply is handled in ObjectMessage under the 521 code passed here.
        HttpPost2("PostBranchPlaceGiftTransfer", map, PostBranchPlaceGiftTransfer);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostBranchPlaceGiftTransfer:
                LogUtils.i(msg.obj.toString());
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // MsgID 1 means success: a toast is shown and the screen closes. Any other
                    // value shows the server's MsgText. A reply that is not valid JSON is only
                    // printed, and the screen stays open.
                    if (object.getInt("MsgID") == 1) {
                        SToast(getString(R.string.gift_hin7));
                        finish();
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_add: //添加
                // placeid is set only from the source-store result, so gifts cannot be added until
                // a source store is chosen; request code 3 routes the pick to setList.
                if (TextUtils.isEmpty(placeid)) {
                    SToast(getString(R.string.gift_hint4));
                } else {
                    bundle = new Bundle();
                    bundle.putString("placeid", placeid);
                    bundle.putInt("type", 1);
                    Util.goActivityForResult(this, NewGiftStockGiftDialogActivity.class, bundle, 3, false);
                }
                break;
            case R.id.ly_dc: //调出
                bundle = new Bundle();
                bundle.putInt("ck", OUT_STOCK_TYPE);
                // Request code 0 equals OUT_STOCK_TYPE, so the result lands in the source-store
                // case of onActivityResult.
                Util.goActivityForResult(this, NewGiftStockDialogActivity.class, bundle, 0, false);
                break;
            case R.id.ly_dr: //调入
                bundle = new Bundle();
                bundle.putInt("ck", IN_STOCK_TYPE);
                Util.goActivityForResult(this, NewGiftStockDialogActivity.class, bundle, IN_STOCK_TYPE, false);
                break;
            case R.id.btn_done: //完成确定按钮
                // listBeen is emptied before building, so an earlier submission or an aborted one
                // does not leave stale entries.
                listBeen.clear();
                if (TextUtils.isEmpty(placeid)) {
                    SToast(getString(R.string.gift_hint4));
                } else if (TextUtils.isEmpty(InStockID + "")) {
                    SToast(getString(R.string.gift_hint5));
                } else {
                    listBeen.clear();
                    if (!list3.isEmpty()) {
                        for (int i = 0; i < list3.size(); i++) {
                            NewGiftProductListBean bean = new NewGiftProductListBean();
                            bean.setProductID(list3.get(i).getId());
                            // Example: a row with num 5 and stock_num 3 stops the whole submission
                            // with a toast before anything is posted. Rows already copied are
                            // discarded by the clear on the next tap.
                            if (list3.get(i).getNum() > list3.get(i).getStock_num()) {
                                SToast(getString(R.string.gift_hint6));
                                return;
                            }
                            bean.setQty(list3.get(i).getNum());
                            listBeen.add(bean);
                        }
                        // The product list is sent as a Gson JSON array of id/quantity beans in
                        // list3 order.
                        productListJson = new Gson().toJson(listBeen);
                        PostBranchPlaceGiftTransfer(productListJson);
                    } else {
                        SToast(getString(R.string.gift_hint8));
                    }
                }
                break;
            default:
                break;
        }
    }


    private String OutStockID = "";
    private String InStockID = "";
    private String productListJson = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 2 counts as a selection; any other result is ignored apart from the
        // super call.
        if (resultCode == 2) {
            switch (requestCode) {
                case OUT_STOCK_TYPE: //调出仓库
                    // Changing to a different source store drops every added row, because their
                    // stock figures came from the old store. The first selection, when OutStockID
                    // is still empty, clears nothing.
                    if (!TextUtils.isEmpty(OutStockID)) {
                        if (!OutStockID.equals(data.getStringExtra("id"))) { //如果更换编出仓库
                            list3.clear();
                            if (adapter.getList() != null) {
                                adapter.getList().clear();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    dc.setText(data.getStringExtra("name"));
                    OutStockID = data.getStringExtra("id");
                    // PlaceID of the chosen source store becomes the filter passed to the gift
                    // picker.
                    placeid = data.getStringExtra("PlaceID");
                    LogUtil.i("out" + OutStockID);
                    break;
                case IN_STOCK_TYPE: //调入仓库
                    dr.setText(data.getStringExtra("name"));
                    InStockID = data.getStringExtra("id");
                    LogUtil.i("in" + InStockID);
                    break;
                case 3:  //添加礼品弹出框
                    setList(data);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private ArrayList<NewGiftAllocationBean> list3 = new ArrayList<>();
    private ArrayList<NewGiftProductListBean> listBeen = new ArrayList<>();
    private String placeid = "";

    private void setList(Intent data) {
        // A fresh one-element list is handed to addList, so each pick appends exactly one row.
        list = new ArrayList<>();
        list.clear();
        bean = new NewGiftAllocationBean();
        bean.setName(data.getStringExtra("name"));
        // A missing "num" extra yields a stock of 0, so any positive quantity on that row fails
        // the check in onClick.
        bean.setStock_num(data.getIntExtra("num", 0));
        bean.setId(data.getStringExtra("id"));
        list.add(bean);
        list3.add(bean);
        adapter.addList(list);
    }

    /**
     * Writes a typed quantity into list3 by list position. content must parse as a decimal int,
     * and the watcher passes "0" for empty text.
     */
    private void saveData1(int position, String content) {
        LogUtils.i(position + "----" + content);
        list3.get(position).setNum(Integer.valueOf(content));
    }

    /**
     * Removes the same position from both lists so positions in the adapter and in list3 keep
     * matching.
     */
    private void del1(int i) {
        adapter.getList().remove(i);
        list3.remove(i);
        adapter.notifyDataSetChanged();
    }


    /**
     * Binds each row's name, stock and editable quantity, plus a delete button.
     */
    private class NewGiftAllocationAdapter extends MyBaseAdapter<NewGiftAllocationBean> {


        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Listeners are attached only when a row view is first inflated. A recycled view keeps
            // its watcher, and the position it writes to is carried in num's tag, which is
            // refreshed on reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.item_newgift_allocation_list, null);
                holder = new ViewHolder(view);
                //把索引设给item，然后在回调的时候来获取索引
                holder.num.setTag(i);
                //设置一个触摸事件  记录获取焦点的索引
                holder.num.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //手指抬起时记录当前索引
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Remembers the last touched quantity field so focus can be restored
                            // to that row after the list is rebound.
                            index = (Integer) v.getTag();
                        }
                        return false;
                    }
                });

                class MyTextWatcher implements TextWatcher {
                    private ViewHolder mHolder;

                    public MyTextWatcher(ViewHolder holder) {
                        this.mHolder = holder;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Empty text stores a quantity of 0 in list3.
                        if (editable == null || "".equals(editable.toString())) {
                            saveData1((Integer) mHolder.num.getTag(), "0");
                            return;
                        }
                        // The tag is read when the text changes, not when the watcher is built, so
                        // a recycled view writes to the row it currently shows.
                        int index = (Integer) mHolder.num.getTag();
                        saveData1(index, editable.toString());
                    }
                }
                holder.num.addTextChangedListener(new MyTextWatcher(holder));
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
                holder.num.setTag(i);
            }
            // Setting num's text here fires the watcher, which writes the displayed value back
            // into list3 at position i.
            holder.name.setText(list.get(i).getName());
            holder.stock.setText(list.get(i).getStock_num() + "");
            String content = list.get(i).getNum() + "";
            if (content == null || "".equals(content)) {
                holder.num.setText("");
            } else {
                holder.num.setText(content.toString());
            }
            //焦点所在的位置重新获取焦点
            if (index != -1 && index == i) {
                holder.num.requestFocus();
            }

            // A new click listener is set on every bind so it captures the current position i.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    del1(i);
                }
            });
            return view;
        }

        class ViewHolder {
            private TextView name;
            private EditText num;
            private Button del;
            private TextView stock;

            public ViewHolder(View view) {
                name = (TextView) view.findViewById(R.id.name);
                stock = (TextView) view.findViewById(R.id.stock);
                del = (Button) view.findViewById(R.id.del);
                num = (EditText) view.findViewById(R.id.num);

            }
        }


        public NewGiftAllocationAdapter(Context mContext) {
            super(mContext);
        }

        /**
         * -1 means no quantity field has been touched yet.
         */
        int index = -1;//当前的索引


    }
}
