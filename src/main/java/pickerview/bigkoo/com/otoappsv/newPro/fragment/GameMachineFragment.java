/*
 * Shows a place's gift packages in a drag-reorderable list, fetches them on every resume, and
 * posts the new order to the server when a drag ends. init reads PlaceID and sets up the drag
 * listeners. onResume and reData call getGiftList, whose GIFT reply replaces list_gift and the
 * adapter. When a drag finishes, a broadcast allows page swiping again and the list positions are
 * sent through setPackageSort; its PAIXU reply only shows failures. list_gift and adapter are
 * shared by the network handler and the drag callbacks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DiscountGiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.GIftAdapter;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.DragListView;

/**
 * 礼品机fragment
 */
@ContentView(R.layout.fragment_game_machine)
public class GameMachineFragment extends BaseFragment {

    /**
     * Request codes that ObjectMessage uses to tell the gift list reply from the sort reply.
     */
    private final int GIFT = 1001;
    //排列
    private final int PAIXU = 1003;
    /**
     * Read once in init; it is used for every list request and is written into each sort entry.
     */
    private String placeID;

    public GameMachineFragment() {
    }

    @ViewInject(R.id.lv_gameMachine)
    private DragListView listView;
    private GIftAdapter adapter;
    /**
     * Replaced by a new list on every successful GIFT reply; the drag callbacks reorder this same
     * list.
     */
    private ArrayList<DiscountGiftBean> list_gift = new ArrayList<>();


    @Override
    protected void init() {
        Bundle bundle = getArguments();
        // The arguments bundle must contain "PlaceID"; a missing bundle fails with a null
        // dereference here.
        placeID = bundle.getString("PlaceID");
        initListView();
    }

    @Override
    public void onResume() {
        // The list is fetched again every time the fragment resumes, so changes made on other
        // screens show up here.
        getGiftList(placeID);
        super.onResume();
    }

    /**
     * 是否支持移动item
     *
     * @param canMove
     */
    public void canMoveItem(boolean canMove) {

        // listView is only injected once the view exists, so calls made before that do nothing.
        if (listView != null) {
            listView.setMoveItem(canMove);
        }
    }

    /**
     * Turns off dragging and removes any floating drag image, for example when the surrounding
     * page changes.
     */
    public void removeDragImage() {
        if (listView != null) {
            listView.setMoveItem(false);
            listView.removeDragImage();
        }
    }


    private void initListView() {
        //拖动中 回掉
        listView.setOnChangeListener(new DragListView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                //备份移动前的item
                DiscountGiftBean temp = list_gift.get(from);
                //向下拖动交换位置
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(list_gift, i, i + 1);
                    }
                }
                //向上拖动交换位置
                else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(list_gift, i, i - 1);
                    }
                }

                // After the swaps, index to already holds temp; this makes sure the dragged item
                // ends up there.
                list_gift.set(to, temp);

                adapter.notifyDataSetChanged();
            }
        });

        //拖动开始和结束回掉
        listView.setOnStateChangeListener(new DragListView.OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {

                // State 0 is sent when a drag starts and state 1 when it ends; only the end of a
                // drag uploads the order.
                switch (state) {

                    // 拖动开始 通知viewpager 禁止切换fragment
                    case 0:
                        Intent intent = new Intent();
                        intent.setAction("com.bigkoo.viewpager.nomove");
                        mContext.sendBroadcast(intent);
                        break;

                    // 拖动结束 通知viewpager 可以切换fragment
                    case 1:

                        Intent intent2 = new Intent();
                        intent2.setAction("com.bigkoo.viewpager.canmove");
                        mContext.sendBroadcast(intent2);

                        List<SortPackageJsonBean> jsonList = new ArrayList<SortPackageJsonBean>();

                        // Sort numbers follow the list's current order starting at 0, so the first
                        // package gets 0 and the last gets size minus one.
                        int i = 0;
                        for (DiscountGiftBean j : list_gift) {

                            SortPackageJsonBean bean = new SortPackageJsonBean();
                            bean.setPackageID(j.getPackageID());
                            bean.setSortNum(i);
                            bean.setPlaceID(placeID);
                            i++;

                            jsonList.add(bean);

                        }

                        // The whole list is sent as one JSON array of package ID, sort number and
                        // place ID entries.
                        String jsonString = new Gson().toJson(jsonList);


                        setPackageSort(jsonString);


                        break;
                }

            }
        });

    }


    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();

        switch (msg.what) {
            case GIFT:
                try {

                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // A new list and adapter replace the old ones, so references kept from
                        // before no longer show what is on screen.
                        list_gift = gson.fromJson(jsonObject.getString("Data"), new TypeToken<ArrayList<DiscountGiftBean>>() {
                        }.getType());
                        // The adapter receives this fragment, which lets it call back into it, for
                        // example to reData.
                        adapter = new GIftAdapter(mContext, list_gift, this);
                        listView.setAdapter(adapter);

                        adapter.notifyDataSetChanged();

                    } else {
                        // Error text goes through MsgTextUtil when the "E/C" preference is set,
                        // and is toasted otherwise; JSON errors are only logged.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

            // 奖品排序
            case PAIXU:

                try {

                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // A successful sort gives no feedback; only replies with a MsgID other than 1
                    // show the server text.
                    if (jsonObject.getInt("MsgID") != 1) {
                        SToast(jsonObject.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }


    /**
     * 获取礼品列表
     */
    private void getGiftList(String placeid) {
        HashMap<String, String> params = new HashMap<>();
        // The stored account credentials are sent with every request instead of a session token.
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PlaceID", placeid);
        // "0" asks for gift packages, as opposed to coin packages.
        params.put("IsSaleCoinPackage", "0");
        HttpPost("PostGetPlacePackageList", params, GIFT, 0, false);
    }


    /**
     * 设置礼品排序
     */
    private void setPackageSort(String packageInfo) {
        // The sort request goes to the package service, whose address is the app URL with
        // "BTCServer" replaced by "BTCPackageServer".
        String xxurl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PackageInfo", packageInfo);

        HttpPost2(xxurl + "PostUpPackageSort", params, PAIXU);
    }

    /**
     * Lets other code reload the list for the same place without waiting for onResume.
     */
    public void reData() {

        getGiftList(placeID);
    }
}
