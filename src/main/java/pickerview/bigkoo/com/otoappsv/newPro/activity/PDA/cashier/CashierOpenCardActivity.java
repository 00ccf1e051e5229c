/*
 * Shows a cashier's open-card, card-replacement or recharge detail list, filled with three fixed
 * sample entries from getdata. The "Title" extra sets both the page title and the icon drawn on
 * every row. Refresh and load-more only end their indicators without fetching anything, and
 * ObjectMessage handles no messages.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.cashier;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter.CommonAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter.ViewHolder;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.CashierDetilsInfo;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * Describe：收银员开卡、补卡、充值详情
 */
@ContentView(R.layout.activity_cashier_open_card)
public class CashierOpenCardActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.back)
    Button back;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.right)
    TextView right;
    @ViewInject(R.id.right2)
    TextView right2;
    @ViewInject(R.id.listView)
    AutoListView listView;


    /**
     * The adapter shares this list; getdata fills it before the adapter is created.
     */
    private ArrayList<CashierDetilsInfo> list = new ArrayList<>();
    private CommonAdapter<CashierDetilsInfo> adapter;
    private String str_title;


    @Override
    protected void init(Bundle savedInstanceState) {
        str_title = getIntent().getStringExtra("Title");
        setTitle("收银员" + str_title + "详情");

        // Clears the list first, so calling it again replaces the three entries instead of adding
        // more.
        getdata();

        // Each row shows name, pay style, money, time and card number; the icon comes from an
        // exact match on the title, and any other title sets no image.
        adapter = new CommonAdapter<CashierDetilsInfo>(CashierOpenCardActivity.this, list, R.layout.item_cashier_detils) {
            @Override
            public void convert(ViewHolder helper, CashierDetilsInfo item) {
                helper.setText(R.id.tv_cashierName, item.getCashierName());
                helper.setText(R.id.tv_style, item.getPayStyle());
                helper.setText(R.id.tv_money, String.valueOf(item.getMoney()));
                helper.setText(R.id.tv_time, item.getTime());
                helper.setText(R.id.tv_cardNumber, item.getCardNumber());

                if ("开卡".equals(str_title)) {
                    helper.setImageResource(R.id.img_icon,R.drawable.vip_opencard);
                } else if ("补卡".equals(str_title)) {
                    helper.setImageResource(R.id.img_icon,R.drawable.vip_pathcard);
                } else if ("充值".equals(str_title)) {
                    helper.setImageResource(R.id.img_icon,R.drawable.vip_rechargecard);
                }
            }
        };

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Reports the number of sample entries, three, as the result size.
        listView.setResultSize(list.size());
        adapter.notifyDataSetChanged();

    }

    private void getdata() {
        list.clear();
        list.add(new CashierDetilsInfo("收银员：李四", "现金：", 5.0, "2018-03-19 11：25：21", "No：123456"));
        list.add(new CashierDetilsInfo("收银员：李四", "现金：", 5.0, "2018-03-19 11：25：21", "No：123456"));
        list.add(new CashierDetilsInfo("收银员：李四", "现金：", 5.0, "2018-03-19 11：25：21", "No：123456"));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void ObjectMessage(Message msg) {


    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded; only the refresh indicator is ended.
        listView.onRefreshComplete();
    }

    @Override
    public void onLoad() {
        listView.onLoadComplete();
    }
}
