/*
 * Lets a user pick a member and a list of gifts at the place passed in under the "list" extra,
 * enter a quantity for each gift, and send them to the member server as a gift recovery. The
 * member search key comes from the typed name field or a scan result and goes to
 * PostGetBranchMemberInfo. Its reply is handled in ObjectMessage under the matching message code,
 * which fills the name field, the points field and MemberID, or opens a popup when several members
 * match. Gifts come back one at a time from NewChangeGiftActivity. Each bean goes both into the
 * list adapter and into list3, so quantity edits in a row reach the bean that the confirm button
 * later serializes. Confirming needs a MemberID and a positive quantity on every gift before
 * PostMemberGiftRecover is sent.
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
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics.NewChangeGiftActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_exchange_newgift_recovery_three)
public class NewGiftExchangeThreeRecoveryActivity extends BaseActivity {

    //扫码请求码
    private static final int SCANNIN_MAC_REG = 1;


    /**
     * Message codes passed as the last argument of HttpPost5; ObjectMessage switches on msg.what
     * to tell the two replies apart.
     */
    private static final int PostGetBranchMemberInfo = 521;
    private static final int PostMemberGiftRecover = 522;


    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.integral)
    private TextView integral;


    private NewGiftAdapter adapter;


    /**
     * Holds only the most recently added gift, because setList replaces it with a fresh
     * one-element list each time.
     */
    private ArrayList<NewGiftAllocationBean> list;
    private NewGiftAllocationBean bean1;
    /**
     * Every gift chosen so far, in the same order as the adapter rows; del and the text watcher
     * index into it with a row position, so both lists must grow and shrink together.
     */
    private ArrayList<NewGiftAllocationBean> list3 = new ArrayList<NewGiftAllocationBean>();


    /**
     * Rebuilt from list3 on each confirm; its JSON becomes ProductList.
     */
    private ArrayList<NewGiftRecoverBean> listBeen = new ArrayList<NewGiftRecoverBean>();
    private NewGiftPlaceBean bean;
    /**
     * Stays empty until a member query succeeds; the confirm and record buttons refuse to proceed
     * while it is empty.
     */
    private String MemberID;
    private String NumberOrName, ProductList;
    private ArrayList<PostGetBranchMemberInfoBean> list2;
    /**
     * When true, a query that returns several members opens the chooser popup. When false, the
     * next such reply reuses the earlier popup choice in position and then sets this back to true.
     */
    private boolean showMenberList = true;
    /**
     * Index of the member last picked in the popup, read again when a refresh after a recovery
     * returns several rows.
     */
    private int position = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.exchange_lphs));
        // The place bean is required: PlaceID is read from it for the recovery request and for
        // every screen opened from onClick.
        bean = (NewGiftPlaceBean) getIntent().getExtras().getSerializable("list");


        adapter = new NewGiftAdapter(this);
        listView.setAdapter(adapter);

        initSearch();
    }

    private void PostGetBranchMemberInfo() {
        // The member endpoints live on a sibling service, so the base app URL is rewritten by
        // swapping "BTCServer" for "BTCMemberServer".
        String murl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Only the first page is requested, sorted by Coin1 descending, so a search matching more
        // than PAGE_COUNT members shows only the top PAGE_COUNT.
        params.put("Sort", "Coin1 desc");
        params.put("NumberOrName", NumberOrName);
        params.put("Page", String.valueOf(1));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));


        HttpPost5(murl + "PostGetBranchMemberInfo", params, PostGetBranchMemberInfo);

    }


    private void PostMemberGiftRecover() {
        String murl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // ProductList must already hold the JSON built in onClick; this method only packages the
        // current fields.
        params.put("PlaceID", bean.getPlaceID());
        params.put("MemberID", MemberID);
        params.put("ProductList", ProductList);
        HttpPost5(murl + "PostMemberGiftRecover", params, PostMemberGiftRecover);

    }


    private void initSearch() {


        // Pressing the keyboard's action key runs the member search with the current text and
        // consumes the event by returning true.
        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override

            public boolean onEditorAction(TextView v, int actionId,

                                          KeyEvent event) {

                //修改回车键功能

                NumberOrName = name.getText().toString();
                PostGetBranchMemberInfo();
                unkeyboard();        //隐藏软键盘

                return true;

            }

        });
    }


    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();

        LogUtils.i(msg.obj.toString());
        switch (msg.what) {
            case PostGetBranchMemberInfo:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        JSONObject data = object.getJSONObject("Data");
                        JSONObject memberList = data.getJSONObject("MemberList");
                        // The member rows sit at Data.MemberList.rows and are parsed with Gson
                        // into list2, replacing any earlier result.
                        list2 = gson.fromJson(memberList.getString("rows"), new TypeToken<ArrayList<PostGetBranchMemberInfoBean>>() {
                        }.getType());
                        // Exactly one match is taken at once; showMenberList is set to true again
                        // so the next multi-row search opens the popup.
                        if (list2.size() > 0 && list2.size() == 1) {
                            name.setText(list2.get(0).getNumber() + "/" + list2.get(0).getNickName());
                            integral.setText(list2.get(0).getPoint() + "");
                            MemberID = list2.get(0).getID();
                            showMenberList = true;
                        } else if (list2.size() > 0) {
                            // Several matches: either let the user choose, or, right after a
                            // recovery refresh, take the row at the saved popup position again.
                            if (showMenberList)
                                initPopWindow();
                            else {
                                showMenberList = true;
                                name.setText(list2.get(position).getNumber() + "/" + list2.get(position).getNickName());
                                integral.setText(list2.get(position).getPoint() + "");
                                MemberID = list2.get(position).getID();
                            }
                        } else {
                            showMenberList = true;
                            SToast("未查询到此会员");
                        }
                    } else if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    } else {
                        SToast(object.getString("MsgText"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case PostMemberGiftRecover:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        // On success the user either leaves the screen or stays to recover more
                        // gifts for the same member.
                        new AlertDialogUtils(this).builder().setTitle(getString(R.string.dialog_title3)).setMsg("礼品回收成功，是否返回上级页面").setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                finish();
                            }
                        }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Staying re-queries the member with the last search key so the
                                // points field shows the new balance. Setting showMenberList to
                                // false makes a multi-row reply reuse the earlier popup choice
                                // instead of asking again.
                                PostGetBranchMemberInfo();
                                showMenberList = false;
                                // Both the adapter rows and list3 are emptied so the next confirm
                                // starts with no gifts.
                                list.clear();
                                list3.clear();
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();

                            }
                        }).show();
                    } else if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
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
        // Every target screen gets the place ID under "placeid"; the record screen also gets it
        // under "PlaceID".
        Bundle bundle = new Bundle();
        bundle.putString("placeid", bean.getPlaceID());
        switch (v.getId()) {
            case R.id.yes:
                // Cleared first so a confirm aborted earlier leaves no stale entries.
                listBeen.clear();
                if (TextUtils.isEmpty(MemberID)) {
                    SToast("请获取会员信息");
                    return;
                }
                if (list3 != null) {
                    for (int i = 0; i < list3.size(); i++) {
                        NewGiftRecoverBean bean = new NewGiftRecoverBean();
                        bean.setProductID(list3.get(i).getId());
                        // One gift with a quantity of zero or less aborts the whole confirm. For
                        // gifts with quantities 2 and 0, nothing is sent and gift_hint12 is shown.
                        if (Double.valueOf(list3.get(i).getNum()) > 0)
                            bean.setQty(list3.get(i).getNum());
                        else {
                            SToast(getString(R.string.gift_hint12));
                            return;
                        }
                        listBeen.add(bean);
                    }
                    // An empty list3 leaves listBeen empty, so the user is asked to choose a gift.
                    if (listBeen.size() < 1) {
                        SToast("请选择礼品");
                        return;
                    }
                    // With two gifts of quantities 2 and 1, ProductList becomes a JSON array of
                    // two entries, each holding a product ID and a quantity.
                    ProductList = new Gson().toJson(listBeen);
                    LogUtils.i("-----" + ProductList);
                    PostMemberGiftRecover();
                }

                break;
            case R.id.jl:
                if (TextUtils.isEmpty(MemberID)) {
                    SToast("请获取会员信息");
                    return;
                }
                bundle.putString("PlaceID", bean.getPlaceID());
                bundle.putString("MemberID", MemberID);
                Util.goActivity(this, NewGiftExchangeFourRecoveryRecordActivity.class, bundle, false);
                break;
            case R.id.member:
                toScanActivity();
                break;
            case R.id.add:
                // Request code 0 together with result code 10086 in onActivityResult is what adds
                // the chosen gift.
                Util.goActivityForResult(this, NewChangeGiftActivity.class, bundle, 0, false);
                break;
        }
    }

    /**
     * Opens the scanner with request code SCANNIN_MAC_REG; the decoded text returns under the
     * "result" extra.
     */
    private void toScanActivity() {
        Intent openCameraIntent = new Intent();
        openCameraIntent.setClass(mContext, OldMipcaActivityCapture.class);
        openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openCameraIntent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        openCameraIntent.putExtra("Status", 1);
        startActivityForResult(openCameraIntent, SCANNIN_MAC_REG);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gift picker answers with result code 10086 on request code 0; any other result adds
        // nothing.
        if (resultCode == 10086 && requestCode == 0) {
            setList(data);
        }
        // A scanned value replaces the search key and runs the same member query as a typed
        // search.
        if (requestCode == SCANNIN_MAC_REG && resultCode == RESULT_OK) {
            NumberOrName = data.getExtras().getString("result");
            PostGetBranchMemberInfo();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one gift row from the picker's extras: name, "point" stored as stock_num, id, and a
     * starting quantity of 0.
     */
    private void setList(Intent data) {
        list = new ArrayList<NewGiftAllocationBean>();
        list.clear();
        bean1 = new NewGiftAllocationBean();
        bean1.setName(data.getStringExtra("name"));
        bean1.setStock_num(data.getIntExtra("point", 0));
        bean1.setId(data.getStringExtra("id"));
        bean1.setNum(0);
        list.add(bean1);
        // The same bean object is appended to list3 and to the adapter, so a quantity set on list3
        // is what getView shows.
        list3.add(bean1);
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        ListView listView2 = listView;
        // Scrolls to the new last row.
        listView2.setSelection(adapter.getCount() - 1);
    }

    /**
     * Removes the same index from the adapter rows and from list3, which keeps their positions
     * aligned.
     */
    private void del(int position) {
        adapter.getList().remove(position);
        list3.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void saveData1(int position, String qty, NewGiftAdapter.ViewHolder holder) {
        // Integer.valueOf throws NumberFormatException on text that is not an int; the caller
        // catches it.
        list3.get(position).setNum(Integer.valueOf(qty));
        adapter.sel(holder, qty);
    }

    /**
     * Shows the members from list2 in a 600 by 900 pixel popup centred over the window of the name
     * field.
     */
    private void initPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_listview, null);
        ListView listView2 = (ListView) view.findViewById(R.id.listView);
        PopAdapter adapter = new PopAdapter(this);
        listView2.setAdapter(adapter);
        adapter.setList(list2);

        final PopupWindow window = new PopupWindow(view,
                600, 900);
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        // The second call wins, so outside touches reach the popup, and the background drawable
        // lets such a touch dismiss it.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is saved on the activity so a later refresh can pick the same member
                // without reopening the popup.
                NewGiftExchangeThreeRecoveryActivity.this.position = position;
                name.setText(list2.get(position).getNumber() + "/" + list2.get(position).getNickName());
                integral.setText(list2.get(position).getPoint() + "");
                MemberID = list2.get(position).getID();
                window.dismiss();
            }
        });
        window.showAtLocation(name, Gravity.CENTER, 0, 0);
    }

    /**
     * Each popup row shows a member as number/nickname, the same form written into the name field.
     */
    class PopAdapter extends MyBaseAdapter<PostGetBranchMemberInfoBean> {

        public PopAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_pop_listview, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getNumber() + "/" + list.get(position).getNickName());

            return convertView;
        }

        class ViewHolder {
            private TextView name;
        }
    }


    /**
     * 填写回收数量的列表
     */
    private class NewGiftAdapter extends MyBaseAdapter<NewGiftAllocationBean> {
        /**
         * Row whose quantity field was last touched; getView asks it for focus again after the
         * list redraws, so typing is not lost to the rebuild.
         */
        int index = -1;

        public NewGiftAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_newgift_recover_list, null);
                viewHolder = new ViewHolder(convertView);
                // The tag carries the row's current position, so the one watcher added to a
                // recycled view always writes to the row it shows now.
                viewHolder.num.setTag(position);
                viewHolder.num.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                            viewHolder.num.setFocusable(true);//触摸时获取焦点
                            viewHolder.num.setFocusableInTouchMode(true);      ///表示能够获取焦点
                            // Stores the touched row's position, which getView compares when it
                            // restores focus.
                            index = (int) view.getTag();
                        }
                        return false;
                    }
                });
                viewHolder.num.addTextChangedListener(new MyTextWatcher(viewHolder));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                // On reuse the tag is updated before setText below, because setText fires the
                // watcher, which reads this tag.
                viewHolder.num.setTag(position);
            }
            viewHolder.name.setText(list.get(position).getName());
            String qty = String.valueOf(list.get(position).getNum());
            // Quantities of zero or less show an empty field rather than "0". In both cases the
            // stock field is reset to the bare stock_num.
            if (qty != null && !"".equals(qty) && Integer.valueOf(qty) > 0) {
                viewHolder.num.setText(qty);
                viewHolder.stock.setText(list.get(position).getStock_num() + "");
            } else {
                viewHolder.num.setText("");
                viewHolder.stock.setText(list.get(position).getStock_num() + "");
            }

            if (index != -1 && index == position) {
                viewHolder.num.requestFocus();
            }

            // A new listener on each bind captures this bind's position for del.
            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    del(position);
                }
            });

            return convertView;
        }

        /**
         * Writes what is typed in a row's quantity field back to the matching list3 bean.
         */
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

                // Empty text sets the quantity in list3 back to 0.
                if (s != null && !"".equals(s.toString())) {

                    // The position comes from the field's tag instead of the bind, since the view
                    // may have been recycled for another row.
                    int position3 = (int) mHolder.num.getTag();
                    try {
                        saveData1(position3, s.toString(), mHolder);
                        // The stock field shows quantity times stock_num: typing 3 in a row with
                        // stock_num 50 shows 150.
                        mHolder.stock.setText((Integer.valueOf(s.toString()) * list.get(position3).getStock_num()) + "");
                    } catch (NumberFormatException e) {
                        // Text that does not parse as an int, such as a value beyond int range,
                        // counts as quantity 0, so the confirm step rejects it.
                        list3.get(position3).setNum(0);
                    }

                } else {
                    list3.get((int) mHolder.num.getTag()).setNum(0);
                }
            }
        }

        /**
         * Moves the cursor to the end of the typed text and restricts the field to numeric input.
         */
        public void sel(ViewHolder viewHolder, String s) {
            viewHolder.num.setSelection(s.length());
            viewHolder.num.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        /**
         * Caches the four row views found once per inflated row.
         */
        class ViewHolder {
            private TextView name;
            private TextView stock;
            private Button del;
            private EditText num;

            public ViewHolder(View convertView) {
                name = (TextView) convertView.findViewById(R.id.name);
                stock = (TextView) convertView.findViewById(R.id.stock);
                del = (Button) convertView.findViewById(R.id.del);
                num = (EditText) convertView.findViewById(R.id.num);
            }
        }
    }
}
