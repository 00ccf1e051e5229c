/*
 * Shows a marketing records list. init reads the arguments, then initListView registers this
 * fragment as the AutoListView's refresh and load listener, so pull-to-refresh and load-more
 * events reach onRefresh and onLoad.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.os.Message;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 营销记录列表
 */
@ContentView(R.layout.fragment_marketing_collection_records)
public class MarketingCollectionRecordsFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;

    @Override
    protected void init() {
        getArguments();
        initListView();
    }

    private void initListView() {
        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);

    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {

    }
}
