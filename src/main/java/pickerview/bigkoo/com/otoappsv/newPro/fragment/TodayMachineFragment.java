/*
 * Displays today's machine count with a start-rate percentage and an offline coin count, and opens
 * the device screen when tapped. Data comes from an EventBus event while the fragment is started,
 * from reSetData, or from setData followed by onResume. Each of these paths is gated by authority
 * code 14 and rebuilds the count and number strings from the bean's machine info. The rate is
 * Total as a percentage of TotalSum, and the same formula appears in three methods.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostTodayMachineStatisticalBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewDeviceStartActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 今日机器
 */
@ContentView(R.layout.fragment_todaymachine)
public class TodayMachineFragment extends BaseFragment{

    @ViewInject(R.id.machineCount)
    private TextView machineCount;
    @ViewInject(R.id.machineNumber)
    private TextView machineNumber;
    @ViewInject(R.id.today_machine)
    private LinearLayout today_machine;

    /**
     * Defaults that init shows until data arrives, in the same shape as the built strings.
     */
    private String count = "0台,启动率0%";
    private String number = "0个";

    /**
     * Latest bean given to setData or reSetData, reapplied on each onResume; null until one of
     * them is called.
     */
    private PostTodayMachineStatisticalBean tmsBean = null;

    @Override
    protected void init() {
        machineCount.setText(count);
        machineNumber.setText(number);
        today_machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //今日机器
                if(GetAppAuthority("14",true)){
                    //今日机器设备
                    Util.goActivity(mContext, NewDeviceStartActivity.class,null,false);
                }else {
                    SToast("您无权查看此模块!");
                }
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行
    public void onEventMachine(PostTodayMachineStatisticalBean tmsBean) {
        if (GetAppAuthority("14",true)) {

            // Stays 0 unless both Total and TotalSum are above 0, which also prevents dividing by
            // zero; Total 3 and TotalSum 12 give 3 * 100.0 / 12 = 25.0 before Util.getDecimalPoint
            // formats it.
            double total = 0;
            if (tmsBean.getMachineInfo().getTotal() > 0 && tmsBean.getMachineInfo().getTotalSum() > 0) {
                total = (tmsBean.getMachineInfo().getTotal() * 100.0) / (double) tmsBean.getMachineInfo().getTotalSum();
            }

            // Builds the machine count, then 台, then ,启动率 with the formatted rate and %.
            count = tmsBean.getMachineInfo().getTotal()+"台"+",启动率" +Util.getDecimalPoint(total)+"%";
            // The coin quantity is cast to int before 个 is appended.
            number = String.valueOf((int)tmsBean.getMachineInfo().getOffLineCoinQty()+"个");
            machineCount.setText(count);
            machineNumber.setText(number);
        }
    }

    public void setData(PostTodayMachineStatisticalBean tmsBean) {
        // Only stores the bean; onResume applies it.
        this.tmsBean = tmsBean;
    }

    public void reSetData(PostTodayMachineStatisticalBean tmsBean){
        if(tmsBean == null){
            return;
        }
        this.tmsBean = tmsBean;
        if(GetAppAuthority("14",true)){
            // Same rate formula as onEventMachine and onResume; a change to it must be made in all
            // three places.
            double total = 0;
            if (tmsBean.getMachineInfo().getTotal() > 0 && tmsBean.getMachineInfo().getTotalSum() > 0) {
                total = (tmsBean.getMachineInfo().getTotal() * 100.0) / (double) tmsBean.getMachineInfo().getTotalSum();
            }
            count = tmsBean.getMachineInfo().getTotal()+"台"+",启动率" +Util.getDecimalPoint(total)+"%";
            number = String.valueOf((int)tmsBean.getMachineInfo().getOffLineCoinQty()+"个");
            // The null checks allow a call before the views are injected; init then shows the
            // updated strings.
            if(machineCount!=null){
                machineCount.setText(count);
            }
            if(machineNumber!=null){
                machineNumber.setText(number);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so onEventMachine runs only while the fragment is
        // started.
        EventBus.getDefault().register(this);//注册EventBus
    }

    @Override
    public void onResume() {
        super.onResume();
        if(tmsBean != null){
            if(GetAppAuthority("14",true)){
                double total = 0;
                if (tmsBean.getMachineInfo().getTotal() > 0 && tmsBean.getMachineInfo().getTotalSum() > 0) {
                    total = (tmsBean.getMachineInfo().getTotal() * 100.0) / (double) tmsBean.getMachineInfo().getTotalSum();
                }
                count = tmsBean.getMachineInfo().getTotal()+"台"+",启动率" +Util.getDecimalPoint(total)+"%";
                number = String.valueOf((int)tmsBean.getMachineInfo().getOffLineCoinQty()+"个");
                machineCount.setText(count);
                machineNumber.setText(number);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//取消eventbus防止内存泄漏
    }
}
