/*
 * Lets the user choose the places to which a batch of packages, passed in the intent extras, is
 * applied. It loads the user's places into a list with a per-row selection and a select-all
 * switch, and the two are kept in step. On save, it posts the selected place IDs together with the
 * packages, class ID and type to the package server. A successful save sets RESULT_OK and
 * finishes, which the calling screen uses to close itself.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.BatchSetPackageSelectPlaceBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.BatchSetPackageSelectPlaceAdapter;

@ContentView(R.layout.activity_batch_set_package_select_place)
public class BatchSetPackageSelectPlaceActivity extends BaseActivity {
    @ViewInject(R.id.sb_selectAllPlace)
    private SwitchButton sb_selectAllPlace;
    @ViewInject(R.id.lv_listView)
    private ListView lv_listView;
    private BatchSetPackageSelectPlaceAdapter adapter;
    /**
     * Message codes that tell the place-list response apart from the batch-edit response in
     * ObjectMessage.
     */
    private final int GetPlaceList = 501;
    private final int PostBatchEditPackages = 502;
    /**
     * The JSON package array from the caller, sent unchanged in the Packages field.
     */
    private String PackageInfo = "";// 套餐信息
    private String PackageClassID = "";// 套餐类型ID
    private int PackageType;// 套餐类型

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without extras the fields keep their defaults: empty strings and type 0.
        if (getIntent().getExtras() != null) {
            PackageInfo = getIntent().getExtras().getString("Package");
            PackageClassID = getIntent().getExtras().getString("PackageClassID");
            PackageType = getIntent().getExtras().getInt("PackageType");
            setTitle(getIntent().getExtras().getString("Title"));
        }
        initView();
        getPlaceList();
    }

    private void initView() {
        sb_selectAllPlace.isChecked();// 返回当前状态
        sb_selectAllPlace.toggle();// 开关取反
        sb_selectAllPlace.toggle(false);// 禁用动画
        sb_selectAllPlace.setShadowEffect(true);// 开启/禁用开关阴影效果
        sb_selectAllPlace.setEnabled(true);// true 开关可以点击 false 开关不可以点击
        sb_selectAllPlace.setEnableEffect(false);// 开启/禁用开关点击效果(开关上的波纹扩散效果)
        sb_selectAllPlace.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The switch selects or clears every row, and does nothing while the list is still
                // empty.
                if (adapter != null && list.size() > 0) {
                    if (isChecked) {
                        for (BatchSetPackageSelectPlaceBean batchSetPackageBean : list) {
                            batchSetPackageBean.setHaveSelect(true);
                        }
                    } else {
                        for (BatchSetPackageSelectPlaceBean batchSetPackageBean : list) {
                            batchSetPackageBean.setHaveSelect(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The row callback keeps the switch in step: unchecking any row turns it off, and checking
        // one turns it on only when every row is selected, e.g. with 3 places and 2 checked,
        // checking the third turns the switch on.
        adapter = new BatchSetPackageSelectPlaceAdapter(BatchSetPackageSelectPlaceActivity.this, list, new BatchSetPackageSelectPlaceAdapter.OnCheckChangeListener() {
            @Override
            public void setOnCheckChangeListener(boolean ischecked) {
                if (ischecked) {
                    boolean Allcheck = true;
                    for (BatchSetPackageSelectPlaceBean batchSetPackageBean : list) {
                        if (!batchSetPackageBean.isHaveSelect()) {
                            Allcheck = false;
                        }
                    }
                    sb_selectAllPlace.setChecked(Allcheck);
                } else {
                    sb_selectAllPlace.setChecked(false);
                }
            }
        });
        lv_listView.setAdapter(adapter);
    }

    /**
     * Backing list shared by the adapter, the switch and the save action; it is refilled in place
     * so the adapter keeps the same reference.
     */
    private List<BatchSetPackageSelectPlaceBean> list = new ArrayList<>();

    @Override
    protected void ObjectMessage(Message msg) {
        try {
            switch (msg.what) {
                case GetPlaceList:
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        // Cleared before refilling so a repeated load does not duplicate places;
                        // each row takes only ID and Name from the nested Place object.
                        list.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            JSONObject jsonObject_place = object.getJSONObject("Place");
                            BatchSetPackageSelectPlaceBean batchSetPackageSelectPlaceBean = new BatchSetPackageSelectPlaceBean();
                            batchSetPackageSelectPlaceBean.setPlaceID(jsonObject_place.getString("ID"));
                            batchSetPackageSelectPlaceBean.setName(jsonObject_place.getString("Name"));
                            list.add(batchSetPackageSelectPlaceBean);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                    break;
                case PostBatchEditPackages:
                    // On success the server message is shown and RESULT_OK tells the caller to
                    // finish too; on failure this screen stays open so the user can save again.
                    JSONObject object_bg = new JSONObject((String) msg.obj);
                    if (object_bg.getInt("MsgID") == 1) {
                        SToast(object_bg.getString("MsgText"));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(object_bg.getString("MsgText"));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // RESULT_CANCELED leaves the calling screen open.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_save:
                // Collects only the selected places, each as an object with a single PlaceID
                // field; nothing is posted when none are selected.
                List<PlaceBean> aPackage = new ArrayList<>();
                for (BatchSetPackageSelectPlaceBean batchSetPackageSelectPlaceBean : list) {
                    if (batchSetPackageSelectPlaceBean.isHaveSelect()) {
                        aPackage.add(new PlaceBean(batchSetPackageSelectPlaceBean.getPlaceID()));
                    }
                }
                if (aPackage.size() > 0) {
                    postBatchEditPackages(new Gson().toJson(aPackage));
                } else {
                    SToast("请选择要批量设置套餐的场地");
                }
                break;
        }
    }

    private void getPlaceList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceNameOrAddress", "");
        HttpPost2("GetPlaceListNew", map, GetPlaceList);
    }

    /**
     * Serialization shape for one entry of the Places field; Gson writes its PlaceID field, giving
     * an array like [{"PlaceID":"..."}].
     */
    class PlaceBean {
        public PlaceBean(String placeID) {
            PlaceID = placeID;
        }

        private String PlaceID = "";

        public String getPlaceID() {
            return PlaceID;
        }

        public void setPlaceID(String placeID) {
            PlaceID = placeID;
        }
    }

    private void postBatchEditPackages(String Places) {
        // Uses the same server-path swap as the package-class request.
        String appUrl = ActionURL.getAppUrl(this).replace("BTCServer", "BTCPackageServer");
        String url = appUrl + "PostBatchEditPackages";
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Packages", PackageInfo);
        map.put("Places", Places);
        map.put("PackageClassID", PackageClassID);
        map.put("PackageType", String.valueOf(PackageType));
        // Sends the current time as Random, so each request carries a different value.
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        HttpPost5(url, map, PostBatchEditPackages);
    }
}
