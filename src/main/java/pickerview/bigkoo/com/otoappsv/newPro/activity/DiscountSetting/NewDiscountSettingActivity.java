/*
 * Shows the user's places in a list and opens a discount or package setting screen for the tapped
 * place. placeList sends a "GetPlaceListNew" request tagged SHOP, and ObjectMessage handles the
 * reply under that tag, parsing it into DiscountSettingBean items and passing them to
 * initListView. A tap needs authority code "0503" and then the overlay check in
 * checkOverPlayPermission; when that check fails, createDialog asks for the permission instead of
 * navigating. The "ZYB" preference is read both in init, to show or hide the red packet, recharge
 * and group entries, and on tap, to choose which screen opens.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.DiscountSettingBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewDiscountSettingAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newdiscount_setting)
public class NewDiscountSettingActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private Button back;
    /**
     * Request tag passed to HttpPost2 in placeList and matched against msg.what in ObjectMessage,
     * so the place-list reply reaches the SHOP case.
     */
    private final int SHOP = 1;
    @ViewInject(R.id.listView)
    private ListView listView;
    private ArrayList<DiscountSettingBean> list;
    private NewDiscountSettingAdapter discountSettingAdapter;
    /**
     * Taken from the "nov" extra in init and stays 0 when no extras arrive; when it is 4 the back
     * label changes and 4 is forwarded in the bundle of the next screen.
     */
    private int nov;
    @ViewInject(R.id.pthd)
    private LinearLayout pthd;
    @ViewInject(R.id.hb)
    private LinearLayout hb;
    @ViewInject(R.id.czhb)
    private LinearLayout czhb;
    @ViewInject(R.id.right)
    private ImageView right;

    @ViewInject(R.id.ll_batchSet)
    private LinearLayout ll_batchSet;
    @ViewInject(R.id.tv_batchSet)
    private TextView tv_batchSet;

    @Override
    public void onClick(View v) {
        // Each of the three entry screens opens only when GetAppAuthority returns true for its
        // code.
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.czhb:
                if (GetAppAuthority("0502", true)) {
                    Util.goActivity(this, NewChonZhiRedPackageOneActivity.class, null, false);
                }
                break;
            case R.id.hb:
                if (GetAppAuthority("0501", true)) {
                    Util.goActivity(this, NewRedPacketOneActivity.class, null, false);
                }
                break;
            case R.id.pthd:
                if (GetAppAuthority("0504", true)) {
                    Util.goActivity(mContext, NewGroupPurchaseRecordActivity.class, null, false);
                }
                break;
            case R.id.right:
                // Shows the help text from R.string.preferential_setting aligned left; the
                // positive button's own listener is empty.
                final AlertDialogUtils utils = new AlertDialogUtils(this).builder();
                utils.setMsgGravityLeft();
                utils.setTitle("优惠设置")
                        .setMsg(getResources().getString(R.string.preferential_setting))
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                break;
            //批量优惠券套餐
            case R.id.tv_batchSet:
                Util.goActivity(mContext, BatchSetPackageActivity.class, null, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceBundle) {
        setTitle(getString(R.string.sale_custom_sales));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt yields 0 when "nov" is absent, so only an explicit 4 changes
            // behaviour.
            nov = extras.getInt("nov");
            if (nov == 4) {
                back.setText(R.string.new_tczy);
            }
        }
        pthd.setOnClickListener(this);
        // The list request goes out here; its reply is handled in ObjectMessage, not in this
        // method.
        placeList();
        // The "ZYB" flag defaults to false; in that case every extra entry is hidden, and right
        // uses INVISIBLE so it keeps its layout space while the others use GONE.
        if (SharedPreferencesUtil.getBoolean(this, "ZYB", false)) {
            hb.setVisibility(View.VISIBLE);
            czhb.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            //开通拼团时显示拼团活动入口
            if (UserInfo.getInstance().getIsGroupPurchase() == 1) {
                pthd.setVisibility(View.VISIBLE);
            } else {
                pthd.setVisibility(View.GONE);
            }
        } else {
            hb.setVisibility(View.GONE);
            czhb.setVisibility(View.GONE);
            right.setVisibility(View.INVISIBLE);
            pthd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case SHOP:
                try {
                    JSONObject json = new JSONObject(
                            msg.obj.toString());
                    // MsgID 1 marks success, with "Data" as an array of objects that each hold a
                    // "Place" object.
                    if (json.getInt("MsgID") == 1) {
                        try {
                            JSONArray jsonarray = json
                                    .getJSONArray("Data");
                            // A new list is built for each reply, replacing the previous one.
                            list = new ArrayList<DiscountSettingBean>();
                            // Any missing key makes getString or getJSONObject throw, which is
                            // caught below; initListView is then skipped and the screen keeps its
                            // previous list.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                DiscountSettingBean shop = new DiscountSettingBean();
                                JSONObject json2 = jsonarray.getJSONObject(i);
                                JSONObject json3 = json2.getJSONObject("Place");
                                shop.setID(json3.getString("ID"));
                                shop.setName(json3.getString("Name"));
                                // Address is passed through Util.setEmpty before it is stored,
                                // while the other fields are stored as read.
                                shop.setAddress(Util.setEmpty(json3.getString("Address")));
                                shop.setMachineCount(json3.getString("MachineCount"));
                                list.add(shop);
                            }
                            initListView(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On failure, the "E/C" preference chooses between MsgTextUtil, given the
                        // whole message, and a toast of MsgText; a missing MsgText throws and
                        // lands in the outer catch.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(json.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call creates a new adapter; the parameter hides the field, and the click listener
     * captures this parameter, so positions index the same list the adapter received.
     */
    private void initListView(final ArrayList<DiscountSettingBean> list) {
        discountSettingAdapter = new NewDiscountSettingAdapter(mContext);
        listView.setAdapter(discountSettingAdapter);
        discountSettingAdapter.setList(list);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (GetAppAuthority("0503", true)) {
                    Bundle bundle = new Bundle();
                    // The place ID goes into the UserInfo singleton as well as the bundle, so
                    // later screens can read it from either.
                    UserInfo.getInstance().setPlaceID(list.get(position).getID());
                    bundle.putString("PlaceID", list.get(position).getID());
                    bundle.putString("name", list.get(position).getName());
                    bundle.putString("address", list.get(position).getAddress());
                    bundle.putString("count", list.get(position).getMachineCount());
                    if (nov == 4) {
                        bundle.putInt("nov", 4);
                    }
                    // If the overlay check fails, the dialog is shown and no screen opens; for
                    // example, on API 23 or later without the permission and with the preference
                    // still true, the tap only brings up the dialog.
                    if (checkOverPlayPermission()) {
                        // With "ZYB" set the custom package screen opens; otherwise
                        // NewDiscountSettingTwoActivity opens, both with the same bundle.
                        if (SharedPreferencesUtil.getBoolean(NewDiscountSettingActivity.this, "ZYB", false)) {
                            Util.goActivity(NewDiscountSettingActivity.this, NewCustomPackageSettingActivity.class, bundle, false);

                        } else {
                            Util.goActivity(NewDiscountSettingActivity.this, NewDiscountSettingTwoActivity.class, bundle, false);
                        }
                    } else {
                        createDialog();
                    }
                }
            }
        });
    }

    private void placeList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Credentials come from local storage through UserInfo.
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PlaceNameOrAddress", "");
        HttpPost2("GetPlaceListNew", params, SHOP);
    }

    /**
     * Returns false only on API 23 or later when the OpenSuspensionBtn preference, which defaults
     * to true, is true and overlays are not allowed. Every other path returns true and rewrites
     * the preference: true when allowed or below API 23, false when it was already false.
     */
    private boolean checkOverPlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean open = SharedPreferencesUtil.getBoolean(this, MyConstants.OpenSuspensionBtn, true);
            if (open) {
                boolean drawOverlays = Settings.canDrawOverlays(this);
                if (drawOverlays) {
                    SharedPreferencesUtil.putBoolean(this, MyConstants.OpenSuspensionBtn, true);
                } else {
                    return false;
                }
            } else {
                SharedPreferencesUtil.putBoolean(this, MyConstants.OpenSuspensionBtn, false);
            }
        } else {
            SharedPreferencesUtil.putBoolean(this, MyConstants.OpenSuspensionBtn, true);
        }
        return true;
    }

    /**
     * Cancel stores false in OpenSuspensionBtn, so the next checkOverPlayPermission returns true
     * and later taps navigate without asking again.
     */
    private void createDialog() {
        final AlertDialogUtils dialog = new AlertDialogUtils(this).builder();
        dialog.setTitle(getString(R.string.dialog_title))
                .setMsg("需开启\"在其他应用上层显示\"的权限")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesUtil.putBoolean(NewDiscountSettingActivity.this, MyConstants.OpenSuspensionBtn, false);
                    }
                }).setPositiveButton("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the system overlay-permission screen with request code 3333; the
                // preference is left unchanged, so the check is repeated on the next tap.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivityForResult(intent, 3333);
            }

        }).show();
    }
}
