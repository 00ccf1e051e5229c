/*
 * Shows gift statistics grouped by place for a date range, with pull-to-refresh and load-more
 * paging. bindData builds a signed request for one page and sends it through NewHttpPost, and
 * ObjectMessage parses the rows. ObjectMessage pulls the totals out of the trailing summary row
 * and then either replaces or appends adapter contents depending on pageIndex. The date range
 * starts as today and can be set by intent extras or by the time-picker result, and either change
 * reloads page 1. Tapping a place opens its details with the same dates.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewSelectTimeActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.SelectGiftActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.GiftCunsumeAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 名称：礼品统计页面
 *
 */

@ContentView(R.layout.activity_newgift_statistics)
public class NewGiftStatisticsActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvGiftsAmount)
    private TextView tvGiftsAmount;//礼品金额合计
    @ViewInject(R.id.tvGiftsCount)
    private TextView tvGiftsCount;//礼品数量合计

    @ViewInject(R.id.day)
    private TextView day; //起始文字
    @ViewInject(R.id.tvEndDate)
    private TextView tvEndDate; //终态时间
    @ViewInject(R.id.date)
    private TextView date; //起始时间
    @ViewInject(R.id.right)
    private TextView right;

    @ViewInject(R.id.listView)
    private AutoListView listView;
    /**
     * Page number of the last request, starting at 1. bindData resets it for a refresh or
     * increments it for load-more, and ObjectMessage uses it to choose between replacing and
     * appending.
     */
    private int pageIndex = 1;
    private GiftCunsumeAdapter giftCunsumeAdapter;

    /**
     * Both dates default to today. Intent extras and the time picker can replace them, and every
     * request sends them as StartDate and EndDate.
     */
    private String sDate = Util.getCurrentTime("yyyy-MM-dd");//开始时间
    private String eDate = Util.getCurrentTime("yyyy-MM-dd");//结束时间


    /**
     * Rows from the latest reply, with the summary row already removed.
     */
    private ArrayList<NewGiftPlaceBean> list; //消费地点统计

    private final int POSTBD = 211550;
    /**
     * Request code passed to NewHttpPost and matched against msg.what in ObjectMessage.
     */
    private final int POSTMD = 211551;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_time: //选择时间
                Bundle bundle5 = new Bundle();
                bundle5.putInt("activity", 1);
                // Request code 1 sends the picker's result to the branch in onActivityResult.
                Util.goActivityForResult(mContext, NewSelectTimeActivity.class, bundle5, 1, false);
                break;
            case R.id.setting_gift: //礼品设置---跳转到礼品列表
                Util.goActivity(mContext, NewGiftListCActivity.class, null, false);
                break;
            case R.id.right://点击右上角 跳到选择礼品界面
                Bundle bundle25 = new Bundle();
                bundle25.putInt("LayoutKind", 1);
                Util.goActivity(this, SelectGiftActivity.class, bundle25, false);
                break;
            default:
                break;
        }
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.gift_tongji));

        // Compares only language codes, so any Chinese locale keeps the default size and every
        // other language gets a 10sp top-right label.
        if (!Util.getLanguage(NewGiftStatisticsActivity.this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }

        //调用方可传入时间
        String sDate1 = getIntent().getStringExtra("sDate");
        String eDate1 = getIntent().getStringExtra("eDate");
        // A missing extra keeps today's date.
        if (sDate1 != null) {
            sDate = sDate1;
        }
        if (eDate1 != null) {
            eDate = eDate1;
        }

        //赋值
        if (sDate.equals(eDate)) {
            date.setText(sDate);
            day.setText(getResources().getString(R.string.today));
        } else {
            date.setText(sDate);
            day.setText(getResources().getString(R.string.gift_to));
            tvEndDate.setText(eDate);
        }


        giftCunsumeAdapter = new GiftCunsumeAdapter(mContext);
        listView.setAdapter(giftCunsumeAdapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);

        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳过头部和底部
                if (position == 0 || giftCunsumeAdapter.getList().size() + 1 == position) {
                    return;
                }
                //跳转到消费地下面的列表界面
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) giftCunsumeAdapter.getList().get(position - 1));
                bundle.putString("sDate", sDate);
                bundle.putString("eDate", eDate);
                Util.goActivity(mContext, NewGiftStatisticsDetailsActivity.class, bundle, false);
            }
        });
        // Initial load of page 1, sent with refresh_type "false" rather than the "true" used by
        // later refreshes.
        bindData(0, "false");
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject jsonObj;
        if (msg.what == POSTMD) {
            try {
                jsonObj = new JSONObject(msg.obj.toString());
                LogUtils.i(msg.obj.toString());
                if (jsonObj.getInt("MsgID") == 1) {
                    String rows = jsonObj.getJSONObject("Data").getJSONArray("rows").toString();
                    //获取云端的信息
                    Gson gJson = new Gson();
                    list = gJson.fromJson(rows, new TypeToken<ArrayList<NewGiftPlaceBean>>() {
                    }.getType());


                    //最后一行没有地点名称时为汇总行
                    if (!list.isEmpty() && TextUtils.isEmpty(list.get(list.size() - 1).getPlaceName())) {

                        //礼品金额合计
                        tvGiftsAmount.setText(getString(R.string.statistics_gong) + Util.getDecimalPoint2(Double.valueOf(list.get(list.size() - 1).getProductSalePrice())) + getResources().getString(R.string.prize_yuan));
                        //礼品数量合计
                        tvGiftsCount.setText(Util.getDecimalPoint(Double.valueOf(list.get(list.size() - 1).getProductQty())));

                        //list.size() - 1 是数据总计，要移除
                        if (TextUtils.isEmpty(list.get(list.size() - 1).getPlaceName())) {
                            list.remove(list.size() - 1);
                        }

                    } else if (pageIndex == 1) {
                        // Only page 1 carries the summary row (ShowSumFirstPage); without it the
                        // totals are shown as zero, and later pages keep them.
                        tvGiftsAmount.setText(getResources().getString(R.string.statistics_gong) + "0.00" + getResources().getString(R.string.prize_yuan));
                        tvGiftsCount.setText("0");
                    }


                    // Page 1 replaces the adapter contents and ends pull-to-refresh; later pages
                    // append and end the load-more state.
                    if (pageIndex > 1) {
                        giftCunsumeAdapter.addList(list);
                        listView.onLoadComplete();
                    } else {
                        giftCunsumeAdapter.setList(list);
                        listView.onRefreshComplete();
                    }

                    // Reports the count after the summary row is removed; for example, 11 rows
                    // with a summary row give 10.
                    listView.setResultSize(list.size());

                } else {
                    if (SharedPreferencesUtil.getBoolean(
                            NewGiftStatisticsActivity.this, "E/C",
                            false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    } else {
                        SToast(jsonObj.getString("MsgText"));
                    }
                }
            } catch (Exception e) {
                // Any parse error is only printed, and the list keeps its earlier contents.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRefresh() {
        bindData(0, "true");
    }

    private void bindData(int type, String refresh_type) {
        //type 0 下拉刷新  type 1 上拉加载

        switch (type) {
            case 0:
                // Type 0 restarts at page 1 and type 1 advances one page; any other value reuses
                // the current page.
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        // 生成URL
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("AppNumber", ActionURL.getAppNumber(mContext));
        maps.put("AppPassword", ActionURL.getAppPassword(mContext));
        maps.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        maps.put("UserPassword",
                UserInfo.getInstance().getLoCalUserPassword(mContext));
        maps.put("Page", String.valueOf(pageIndex));
        maps.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        maps.put("StartDate", sDate);
        maps.put("EndDate", eDate);
        // Asks the server to add the summary row that ObjectMessage looks for on page 1.
        maps.put("ShowSumFirstPage", "true");

        // The signature covers only the keys added so far. url, version_type, TimeStamp and
        // refresh_type are added afterwards and are not part of it.
        String sign = MD5.MD5Encode(maps);
        String url;

        // The signed endpoint URL is sent as a parameter of the request to cache_general.do rather
        // than called directly.
        url = ActionURL.getAppUrl(mContext) + "PostGetPlaceGiftData?" + "d=android5" + sign;
        maps.put("url", url);
        maps.put("version_type", "simple");
        maps.put("TimeStamp", CalendarUtil.getTime());
        maps.put("refresh_type", refresh_type);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), maps, POSTMD);

    }

    @Override
    public void onLoad() {
        // Load-more fetches the next page with refresh_type "down".
        bindData(1, "down");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle;
        if (requestCode == 1) {
            // Only an OK result with data is handled, and its dates are read from the "time"
            // bundle. A null date in that bundle keeps the current value.
            if (resultCode == RESULT_OK && data != null) {
                bundle = data.getBundleExtra("time");
                String sDate1 = bundle.getString("sDate");
                String eDate1 = bundle.getString("eDate");
                if (sDate1 != null) {
                    sDate = sDate1;
                }
                if (eDate1 != null) {
                    eDate = eDate1;
                }
                //当天日期｜今天 。。。。至。。。。

                if (sDate.equals(eDate)) {
                    date.setText(sDate);
                    day.setText(getResources().getString(R.string.today));
                    // Hides the end date for a single day and shows it again for a range; after
                    // this, page 1 is reloaded.
                    tvEndDate.setVisibility(View.GONE);
                } else {
                    date.setText(sDate);
                    day.setText(getResources().getString(R.string.gift_to));
                    tvEndDate.setText(eDate);
                    tvEndDate.setVisibility(View.VISIBLE);
                }

                bindData(0, "true");

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
