/*
 * Lists the user's places and registers this device to the one picked. putAddress posts the user
 * credentials to "GetPlaceListNew". The reply comes back to ObjectMessage with what code ADDRESS,
 * where each place is parsed into the list shown by the adapter. Tapping a row's edit view calls
 * pDARegister, which sends the signed, encrypted device MAC to the PDA server. From the
 * PDA_REGISTER reply, the first machine's ID is saved to shared preferences and AddCardActivity is
 * opened with it. onRestart clears and refetches the list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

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
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.AddCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Constants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter.CommonAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter.ViewHolder;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDARegisterFactoryInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDARegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.utils.LogMaxLengthUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_pdaregister)
public class PDARegisterActivity extends BaseActivity {
    /**
     * Request codes handed to the post helpers and matched in ObjectMessage; they only need to
     * differ from each other here.
     */
    private final int ADDRESS = 5001;
    private final int PDA_REGISTER = 5002;
    @ViewInject(R.id.address_list)
    ListView address_list;
    private CommonAdapter<PDARegisterInfo> adapter;
    /**
     * Backing list owned by the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PDARegisterInfo> list = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("PDA设备注册");
        // The request is sent before the adapter is created, so ADDRESS handling relies on the
        // reply arriving after init returns.
        putAddress();
        adapter = new CommonAdapter<PDARegisterInfo>(this, list, R.layout.item_pda_register) {
            @Override
            public void convert(ViewHolder holder, PDARegisterInfo item) {
                holder.setText(R.id.address_shop, item.getName());
                // Region address and street address are joined with no separator.
                holder.setText(R.id.address_address, Util.setEmpty(item.getFullRegionAddress()) + Util.setEmpty(item.getAddress()));//地址
                holder.setText(R.id.address_type, item.getPlaceClassName());
                // MachineCount is stored as null when its JSON value is null (see parsing below),
                // and then shows as "0" plus the unit string.
                if (item.getMachineCount() == null) {
                    holder.setText(R.id.address_count, "0" + getResources().getString(R.string.main_tai));
                } else {
                    holder.setText(R.id.address_count, item.getMachineCount() + getResources().getString(R.string.main_tai));
                }
                // The listener is set on every bind, so a reused row view always registers the
                // place it currently shows.
                holder.getView(R.id.address_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击item", item.getName() + "");
                        //调用注册接口
                        pDARegister(item.getID());
                    }
                });
            }
        };
        address_list.setAdapter(adapter);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        PDARegisterInfo r = null;
        Gson gson = new Gson();
        switch (msg.what) {
            case ADDRESS:
                LogMaxLengthUtils.newe("PDARegister", msg.obj.toString());

                // An empty reply is dropped without a message and the list is left as it is.
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    // MsgID 1 marks success; any other value shows the server's MsgText.
                    if (jsonObject.getInt("MsgID") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            r = new PDARegisterInfo();
                            // Reuses jsonObject for each element's "Place" object; the outer
                            // response is not needed once MsgID has been read.
                            jsonObject = jsonArray.getJSONObject(i).getJSONObject("Place");
                            r.setID(jsonObject.getString("ID"));
                            r.setNumber(jsonObject.getString("Number"));
                            r.setName(jsonObject.getString("Name"));
                            r.setAddress(jsonObject.getString("Address"));
                            r.setPlaceClassID(jsonObject.getString("PlaceClassID"));
                            r.setPlaceClassName(jsonObject.getString("PlaceClassName"));
                            // Only MachineCount is checked for JSON null. A missing or null value
                            // in any other field makes getString throw, which ends the loop.
                            r.setMachineCount(jsonObject.isNull("MachineCount") ? null : jsonObject.getString("MachineCount"));
                            r.setFullRegionAddress(jsonObject.getString("FullRegionAddress"));
                            r.setRegionNumber(jsonObject.getString("RegionNumber"));
                            // The phone number arrives RSA-encrypted and is decrypted before it is
                            // stored.
                            r.setTelPhone(RSAUtils.decrypt(this, jsonObject.getString("TelPhone")));
                            r.setType(0);
                            list.add(r);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
                break;
            case PDA_REGISTER:
                LogMaxLengthUtils.newe("PDARegister", msg.obj.toString());
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    return;
                }
                JSONObject jsonObject2=null;
                try {
                    jsonObject2 = new JSONObject(msg.obj.toString());
                    if (jsonObject2.getInt("MsgID") == 1) {
                        Log.e("cesss",jsonObject2.getJSONObject("Data").getString("Machine"));
                        // Data.Machine is parsed into a list of machines with Gson; only the first
                        // entry is used below.
                        ArrayList<PDARegisterFactoryInfo> pdaRegisterFactoryInfos=gson.fromJson(jsonObject2.getJSONObject("Data").getString("Machine").toString(), new TypeToken<ArrayList<PDARegisterFactoryInfo>>() {
                        }.getType());
                        PDASimpleRegisterInfo pdaSimpleRegisterInfo = new PDASimpleRegisterInfo();
                        pdaSimpleRegisterInfo.setBranchID(pdaRegisterFactoryInfos.get(0).getBranchID());
                        pdaSimpleRegisterInfo.setMachineID(pdaRegisterFactoryInfos.get(0).getID());
                        pdaSimpleRegisterInfo.setMachineName(pdaRegisterFactoryInfos.get(0).getName());
                        pdaSimpleRegisterInfo.setMachineNumber(pdaRegisterFactoryInfos.get(0).getNumber());
                        pdaSimpleRegisterInfo.setPlaceID(pdaRegisterFactoryInfos.get(0).getPlaceID());
                        pdaSimpleRegisterInfo.setPlaceName(pdaRegisterFactoryInfos.get(0).getPlaceName());
                        // The chosen machine ID is stored in shared preferences under the key
                        // "MachineID".
                        SharedPreferencesUtil.putString(mContext,"MachineID",pdaSimpleRegisterInfo.getMachineID());

                        Bundle bundle2=new Bundle();
                        Log.e("cesss11",pdaRegisterFactoryInfos.get(0).toString());
                        bundle2.putSerializable("PDAMember",pdaSimpleRegisterInfo);
                        // Opens AddCardActivity with the info under "PDAMember", the key it reads,
                        // using request code 9527.
                        Util.goActivityForResult(mContext,AddCardActivity.class,bundle2,9527,true);
                        SToast("注册成功");
                    } else {
                        SToast(jsonObject2.getString("MsgText"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Asks for every place: the name-or-address filter is sent empty.
     */
    private void putAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceNameOrAddress", "");
        HttpPost2("GetPlaceListNew", map, ADDRESS);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onRestart() {
        // Clearing first keeps rows from being listed twice when the reply is appended again after
        // returning to this screen.
        list.clear();
        adapter.notifyDataSetChanged();
        putAddress();
        super.onRestart();
    }

    private void pDARegister(String placeId) {
        HashMap map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        Log.e("测试mac", getMac());
        // ControlNumber is this device's MAC, RSA-encrypted.
        map.put("ControlNumber",  RSAUtils.encrypt(getMac(), mContext));
        map.put("PlaceID", placeId);
        // Computed over the map as it stands here, so any field added after this line would not be
        // covered by the signature.
        map.put("Sign", RSAUtils.getSign2(map));
        // The PDA server URL is the app base URL with "BTCServer" replaced by "BTCPDAServer",
        // followed by the endpoint name.
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPDAServer") + Constants.URL_PDA_REGISTER, map, PDA_REGISTER);
    }
}
