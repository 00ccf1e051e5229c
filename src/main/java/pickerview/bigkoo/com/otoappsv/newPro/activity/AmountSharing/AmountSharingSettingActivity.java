/*
 * Acts as the revenue-sharing menu, opening the place-sharing settings, the sharing records or the
 * partner manager depending on which row is tapped.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_amount_sharing_setting)
public class AmountSharingSettingActivity extends BaseActivity {
    @ViewInject(R.id.ll_placeSharingSet)
    private LinearLayout ll_placeSharingSet;
    @ViewInject(R.id.ll_sharingPeopleManager)
    private LinearLayout ll_sharingPeopleManager;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("分账管理");
        // Only when UserInfo reports isSysReserve are the place-setting and partner-manager rows
        // shown; the records row is not touched here, so its layout visibility stands.
        if (UserInfo.getInstance().isSysReserve()) {
            ll_placeSharingSet.setVisibility(View.VISIBLE);
            ll_sharingPeopleManager.setVisibility(View.VISIBLE);
        } else {
            ll_placeSharingSet.setVisibility(View.GONE);
            ll_sharingPeopleManager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Each row starts its screen with no extras. A hidden row receives no taps, so the
        // visibility check in init also controls access to those two screens.
        switch (v.getId()) {
            case R.id.ll_placeSharingSet:
                Util.goActivity(AmountSharingSettingActivity.this, PlaceSharingSetActivity.class, null, false);
                break;
            case R.id.ll_amountSharingCheck:
                Util.goActivity(AmountSharingSettingActivity.this, AmountSharingCheckActivity.class, null, false);
                break;
            case R.id.ll_sharingPeopleManager:
                Util.goActivity(AmountSharingSettingActivity.this, SharingPeopleManagerActivity.class, null, false);
                break;
        }
    }
}
