/*
 * Lists paged records from PostUnionPayOrder and shows their total from PostUnionPayOrderSum. init
 * sends both requests, recode for the page at pageIndex and tixian for the total. It then wires
 * the AutoListView for pull-to-refresh, load-more and item taps. ObjectMessage handles replies
 * tagged TIXIAN, the record rows, replaced or appended by pageIndex. It also handles replies
 * tagged TIXIANALL, the sum written to already. Tapping a row opens BankWithdrawalsStateActivity
 * with that record under the key "Withdrawals".
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CashAmountSumBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRecordBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.BankWithdrawalsStateActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewRecordAdapter;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_new_record)
public class NewRecordFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.already)
    private TextView already;
    @ViewInject(R.id.record_list)
    private AutoListView listView;
    private NewRecordAdapter mAdapter;
    private ArrayList<NewRecordBean> list;
    /**
     * Page requested by recode: 1 means a fresh list and anything above 1 means append. onRefresh
     * resets it and onLoad increments it before calling recode.
     */
    private int pageIndex = 1;
    private static final int TIXIAN = 1;
    private static final int TIXIANALL = 2;
    /**
     * Context captured in onAttach and used for the adapter, item navigation and the preference
     * read; the requests use the inherited mContext instead.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    protected void init() {
        recode();
        tixian();
        initListView();
    }

    private void initListView() {
        mAdapter = new NewRecordAdapter(context);
        listView.setAdapter(mAdapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of adapter rows, so position 1 maps to row 0;
                // position 0 and anything beyond the last row open nothing.
                if (position >= 1 && position <= mAdapter.getCount()) {
                    Bundle bundle = new Bundle();
                    // The row is cast to Serializable for the Bundle, so NewRecordBean must
                    // implement it or this throws ClassCastException.
                    bundle.putSerializable("Withdrawals", (Serializable) mAdapter.getList().get(position - 1));
                    Util.goActivity(context, BankWithdrawalsStateActivity.class, bundle, false);
                }
            }
        });
    }

    @Override
    protected void ObjectMessage(Message message) {
        Gson gson = new Gson();
        switch (message.what) {
            case TIXIAN:
                try {
                    // There is no MsgID check here: any reply whose Data object holds a
                    // UnionPayOrder string is treated as a page of rows.
                    JSONObject obj = new JSONObject(message.obj.toString());
                    JSONObject obj1 = obj.getJSONObject("Data");
                    ArrayList<NewRecordBean> list =
                            gson.fromJson(obj1.getString("UnionPayOrder"), new TypeToken<ArrayList<NewRecordBean>>() {
                            }.getType());
                    this.list = list;
                    // pageIndex, not the gesture that fired, decides between appending and
                    // replacing and which indicator is finished.
                    if(pageIndex > 1) {
                        mAdapter.addList(this.list);
                        listView.onLoadComplete();
                    } else {
                        mAdapter.setList(this.list);
                        listView.onRefreshComplete();
                    }
                    // The result size tells AutoListView how many rows this page returned; a null
                    // list counts as 0 and also triggers the no-data toast.
                    listView.setResultSize(this.list == null ? 0 : this.list.size());
                    if (this.list == null || this.list.size() == 0) {
                        SToast(getResources().getString(R.string.no_data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure a load-more rolls pageIndex back, so the next onLoad asks
                    // for the same page again; for example, going from 2 to 3 and failing returns
                    // it to 2, and the next swipe retries 3.
                    if (pageIndex > 1) {
                        pageIndex--;
                        listView.onLoadComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                }
                break;
            case TIXIANALL:
                try {
                    JSONObject jsontextObject = new JSONObject(message.obj.toString());
                    if (jsontextObject.getInt("MsgID") == 1) {
                        CashAmountSumBean bean = gson.fromJson(jsontextObject.getString("Data"), CashAmountSumBean.class);
                        // A missing sum still shows a zero amount; otherwise the value is printed
                        // as received after the ¥ sign, with no rounding.
                        if (bean.getCashAmountSum() == null) {
                            already.setText("¥0.00");
                        } else {
                            already.setText("¥" + bean.getCashAmountSum());
                        }
                    } else {
                        // The "E/C" preference (default false) chooses the message path.
                        if (SharedPreferencesUtil.getBoolean(context, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(jsontextObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        recode();
    }

    @Override
    public void onLoad() {
        pageIndex++;
        recode();
    }

    /**
     * Requests page pageIndex with ActionURL.PAGE_COUNT rows and SubsidyType 0, without a progress
     * dialog; the reply arrives tagged TIXIAN.
     */
    private void recode() {
        HashMap<String, String> recoderParams = new HashMap<>();
        recoderParams.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        recoderParams.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        recoderParams.put("Page", String.valueOf(pageIndex));
        recoderParams.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        recoderParams.put("SubsidyType", "0");
        HttpPostWithoutDialog("PostUnionPayOrder", recoderParams, TIXIAN);
    }

    /**
     * Requests the total for the same user and SubsidyType 0 through HttpPost; the reply arrives
     * tagged TIXIANALL and fills already.
     */
    private void tixian() {
        HashMap<String, String> ticketParams = new HashMap<>();
        ticketParams.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        ticketParams.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        ticketParams.put("SubsidyType", "0");
        HttpPost("PostUnionPayOrderSum", ticketParams, TIXIANALL);
    }
}
