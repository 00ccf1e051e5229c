/*
 * Serves fragments to a pager by position from the list it holds, with the page count equal to the
 * list size. setList swaps that list and calls notifyDataSetChanged so the pager reads the new
 * count.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class NewFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;
    private HashMap<String, Fragment> map = new HashMap<String, Fragment>();

    public NewFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
        map.clear();
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions it has not yet instantiated, so pages
     * already created can keep their earlier fragment after the list is swapped.
     */
    public void setList(ArrayList<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Same lookup as getItem; an index outside the list throws IndexOutOfBoundsException.
     */
    public Fragment getFragment(int index) {
        return list.get(index);
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
