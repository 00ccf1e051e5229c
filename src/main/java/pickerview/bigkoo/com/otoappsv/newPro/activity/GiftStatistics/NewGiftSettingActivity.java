/*
 * Edits which gift product is bound to one gift machine and how many are stocked, then posts that
 * binding to the server. init fills the form from a GiftMachineBean passed in the intent. The
 * product can be replaced by a pick returned from NewAddGiftActivity or NewChangeGiftActivity
 * (request 5200) or from a bottom popup list, and each path writes into the shared ProductID field
 * and the bean. Saving checks the count and ProductID and then posts PostGiftBindInventory. Server
 * replies reach ObjectMessage by request code, and on success the updated bean and its position go
 * back to the caller with result code 1001.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DevicesSettingGiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftMachineBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.DevicesSettingGiftAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

//设置礼品的界面
@ContentView(R.layout.activity_newdevices_setting_gift)
public class NewGiftSettingActivity extends BaseActivity {

    @ViewInject(R.id.name)
    private TextView name;//商品名称
    @ViewInject(R.id.et_count)
    private EditText et_count;//数量
    @ViewInject(R.id.parent)
    private LinearLayout parent; //对应的pop parent
    @ViewInject(R.id.prices)//售价
    private TextView prices;
    @ViewInject(R.id.right)
    private TextView right; //右上角按钮


    /**
     * Product currently chosen for the machine. An empty value blocks saving. init,
     * onActivityResult, the popup list and the reset dialog all write it.
     */
    private String ProductID = "";
    /**
     * Filled from Data.rows of the PostGetGiftList reply. initPOP hands this list to the popup
     * adapter as it is at that moment.
     */
    private ArrayList<DevicesSettingGiftBean> devicesSettingGiftBeans;
    /**
     * Machine being edited, read from the intent. Product picks, and after a successful save the
     * typed quantity, are written into it before it is returned to the caller.
     */
    private GiftMachineBean giftMachineBean;//点击具体某个机子
    private int type;
    /**
     * Index read from the intent and sent back unchanged in the result bundle beside the updated
     * bean.
     */
    private int position;//机子的index

    /**
     * POST 请求编码
     */
    private final int PostGetGiftList = 520;
    /**
     * These codes are passed to HttpPost and come back as msg.what, which ObjectMessage switches
     * on to choose the reply handler.
     */
    private final int PostGiftBindInventory = 521;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:   //重置点击
                reset();//清除输入框的值
                break;
            case R.id.btn_save:    //保存点击
                // The checks run in order and stop at the first failure: empty count, then a count
                // of zero or below (such as "0" or "-2"), then no product chosen. The request is
                // sent only when all three pass.
                if (TextUtils.isEmpty(et_count.getText().toString())) {
                    SToast(getResources().getString(R.string.equ_hint));
                    return;
                }

                double count = Double.valueOf(et_count.getText().toString());
                if (count <= 0) {
                    SToast(R.string.toast1);
                    return;
                }

                if (TextUtils.isEmpty(ProductID)) {
                    SToast(getResources().getString(R.string.equ_hint2));
                    return;
                }

                requestSave();
                break;
            case R.id.right: //跳到添加礼品界面
                // This button and the device row both use request code 5200, so a pick returned
                // with result 10086 from either screen goes through the same branch of
                // onActivityResult.
                Util.goActivityForResult(mContext, NewAddGiftActivity.class, null, 5200,false);
                break;
            case R.id.ll_devices:
                //跳到更换礼品界面
                Util.goActivityForResult(mContext, NewChangeGiftActivity.class, null, 5200,false);

                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.gift_info));


        try {
            // Any exception here, including missing extras, lands in the catch, which shows an
            // error toast and returns before the top-right button is made visible.
            giftMachineBean = (GiftMachineBean) getIntent().getExtras().getSerializable("data_myconstants");

            et_count.setText(giftMachineBean.getQtyBal() + "");
            // Moves the cursor to the end of the prefilled quantity; for example, after "12" the
            // caret sits at index 2.
            et_count.setSelection(et_count.getText().toString().length());
            name.setText(giftMachineBean.getProductName() + "");
            prices.setText(giftMachineBean.getPurcharPrice() + getResources().getString(R.string.main_yuan));
            ProductID = giftMachineBean.getProductID();
            position = getIntent().getExtras().getInt("position");
        } catch (Exception e) {
            SToast(getResources().getString(R.string.equ_error_data));
            return;
        }
        right.setVisibility(View.VISIBLE);
        right.setBackgroundResource(R.drawable.faguoqu);

    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gJson = new Gson();
        // A parse failure here is only printed, and both handlers below then read from jsonObj.
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject((String) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (msg.what) {
            case PostGiftBindInventory:
                try {
                    // MsgID 1 means success. The typed quantity is stored in the bean, and the
                    // bean and position are returned with result code 1001 before the screen
                    // closes.
                    if (jsonObj.getInt("MsgID") == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        //修改对应的信息赋值
                        giftMachineBean.setQtyBal(Integer.parseInt(et_count.getText().toString()));
                        bundle.putSerializable("data_myconstants", giftMachineBean);

                        setResult(1001, new Intent().putExtras(bundle));
                        finish();
                        SToast(R.string.seccuss2);
                    } else {
                        // When the "E/C" preference is set, the whole message goes to MsgTextUtil;
                        // otherwise only the server's MsgText is toasted.
                        if (SharedPreferencesUtil.getBoolean(NewGiftSettingActivity.this,
                                "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(
                                    msg);
                        } else {
                            SToast(jsonObj.getString("MsgText"));
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PostGetGiftList:
                try {
                    // Expects Data.rows to be an array of gift objects. On any failure the
                    // existing list is left as it was.
                    JSONObject data = jsonObj.getJSONObject("Data");
                    JSONArray json = data.getJSONArray("rows");
                    devicesSettingGiftBeans = gJson.fromJson(json.toString(),
                            new TypeToken<ArrayList<DevicesSettingGiftBean>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                break;
        }

    }

    private void requestSave() {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(
                mContext));
        maps.put("UserPassword", UserInfo.getInstance()
                .getLoCalUserPassword(mContext));

        // MachineID comes from the bean loaded in init. Qty is the raw text of the count field,
        // which onClick has already checked is non-empty and above zero.
        maps.put("MachineID", giftMachineBean.getID() + "");
        maps.put("ProductID", ProductID);
        maps.put("Qty", et_count.getText().toString());

        HttpPost("PostGiftBindInventory", maps, PostGiftBindInventory);
    }

    private void requestGiftList() {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(
                mContext));
        maps.put("UserPassword", UserInfo.getInstance()
                .getLoCalUserPassword(mContext));
        // Asks for the first page of up to 100 gifts in one request. The reply is handled by the
        // PostGetGiftList branch.
        maps.put("Page", "1");
        maps.put("Rows", "100");
        HttpPost("PostGetGiftList", maps, PostGetGiftList);
    }

    //提示 重置的作用
    private void reset() {

        // Fields are cleared only if the user confirms. Afterwards ProductID is empty, so saving
        // is refused until a new product is chosen; the bean itself is not changed.
        new AlertDialogUtils(mContext).builder()
                .setTitle(getResources().getString(R.string.dialog_title))
                .setMsg(getResources().getString(R.string.dialog_msg4))

                .setPositiveButton(getResources()
                        .getString(R.string.dialog_pos), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        name.setText("");
                        prices.setText("");
                        et_count.setText("");
                        ProductID = "";
                    }
                }).setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择礼品后返回
        if (requestCode == 5200 && resultCode == 10086) {
            name.setText(data.getStringExtra("name"));
            prices.setText(data.getStringExtra("price") + getResources().getString(R.string.main_yuan));
            ProductID = data.getStringExtra("id");
            //并保存产品信息
            giftMachineBean.setProductID(ProductID);
            giftMachineBean.setProductName(data.getStringExtra("name"));
            giftMachineBean.setPurcharPrice(Double.valueOf(data.getStringExtra("price")));
        }
    }

    //pop窗口

    private PopupWindow pop = null;
    private ScrollView sv_popup;

    //设置添加屏幕的背景透明度
    private void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window: 0.7 while the popup is shown, and back to 1 in the
        // popup's dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    private void popShow() {
        // initPOP must have run first; otherwise only an error toast appears.
        if (pop == null) {
            SToast(getResources().getString(R.string.equ_error_data2));
            return;
        }
        backgroundAlpha(0.7f);  //0.0-1.0
        //设置Popupwindow显示位置（从底部弹出）
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    //初始化pop
    public void initPOP() {
        // Builds the bottom gift picker. The adapter receives devicesSettingGiftBeans as it is at
        // this call, so entries appear only if the gift-list reply arrived before this.
        pop = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.pw_gift_setting, null);
        pop.setContentView(view);
        pop.setBackgroundDrawable(new BitmapDrawable()); //响应返回键必须的语句。
        pop.setOutsideTouchable(false);
        sv_popup = (ScrollView) view.findViewById(R.id.sv_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout parents = (RelativeLayout) view.findViewById(R.id.parent);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView add = (TextView) view.findViewById(R.id.add);
        ListView lv_search = (ListView) view.findViewById(R.id.listView);
        lv_search.setFocusable(true);
        final DevicesSettingGiftAdapter adapter = new DevicesSettingGiftAdapter(mContext);
        lv_search.setAdapter(adapter);
        adapter.setList(devicesSettingGiftBeans);
        // A tap closes the popup and copies the chosen gift's name, price and ID into both the
        // form and the bean, the same fields onActivityResult fills. Here position is the tapped
        // row index, not the machine index field it shadows.
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                pop.dismiss();
                name.setText(devicesSettingGiftBeans.get(position).getName() + "");
                prices.setText(devicesSettingGiftBeans.get(position).getPurcharPrice() + getResources().getString(R.string.main_yuan));
                ProductID = devicesSettingGiftBeans.get(position).getID();
                //并保存产品信息
                giftMachineBean.setProductID(ProductID + "");
                giftMachineBean.setProductName(devicesSettingGiftBeans.get(position).getName() + "");
                giftMachineBean.setPurcharPrice(Double.valueOf(devicesSettingGiftBeans.get(position).getPurcharPrice()));
            }
        });

        // Whichever way the popup closes, this restores full window brightness.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Tapping the popup's own background area also closes it.
        parents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                sv_popup.clearAnimation();
            }
        });
        //取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                pop.dismiss();
            }
        });

        //添加按钮
        add.setOnClickListener(new View.OnClickListener() {
            // Opens the add-gift screen with request code 5200, so a new gift comes back through
            // onActivityResult like the other pickers.
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                pop.dismiss();
                //跳到添加界面
                Util.goActivityForResult(mContext, NewAddGiftActivity.class, null, 5200,false);
            }
        });


        // Lets the popup take focus, so the list and key events go to it while it is shown.
        pop.setFocusable(true);
    }


}
