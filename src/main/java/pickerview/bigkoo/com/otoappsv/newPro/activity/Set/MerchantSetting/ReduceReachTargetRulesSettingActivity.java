/*
 * Builds and sends a signed form request to the AddBranchRulesForManli endpoint, with the reply
 * routed back under the AddBranchRulesForManli request code. The lifecycle, message and click
 * hooks are empty, so addBranchRulesForManli is the only method with behaviour.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

@ContentView(R.layout.activity_reduce_reach_target_rules_setting)
public class ReduceReachTargetRulesSettingActivity extends BaseActivity {


    private final int AddBranchRulesForManli = 501;
    /**
     * Sent as the discount field of the request.
     */
    private final int maxLevel = 5;//最有级数

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    private void addBranchRulesForManli(String BranchID) {
        showLoadingDialog(getString(R.string.loading));
        // A fresh random 32-character hex nonce is made for each request by stripping the dashes
        // from a UUID.
        String nonce_str = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtil.getString(this, "BranchNumber", ""));
        map.put("branchid", SharedPreferencesUtil.getString(this, "BranchID", ""));
        map.put("rulelist", BranchID);
        map.put("discount", String.valueOf(maxLevel));
        map.put("nonce_str", nonce_str);
        // The sign is computed over the map before the sign key is added, so every field must be
        // put in first; a field added after this line would not be covered by the signature.
        map.put("sign", RSAUtils.getSign3(map));

        String url;
        // The host is chosen from the stored API_URL preference, which defaults to
        // ActionURL.ZSZYB: any value containing "test" selects the test endpoint, and anything
        // else selects production.
        if (SharedPreferencesUtil.getString(ReduceReachTargetRulesSettingActivity.this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test")) {
            url = "https://api-test.example/kdmain/Api/Common/AddBranchRulesForManli";
        } else {
            url = "https://api.example/kdmain/Api/Common/AddBranchRulesForManli";
        }
        HttpPost6(url, map, AddBranchRulesForManli);
    }

}
