/*
 * Shows a paged machine revenue ranking in one of two modes chosen by the int type extra. Mode 1
 * hides both classification panels, shows the place and date range, and loads pages through
 * bindData, whose reply arrives as what 2 into NewPayProfitDetail2Adapter. Mode 2 shows
 * per-channel totals taken from double extras and loads through bindData2 against
 * cache_general.do, whose reply arrives as what 1 into NewPayProfitDetailAdapter. Both modes share
 * pageIndex and loadType: a refresh resets to page 1, a scroll load moves one page on, and
 * ObjectMessage reads loadType to replace or append rows and rolls pageIndex back when a load
 * fails.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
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
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLocationDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewPayProfitDetail2Adapter;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewPayProfitDetailAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 收入统计详情　　　指定
 */
@ContentView(R.layout.activity_pay_profit_loaction_detail)
public class NewPayProfitLoactionDetailActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.location)
    TextView location;
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.tvTo)
    TextView tvTo;
    @ViewInject(R.id.tvEndTime)
    TextView tvEndTime;
    @ViewInject(R.id.listView)
    private AutoListView listView;
    /**
     * Unit text, filled only in mode 2.
     */
    private String yuan = "";
    private String sDate, eDate;                                                                    //开始结束时间

    private String placeID;
    private String name;//机器名
    /**
     * Heading text for mode 2, read from the title extra and shown in tvTitle.
     */
    private String title;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Defaults to 0 when absent; only 1 and 2 set up an adapter and send a request.
        type = getIntent().getIntExtra("type", 0);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        if (type == 1) {
            // Mode 1 hides the classification panels and keeps payDetail visible.
            parent1.setVisibility(View.GONE);
            parent2.setVisibility(View.GONE);
            setTitle(R.string.pay_datails);
            sDate = getIntent().getStringExtra("sDate");
            eDate = getIntent().getStringExtra("eDate");
            placeID = getIntent().getStringExtra("placeID");
            location.setText(getIntent().getStringExtra("placeName"));
            // A single day shows only the start date; a range also sets the 'to' text from gift_to
            // and the end date.
            if (sDate.equals(eDate)) {
                time.setText(sDate);
            } else {
                time.setText(sDate);
                tvTo.setText(getResources().getString(R.string.gift_to));
                tvEndTime.setText(eDate);
            }
            adapter2 = new NewPayProfitDetail2Adapter(mContext, sDate, eDate, type);
            listView.setAdapter(adapter2);
            // First load behaves as a refresh: page 1, with the rows replacing the adapter
            // contents.
            bindData(0, "false");
        } else if (type == 2) {
            parent2.setVisibility(View.GONE);
            payDetail.setVisibility(View.GONE);
            setTitle(R.string.pay_datails);
            yuan = getResources().getString(R.string.yuan);
            title = getIntent().getStringExtra("title");
            name = getIntent().getStringExtra("name");
            weixin = getIntent().getDoubleExtra("weixin", 0);
            alipay = getIntent().getDoubleExtra("alipay", 0);
            adv = getIntent().getDoubleExtra("adv", 0);
            money = getIntent().getDoubleExtra("money", 0);
            // Keeps the first ten characters of each date extra, so both must be at least that
            // long.
            sDate = getIntent().getStringExtra("sDate").substring(0, 10);
            eDate = getIntent().getStringExtra("eDate").substring(0, 10);
            tvTitle.setText(title);
            // Mode 2 sends an empty PlaceID.
            placeID = "";
            // Replaces the title set above with the machine name from the name extra.
            setTitle(name);
            // Total is the sum of the four channels, e.g. weixin 10.5, alipay 4, money 0 and adv
            // 1.5 give 16.0 before formatting by getDecimalPoint2.
            tvTotal.setText(Util.getDecimalPoint2(weixin + alipay + money + adv));
            tvWeiXin.setText(Util.getDecimalPoint2(weixin));
            tvAliPay.setText(Util.getDecimalPoint2(alipay));
            tvAdv.setText(Util.getDecimalPoint2(adv));
            tvMoney.setText(Util.getDecimalPoint2(money));
            adapter = new NewPayProfitDetailAdapter(mContext, sDate, eDate, type);
            listView.setAdapter(adapter);
            bindData2(0, "false");
        }
    }

    private void bindData(int loadType, String refresh_type) {

        // loadType 0 restarts at page 1 and 1 advances one page; any other value keeps the current
        // page.
        if (loadType == 0) {
            pageIndex = 1;
        } else if (loadType == 1) {
            ++pageIndex;
        }
        // Stored before the request so ObjectMessage knows whether to replace or append when the
        // reply arrives.
        this.loadType = loadType;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Page", String.valueOf(pageIndex));//显示第几页
        hashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));// 显示每一页的数据条数
        hashMap.put("PlaceID", placeID); //场地id，不传即统计所有
        hashMap.put("StartDate", sDate);//开始日期 datetime 是
        hashMap.put("EndDate", eDate);//结束日期 datetime 是
        hashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        hashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("Type", "3");//0=按月,1=按周,2=按天,3=按机器
        // Always the constant "0"; it is never reassigned here.
        hashMap.put("BSaleCoinMachine", BSaleCoinMachine);
        // The reply is routed to the PostMachineRevenueRanking case, what 2.
        HttpPost("PostMachineRevenueRanking", hashMap, PostMachineRevenueRanking);

    }

    private void bindData2(int loadType, String refresh_type) {
        if (loadType == 0) {
            pageIndex = 1;
        } else if (loadType == 1) {
            ++pageIndex;
        }
        this.loadType = loadType;
        HashMap<String, String> param = new HashMap<>();
        param.put("Page", String.valueOf(pageIndex));// 显示第几页
        param.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));// 显示每一页的数据条数
        param.put("Type", "3");
        param.put("PlaceID", placeID);// 场地id，不传即统计所有
        param.put("StartDate", sDate);// 开始日期
        param.put("EndDate", eDate);// 结束日期
        // Dates are appended straight after d=android2 with no separator, so distinct ranges give
        // distinct url values.
        param.put("url", ActionURL.getAppUrl(mContext) + "PostMachineRevenueRanking?d=android2" + sDate + eDate);
        param.put("AppNumber", ActionURL.getAppNumber(mContext));
        param.put("AppPassword", ActionURL.getAppPassword(mContext));
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        param.put("version_type", "simple");
        param.put("TimeStamp", CalendarUtil.getTime());
        // Callers pass "false" on the first load, "true" on pull-to-refresh and "down" on scroll
        // loading.
        param.put("refresh_type", refresh_type);
        // Request code 1, the value of POSTUSAGE3, routes the reply to case 1 of ObjectMessage.
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), param, 1);
    }

    private static final int POSTUSAGE3 = 1;
    private static final int PostMachineRevenueRanking = 2;
    private String BSaleCoinMachine = "0";


    @Override
    public void onLoad() {
        // Any type other than 1 pages through bindData2.
        if (type == 1) {
            bindData(1, "down");
        } else {
            bindData2(1, "down");
        }
    }

    /**
     * Shared by both modes; starts at 1 and is changed by bindData, bindData2 and a failed scroll
     * load.
     */
    private int pageIndex = 1;
    private ArrayList<NewLocationDetailsBean> list;// 数据集合
    private NewPayProfitDetailAdapter adapter;
    private NewPayProfitDetail2Adapter adapter2;
    /**
     * Set by the bind methods and read when a reply arrives to choose between replacing and
     * appending rows.
     */
    private int loadType = 0;//0=下拉刷新  1=滚动分页
    @ViewInject(R.id.tvAdv)
    TextView tvAdv;
    @ViewInject(R.id.tvMoney)
    TextView tvMoney;
    @ViewInject(R.id.tvAliPay)
    TextView tvAliPay;
    @ViewInject(R.id.tvWeiXin)
    TextView tvWeiXin;
    @ViewInject(R.id.tvTotal)
    TextView tvTotal;
    private double weixin;
    private double alipay;
    private double adv;
    private int type;
    private double money;
    @ViewInject(R.id.ll_payDetail)
    private LinearLayout payDetail;
    @ViewInject(R.id.parent1)//分类统计的父控件
            LinearLayout parent1;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.parent2)//分类统计中指定区域的父控件
            LinearLayout parent2;

    @Override
    public void onRefresh() {
        if (type == 1) {
            bindData(0, "true");
        } else {
            bindData2(0, "true");
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // MsgID 1 marks success; any other value is a server-side failure handled in
                    // the else branch.
                    if (json.getInt("MsgID") == 1) {
                        ArrayList<NewLocationDetailsBean> list = new Gson().fromJson(json.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<NewLocationDetailsBean>>() {
                        }.getType());
                        //隐藏掉后面的合计这一段
                        if (list.size() > 1) {
                            // The trailing total row is dropped only when at least two rows came
                            // back, so a single 合计 row stays visible.
                            if (list.get(list.size() - 1).getPlaceName().equals("合计")) {
                                list.remove(list.size() - 1);
                            }
                        }
                        // Case 0 replaces the mode 2 adapter's rows; case 1 appends the next page
                        // to them.
                        switch (loadType) {
                            case 0:// 下拉刷新
                                listView.onRefreshComplete();
                                adapter.setList(list);
                                break;
                            case 1:// 滚动加载
                                listView.onLoadComplete();
                                adapter.addList(list);
                                break;
                        }
                        // Reports this page's row count, taken after the total row is removed, to
                        // the list view.
                        listView.setResultSize(list.size());

                    } else {
                        if (loadType == 1) {
                            // Undoes the page advance so the next scroll asks for the same page
                            // again; e.g. a failed page 3 returns pageIndex to 2.
                            --pageIndex;
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                        // The E/C preference chooses MsgTextUtil's display of the raw reply over a
                        // toast of MsgText.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(json.getString("MsgText"));
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure completes the pending refresh or load and reports zero
                    // results.
                    if (loadType == 1) {
                        listView.onLoadComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            // Mode 1 reply: same flow as case 1 but without removing a total row, and with an
            // explicit notifyDataSetChanged after the list update.
            case PostMachineRevenueRanking:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    LogUtils.i(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // Stored in the list field, replacing the previous page's reference.
                        list = new Gson().fromJson(json.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<NewLocationDetailsBean>>() {
                        }.getType());
                        switch (loadType) {
                            case 0:// 下拉刷新
                                listView.onRefreshComplete();
                                adapter2.setList(list);
                                break;
                            case 1:// 滚动加载
                                listView.onLoadComplete();
                                adapter2.addList(list);
                                break;
                        }
                        listView.setResultSize(list.size());
                        adapter2.notifyDataSetChanged();
                    } else {
                        if (loadType == 1) {
                            --pageIndex;
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(json.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    // 刷新　返回的数据为空的情况
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

}
