/*
 * Displays today's gift count and total in two text views, and opens a detail screen when the
 * panel is tapped. Values arrive three ways: an EventBus PostTodayMachineStatisticalBean event
 * while the fragment is started, a reSetData call, or setData followed by onResume. These paths
 * share count and total, which start at 0 and 0.00 and are also what the tap passes on. The
 * authority check with code 12 gates the tap and each path that updates the views.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.os.Bundle;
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
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewTodatGiftActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 今日礼品机
 */
@ContentView(R.layout.fragment_todaygift)
public class ToadyGiftFragment extends BaseFragment {

    @ViewInject(R.id.giftCount)
    private TextView giftCount;
    @ViewInject(R.id.giftTotal)
    private TextView giftTotal;
    @ViewInject(R.id.today_gift)
    private LinearLayout today_gift;

    /**
     * Last computed values; init writes them into the views and the tap forwards them to the
     * detail screen.
     */
    private String count = "0";
    private String total = "0.00";

    /**
     * Latest bean given to setData or reSetData, reapplied on each onResume; it stays null until
     * one of them is called.
     */
    private PostTodayMachineStatisticalBean tmsBean = null;

    @Override
    protected void init() {
        //数值赋值开始
        giftCount.setText(count);
        giftTotal.setText(total);
        //数值赋值结束
        //今日礼品机 点击事件
        today_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GetAppAuthority("12",true)){
                    Bundle bundle = new Bundle();
                    // The detail screen receives the keys activity, count and total; activity is
                    // fixed at 1 here.
                    bundle.putInt("activity",1);
                    bundle.putString("count",count);
                    bundle.putString("total",total);
                    //今日礼品业绩
                    Util.goActivity(mContext, NewTodatGiftActivity.class,bundle,false);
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
    public void onEventGift(PostTodayMachineStatisticalBean json) {
        if(GetAppAuthority("12",true)){
            count = String.valueOf(json.getBussinessData().getLp_s());
            // getProductSalePrice is parsed with Double.valueOf and formatted by
            // Util.getDecimalPoint2 before it is kept as a string.
            total = String.valueOf(Util.getDecimalPoint2(Double.valueOf(json.getBussinessData().getProductSalePrice())));
            giftCount.setText(count);
            giftTotal.setText(total);
        }
    }

    /**
     * Only stores the bean; the views change on the next onResume.
     */
    public void setData(PostTodayMachineStatisticalBean tmsBean) {
        this.tmsBean = tmsBean;
    }

    public void reSetData(PostTodayMachineStatisticalBean tmsBean){
        if(tmsBean == null){
            return;
        }
        this.tmsBean = tmsBean;
        if(GetAppAuthority("12",true)){
            count = String.valueOf(tmsBean.getBussinessData().getLp_s());
            total = String.valueOf(Util.getDecimalPoint2(Double.valueOf(tmsBean.getBussinessData().getProductSalePrice())));
            // The views may not be injected yet when this runs before init, so each is
            // null-checked; count and total are still updated, and init shows them later.
            if(giftCount!=null){
                giftCount.setText(count);
            }
            if(giftTotal!=null){
                giftTotal.setText(total);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so events are handled only while the fragment is
        // started.
        EventBus.getDefault().register(this);//注册EventBus
    }

    @Override
    public void onResume() {
        super.onResume();
        if(tmsBean != null){
            if(GetAppAuthority("12",true)){
                count = String.valueOf(tmsBean.getBussinessData().getLp_s());
                total = String.valueOf(Util.getDecimalPoint2(Double.valueOf(tmsBean.getBussinessData().getProductSalePrice())));
                if(giftCount!=null){
                    giftCount.setText(count);
                }
                if(giftTotal!=null){
                    giftTotal.setText(total);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//取消eventbus防止内存泄漏
    }
}
