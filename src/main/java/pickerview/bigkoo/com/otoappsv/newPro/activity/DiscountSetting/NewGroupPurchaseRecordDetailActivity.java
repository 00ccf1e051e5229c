/*
 * Shows one group-purchase record's details as three swipeable tabs for successful, in-progress
 * and failed group purchases. init reads the record ID from the launching intent, then
 * initialViwePager builds one fragment per tab, gives each that ID in its arguments, and binds
 * them to a ViewPager linked to the TabLayout. Tab titles live in custom tab views whose text
 * colour follows selection.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewGroupPurchaseDefeatedFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewGroupPurchaseIngFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewGroupPurchaseSucceedFragment;

@ContentView(R.layout.activity_new_group_purchase_record_detail)
public class NewGroupPurchaseRecordDetailActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tablayout)
    private TabLayout tabLayout;

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;

    private NewFragmentPagerAdapter adapter;

    private ArrayList<Fragment> fragmentList;

    private ArrayList<String> list_tabTitle = new ArrayList<>();

    private String id;

    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle("拼单详情");

        // Read before initialViwePager, which copies it into every fragment's arguments.
        id = getIntent().getStringExtra("ID");

        initialViwePager();

    }

    private void initialViwePager() {
        fragmentList = new ArrayList<Fragment>();


        // Each fragment gets a separate Bundle, so no two fragments share one arguments object.
        Bundle bundle1 = new Bundle();
        bundle1.putString("ID", id);
        NewGroupPurchaseSucceedFragment succeedFragment = new NewGroupPurchaseSucceedFragment();
        succeedFragment.setArguments(bundle1);
        fragmentList.add(succeedFragment);
        list_tabTitle.add("拼单成功");

        Bundle bundle2 = new Bundle();
        bundle2.putString("ID", id);
        NewGroupPurchaseIngFragment ingFragment = new NewGroupPurchaseIngFragment();
        ingFragment.setArguments(bundle2);
        fragmentList.add(ingFragment);
        list_tabTitle.add("拼单中");

        Bundle bundle3 = new Bundle();
        bundle3.putString("ID", id);
        NewGroupPurchaseDefeatedFragment defeatedFragment = new NewGroupPurchaseDefeatedFragment();
        defeatedFragment.setArguments(bundle3);
        fragmentList.add(defeatedFragment);
        list_tabTitle.add("拼单失败");

        adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        // setupWithViewPager creates the tabs from the adapter, so custom views can only be
        // attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs and titles match by index because fragmentList and list_tabTitle were filled in
            // the same order.
            tab.setCustomView(R.layout.tablayout_item2);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
            textView.setText(list_tabTitle.get(i));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager and applies the highlight colour;
                // onTabUnselected restores the grey colour, so only the current tab is
                // highlighted.
                viewPager.setCurrentItem(tab.getPosition());

                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                textView.setTextColor(getResources().getColor(R.color.color_f05c28));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                textView.setTextColor(getResources().getColor(R.color.color_8d8d8d));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Left empty: this activity starts no requests and registers no click listeners.
     */
    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }
}
