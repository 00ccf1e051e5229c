/*
 * Shows the coin-sale packages of one place in a drag-sortable list and saves the new order to the
 * server after each drag. onResume and reData request the package list, and ObjectMessage replaces
 * list_machine and builds a fresh MachineAdapter from it. While an item is dragged, the change
 * listener moves items inside list_machine. When the drag ends, the whole list is numbered in its
 * current order and posted, and the reply produces a toast only on failure. Each change of drag
 * state also sends one of two broadcast actions.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MachineAdapter;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.DragListView;

/**
 * 投币机组
 *
 */
@ContentView(R.layout.fragment_sale_coin_machine)
public class SaleCoinMachineFragment extends BaseFragment {
    @ViewInject(R.id.lv_saleCoinMachine)
    private DragListView listView;
    private String placeID;

    /**
     * Message codes: MCAHINE routes the package-list reply, and PAIXU routes the reply to saving
     * the order.
     */
    private final int MCAHINE = 1001;
    private final int PAIXU = 1002;

    @Override
    protected void init() {
        // getArguments() is read without a null check, so the fragment must be created with
        // arguments that hold PlaceID.
        placeID = getArguments().getString("PlaceID");
        initListView();

    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case MCAHINE:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {

                        // If Data cannot be read, list_machine keeps its previous contents and the
                        // adapter is rebuilt from those.
                        try {
                            Type datatype = new TypeToken<ArrayList<DiscountMachineBean>>() {
                            }.getType();
                            list_machine = gson.fromJson(json.getString("Data"), datatype);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A new adapter is built for every successful reply, so the drag listener
                        // and the adapter both work on the list object assigned here.
                        adapter = new MachineAdapter(mContext, list_machine, this);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                    } else {
                        // With the E/C preference on, the whole message goes to MsgTextUtil
                        // instead of showing only MsgText.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(json.getString("MsgText"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PAIXU:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // A successful save shows nothing, and the local order is kept whatever the
                    // reply.
                    if (json.getInt("MsgID") != 1) {
                        SToast(json.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    MachineAdapter adapter;
    /**
     * Starts empty, is replaced by each successful list reply and is reordered in place by drags.
     */
    ArrayList<DiscountMachineBean> list_machine = new ArrayList<DiscountMachineBean>();

    private void initListView() {
        listView.setOnChangeListener(new DragListView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {

                // Shifts the items between from and to by one place with adjacent swaps, then puts
                // the dragged item at to. Example: [A,B,C,D] from 1 to 3 becomes [A,C,B,D], then
                // [A,C,D,B].
                DiscountMachineBean bean = list_machine.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(list_machine, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(list_machine, i, i - 1);
                    }
                }
                list_machine.set(to, bean);

                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnStateChangeListener(new DragListView.OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
                // When a drag starts, the nomove action is broadcast.
                if (state == 0) {//可以拖动
                    Intent intent = new Intent();
                    intent.setAction("com.bigkoo.viewpager.nomove");
                    mContext.sendBroadcast(intent);
                } else if (state == 1) {
                    Intent intent = new Intent();
                    intent.setAction("com.bigkoo.viewpager.canmove");
                    mContext.sendBroadcast(intent);
                    int i = 0;
                    List<SortPackageJsonBean> list1 = new ArrayList<>();
                    for (DiscountMachineBean bean : list_machine) {
                        SortPackageJsonBean ba = new SortPackageJsonBean();
                        ba.setPackageID(bean.getPackageID());
                        // SortNum counts up from 0 in list order, so the first row gets 0.
                        ba.setSortNum(i++);
                        ba.setPlaceID(placeID);
                        list1.add(ba);
                    }
                    Gson gson = new Gson();
                    String mItemArray = gson.toJson(list1);
                    setPackageSort(mItemArray);
                }
            }
        });
    }

    private void getMachineList(String placeID) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PlaceID", placeID);
        // Asks only for the place's coin-sale packages.
        params.put("IsSaleCoinPackage", "1");
        HttpPost("PostGetPlacePackageList", params, MCAHINE, 0, false);
    }

    private void setPackageSort(String PackageInfo) {
        String url = ActionURL.getAppUrl(mContext);
        // The order is saved under a different server path, made by replacing BTCServer in the app
        // URL; a URL without that text is used unchanged.
        url = url.replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("PackageInfo", PackageInfo);
        HttpPost2(url + "PostUpPackageSort", params, PAIXU);
    }

    @Override
    public void onResume() {
        // Reloading on every resume replaces the local list with the server's list whenever the
        // fragment comes back into view.
        getMachineList(placeID);
        super.onResume();
    }

    /**
     * 允许拖动
     */
    public void canMoveItem(boolean canDrag) {
        // A null list view is ignored, so the call has no effect before the view exists.
        if (listView != null) {
            listView.setMoveItem(canDrag);
        }
    }

    public void removeDragImage() {
        // Dragging is turned off before the drag image is removed.
        listView.setMoveItem(false);
        listView.removeDragImage();
    }

    /**
     * 是否可以拖动 排序
     */
    public boolean getCanMoveItem() {
        return listView.getMoveItem();
    }

    /**
     * 重新加载数据
     */
    public void reData() {
        // Sends the same request that onResume sends.
        getMachineList(placeID);
    }
}
