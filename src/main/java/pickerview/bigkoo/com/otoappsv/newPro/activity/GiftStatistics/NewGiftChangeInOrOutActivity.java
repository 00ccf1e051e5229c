/*
 * Builds a gift exchange for one stock. The user adds gifts going in and gifts going out through a
 * picker screen, types a quantity for each, and submits both lists in one request. Each picked
 * gift goes into an adapter for display and into list3 (in) or list4 (out), which the quantity
 * watchers and delete buttons edit by row position. On submit, onClick checks the quantities and
 * turns list3 and list4 into JSON product lists, PostPlaceGiftExchange sends them, and
 * ObjectMessage reads the reply and closes the screen on success. The history button passes the
 * extras received in init on to the record screen.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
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

/**
 * 礼品兑换
 */
@ContentView(R.layout.activity_newgift_outin)
public class NewGiftChangeInOrOutActivity extends BaseActivity {
    //In
    @ViewInject(R.id.list_in)
    private ListView list_in;
    private NewGiftChangeAdapter adapter1;

    //out
    @ViewInject(R.id.list_out)
    private ListView list_out;
    private NewGiftChangeAdapter2 adapter2;

    /**
     * list1 and list2 are rebuilt on each pick and hold only the one new gift that is handed to
     * addList.
     */
    private ArrayList<NewGiftAllocationBean> list1,list2;//主界面list
    private NewGiftAllocationBean bean1,bean2;//添加礼品界面礼品

    /**
     * list3 holds the in gifts in the same row order as adapter1, so a row position from getView
     * indexes it; list4 does the same for adapter2.
     */
    private ArrayList<NewGiftAllocationBean> list3=new ArrayList<NewGiftAllocationBean>();
    private ArrayList<NewGiftAllocationBean> list4=new ArrayList<NewGiftAllocationBean>();

    /**
     * Scratch lists rebuilt on each submit: listBeen carries ProductID and Qty for the in gifts
     * and listBeen2 for the out gifts, before Gson turns them into InProductList and
     * OutProductList.
     */
    private ArrayList<NewGiftProductListBean> listBeen=new ArrayList<NewGiftProductListBean>();
    private ArrayList<NewGiftProductListBean> listBeen2=new ArrayList<NewGiftProductListBean>();

    private String placeid;
    private String StockID;//StockID
    private String sDate,eDate;
    private String productID;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The launching intent must carry a bundle. placeid goes to the picker, StockID goes to
        // the exchange request, and all five extras go to the history screen.
        Bundle bundle=this.getIntent().getExtras();
        placeid=bundle.getString("placeid");
        StockID=bundle.getString("StockID");
        sDate=bundle.getString("sDate");
        eDate=bundle.getString("eDate");
        productID=bundle.getString("productID");

        setTitle("礼品兑换");

        adapter1=new NewGiftChangeAdapter(this);
        list_in.setAdapter(adapter1);

        adapter2=new NewGiftChangeAdapter2(this);
        list_out.setAdapter(adapter2);
    }

    /**
     * The message code given to HttpPost2, so that ObjectMessage can pick this reply out by
     * msg.what.
     */
    private final int PostPlaceGiftExchange=521;
    private void PostPlaceGiftExchange(){
        HashMap<String ,String> map = new HashMap<String ,String>();
        // A fresh random UUID on each submit serves as ActionID.
        UUID uuid = UUID.randomUUID();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("ActionID",uuid.toString());
        map.put("StockID",StockID);
        // InProductList and OutProductList start as empty strings and are filled by the submit
        // branch of onClick before this call.
        map.put("InProductList",InProductList);
        map.put("OutProductList",OutProductList);
        HttpPost2("PostPlaceGiftExchange",map,PostPlaceGiftExchange);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what){
            case PostPlaceGiftExchange:
                LogUtils.i(msg.obj.toString());
                try {
                    // The reply must be JSON with an integer MsgID. A value of 1 shows gift_hint11
                    // and finishes the activity; any other value shows the server's MsgText and
                    // leaves the form as it is. Unparsable text or a missing field lands in the
                    // catch and shows server_error.
                    JSONObject json=new JSONObject(msg.obj.toString());
                    int MsgID=json.getInt("MsgID");
                    if(MsgID==1){
                        SToast(getString(R.string.gift_hint11));
                        finish();
                    }else{
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SToast(R.string.server_error);
                }
                break;
        }
    }

    /**
     * 添加礼品
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 from the picker counts as a chosen gift. Request code 0 came from
        // in_add and 1 from out_add, so each pick goes to the matching side.
        if(resultCode==2){
            switch (requestCode) {
                case 0:
                    setList1(data);
                    break;
                case 1:
                    setList2(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps the picked gift in a new bean with quantity 0. The extras name and id are copied, and
     * num is stored as the stock count, defaulting to 0. The bean is added to list3 and to
     * adapter1, then the list scrolls to the last row so the new entry shows.
     */
    private void setList1(Intent data){
        list1=new ArrayList<NewGiftAllocationBean>();
        list1.clear();
        bean1=new NewGiftAllocationBean();
        bean1.setName(data.getStringExtra("name"));
        bean1.setStock_num(data.getIntExtra("num",0));
        bean1.setId(data.getStringExtra("id"));
        bean1.setNum(0);
        list1.add(bean1);
        list3.add(bean1);
        adapter1.addList(list1);
        list_in.setSelection(adapter1.getCount()-1);
    }
    /**
     * Works like setList1 for the out side, feeding list4 and adapter2.
     */
    private void setList2(Intent data){
        list2=new ArrayList<NewGiftAllocationBean>();
        list2.clear();
        bean2=new NewGiftAllocationBean();
        bean2.setName(data.getStringExtra("name"));
        bean2.setStock_num(data.getIntExtra("num",0));
        bean2.setId(data.getStringExtra("id"));
        bean2.setNum(0);
        list2.add(bean2);
        list4.add(bean2);
        adapter2.addList(list2);
        list_out.setSelection(adapter2.getCount()-1);
    }

    @Override
    public void onClick(View v) {
        // Every button click builds this bundle with placeid; only the picker and history branches
        // use it.
        Bundle bundle=new Bundle();
        bundle.putString("placeid",placeid);
        switch (v.getId()){
            case R.id.in_add://增加入门礼品
                Util.goActivityForResult(this, NewGiftStockGiftDialogActivity.class,bundle,0,false);
                break;
            case R.id.out_add://增加出门礼品
                Util.goActivityForResult(this, NewGiftStockGiftDialogActivity.class,bundle,1,false);
                break;
            case R.id.yes://提交数据
                {
                // Clearing first means a submit that stopped early on a bad quantity leaves
                // nothing stale for the next try.
                listBeen.clear();
                listBeen2.clear();
                if(list3!=null){
                    for(int i=0;i<list3.size();i++){
                        NewGiftProductListBean bean=new NewGiftProductListBean();
                        bean.setProductID(list3.get(i).getId());
                        // Every in gift needs a quantity above zero. A row left at 0 or emptied
                        // shows gift_hint12 and stops the whole submit before any request is sent.
                        if(Double.valueOf(list3.get(i).getNum())>0){
                            bean.setQty(list3.get(i).getNum());
                        }else{
                            SToast(getString(R.string.gift_hint12));
                            return;
                        }
                        listBeen.add(bean);
                    }
                    // Serialised only after all in rows pass the check.
                    InProductList=new Gson().toJson(listBeen);
                }

                if(list4!=null){
                    for(int i=0;i<list4.size();i++){
                        NewGiftProductListBean bean=new NewGiftProductListBean();
                        bean.setProductID(list4.get(i).getId());
                        // An out quantity may not exceed its stock. For example, stock 5 with a
                        // typed 7 shows gift_hint6 and stops; a quantity of 5 or less passes, and
                        // 0 also passes here.
                        if(adapter2.getList().get(i).getNum()>list4.get(i).getStock_num()){
                            SToast(getString(R.string.gift_hint6));
                            return;
                        }
                        bean.setQty(list4.get(i).getNum());
                        listBeen2.add(bean);
                    }
                    OutProductList=new Gson().toJson(listBeen2);
                }

                // Both sides need at least one gift. No in gifts shows gift_hint9 first, then no
                // out gifts shows gift_hint10; the request is sent only when both are present.
                if(listBeen.isEmpty()){
                    SToast(getString(R.string.gift_hint9));
                    return;
                }else if(listBeen2.isEmpty()){
                    SToast(getString(R.string.gift_hint10));
                    return;
                }else{
                    PostPlaceGiftExchange();
                }
                }
                break;
            case R.id.jl://查看历史记录
               {
                bundle.putString("placeid",placeid);
                bundle.putString("StockID",StockID);
                bundle.putString("sDate",sDate);
                bundle.putString("eDate",eDate);
                bundle.putString("productID",productID);
                // NewGiftChangeJLActivity reads these same five keys in its init, so the key names
                // must match on both sides.
                Util.goActivity(this, NewGiftChangeJLActivity.class, bundle, false);
               }
                break;
        }
    }

    //适配器
    private class NewGiftChangeAdapter extends MyBaseAdapter<NewGiftAllocationBean> {
        /**
         * Position of the quantity field last tapped, or -1 before any tap; getView uses it to
         * give focus back to that row when views are redrawn.
         */
        int index=-1;

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            final ViewHolder holder;
            // A new row view gets one touch listener and one text watcher. A recycled view keeps
            // both and only has its position tag updated, so the watcher always writes to the row
            // currently shown.
            if (view == null) {
                view = inflater.inflate(R.layout.item_newgift_allocation_list, null);
                holder=new ViewHolder(view);
                holder.num.setTag(i);
                holder.num.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On finger up the field becomes focusable and its position is stored.
                        // Returning false lets the EditText handle the touch as usual.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            holder.num.setFocusable(true);
                            holder.num.setFocusableInTouchMode(true);
                            index = (int) v.getTag();
                        }
                        return false;
                    }
                });
                holder.num.addTextChangedListener(new MyTextWatcher(holder));
                view.setTag(holder);
            } else {
                holder=(ViewHolder) view.getTag();
                holder.num.setTag(i);
            }

            //名字
            holder.name.setText(list.get(i).getName());
            // The in side hides the stock count, but INVISIBLE keeps its space, so both lists
            // share the same row layout.
            holder.stock.setVisibility(View.INVISIBLE);
            //stock_num
            holder.stock.setText(list.get(i).getStock_num()+"");

            //num
            String contentiii = String.valueOf(list.get(i).getNum());
            if (contentiii == null || "".equals(contentiii)) {
                holder.num.setText("");
            } else {
                holder.num.setText(contentiii);
            }
            // Only the row whose position matches index asks for focus, so after a redraw typing
            // carries on in the field the user tapped.
            if (index != -1 && index == i) {
                holder.num.requestFocus();
            }
            //删除
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    del1(i);
                }
            });
            return view;
        }
        class ViewHolder {
            private Button del;
            private TextView name;
            private TextView stock;
            private EditText num;

            public ViewHolder(View view){
                name = (TextView) view.findViewById(R.id.name);
                stock = (TextView) view.findViewById(R.id.stock);
                del = (Button) view.findViewById(R.id.del);
                num=(EditText) view.findViewById(R.id.num);
            }
        }

        /**
         * Bound once per row view to its holder; it reads the position from the field's tag when
         * the text changes instead of keeping its own.
         */
        private class MyTextWatcher implements TextWatcher {
            private ViewHolder mHolder;

            public MyTextWatcher(ViewHolder holder) {
                mHolder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field stores a quantity of 0.
                // setText in getView also fires this and writes the same value back.
                if (s != null && !"".equals(s.toString())) {
                    // getView sets the tag to the current position, so the text goes to that row
                    // of list3.
                    int position = (Integer) mHolder.num.getTag();
                    saveData1(position, s.toString());
                } else if (s != null) {
                    saveData1((Integer) mHolder.num.getTag(), "0");
                }
            }
        }

        public NewGiftChangeAdapter(Context context) {
            super(context);
        }
    }
    //适配器
    private class NewGiftChangeAdapter2 extends MyBaseAdapter<NewGiftAllocationBean> {
        /**
         * The same focus tracking as the in adapter, kept separately for the out list.
         */
        int index=-1;

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_newgift_allocation_list, null);
                holder=new ViewHolder(view);
                holder.num.setTag(i);
                holder.num.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            holder.num.setFocusable(true);
                            holder.num.setFocusableInTouchMode(true);
                            index = (int) v.getTag();
                        }
                        return false;
                    }
                });
                holder.num.addTextChangedListener(new MyTextWatcher(holder));
                view.setTag(holder);
            } else {
                holder=(ViewHolder) view.getTag();
                holder.num.setTag(i);
            }

            //名字
            holder.name.setText(list.get(i).getName());
            //stock_num
            holder.stock.setText(list.get(i).getStock_num()+"");
            //num
            String contentiii = String.valueOf(list.get(i).getNum());
            if (contentiii == null || "".equals(contentiii)) {
                holder.num.setText("");
            } else {
                holder.num.setText(contentiii);
            }
            if (index != -1 && index == i) {
                holder.num.requestFocus();
            }
            //删除
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // del2 removes from adapter2's list and from list4 together.
                    del2(i);
                }
            });
            return view;
        }
        class ViewHolder {
            private Button del;
            private TextView name;
            private TextView stock;
            private EditText num;

            public ViewHolder(View view){
                name = (TextView) view.findViewById(R.id.name);
                stock = (TextView) view.findViewById(R.id.stock);
                del = (Button) view.findViewById(R.id.del);
                num=(EditText) view.findViewById(R.id.num);
            }
        }

        private class MyTextWatcher implements TextWatcher {
            private ViewHolder mHolder;

            public MyTextWatcher(ViewHolder holder) {
                mHolder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text goes to list4 at the tagged row, and empty text saves 0.
                if (s != null && !"".equals(s.toString())) {
                    int position = (Integer) mHolder.num.getTag();
                    saveData2(position, s.toString());
                } else if (s != null) {
                    saveData2((Integer) mHolder.num.getTag(), "0");
                }
            }
        }

        public NewGiftChangeAdapter2(Context context) {
            super(context);
        }
    }

    /**
     * 修改in数量
     * @param postion
     * @param contentiii
     */
    private void saveData1(int postion,String contentiii){
        LogUtils.i(postion+"----"+contentiii);
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, and it
        // is not caught here. postion must be a valid index into list3.
        list3.get(postion).setNum(Integer.valueOf(contentiii));
    }
    /**
     * 修改out数量
     * @param postion
     * @param contentiii
     */
    private void saveData2(int postion,String contentiii){
        LogUtils.i(postion+"----"+contentiii);
        list4.get(postion).setNum(Integer.valueOf(contentiii));
    }
    /**
     * 删除 in
     */
    private void del1(int postion){
        // Removing the same index from the adapter's list and from list3 keeps their row order in
        // step. notifyDataSetChanged then rebinds the rows so each gets its new position tag.
        adapter1.getList().remove(postion);
        list3.remove(postion);
        adapter1.notifyDataSetChanged();
    }
    /**
     * 删除 out
     */
    private void del2(int postion){
        // Keeps adapter2's list and list4 aligned in the same way as del1.
        adapter2.getList().remove(postion);
        list4.remove(postion);
        adapter2.notifyDataSetChanged();
    }

    /**
     * Filled by the submit branch of onClick and read by PostPlaceGiftExchange.
     */
    private String InProductList="";
    private String OutProductList="";
}
