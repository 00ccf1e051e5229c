/*
 * Pages through a fixed list of ready-made views in a ViewPager. Each page adds the view at its
 * position to the container and removes it when the page is destroyed; the view itself is the page
 * key. A view must not already have a parent when instantiated, or addView throws.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MainCardPagerAdapter extends PagerAdapter {

    private Context context;
    private List<View> list;

    public MainCardPagerAdapter(Context context, List<View> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
