package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import androidx.fragment.app.Fragment;

/**
 * 按摩椅: the massage chair page of the discount settings pager. The function is not open yet,
 * so the page is empty.
 */
public class AnMoYiFragment extends Fragment {
}
