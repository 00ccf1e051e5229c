/*
 * Shows a paged list of remote-dispense records (HandleType 6) from the last 30 days for the host
 * machine passed in through the intent. Pull-to-refresh resets pageIndex to 1, and load-more
 * increments it; both then call getRemoteShipmentLog. ObjectMessage handles the reply and uses
 * pageIndex to decide whether to replace or append adapter data and whether to end a refresh or a
 * load. A row whose ControlNumber is "合计" is removed from the list and shown as the summary line.
 * When a load-more fails, pageIndex is stepped back so the next load asks for the same page again.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLongDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.RemoteShipmentLogAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 远程出货日志
 */

@ContentView(R.layout.activity_remote_shipment_log)
public class RemoteShipmentLogActivity extends BaseActivity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{

    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;

    @ViewInject(R.id.tv_totalData)
    private TextView tv_totalData;

    private RemoteShipmentLogAdapter adapter;
    /**
     * Page of the request in flight; ObjectMessage reads it when the reply arrives, so it must not
     * change between the request and the reply.
     */
    private int pageIndex = 1;//从第几页开始获取数据

    private NewDevicesManagerTwoBean devicesManagerBean;//主机信息

    private final int GetRemoteShipmentLog = 501;

    private CalendarUtil calendarUtil = new CalendarUtil();

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("远程出货记录");

        if (getIntent().getExtras() != null) {
            // The key "RemoteShipment" matches the one RemoteShipmentActivity puts in the bundle.
            devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("RemoteShipment");
        }

        initView();
        // The first page is requested right after the list listeners and adapter are in place.
        onRefresh();
    }

    private void initView() {

        adapter = new RemoteShipmentLogAdapter(this);
        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
        alv_listView.setDividerHeight(0);
        alv_listView.setAdapter(adapter);
    }

    @Override
    protected void ObjectMessage(Message msg) {

        Gson gson = new Gson();

        switch (msg.what) {

            case GetRemoteShipmentLog://获取出货日志
                try {
                    JSONObject object = new JSONObject(msg.obj + "");
                    if (object.getInt("MsgID") == 1) {
                        JSONObject Data = object.getJSONObject("Data");

                        // rows is read only after MsgID is checked, so a failure reply shows MsgText.
                        String data = Data.getString("rows");

                        ArrayList<NewLongDetailsBean> list = gson.fromJson(data, new TypeToken<ArrayList<NewLongDetailsBean>>() {
                        }.getType());

                        if (list != null && list.size() > 0) {

                            for (int i = 0; i < list.size(); i++) {

                                //"合计"行用于显示汇总，不加入列表
                                if("合计".equals(list.get(i).getControlNumber())){
                                    tv_totalData.setText("近30天出货"+list.get(i).getTotalCnt()+"次，共"+Util.getDecimalPoint2(Double.valueOf(list.get(i).getProductAmount()))+"元");
                                    list.remove(i);
                                }
                            }

                            // A page above 1 is a load-more reply, so its rows are appended; page
                            // 1 replaces everything shown.
                            if(pageIndex>1){
                                adapter.addList(list);
                                alv_listView.onLoadComplete();
                            }else{
                                adapter.setList(list);
                                alv_listView.onRefreshComplete();
                            }
                            // The result size passed on excludes the removed total row.
                            alv_listView.setResultSize(list.size());

                        }else{
                            // An empty page keeps pageIndex as it is, unlike the failure paths
                            // below.
                            if(pageIndex>1){
                                alv_listView.onLoadComplete();
                            }else{
                                alv_listView.onRefreshComplete();
                            }
                            alv_listView.setResultSize(0);
                        }

                    } else {

                        if(pageIndex>1){
                            alv_listView.onLoadComplete();
                            // Stepping back retries the same page. For example, if page 3 fails,
                            // pageIndex returns to 2, and the next onLoad asks for page 3 again.
                            pageIndex--;
                        }else{
                            alv_listView.onRefreshComplete();
                        }
                        alv_listView.setResultSize(0);

                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    if(pageIndex>1){
                        alv_listView.onLoadComplete();
                        pageIndex--;
                    }else{
                        alv_listView.onRefreshComplete();
                    }
                    alv_listView.setResultSize(0);

                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void onRefresh() {
        // Reset before the request, because ObjectMessage treats pageIndex 1 as a refresh and
        // replaces the data.
        pageIndex = 1;

        if (!Util.isEmptyOrNull(devicesManagerBean.getControlNumber())) {
            getRemoteShipmentLog(devicesManagerBean.getControlNumber());
        } else {
            SToast("获取主机数据失败，无法查看远程出货记录");
            alv_listView.onRefreshComplete();
            alv_listView.setResultSize(0);
            // Clears any rows left from an earlier refresh so no stale records stay visible.
            adapter.setList(new ArrayList<NewLongDetailsBean>());
        }
    }

    @Override
    public void onLoad() {
        pageIndex++;

        if (!Util.isEmptyOrNull(devicesManagerBean.getControlNumber())) {
            getRemoteShipmentLog(devicesManagerBean.getControlNumber());
        } else {
            SToast("获取主机数据失败，无法查看远程出货记录");
            alv_listView.onLoadComplete();
            // Undoes the increment from the start of onLoad, since no request was sent.
            pageIndex--;
            alv_listView.setResultSize(0);
        }
    }


    /**
     * 获取主机远程出货日志
     *
     * @param controlNumber 主机编号
     */
    private void getRemoteShipmentLog(String controlNumber) {

        HashMap<String, String> map = new HashMap<>();


        map.put("ControlNumber", controlNumber);
        map.put("HandleType", "6");
        // Both ends of the range come from today's date string: the start goes back 30 days to
        // midnight, and the end is today at 23:59:59.
        map.put("BeginDate", Util.getDateStr(calendarUtil.getNowTime("yyyy-MM-dd"), 30)+" 00:00:00");//往前推30天
        map.put("EndDate", calendarUtil.getNowTime("yyyy-MM-dd")+" 23:59:59");
        map.put("Page",pageIndex+"");
        // The page size comes from ActionURL.PAGE_COUNT, the same constant for every page.
        map.put("Rows",ActionURL.PAGE_COUNT+"");


        HttpPost("PostGetMachineRemoteHandleLog", map, GetRemoteShipmentLog);

    }

    @Override
    public void onClick(View v) {

    }
}
