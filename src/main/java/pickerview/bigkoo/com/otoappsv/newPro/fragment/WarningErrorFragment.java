/*
 * Shows a paged list of machine faults from PostListMachineFault for a date range, building each
 * row by hand from the JSON. The range starts as a window computed when the fragment is created
 * and can be replaced by a caller through btn, which reloads from the first page. onRefresh resets
 * the page counter and onLoad advances it, and the response handler uses that counter to decide
 * between replacing and appending rows.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.bean.HandleFault;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.WarningErrorAdapter;
import pickerview.bigkoo.com.otoappsv.utils.common;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.layout_error_handle)
public class WarningErrorFragment extends BaseFragment implements View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    @ViewInject(R.id.cc_listview)
    private AutoListView listView;
    private Context myContext;
    private WarningErrorAdapter adapter;
    private List<HandleFault> list=new ArrayList<HandleFault>();
    /**
     * Tag passed to HttpPost and matched against msg.what in ObjectMessage.
     */
    private final int PostListMachineFault = 501;
    private int pageIndex = 1;
    /**
     * The initial range comes from common.getBeforeDate with argument 2, up to the current date
     * formatted by common.getDateToString; btn overwrites both.
     */
    private  String  sDate = common.getBeforeDate(new Date(),2);
    private  String  eDate = common.getDateToString(new Date());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        myContext = context;
    }

    @Override
    protected void init() {
         initListView();
    }
    private void initListView() {
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = new WarningErrorAdapter(myContext,list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what){
            case PostListMachineFault:
                // Without permission 0605 the list is left as is, the spinner stops and -1 is
                // passed as the result size.
                if (GetAppAuthority("0605", true)) {
                    try {
                        JSONObject jsos = new JSONObject(msg.obj.toString());
                        JSONArray jsons = jsos.getJSONObject("Data").
                                getJSONArray("rows");
                        // pageIndex 1 clears earlier rows; any later page is appended after them.
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                            this.list.clear();
                        } else {
                            listView.onLoadComplete();
                        }
                        // An empty page still notifies the adapter, so a cleared first page shows
                        // as empty.
                        if (jsons.length() > 0) {
                            for (int i = 0; i < jsons.length(); i++) {
                                JSONObject obj = jsons.optJSONObject(i);
                                HandleFault hf = new HandleFault();
                                // getString throws on any missing key, which drops into the catch
                                // block with the rows parsed so far already added.
                                hf.setName( obj.getString("Name"));
                                hf.setID( obj.getString("ID"));
                                hf.setPlaceName( obj.getString("PlaceName"));
                                hf.setFaultDetail( obj.getString("FaultName"));
                                hf.setFaultNum( obj.getString("FaultCode")) ;
                                // Turns a timestamp of the form yyyy-MM-ddTHH:mm:ss.SSS into
                                // yyyy-MM-dd HH:mm:ss by replacing T with a space and cutting at
                                // the first dot; a value without a dot is kept whole after the
                                // replace.
                                hf.setDate( obj.getString("Date").replace("T"," ").split("\\.")[0]) ;
                                this.list.add(hf);
                            }
                            adapter.notifyDataSetChanged();
                            // Reports the accumulated list size, not just this page's count.
                            listView.setResultSize(list.size());
                        }else{
                            adapter.notifyDataSetChanged();
                            listView.setResultSize(0);
                        }
                    } catch (Exception e) {
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                        adapter.notifyDataSetChanged();
                        SToast("加载数据异常");
                    }
                }else{
                    listView.onRefreshComplete();
                    listView.setResultSize(-1);
                }
                break;
        }
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Public entry for changing the range; both strings go to the server unchanged, in whatever
     * format the caller supplies.
     */
    public void btn(String sDate,String eDate){
        this.sDate = sDate;
        this.eDate = eDate;
        onRefresh();
    }

    /**
     * Page and Rows ask for pageIndex with ActionURL.PAGE_COUNT rows. Example: the third onLoad
     * after a refresh sends Page 4.
     */
    public void loadData(){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("StartDate",sDate);
        map.put("EndDate",eDate);
        map.put("Page",String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("PostListMachineFault", map, PostListMachineFault);
    }
    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        // Incremented before the request so the handler sees a value above 1 and appends.
        pageIndex++;
        loadData();
    }
}
