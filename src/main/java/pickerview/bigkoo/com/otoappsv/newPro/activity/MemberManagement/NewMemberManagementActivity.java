/*
 * Shows a paged, sortable list of a branch's members, with the member count and coin total in a
 * header, and can also look up one member from a scanned card. init wires up the list, loads page
 * 1, shrinks text for languages other than Simplified Chinese, and hooks up the search box. Every
 * reload goes through bindData, which sets pageIndex and posts the branch query. ObjectMessage
 * routes replies by msg.what and either appends rows or replaces them in the adapter. Card reads
 * arrive in two steps through SearchCardSuccess, and their lookup reply replaces the list.
 * PDAMember records whether the shown list came from a card and is passed on to the detail screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.device.card.MifareOneCardReader;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Constants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.CustomerInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewMemberManagementAdapter;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_newmember_management)
public class NewMemberManagementActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    /**
     * Request codes: 521 and 523 come back as msg.what and pick the branch in ObjectMessage, and
     * 522 is the request code used when opening the detail screen.
     */
    private final int PostGetBranchMemberInfo = 521;
    private final int MenberDetailInfo = 522;
    private final int GET_MEMBERINFO = 523;
    @ViewInject(R.id.iv_birthdayRemindIcon)
    private ImageView iv_birthdayRemindIcon;
    @ViewInject(R.id.ll_birthdayRemind)
    private LinearLayout ll_birthdayRemind;
    @ViewInject(R.id.ll_jf)
    private LinearLayout ll_jf;
    @ViewInject(R.id.mem_jf)
    private TextView jf;
    @ViewInject(R.id.mem_rs)
    private TextView rs;
    @ViewInject(R.id.mem_hj)
    private TextView hj;
    @ViewInject(R.id.mem_cz)
    private TextView cz;
    @ViewInject(R.id.mem_tb)
    private TextView tb;
    @ViewInject(R.id.mem_yb)
    private TextView yb;
    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.ll_cz)
    private LinearLayout ll_cz;
    @ViewInject(R.id.ll_tb)
    private LinearLayout ll_tb;
    @ViewInject(R.id.ll_yb)
    private LinearLayout ll_yb;
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.search)
    private EditText search;
    private NewMemberManagementAdapter adapter;
    private ArrayList<PostGetBranchMemberInfoBean> list;
    /**
     * Search text sent as NumberOrName; it starts empty and is replaced on each editor action.
     */
    private String NumberOrName = "";
    /**
     * Sort column and direction are joined for the request, for example "Coin1" + " desc" gives
     * "Coin1 desc"; the leading space in sort is the separator.
     */
    private String Sort = "Coin1";
    private String sort = " desc";
    /**
     * Toggle flags per column: isSort1 for TotalAmount, isSort2 for TotalOutCoins, isSort3 for
     * Coin1, isSort4 for Point. True means the last tap chose descending, so the next tap on the
     * same column switches to ascending.
     */
    private Boolean isSort1 = false;
    private Boolean isSort2 = false;
    private Boolean isSort3 = false;
    private Boolean isSort4 = false;
    /**
     * One-based page number sent as Page; restorePageAfterFailure steps it back when a load fails.
     */
    private int pageIndex = 1;
    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run before bindData so the adapter exists when the reply arrives, and
        // before initLanguageLayout, which only flags the adapter when it is non-null.
        title.setText(R.string.member_membership);
        initView();
        bindData(0);
        initLanguageLayout();
        initSearch();
    }

    private void initView() {
        back.setOnClickListener(this);
        adapter = new NewMemberManagementAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, so data row i sits at position i+1, hence the
                // position - 1 below; positions past the adapter count are ignored too.
                if (position == 0 || position > adapter.getCount()) {
                    return;
                }
                PostGetBranchMemberInfoBean member = adapter.getList().get(position - 1);
                // With the ZYB preference set, the member detail opens as a web page with memberId
                // and token in the query; otherwise the native detail screen opens for a result.
                if (SharedPreferencesUtil.getBoolean(mContext, "ZYB", false)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("memberId", member.getID());
                    params.put("token", UserInfo.getInstance().getToken());
                    StringBuilder data = new StringBuilder();
                    data.append(CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/member/detail?");
                    // Each HashMap entry prints as key=value and is followed by &, and HashMap
                    // order decides which parameter comes first.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        data.append(entry);
                        data.append("&");
                    }
                    // Drops the trailing &; params always holds two entries, so the URL never ends
                    // in a bare ?.
                    data.deleteCharAt(data.length() - 1);


                    Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                    intent.putExtra("url_type", "type_common");
                    intent.putExtra("welcome_url", data.toString());
                    mContext.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Member", member);
                    // Tells the detail screen whether this list came from a card lookup or from
                    // the branch query.
                    bundle.putBoolean("PDAMember", PDAMember);
                    Util.goActivityForResult(NewMemberManagementActivity.this, NewMemberManagementDetailActivity.class, bundle, MenberDetailInfo, false);
                }
            }
        });
        // ZYB also shows the points column and the birthday reminder, whose icon is chosen by the
        // app language.
        if (SharedPreferencesUtil.getBoolean(this, "ZYB", false)) {
            ll_jf.setVisibility(View.VISIBLE);
            ll_birthdayRemind.setVisibility(View.VISIBLE);
            if (Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()))
                iv_birthdayRemindIcon.setImageResource(R.drawable.birthday_remind);
            else
                iv_birthdayRemindIcon.setImageResource(R.drawable.birthday_remind_en);
        } else {
            ll_jf.setVisibility(View.GONE);
            ll_birthdayRemind.setVisibility(View.GONE);
        }
    }

    private void initLanguageLayout() {
        // Any language other than Simplified Chinese gets smaller text in the search box and the
        // sort headers, and the adapter is told to use its alternate layout.
        if (!Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            search.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            yb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            jf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            if (adapter != null)
                adapter.setChangeLanguageLayout(true);
        }
    }

    /**
     * Action 0 resets to page 1 (refresh), action 1 moves to the next page (load more), and any
     * other value keeps pageIndex. Either way the result is a branch list, so PDAMember is cleared
     * before the request.
     */
    private void bindData(final int action) {
        switch (action) {
            case 0://刷新
                pageIndex = 1;
                break;
            case 1://加载更多
                pageIndex++;
                break;
        }
        PDAMember = false;
        PostGetBranchMemberInfo();
    }

    private void PostGetBranchMemberInfo() {
        // Member calls use the member server: the base URL's "BTCServer" segment is swapped for
        // "BTCMemberServer".
        String CreateNewMember = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        map.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        map.put("Sort", Sort + sort);
        map.put("NumberOrName", NumberOrName);
        map.put("Page", pageIndex + "");
        // Page size comes from ActionURL.PAGE_COUNT; with Page 3 the server is asked for the third
        // block of that many rows.
        map.put("Rows", ActionURL.PAGE_COUNT + "");
        HttpPost5(CreateNewMember + "PostGetBranchMemberInfo", map, PostGetBranchMemberInfo);
    }

    private void initSearch() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // All-digit input of 1 to 5 characters is rejected with a toast asking for the
                // last six digits of the member ID. Empty input, six or more digits, or any
                // non-digit text reloads page 1. Returning true consumes every editor action.
                NumberOrName = search.getText().toString();
                if (isNumer(NumberOrName)) {
                    if (NumberOrName.length() < 6 && NumberOrName.length() > 0) {
                        Toast.makeText(mContext, "请输入会员 ID后六位", Toast.LENGTH_SHORT).show();
                    } else {
                        bindData(0);
                    }
                } else {
                    bindData(0);
                }
                return true;
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostGetBranchMemberInfo:
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    // MsgID 1 means success. The rows are parsed from Data.MemberList.rows, then
                    // appended when loading a later page or used to replace the list on page 1.
                    // The matching list completion is called for each case.
                    if (result.getInt("MsgID") == 1) {
                        ArrayList<PostGetBranchMemberInfoBean> member = gson.fromJson(result.getJSONObject("Data").getJSONObject("MemberList").getString("rows"), new TypeToken<ArrayList<PostGetBranchMemberInfoBean>>() {
                        }.getType());
                        list = member;
                        if (pageIndex > 1) {
                            adapter.addList(list);
                            listView.onLoadComplete();
                        } else {
                            adapter.setList(list);
                            listView.onRefreshComplete();
                        }
                        // Reports this page's row count to the list view.
                        listView.setResultSize(list.size());
                        // The total and SumCoin1 come from the server for the whole query, not
                        // only the rows on this page.
                        rs.setText(result.getJSONObject("Data").getJSONObject("MemberList").getString("total") + "");
                        hj.setText(result.getJSONObject("Data").getJSONObject("MemberSum").getString("SumCoin1") + "");
                    } else {
                        // On a server-side failure the page number is restored so a later load
                        // more asks for the same page again.
                        restorePageAfterFailure();
                        // The E/C preference chooses between the message utility and a plain toast
                        // of MsgText.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false))
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        else
                            SToast(result.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    restorePageAfterFailure();
                    // A malformed reply also reports zero rows to the list after restoring the
                    // page.
                    listView.setResultSize(0);
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GET_MEMBERINFO:
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    if (result.getInt("MsgID") == 1) {
                        // The card lookup reply is parsed whole into CustomerInfo, and its rows
                        // are copied into PostGetBranchMemberInfoBean so the same adapter can show
                        // them.
                        CustomerInfo member = gson.fromJson(msg.obj.toString(), CustomerInfo.class);
                        ArrayList<PostGetBranchMemberInfoBean> list = new ArrayList<>();
                        // The coin total is summed here over the returned rows, unlike the branch
                        // list, where the server supplies SumCoin1. For example, rows with Coin1 3
                        // and 5 show 8.
                        int coinSum = 0;
                        if (member.getData().getRows().size() > 0) {
                            for (CustomerInfo.DataBean.RowsBean rowsBean : member.getData().getRows()) {
                                PostGetBranchMemberInfoBean memberBean = new PostGetBranchMemberInfoBean();
                                memberBean.setID(rowsBean.getID());
                                memberBean.setCoin1(rowsBean.getCoin1());
                                coinSum += rowsBean.getCoin1();

                                memberBean.setNickName(rowsBean.getName());
                                memberBean.setPoint(rowsBean.getPoint());
                                memberBean.setTotalAmount(rowsBean.getTotalAmount());
                                memberBean.setTotalOutCoins(rowsBean.getTotalOutCoins());
                                // SimpleNumber keeps the last 10 characters of Number, so
                                // "123456789012" becomes "3456789012". Shorter numbers leave
                                // SimpleNumber unset.
                                if (rowsBean.getNumber().length() >= 10) {
                                    memberBean.setSimpleNumber(rowsBean.getNumber().substring(rowsBean.getNumber().length() - 10, rowsBean.getNumber().length()));
                                }
                                list.add(memberBean);
                            }
                        } else {
                            // With no rows the toast says no member was found for this card; the
                            // list is still replaced below with the empty list.
                            SToast("无法查询到该卡的会员信息");
                        }
                        // A card result always replaces the whole list and completes a refresh,
                        // and pageIndex is left as it was.
                        adapter.setList(list);
                        listView.onRefreshComplete();
                        listView.setResultSize(list.size());
                        rs.setText(result.getJSONObject("Data").getInt("total") + "");
                        hj.setText(coinSum + "");
                    } else {
                        SToast(result.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    // Only the refresh state is closed here, because card lookups never load more.
                    listView.onRefreshComplete();
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Ends whichever list operation was pending. After a failed load more from page 3, pageIndex
     * goes back to 2 so the next onLoad requests 3 again; a failed page 1 only ends the refresh.
     */
    private void restorePageAfterFailure() {
        if (pageIndex > 1) {
            pageIndex--;
            listView.onLoadComplete();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // up marks ascending, down marks descending, and down2 marks every column that is not the
        // active sort.
        Drawable drawable1 = this.getResources().getDrawable(R.drawable.up);
        Drawable drawable2 = this.getResources().getDrawable(R.drawable.down);
        Drawable drawable3 = this.getResources().getDrawable(R.drawable.down2);

        switch (v.getId()) {
            case R.id.back:
                unkeyboard();
                // Result code 1 is set before finish so the caller receives it.
                setResult(1);
                finish();
                break;
            case R.id.ll_yb:
                // Each sort header follows the same steps: set the column, flip its flag and
                // direction, reload from page 1, then reset the other three icons and flags.
                // Because all flags start false, the first tap on this column asks for descending
                // again.
                Sort = "Coin1";
                if (isSort3) {
                    isSort3 = false;
                    sort = " asc";
                    yb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                } else {
                    isSort3 = true;
                    sort = " desc";
                    yb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                }
                bindData(0);
                tb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                cz.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                jf.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                isSort1 = false;
                isSort2 = false;
                isSort4 = false;
                break;
            case R.id.ll_cz:
                // Same toggle for total amount, using isSort1 and the cz header.
                Sort = "TotalAmount";
                if (isSort1) {
                    isSort1 = false;
                    sort = " asc";
                    cz.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                } else {
                    isSort1 = true;
                    sort = " desc";
                    cz.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                }
                bindData(0);
                tb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                yb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                jf.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                isSort2 = false;
                isSort3 = false;
                isSort4 = false;
                break;
            case R.id.ll_tb:
                // Same toggle for total out coins, using isSort2 and the tb header.
                Sort = "TotalOutCoins";
                if (isSort2) {
                    isSort2 = false;
                    sort = " asc";
                    tb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                } else {
                    isSort2 = true;
                    sort = " desc";
                    tb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                }
                bindData(0);
                cz.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                yb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                jf.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                isSort1 = false;
                isSort3 = false;
                isSort4 = false;
                break;
            case R.id.ll_jf:
                // Same toggle for points, using isSort4 and the jf header.
                Sort = "Point";
                if (isSort4) {
                    isSort4 = false;
                    sort = " asc";
                    jf.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                } else {
                    isSort4 = true;
                    sort = " desc";
                    jf.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                }
                bindData(0);
                tb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                cz.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                yb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                isSort1 = false;
                isSort2 = false;
                isSort3 = false;
                break;
            case R.id.ll_birthdayRemind:
                // Opens the birthday reminder screen without asking for a result.
                Util.goActivity(this, MemberBirthdayActivity.class, null, false);
                break;
        }
    }


    /**
     * Pull to refresh reloads page 1 with the current search and sort.
     */
    @Override
    public void onRefresh() {
        bindData(0);
    }

    /**
     * Scrolling to the end asks for the next page.
     */
    @Override
    public void onLoad() {
        bindData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Card searching runs only in the pos package with IsCardManage enabled. It starts on
        // resume and stops on pause, so cards are read only while this screen is in the
        // foreground.
        if (getPackageName().equals("pickerview.bigkoo.com.pos") && SharedPreferencesUtil.getBoolean(mContext, "IsCardManage", false))
            MySearchNewCard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPackageName().equals("pickerview.bigkoo.com.pos") && SharedPreferencesUtil.getBoolean(mContext, "IsCardManage", false))
            MyStopSearchCard();
    }

    /**
     * Inner card number from the first OLDCARD read; the second read pairs it with the member card
     * number.
     */
    private String ICNO = "";//卡内号

    @Override
    public void SearchCardSuccess(int msg, String Value, int Command) {
        super.SearchCardSuccess(msg, Value, Command);
        // For OLDCARD, msg 0 stores the inner number and msg 1 decodes the hex value into the
        // member card number and starts the lookup. For any other command, msg 0 shows a toast
        // saying the card has not joined, suppressed by isLongFastClick.
        if (Command == MifareOneCardReader.OLDCARD) {
            if (msg == 0) {
                ICNO = Value;
            }
            if (msg == 1) {
                PDAMember = true;
                getCustomerInfo(ICNO, Util.hexStr2Str(Value));
            }
        } else if (msg == 0) {
            if (isLongFastClick())
                return;
            SToast("本卡还没入会");
        }
    }

    /**
     * Both card numbers are RSA-encrypted, and the name, phone and ID fields are sent empty. Sign
     * is computed over the map as filled so far, so it must be the last entry put.
     */
    private void getCustomerInfo(String ICNo, String MemberCardNo) {
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("AppNumber", ActionURL.getAppNumber(mContext));
        map1.put("AppPassword", ActionURL.getAppPassword(mContext));
        map1.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        map1.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        map1.put("MemberName", "");
        map1.put("ICNo", RSAUtils.encrypt(ICNo, mContext));
        map1.put("MemberCardNo", RSAUtils.encrypt(MemberCardNo, mContext));
        map1.put("PhoneNumber", "");
        map1.put("IDNumber", "");
        map1.put("Sign", RSAUtils.getSign2(map1));
        // The reply comes back to ObjectMessage under GET_MEMBERINFO.
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_GET_MEMBERINFO, map1, GET_MEMBERINFO);
    }

    /**
     * Set true just before a card lookup and cleared by every bindData.
     */
    private boolean PDAMember = false;

    /**
     * 判断是否是数字
     *
     * @param merStr 要判断的字符
     * @return 是数字返回true;否则为false
     */
    private boolean isNumer(String merStr) {
        // The pattern must match the whole string, so "" counts as numeric and "12a" does not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher mather = pattern.matcher(merStr);
        if (mather.matches() == false) {
            return false;
        } else {
            return true;
        }
    }
}
