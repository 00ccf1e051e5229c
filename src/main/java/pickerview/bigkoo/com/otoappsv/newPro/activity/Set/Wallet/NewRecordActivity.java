/*
 * Shows two pages, withdrawal records and balance details, in a swipeable pager linked to a fixed
 * tab bar. Fragments and titles are added in the same order, so index i of fragmentList matches
 * index i of tl_title. Each tab gets a custom view whose background marks the selection: white for
 * the selected tab and gray for the others. No requests are made here, so ObjectMessage and
 * onClick are empty.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewBalanceDetailsFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewRecordFragment;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MsgViewPager;

@ContentView(R.layout.activity_newrecord)
public class NewRecordActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tl_record)
    private TabLayout tl_record;
    @ViewInject(R.id.vp_recerd)
    private MsgViewPager vp_record;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private List<String> tl_title = new ArrayList<>();
    private NewFragmentPagerAdapter adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.set_mentioned_record);
        initView();
    }

    @Override
    protected void ObjectMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }

    private void initView() {
        NewRecordFragment newRecordFragment = new NewRecordFragment();//提现记录
        NewBalanceDetailsFragment newBalanceDetailsFragment = new NewBalanceDetailsFragment();//余额明细

        // The order of these two adds sets the page order, and it must match the title order
        // below.
        fragmentList.add(newRecordFragment);
        fragmentList.add(newBalanceDetailsFragment);

        tl_title.add(getString(R.string.mentioned_record));
        tl_title.add(getString(R.string.set_balance_details));

        adapter = new NewFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        vp_record.setAdapter(adapter);
        vp_record.setScrollable(true);
        // setupWithViewPager creates one tab per adapter page, so it must run before the loop that
        // calls getTabAt and sets custom views.
        tl_record.setupWithViewPager(vp_record);
        tl_record.setTabMode(TabLayout.MODE_FIXED);
        // Only the language codes are compared, so any locale whose language is "zh" counts as
        // Chinese. Any other locale gets 10sp titles.
        boolean isChinese = Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage());

        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tl_record.getTabAt(i);
            // Every tab gets a custom view here, which the selection listener relies on when it
            // calls getCustomView without a null check.
            tab.setCustomView(R.layout.tablayout_item4);
            tab.getCustomView().setPaddingRelative(0, 0, 0, 0);
            TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
            if (!isChinese)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 10);

            textView.setTextColor(getResources().getColor(R.color.color_585858));
            // At the start, tab 0 keeps the layout's background as the page shown first, and the
            // other tabs are gray; after that, the listener below keeps the backgrounds in step
            // with the selection.
            if (i != 0)
                textView.setBackgroundColor(getResources().getColor(R.color.color_eaeaea));
            textView.setText(tl_title.get(i));
        }

        tl_record.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to match the tab tapped, then marks that tab white.
                vp_record.setCurrentItem(tab.getPosition());
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                textView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                textView.setBackgroundColor(getResources().getColor(R.color.color_eaeaea));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
