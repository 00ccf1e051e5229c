/*
 * Lists places with gift data for today as a paged, pull-to-refresh list and opens
 * NewGiftExchangeTwoModelActivity for a tapped place. bindData sets pageIndex and posts
 * PostGetPlaceGiftData with the page size and today's date as both StartDate and EndDate.
 * ObjectMessage parses the rows, drops a trailing row that has no place name, and then replaces or
 * appends the adapter contents according to pageIndex. Server errors and parse failures both end
 * in finishFailedLoad, which closes the right list indicator and undoes a load-more page step.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewGiftOnePlaceAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_exchange_newgift_place_one)
public class NewGiftExchangeOnePlaceActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;

    private NewGiftOnePlaceAdapter adapter;
    /**
     * Only the page parsed from the latest reply; the adapter holds the accumulated places.
     */
    private ArrayList<NewGiftPlaceBean> list;
    private int pageIndex = 1;
    /**
     * Both dates hold today's date as yyyy-MM-dd, fixed when the activity is constructed. They are
     * sent as the query range and passed on to the next screen.
     */
    private String sDate = Util.getCurrentTime("yyyy-MM-dd");
    private String eDate = Util.getCurrentTime("yyyy-MM-dd");
    private final int PostGetPlaceGiftData = 0x209;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.exchange_select_site));
        adapter = new NewGiftOnePlaceAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 and size+1 are ignored, and item rows sit at positions 1 to size, so
                // position i maps to adapter item i-1. With 3 places, taps at 1 to 3 open items 0
                // to 2, while taps at 0 and 4 do nothing.
                if (i != 0 && adapter.getList().size() + 1 != i) {
                    Bundle bundle = new Bundle();
                    // The selected bean goes under the key list, together with the date range, to
                    // the next activity; the cast throws ClassCastException if the bean is not
                    // Serializable.
                    bundle.putSerializable("list", (Serializable) adapter.getList().get(i - 1));
                    bundle.putString("sDate", sDate);
                    bundle.putString("eDate", eDate);
                    Util.goActivity(mContext, NewGiftExchangeTwoModelActivity.class, bundle, false);
                }
            }
        });

        bindData(0);
    }

    /**
     * Status 0 resets to page 1 and status 1 advances one page; any other value resends the
     * current page.
     */
    private void bindData(int status) {
        switch (status) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Page", String.valueOf(pageIndex));
        hashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        hashMap.put("StartDate", sDate);
        hashMap.put("EndDate", eDate);
        // ShowSumFirstPage is sent as true, and ObjectMessage strips a trailing row with an empty
        // place name from each page it receives.
        hashMap.put("ShowSumFirstPage", "true");
        // This screen posts through HttpPost with just the action name, and the reply is handled
        // in ObjectMessage under PostGetPlaceGiftData.
        HttpPost("PostGetPlaceGiftData", hashMap, PostGetPlaceGiftData);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        bindData(0);
    }

    @Override
    public void onLoad() {
        bindData(1);
    }

    /**
     * Shared by the server-error and exception paths. A failed load-more is undone so the next
     * onLoad retries the same page: if page 2 fails, pageIndex returns to 1 and the retry asks for
     * 2 again. A failed page 1 only ends the refresh.
     */
    private void finishFailedLoad() {
        if (pageIndex > 1) {
            pageIndex--;
            listView.onLoadComplete();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

        switch (msg.what) {
            case PostGetPlaceGiftData:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    LogUtils.i(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        String getfee = jsonObject.getJSONObject("Data").getJSONArray("rows").toString();
                        list = new Gson().fromJson(getfee, new TypeToken<ArrayList<NewGiftPlaceBean>>() {
                        }.getType());
                        // the last row without a place name is the summary row
                        if (!list.isEmpty() && TextUtils.isEmpty(list.get(list.size() - 1).getPlaceName())) {
                            list.remove(list.size() - 1);
                        }
                        // The row removal runs before this check, so it applies on every page, and
                        // setResultSize below counts rows after it: a page of 10 rows whose last
                        // row has no place name reports 9.
                        if (pageIndex > 1) {
                            adapter.addList(list);
                            listView.onLoadComplete();
                        } else {
                            adapter.setList(list);
                            listView.onRefreshComplete();
                        }
                        listView.setResultSize(list.size());
                    } else {
                        // With the E/C preference set, the full message goes to MsgTextUtil;
                        // otherwise only MsgText is toasted.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                        finishFailedLoad();
                    }
                } catch (Exception e) {
                    // A parse failure is logged. The adapter contents stay as they were, and the
                    // loading state is completed with the page number stepped back.
                    e.printStackTrace();
                    finishFailedLoad();
                }
                break;
        }
    }
}
