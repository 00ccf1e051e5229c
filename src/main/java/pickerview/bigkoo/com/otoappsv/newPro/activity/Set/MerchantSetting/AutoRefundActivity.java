/*
 * Shows every place of the logged-in user with a per-place scene-refund flag and lets the user
 * change those flags and save them. getPlaceList fetches the places, and ObjectMessage loads them
 * into the adapter and sets the master switch from them. Row clicks flip one place's flag and
 * recompute the master switch. The master switch writes the inverse of its state onto every place.
 * btn_save posts all flags together, and a successful reply closes the screen with RESULT_OK.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GetPlaceListNewBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.AutoRefundAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_auto_refund)
public class AutoRefundActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.sb_openAll)
    private SwitchButton sb_openAll;
    @ViewInject(R.id.lv_listView)
    private AutoListView lv_listView;

    /**
     * Holds the place list that the row clicks, the master switch and the save button all read and
     * mutate; its list is null or empty until the first successful fetch.
     */
    private AutoRefundAdapter adapter;

    /**
     * The adapter must exist before setOpenAll, because the switch listener reads it. The fetch
     * comes last so its reply finds both the list and the switch ready.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.general_set_auto_refund));
        initListView();
        setOpenAll();
        getPlaceList();
    }

    private void initListView() {
        adapter = new AutoRefundAdapter(this, new ListItemClickHelp() {
            @Override
            public void onClick(View convertView, View clickView, int position, int buttonPosition) {
                // The guard drops clicks that arrive before data is loaded or for a position past
                // the current list, for example after a refresh shrank it.
                if (adapter.getList() != null && position < adapter.getList().size()) {
                    // The flag is inverted on every click, so the master switch ends up checked
                    // exactly when every place's flag is false.
                    if (adapter.getList().get(position).getPlace().isIsSceneRefund() == true) {//没有开启，设置开启
                        adapter.getList().get(position).getPlace().setIsSceneRefund(false);

                        // The master switch is checked only when no place is left with
                        // IsSceneRefund true after this change.
                        boolean isOpenAll = true;
                        for (GetPlaceListNewBean bean : adapter.getList()) {
                            if (bean.getPlace().isIsSceneRefund() == true) {
                                isOpenAll = false;
                                break;
                            }
                        }
                        sb_openAll.setChecked(isOpenAll);
                        adapter.notifyDataSetChanged();
                    } else {//开启了，设置关闭，并设置总开关关闭
                        // Any place with the flag true makes "all" impossible, so the master
                        // switch can be unchecked directly without scanning.
                        adapter.getList().get(position).getPlace().setIsSceneRefund(true);
                        sb_openAll.setChecked(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        lv_listView.setDividerHeight(0);//取消间隔距离
        lv_listView.setOnRefreshListener(this);
        lv_listView.setOnLoadListener(this);

        lv_listView.setAdapter(adapter);
    }


    private void setOpenAll() {
        // The toggles and settings run before the change listener is attached, so they do not
        // reach the loop that rewrites the places' flags.
        sb_openAll.isChecked();//获取开关状态
        sb_openAll.toggle();//反转状态
        sb_openAll.toggle(false);//反转状态，不带动画效果
        sb_openAll.setShadowEffect(true);//启用阴影效果
        sb_openAll.setEnabled(true);//允许点击
        sb_openAll.setEnableEffect(false);//禁用按钮点击效果
        sb_openAll.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Maps the switch state onto every loaded place as its inverse. Checked sets each
                // IsSceneRefund to false, unchecked sets each to true. Before the first fetch the
                // list is null and nothing happens.
                if (adapter != null && adapter.getList() != null) {
                    for (GetPlaceListNewBean bean : adapter.getList()) {
                        bean.getPlace().setIsSceneRefund(!isChecked);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /*网络请求返回接口*/
    private final int GetPlaceList = 501;
    /**
     * Request codes passed to HttpPost2 that come back as msg.what, so ObjectMessage can tell the
     * fetch reply (501) from the save reply (502).
     */
    private final int PostUpPlaceSceneRefund = 502;

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case GetPlaceList:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        ArrayList<GetPlaceListNewBean> list = new Gson().fromJson(object.getJSONArray("Data").toString(), new TypeToken<ArrayList<GetPlaceListNewBean>>() {
                        }.getType());
                        // Counts places whose flag is false. The master switch is checked only
                        // when that count equals a non-zero list size. For example, 3 places with
                        // flags false, false, false gives count 3 and checked; false, true, false
                        // gives 2 and unchecked. An empty list stays unchecked.
                        int count = 0;
                        for (GetPlaceListNewBean bean : list) {
                            if (bean.getPlace().isIsSceneRefund() == false) {
                                count++;
                            }
                        }
                        if (list.size() > 0) {
                            if (count == list.size()) {
                                sb_openAll.setChecked(true);
                            } else {
                                sb_openAll.setChecked(false);
                            }
                        } else {
                            sb_openAll.setChecked(false);
                        }
                        // Every branch, including a parse failure, ends the pull-to-refresh state,
                        // so the list never stays stuck in refreshing.
                        lv_listView.onRefreshComplete();
                        adapter.setList(list);
                        lv_listView.setResultSize(list.size());
                    } else {
                        lv_listView.onRefreshComplete();
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    lv_listView.onRefreshComplete();
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case PostUpPlaceSceneRefund:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // Only MsgID 1 counts as a successful save. Any other value keeps the screen
                    // open and shows the server's MsgText.
                    if (object.getInt("MsgID") == 1) {
                        SToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Saving is skipped entirely when nothing has been loaded, so no empty PlaceInfo
                // is ever posted.
                if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0) {
                    List<SetAutoRefundBean> list = new ArrayList<>();
                    for (GetPlaceListNewBean bean : adapter.getList()) {
                        // Sends every place, changed or not, with the boolean flag converted to 1
                        // or 0. A place with the flag true becomes {PlaceID, IsSceneRefund: 1}.
                        list.add(new SetAutoRefundBean(bean.getPlace().getID(), bean.getPlace().isIsSceneRefund() ? 1 : 0));
                    }
                    postUpPlaceSceneRefund(new Gson().toJson(list));
                }
                break;
            case R.id.right:
                // Shows an explanation of the auto-refund setting. Its positive button listener
                // adds no action of its own.
                AlertDialogUtils dialogUtils = new AlertDialogUtils(AutoRefundActivity.this).builder();
                dialogUtils.setMsgGravityLeft();
                dialogUtils.setTitle(getString(R.string.dialog_title))
                        .setMsg(getString(R.string.general_set_auto_refund_dialog_msg))
                        .setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
                break;
            case R.id.btn_back:
                // Leaves with result code 1 rather than RESULT_OK, so the caller can tell a plain
                // back from a successful save.
                setResult(1);
                finish();
                break;
        }
    }

    //获取所有场所
    private void getPlaceList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // An empty filter string is sent with the credentials. The same request serves the first
        // load and each pull-to-refresh.
        map.put("PlaceNameOrAddress", "");
        HttpPost2("GetPlaceListNew", map, GetPlaceList);
    }

    //保存自动退款设置
    private void postUpPlaceSceneRefund(String json) {

        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("PlaceInfo", json);
        HttpPost2("PostUpPlaceSceneRefund", map, PostUpPlaceSceneRefund);
    }

    /**
     * Gson serializes this bean by its field names, so PlaceID and IsSceneRefund are the exact
     * keys the save request carries in PlaceInfo.
     */
    class SetAutoRefundBean {
        public SetAutoRefundBean(String placeID, int IsSceneRefund) {
            this.PlaceID = placeID;
            this.IsSceneRefund = IsSceneRefund;
        }

        private String PlaceID;
        private int IsSceneRefund = 0;

        public String getPlaceID() {
            return PlaceID;
        }

        public void setPlaceID(String placeID) {
            PlaceID = placeID;
        }

        public int getIsSceneRefund() {
            return IsSceneRefund;
        }

        public void setIsSceneRefund(int isSceneRefund) {
            IsSceneRefund = isSceneRefund;
        }
    }

    @Override
    public void onRefresh() {
        getPlaceList();
    }

    @Override
    public void onLoad() {
        // No further page is requested. The load state is closed at once and the list is given a
        // result size of 5.
        lv_listView.onLoadComplete();
        lv_listView.setResultSize(5);
    }

}
