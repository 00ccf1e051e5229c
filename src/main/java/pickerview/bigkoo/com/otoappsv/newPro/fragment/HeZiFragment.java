/*
 * Lists the packages of one place and lets the user reorder them by dragging, then saves the new
 * order on the server. onResume and reData request the list for the PlaceID from the arguments,
 * and ObjectMessage builds a new adapter over list_hezi from the HEZI reply. While the user drags,
 * onChange moves the item within list_hezi. When the drag list reports state 1, the full order is
 * posted to PostUpPackageSort, and its PAIXU reply only surfaces failures. Broadcasts with
 * viewpager actions are sent at states 0 and 1.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.bean.SortPackageJsonBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DiscountMachineBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.HeZiAdapter;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.DragListView;

@ContentView(R.layout.fragment_he_zi)
public class HeZiFragment extends BaseFragment {

    @ViewInject(R.id.lv_hezi)
    private DragListView listView;

    /**
     * Message codes that separate the list reply from the sort-save reply in ObjectMessage.
     */
    private final int HEZI = 1001, PAIXU = 1002;

    private HeZiAdapter adapter;
    private String placeID;


    @Override
    protected void init() {
        // Expects an arguments bundle holding PlaceID; the list itself is first requested in
        // onResume.
        placeID = getArguments().getString("PlaceID");
        initListView();
    }
    /**
     * Number of packages held now, which is 0 before any list has loaded.
     */
    public int getDataSize(){
       if(list_hezi.size()>0){
           return list_hezi.size();
       }else {
           return 0;
       }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case HEZI:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Each successful reply replaces list_hezi and binds a new adapter to it,
                        // so later drags and sort uploads work on this new list.
                        list_hezi = gson.fromJson(jsonObject.getString("Data"), new TypeToken<ArrayList<DiscountMachineBean>>() {
                        }.getType());
                        adapter = new HeZiAdapter(mContext, list_hezi, this);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // With the E/C preference set, the whole message goes to MsgTextUtil
                        // instead of a toast of MsgText.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PAIXU:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // Only failures are reported; on success the local order already matches what
                    // was sent.
                    if (json.getInt("MsgID") != 1) {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Current package order; drag moves reorder it in place, and its positions become the sort
     * numbers sent to the server.
     */
    ArrayList<DiscountMachineBean> list_hezi = new ArrayList<>();
    private void initListView() {

        listView.setOnChangeListener(new DragListView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Moves one item from from to to by adjacent swaps. Example with [A,B,C,D], from 1
                // to 3: swap(1,2) gives [A,C,B,D], swap(2,3) gives [A,C,D,B], and set(3,B) leaves
                // B at index 3.
                DiscountMachineBean temp = list_hezi.get(from);    //获取移动的数据
                if (from < to) {    //	当从上往下移动时，从要移动的item到目标item之间的每一个item都上移一位
                    for (int i = from; i < to; i++) {
                        Collections.swap(list_hezi, i, i + 1);
                    }
                } else if (from > to) {    //	当从下网上移动时，从要移动的item到目标item之间的每一个item都下移一位
                    for (int i = from; i > to; i--) {
                        Collections.swap(list_hezi, i, i - 1);
                    }
                }
                list_hezi.set(to, temp);    //将获取的数据，移动到目标位置，完成排序
                //再通知内容更新adapter界面数据
                adapter.notifyDataSetChanged();
            }
        });

        listView.setOnStateChangeListener(new DragListView.OnStateChangeListener() {
            @Override
            public void onStateChange(int MotionEvent) {
                // State 0 only sends the nomove broadcast; state 1 sends canmove and then uploads
                // the current order.
                if (MotionEvent == 0) {
                    //发广播通知viewpager不可滑动
                    Intent intent = new Intent();
                    intent.setAction("com.bigkoo.viewpager.nomove");
                    mContext.sendBroadcast(intent);
                } else if (MotionEvent == 1) {
                    //发广播通知viewpager可滑动
                    Intent intent = new Intent();
                    intent.setAction("com.bigkoo.viewpager.canmove");
                    mContext.sendBroadcast(intent);
                    //调用排序接口
                    List<SortPackageJsonBean> packageList = new ArrayList<>();
                    // Sort numbers start at 0 and follow list positions, and every package is sent
                    // each time; for example, three packages get 0, 1 and 2.
                    int i = 0;
                    for (DiscountMachineBean b : list_hezi) {
                        SortPackageJsonBean pjb = new SortPackageJsonBean();
                        pjb.setPackageID(b.getPackageID());
                        pjb.setSortNum(i++);
                        pjb.setPlaceID(placeID);
                        packageList.add(pjb);
                    }
                    String arrTeamString = new Gson().toJson(packageList);
                    setPackageSort(arrTeamString);
                }
            }
        });
    }

    private void getHeZiList(String placeID) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PlaceID", placeID);
        params.put("IsSaleCoinPackage", "1");
        params.put("PackageType", "3506");
        // The reply comes back to ObjectMessage under HEZI.
        HttpPost("PostGetPlacePackageList", params, HEZI, 0, false);
    }

    private void setPackageSort(String packageInfo) {
        // Sort changes go to another server path, made by replacing BTCServer in the app URL with
        // BTCPackageServer.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PackageInfo", packageInfo);
        HttpPost2(url + "PostUpPackageSort", params, PAIXU);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so the list shows the server's data after returning to this
        // screen.
        getHeZiList(placeID);
        super.onResume();
    }

    /**
     * 是否可以拖拽移动
     */
    public void canMoveItem(boolean b) {
        // Does nothing while listView is not yet set.
        if(listView!=null){
            listView.setMoveItem(b);
        }
    }

    /**
     * 重置拖拽效果的图标
     */
    public void reMoveDragImage(){
        // Turns dragging off as well as removing the drag image.
        listView.setMoveItem(false);
        listView.removeDragImage();
    }

    /**
     * 判断是否可移动item
     */
    public boolean getCanMoveItem(){
        return listView.getMoveItem();
    }

    /**
     * 重新请求数据
     */
    public void reData() {
        // Sends the same request as onResume, for callers outside the lifecycle.
        getHeZiList(placeID);
    }
}
