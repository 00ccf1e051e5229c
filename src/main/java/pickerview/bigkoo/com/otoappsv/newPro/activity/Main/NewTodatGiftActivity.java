/*
 * Shows a paged list of today's gift records with a count and amount summary. init fills the
 * summary from the count and total intent extras, wires the AutoListView's pull-to-refresh and
 * load-more to bindData, and loads the first page. bindData builds a digest-signed request for the
 * current page and the full day, and sends it to a caching endpoint. ObjectMessage parses the
 * rows, moves a trailing 合计 summary row into the labels, then replaces or appends list content
 * depending on pageIndex.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftConsumeBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewGiftDetailsGiftAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 今日赠点(PrizeDetails)(详情)
 */
@ContentView(R.layout.activity_newtodaygift_statistics)
public class NewTodatGiftActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.title)
    private TextView tv_title;// 标题
    @ViewInject(R.id.listView)
    private AutoListView listView;
    /**
     * The page number starts at 1. Refresh resets it, load-more raises it, and a server-side
     * failure on load-more steps it back.
     */
    private int pageIndex = 1;
    private NewGiftDetailsGiftAdapter adapter;
    private ArrayList<GiftConsumeBean> list;
    /**
     * Both bounds are today's date when the activity is created; bindData widens them to 00:00:00
     * through 23:59:59.
     */
    private String sDate = Util.getCurrentTime("yyyy-MM-dd"), eDate = Util.getCurrentTime("yyyy-MM-dd");
    private String count;
    private String total;
    @ViewInject(R.id.tvGiftsCount)
    private TextView tvGiftsCount;
    @ViewInject(R.id.tvGiftsAmount)
    private TextView tvGiftsAmount;
    /**
     * This is the msg.what code for the list reply. bindData declares a local map with the same
     * name, so it uses this.PostMachinedetails to reach this code.
     */
    private final int PostMachinedetails = 211550;
    private final int POSTMD = 211551;

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText(getString(R.string.prize_today_consume));
        // Shrinks the title to 14sp for any language other than simplified Chinese.
        if (!Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // The intent must carry extras. count and total fill the labels until a reply with a
        // summary row replaces them.
        Bundle b = getIntent().getExtras();
        count = b.getString("count");
        total = b.getString("total");
        tvGiftsAmount.setText(getString(R.string.prize_total) + total + getString(R.string.prize_yuan));
        tvGiftsCount.setText(count + getString(R.string.prize_pcs));
        adapter = new NewGiftDetailsGiftAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        // The first load resets to page 1 and sends refresh_type false.
        bindData(0, "false");
    }

    /**
     * A gravity of 0 resets to page 1, 1 moves on one page, and any other value keeps the page.
     * type is sent as refresh_type: false on first load, true on pull-to-refresh, and down on
     * load-more.
     */
    private void bindData(int gravity, String type) {
        switch (gravity) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex = pageIndex + 1;
                break;
        }

        Map<String, String> PostMachinedetails = new HashMap<>();
        PostMachinedetails.put("AppNumber", ActionURL.getAppNumber(mContext));
        PostMachinedetails.put("AppPassword", ActionURL.getAppPassword(mContext));
        PostMachinedetails.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        PostMachinedetails.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        PostMachinedetails.put("Page", String.valueOf(pageIndex));
        PostMachinedetails.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        PostMachinedetails.put("KindType", "2002");
        PostMachinedetails.put("StartDate", sDate + " 00:00:00");
        PostMachinedetails.put("EndDate", eDate + " 23:59:59");
        // The digest is computed here, before the url, version, timestamp and refresh entries
        // below are put into the same map.
        String md = MD5.MD5Encode(PostMachinedetails);
        // The real target (PostMachinedetails with the digest appended) travels as a parameter to
        // the cache_general endpoint.
        PostMachinedetails.put("url", ActionURL.getAppUrl(mContext) + "PostMachinedetails?d=android6" + md);
        PostMachinedetails.put("version_type", "simple");
        PostMachinedetails.put("TimeStamp", CalendarUtil.getTime());
        PostMachinedetails.put("refresh_type", type);
        // this. is needed because the local map hides the int field of the same name.
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), PostMachinedetails, this.PostMachinedetails);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostMachinedetails:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    LogUtils.i(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        String json = object.getJSONObject("Data").getJSONObject("machineData").getJSONArray("rows").toString();
                        list = gson.fromJson(json, new TypeToken<ArrayList<GiftConsumeBean>>() {
                        }.getType());
                        // A reply with only one row counts as empty. Page one is cleared of
                        // nothing, and the result size is set to 0.
                        if (list.size() > 1) {
                            // A trailing 合计 row carries the totals. Its sale price, formatted by
                            // Util.getDecimalPoint2, and its lp_s count go into the labels, then
                            // the row is removed so it is not listed as a record.
                            if (list.get(list.size() - 1).getPlaceName().equals("合计")) {
                                tvGiftsAmount.setText(getString(R.string.prize_total) + Util.getDecimalPoint2(Double.valueOf(list.get(list.size() - 1).getProductSalePrice())) + getString(R.string.prize_yuan));
                                tvGiftsCount.setText(list.get(list.size() - 1).getLp_s() + getString(R.string.prize_pcs));
                                list.remove(list.size() - 1);
                            }
                            // Any page after the first is appended, and page one replaces the
                            // adapter's list.
                            if (pageIndex > 1) {
                                adapter.addList(list);
                                listView.onLoadComplete();
                            } else {
                                adapter.setList(list);
                                listView.onRefreshComplete();
                            }
                            // Receives the row count after the summary row has been removed.
                            listView.setResultSize(list.size());
                        } else {
                            if (pageIndex > 1) {
                                listView.onLoadComplete();
                            } else {
                                listView.onRefreshComplete();
                            }
                            listView.setResultSize(0);
                        }

                    } else {
                        SToast(object.getString("MsgText"));
                        // On a failed load-more the page goes back one, so the next load asks for
                        // the same page again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    // On a parse failure the spinner is ended and the result size set to 0, but
                    // pageIndex is not rolled back.
                    SToast(getString(R.string.http_error));
                    if (pageIndex > 1) {
                        listView.onLoadComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one with refresh_type true.
        bindData(0, "true");
    }

    @Override
    public void onLoad() {
        // Load-more asks for the next page with refresh_type down.
        bindData(1, "down");
    }


}
