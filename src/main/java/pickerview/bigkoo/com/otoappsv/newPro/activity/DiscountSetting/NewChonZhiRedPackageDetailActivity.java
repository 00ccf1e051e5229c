/*
 * Shows the claim record of one recharge red-packet activity: summary figures from the
 * RechargeRedPacketBean passed as "HB", and then pages of claim rows fetched from the server. init
 * fills the summary and calls bindData(0). bindData sets the page number and posts the request,
 * whose reply is matched in ObjectMessage under PostGetReceiveRecord. Each successful reply sets
 * the title and date labels, rebuilds the prize header and replaces or appends claim rows.
 * Pull-to-refresh and load-more on the AutoListView call bindData with 0 and 1, so pageIndex is
 * the shared state that decides between replacing and appending.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ChonZhiDetailBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RechargeRedPacketBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.ChonZhiDetailAdapter;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/*
 * 类的用途:充值红包详情
 *
 */
@ContentView(R.layout.activity_new_chon_zhi_red_package_detail)
public class NewChonZhiRedPackageDetailActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.date)
    private TextView date;
    @ViewInject(R.id.status)
    private TextView status;
    @ViewInject(R.id.num)
    private TextView num;
    @ViewInject(R.id.isnum)
    private TextView isnum;
    @ViewInject(R.id.coin_num)
    private TextView coinNum;
    @ViewInject(R.id.tv_gq)
    private TextView gq;
    @ViewInject(R.id.all_coin)
    private TextView all_coin;
    @ViewInject(R.id.coins)
    private TextView coins;
    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.ll_award)
    private LinearLayout ll_award;
    /**
     * Feeds the pageable list of claim rows.
     */
    private ChonZhiDetailAdapter adapter_menber;
    /**
     * Recreated by initHeaderView on every successful reply.
     */
    private ChonZhiDetailAwardAdapter adapter_award;
    /**
     * One-based number of the page last requested; -1 only until init's bindData(0) sets it to 1.
     */
    private int pageIndex = -1;
    private RechargeRedPacketBean rechargeRedPacketBean;
    /**
     * Request code passed to HttpPost5 and matched in ObjectMessage.
     */
    private final int PostGetReceiveRecord = 1001;//获取领取记录
    private List<ChonZhiDetailBean.AwardData> list_awardData = new ArrayList<>();
    private ArrayList<ChonZhiDetailBean.rows> list_menber = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("红包领取记录");
        // The screen needs a serializable RechargeRedPacketBean under "HB"; every summary label
        // and each request's PromotionID come from it.
        rechargeRedPacketBean = (RechargeRedPacketBean) getIntent().getExtras().getSerializable("HB");
        if (rechargeRedPacketBean.isUseActivity())
            status.setText("已启用");
        else status.setText("已禁用");
        // With a zero overDue value the label shows 已领完 only when something was issued and all of
        // it is claimed; for example, 50 issued and 50 claimed. With 0 issued it stays hidden.
        // INVISIBLE keeps the label's space in the layout.
        if (rechargeRedPacketBean.getOverDue() == 0) {
            if (rechargeRedPacketBean.getTotalLssuedQty() > 0 && rechargeRedPacketBean.getTotalAlreadyLedQty() >= rechargeRedPacketBean.getTotalLssuedQty()) {
                gq.setText("已领完");
                gq.setVisibility(View.VISIBLE);
            } else {
                gq.setVisibility(View.INVISIBLE);
            }
        } else {
            gq.setText("已过期");
            gq.setVisibility(View.VISIBLE);
        }
        num.setText(String.valueOf(rechargeRedPacketBean.getTotalLssuedQty()));
        isnum.setText(String.valueOf(rechargeRedPacketBean.getTotalAlreadyLedQty()));
        coinNum.setText(String.valueOf(rechargeRedPacketBean.getIsSuedAmount()));
        all_coin.setText(String.valueOf(rechargeRedPacketBean.getTotalAmount()));
        // The drawn amount is parsed with Double.valueOf and then formatted by
        // Util.getDecimalPoint2.
        coins.setText(Util.getDecimalPoint2(Double.valueOf(rechargeRedPacketBean.getDrawAmount())));
        adapter_menber = new ChonZhiDetailAdapter(this);
        listView.setDividerHeight(0);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter_menber);
        bindData(0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostGetReceiveRecord: //获取领取记录
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // MsgID 1 marks success; any other value takes the error branch with the
                    // server's MsgText.
                    if (json.getInt("MsgID") == 1) {
                        ChonZhiDetailBean bean = new Gson().fromJson(json.toString(), new TypeToken<ChonZhiDetailBean>() {
                        }.getType());
                        // The title and dates come from the first activity entry, so a successful
                        // reply needs at least one entry, and substring(0, 10) needs each date
                        // string to have at least ten characters.
                        name.setText(bean.getActivityData().get(0).getName());
                        date.setText("活动有效时间:" + bean.getActivityData().get(0).getStartDate().substring(0, 10) + "至" + bean.getActivityData().get(0).getEndDate().substring(0, 10));
                        list_awardData = bean.getAwardData();
                        initHeaderView();
                        list_menber = bean.getReceiveData().getRows();
                        // A page above 1 means a load-more reply, so rows are appended; page 1
                        // replaces the list.
                        if (pageIndex > 1) {
                            listView.onLoadComplete();
                            adapter_menber.addList(list_menber);
                        } else {
                            listView.onRefreshComplete();
                            adapter_menber.setList(list_menber);
                        }
                        // The list is told how many rows this page returned.
                        listView.setResultSize(list_menber.size());
                    } else {
                        // When the "E/C" preference is true, MsgTextUtil shows the whole message
                        // instead of a toast with MsgText.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else
                            SToast(json.getString("MsgText"));
                        if (pageIndex > 1) {
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pageIndex > 1) {
                        // Stepping back means the next load-more requests the same page again; a
                        // refresh always resets to page 1.
                        pageIndex--;
                        listView.onLoadComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                }
                break;
        }
    }

    private void initHeaderView() {
        // A new header is built for each reply, and removeAllViews below keeps only the latest one
        // in ll_award.
        View view = LayoutInflater.from(this).inflate(R.layout.chonzhi_detail_headerview, null);
        ListView lv_award = (ListView) view.findViewById(R.id.lv_award);//奖项
        lv_award.setDividerHeight(0);
        adapter_award = new ChonZhiDetailAwardAdapter(this, list_awardData);
        lv_award.setAdapter(adapter_award);
        ll_award.removeAllViews();
        ll_award.addView(view);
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
     * 0 resets to page 1 for a refresh and 1 advances a page for load-more; any other value leaves
     * pageIndex unchanged.
     */
    private void bindData(int i) {
        switch (i) {
            case 0://刷新
                pageIndex = 1;
                break;
            case 1://加载
                pageIndex++;
                break;
        }
        // The red-packet service address is derived by replacing "BTCServer" in the app URL, and
        // the endpoint name is appended when posting.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCActivitiesRedPacketsServer");
        Map<String, String> params = new HashMap<String, String>();
        // Every request sends the app and local-user credentials together with the promotion ID
        // and paging values.
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PromotionID", rechargeRedPacketBean.getID());
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost5(url + "PostGetReceiveRecord", params, PostGetReceiveRecord);
    }

    /**
     * Lists the prize tiers, showing for each its name with coin amount, the issued count and the
     * remaining count.
     */
    public class ChonZhiDetailAwardAdapter extends BaseAdapter {
        private ViewHolder holder;
        private Context mContext;
        private List<ChonZhiDetailBean.AwardData> list = new ArrayList<>();

        public ChonZhiDetailAwardAdapter(Context mContext, List<ChonZhiDetailBean.AwardData> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // View-holder reuse: a row is inflated only once, and its TextViews are cached in the
            // tag and fetched again when the row is recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chonzhi_detail_award_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.sentCount = (TextView) convertView.findViewById(R.id.tv_sentCount);
                holder.plusCount = (TextView) convertView.findViewById(R.id.tv_plusCount);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();
            // For example, a tier named 一等奖 with an amount of 5 is shown as "一等奖/5币".
            holder.name.setText(list.get(position).getName() + "/" + list.get(position).getAwardAmount() + "币");
            holder.sentCount.setText(String.valueOf(list.get(position).getIsSuedAwardNum()));
            holder.plusCount.setText(String.valueOf(list.get(position).getRemainingAwardNum()));
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView sentCount;
            TextView plusCount;
        }
    }
}
