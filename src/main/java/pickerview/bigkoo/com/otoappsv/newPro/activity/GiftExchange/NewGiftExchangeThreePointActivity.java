/*
 * Lets a clerk find a member at a gift place, build a list of gifts with quantities, and submit
 * them as a points exchange. The place arrives as a serialized extra. Members are found from typed
 * text or a scanned code through PostGetBranchMemberInfo, and ObjectMessage fills the name, points
 * and MemberID, or opens a popup when several members match. Each gift added from the picker
 * activity goes both into the row adapter and into list3, and the row's EditText writes its
 * quantity back into list3 by index. Tapping yes checks list3, turns it into ProductList and posts
 * the exchange; the reply dialog either closes the screen or clears the gifts and refreshes the
 * member.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftAllocationBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftRecoverBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_exchange_newgift_point_three)
public class NewGiftExchangeThreePointActivity extends BaseActivity {
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.integral)
    private TextView integral;
    @ViewInject(R.id.listView)
    private ListView listView;
    private NewGiftAdapter adapter;

    /**
     * NumberOrName holds the last typed text or scan result and is reused when the member is
     * refreshed after an exchange. MemberID stays empty until a member is chosen, which blocks
     * submitting and the record screen. ProductList is the JSON sent with the exchange.
     */
    private String NumberOrName, MemberID, ProductList, StockID;
    /**
     * Passed to HttpPost5 and matched again as msg.what in ObjectMessage, so the two replies can
     * be told apart.
     */
    private static final int PostGetBranchMemberInfo = 521;
    private static final int PostMemberGiftRecover = 522;
    /**
     * Rows of the latest member search; both the popup and the position-based refresh index into
     * it.
     */
    private ArrayList<PostGetBranchMemberInfoBean> list2;
    private static final int SCANNIN_MAC_REG = 1;
    private NewGiftPlaceBean bean;
    /**
     * list is replaced by a new one-item list for each added gift. list3 collects every added gift
     * in the same order as the adapter rows, so one row index addresses both.
     */
    private ArrayList<NewGiftAllocationBean> list, list3 = new ArrayList<>();
    private NewGiftAllocationBean bean1;
    /**
     * Rebuilt from list3 on each submit, with one product id and quantity per gift.
     */
    private ArrayList<NewGiftRecoverBean> listBeen = new ArrayList<>();
    /**
     * When true, a reply with several members opens the picker popup; when false, the reply reuses
     * position instead. Each successful reply that selects a member or finds none sets it back to
     * true.
     */
    private boolean showMenberList = true;
    /**
     * Index of the member last picked in the popup, used to select the same row again when the
     * search is repeated.
     */
    private int position = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.exchange_jfdh));
        // The starting intent must carry a NewGiftPlaceBean under "list"; its PlaceID is used by
        // the exchange request, the gift picker and the record screen.
        bean = (NewGiftPlaceBean) getIntent().getExtras().getSerializable("list");
        adapter = new NewGiftAdapter(this);
        listView.setAdapter(adapter);
        initSearch();
    }


    private void PostGetBranchMemberInfo() {
        // Member calls go to the app URL with "BTCServer" replaced by "BTCMemberServer".
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Only page 1 is requested, with at most ActionURL.PAGE_COUNT rows sorted by Coin1
        // descending, so matches beyond that page never reach the popup.
        map.put("Sort", "Coin1 desc");
        map.put("NumberOrName", NumberOrName);
        map.put("Page", String.valueOf(1));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost5(url + "PostGetBranchMemberInfo", map, PostGetBranchMemberInfo);

    }

    /**
     * MemberID and ProductList must already be set; the yes branch of onClick checks both before
     * calling this.
     */
    private void PostMemberGiftRecover() {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));

        map.put("PlaceID", bean.getPlaceID());
        map.put("MemberID", MemberID);
        map.put("ProductList", ProductList);
        HttpPost5(url + "PostMemberGiftExchange", map, PostMemberGiftRecover);

    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        // Both replies are parsed from msg.obj as JSON text. A JSONException is only printed, so a
        // malformed reply leaves the screen unchanged.
        LogUtils.i(msg.obj.toString());
        switch (msg.what) {
            case PostGetBranchMemberInfo:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // MsgID 1 means success. Other values show either the raw message through
                    // MsgTextUtil, when the "E/C" preference is true, or the server's MsgText as a
                    // toast.
                    if (json.getInt("MsgID") == 1) {
                        JSONObject json1 = json.getJSONObject("Data");
                        JSONObject json2 = json1.getJSONObject("MemberList");
                        // Rows are read from Data.MemberList.rows and decoded with Gson into
                        // list2.
                        list2 = gson.fromJson(json2.getString("rows"), new TypeToken<ArrayList<PostGetBranchMemberInfoBean>>() {
                        }.getType());
                        // Exactly one match is selected directly, with no popup.
                        if (list2.size() > 0 && list2.size() == 1) {//只有一条数据
                            showMenberList = true;
                            name.setText(list2.get(0).getNumber() + "/" + list2.get(0).getNickName());
                            integral.setText(list2.get(0).getPoint() + "");
                            MemberID = list2.get(0).getID();
                        } else {
                            if (list2.size() > 0) {
                                // With several matches, a new search opens the popup. A refresh
                                // after an exchange (flag false) selects the member at the saved
                                // position again; for example, position 2 picks the third row.
                                if (showMenberList) {
                                    initPopWindow();
                                } else {
                                    showMenberList = true;
                                    name.setText(list2.get(position).getNumber() + "/" + list2.get(position).getNickName());
                                    integral.setText(list2.get(position).getPoint() + "");
                                    MemberID = list2.get(position).getID();

                                }

                            } else {
                                showMenberList = true;
                                SToast("未查询到此会员");
                            }
                        }
                    } else {

                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(json.getString("MsgText"));

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case PostMemberGiftRecover:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // The positive button closes the screen, and the negative one keeps it
                        // open for another exchange.
                        new AlertDialogUtils(this).builder().setTitle(getString(R.string.dialog_title3))

                                .setMsg(getString(R.string.exchange_change_gift_successfully))
                                .setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();

                                    }
                                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Repeats the last member search so the shown points update.
                                // Clearing the flag makes a reply with several members reselect
                                // the saved member instead of reopening the popup.
                                PostGetBranchMemberInfo();
                                showMenberList = false;
                                // Clears the row source and list3 together so their indexes stay
                                // aligned; the adapter is then given the now-empty list.
                                list.clear();
                                list3.clear();
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();


                            }
                        }).show();

                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(json.getString("MsgText"));

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Every branch gets placeid; the record branch adds PlaceID and MemberID to the same
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putString("placeid", bean.getPlaceID());
        switch (view.getId()) {
            case R.id.add:
                // Opens the gift picker with request code 0; onActivityResult only handles its
                // reply when the result code is 2.
                Util.goActivityForResult(this, NewGiftStockGiftDialogActivity.class, bundle, 0, false);
                break;
            case R.id.yes:
                // Cleared first so a repeated tap, or a tap after a failed check, does not send
                // the same gifts twice.
                listBeen.clear();
                if (TextUtils.isEmpty(MemberID)) {
                    SToast("请获取会员信息");
                } else {
                    if (list3 != null) {

                        for (int i = 0; i < list3.size(); i++) {
                            NewGiftRecoverBean bean = new NewGiftRecoverBean();
                            bean.setProductID(list3.get(i).getId());
                            // Each quantity must be between 1 and the row's qty. For example, with
                            // qty 5, a quantity of 3 is accepted, 7 is rejected with gift_hint6
                            // and 0 with gift_hint12. The first bad row stops the whole submit, so
                            // nothing is sent.
                            if (list3.get(i).getNum() > 0 && list3.get(i).getNum() <= list3.get(i).getQty()) {
                                bean.setQty(list3.get(i).getNum());
                                listBeen.add(bean);
                            } else {
                                if (list3.get(i).getNum() > 0 && list3.get(i).getNum() > list3.get(i).getQty()) {
                                    SToast(getString(R.string.gift_hint6));
                                } else {
                                    SToast(getString(R.string.gift_hint12));
                                }
                                return;

                            }
                        }
                    }
                    // When there are no gift rows, listBeen stays empty and the user is asked to
                    // choose a gift.
                    if (listBeen.size() < 1) {
                        SToast("请选择礼品");
                    } else {
                        // Gson writes listBeen as a JSON array with one object per gift.
                        ProductList = new Gson().toJson(listBeen);
                        LogUtils.i("-----" + ProductList);
                        PostMemberGiftRecover();
                    }
                }
                break;
            case R.id.member:
                toScanActivity();
                break;
            case R.id.jl:
                if (TextUtils.isEmpty(MemberID)) {
                    SToast("请获取会员信息");
                } else {
                    // The record screen needs a selected member, so it uses the same MemberID
                    // check as submitting.
                    bundle.putString("PlaceID", bean.getPlaceID());
                    bundle.putString("MemberID", MemberID);
                    Util.goActivity(this, NewGiftExchangeFourPointRecordActivity.class, bundle, false);
                }
                break;
        }
    }

    /**
     * Starts the scanner for a result. A RESULT_OK reply's "result" extra becomes the search text
     * and triggers a member search.
     */
    private void toScanActivity() {
        Intent openCameraIntent = new Intent();
        openCameraIntent.setClass(mContext, OldMipcaActivityCapture.class);
        openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openCameraIntent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        openCameraIntent.putExtra("Status", 1);
        startActivityForResult(openCameraIntent, SCANNIN_MAC_REG);
    }


    /**
     * 搜索
     */
    private void initSearch() {

        // Any editor action, such as the keyboard's search or done key, takes the field text as
        // NumberOrName, runs the member search and hides the keyboard. Returning true consumes the
        // action.
        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                NumberOrName = name.getText().toString();
                PostGetBranchMemberInfo();

                unkeyboard();
                return true;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 for request 0 is the gift picker's reply, carrying name, point, id and num
        // extras.
        if (resultCode == 2 && requestCode == 0) {
            setList(data);
            StockID = data.getStringExtra("StockID");
        }
        if (requestCode == SCANNIN_MAC_REG && resultCode == RESULT_OK) {
            NumberOrName = data.getExtras().getString("result");
            PostGetBranchMemberInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one gift bean from the picker's extras. "point" becomes stock_num, the value
     * multiplied by the typed quantity in the stock column; "num" becomes qty, the upper limit
     * checked on submit; the typed quantity starts at 0. The same bean object goes to the adapter
     * and to list3, so quantities typed in a row are the ones submitted.
     */
    private void setList(Intent intent) {
        list = new ArrayList<>();
        list.clear();
        bean1 = new NewGiftAllocationBean();
        bean1.setName(intent.getStringExtra("name"));
        bean1.setStock_num(intent.getIntExtra("point", 0));
        bean1.setId(intent.getStringExtra("id"));
        bean1.setQty(intent.getIntExtra("num", 0));
        bean1.setNum(0);
        list.add(bean1);

        list3.add(bean1);
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // Scrolls to the newest row.
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * 删除条目
     */
    private void del(int i) {
        // Removes the same index from the adapter rows and from list3 so the two stay aligned.
        adapter.getList().remove(i);
        list3.remove(i);
        adapter.notifyDataSetChanged();
    }

    private class NewGiftAdapter extends MyBaseAdapter<NewGiftAllocationBean> {
        /**
         * Row whose quantity field was touched last, or -1 for none; getView gives that row focus
         * again when rows are rebound.
         */
        int index = -1;

        public NewGiftAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_newgift_point_list, null);
                viewHolder = new ViewHolder(convertView);
                // The tag holds the row's current position. The watcher and touch listener read
                // it, rather than a captured position, because views are recycled.
                viewHolder.num.setTag(position);
                viewHolder.num.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            viewHolder.num.setFocusable(true);
                            viewHolder.num.setFocusableInTouchMode(true);
                            // Makes the field focusable on ACTION_UP and records its row.
                            // Returning false lets the EditText still handle the touch.
                            index = (int) v.getTag();
                        }
                        return false;
                    }
                });

                // The watcher is added only when a view is created, so each recycled view has
                // exactly one and rebinding never stacks them.
                viewHolder.num.addTextChangedListener(new MyTextWatcher(viewHolder));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                // The tag is updated before setText below, so the watcher that setText fires
                // writes into this row's list3 entry.
                viewHolder.num.setTag(position);
            }
            viewHolder.name.setText(list.get(position).getName());
            viewHolder.qty.setText(list.get(position).getQty() + "");
            String points = String.valueOf(list.get(position).getNum());
            // String.valueOf of an int is never null or empty, so only the > 0 test matters. A
            // quantity of 0 shows an empty field, and the stock column shows the plain stock_num
            // in both branches.
            if (points != null && !"".equals(points) && Integer.valueOf(points) > 0) {
                viewHolder.num.setText(points);
                viewHolder.stock.setText(list.get(position).getStock_num()+"");
            } else {
                viewHolder.num.setText("");
                viewHolder.stock.setText(list.get(position).getStock_num()+"");

            }

            // Gives focus back to the touched row after a rebind, such as one caused by
            // notifyDataSetChanged.
            if (index != -1 && index == position) {
                viewHolder.num.requestFocus();
            }
            // Attached again on each bind so delete uses this bind's position.
            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    del(position);
                }
            });

            return convertView;
        }

        /**
         * Puts the cursor after the typed digits and keeps the input numeric; saveData1 calls it
         * after each edit that parses.
         */
        public void sel(ViewHolder holder, String s) {
            holder.num.setSelection(s.length());
            holder.num.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        class ViewHolder {
            private TextView name, stock, qty;
            private Button del;
            private EditText num;


            public ViewHolder(View view) {
                name = (TextView) view.findViewById(R.id.name);
                stock = (TextView) view.findViewById(R.id.stock);
                del = (Button) view.findViewById(R.id.del);
                num = (EditText) view.findViewById(R.id.num);
                qty = (TextView) view.findViewById(R.id.qty_num);
            }
        }

        class MyTextWatcher implements TextWatcher {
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
                // Empty text stores a quantity of 0 in list3, which matches what setText("") in
                // getView shows for rows at 0.
                if (s != null && !"".equals(s.toString())) {
                    int position = (int) mHolder.num.getTag();
                    try {
                        saveData1(position, s.toString(), mHolder);
                        // Shows the quantity times stock_num in the stock column; for example,
                        // typing 3 with a stock_num of 20 shows 60.
                        mHolder.stock.setText("" + Integer.valueOf(s.toString()) * list.get(position).getStock_num());
                    } catch (NumberFormatException e) {
                        // Text that Integer.valueOf cannot parse, such as digits beyond int range,
                        // stores Integer.MAX_VALUE. The submit check then reports gift_hint6
                        // whenever qty is smaller, and the stock column keeps its old text.
                        list3.get(position).setNum(Integer.MAX_VALUE);
                    }
                } else if (s != null) {
                    list3.get((int) mHolder.num.getTag()).setNum(0);
                }
            }

        }
    }

    /**
     * Stores the parsed quantity in list3 at the row's index. If the text does not parse, it
     * throws before anything is stored and before sel runs, and the watcher catches that.
     */
    private void saveData1(int position, String date, NewGiftAdapter.ViewHolder holder) {
        list3.get(position).setNum(Integer.valueOf(date));
        adapter.sel(holder, date);
    }


    /**
     * Lists list2 in a 600 by 900 pixel popup centered on the window of the name field. The local
     * listView and adapter hide the activity's fields of the same names.
     */
    private void initPopWindow() {

        View view = getLayoutInflater().inflate(R.layout.pop_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        PopAdapter adapter = new PopAdapter(this);
        listView.setAdapter(adapter);
        adapter.setList(list2);
        final PopupWindow window = new PopupWindow(view, 600, 900);
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the picked index for a later refresh, fills the member fields and closes
                // the popup.
                NewGiftExchangeThreePointActivity.this.position = position;
                name.setText(list2.get(position).getNumber() + "/" + list2.get(position).getNickName());
                integral.setText(list2.get(position).getPoint() + "");
                MemberID = list2.get(position).getID();
                window.dismiss();
            }
        });
        window.showAtLocation(name, Gravity.CENTER, 0, 0);

    }


    /**
     * Popup rows, each showing a member as number/nickname.
     */
    class PopAdapter extends MyBaseAdapter<PostGetBranchMemberInfoBean> {

        public PopAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_pop_listview, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(list.get(position).getNumber() + "/" + list.get(position).getNickName());
            return convertView;
        }

        class ViewHolder {
            private TextView name;

        }
    }
}
