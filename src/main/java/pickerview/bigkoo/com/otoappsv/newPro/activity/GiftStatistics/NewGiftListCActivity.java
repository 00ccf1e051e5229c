/*
 * Lists the configured gifts page by page and offers buttons to add, edit and delete them.
 * bindData posts PostGetGiftList with a page number and a row count. ObjectMessage either fills or
 * extends the adapter from the POSTGGL reply, or reacts to the POSTDP delete result by reloading
 * page one. On first start, init and onResume both request page one, and every later return to
 * this screen reloads it as well. Edit and delete buttons in each row report back through the
 * ListItemClickHelp onClick, whose Tag names the button that was pressed.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetGiftListBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.GiftListAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 新增礼品     礼品  设置     （编辑个添加礼品）
 *
 */
@ContentView(R.layout.activity_newgift_list)
public class NewGiftListCActivity extends BaseActivity implements
        AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, ListItemClickHelp {
    private GiftListAdapter adapter;
    @ViewInject(R.id.btnAddGift)
    Button btnAddGift;
    @ViewInject(R.id.listView)
    AutoListView listView;
    /**
     * beans holds the rows of the most recently received page.
     */
    private ArrayList<PostGetGiftListBean> beans;
    private int pageIndex = 1;
    /**
     * These request codes are passed with each post and come back as msg.what, which tells
     * ObjectMessage which reply it is handling.
     */
    private final int POSTGGL = 211842;
    private final int POSTDP = 212012;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddGift:
                Bundle bundle = new Bundle();
                // Passing "activity" 1 with no ID opens NewAddGiftActivity for a new gift. The
                // edit path passes the same flag together with the gift's ID, Name and Price.
                bundle.putInt("activity", 1);
                Util.goActivity(mContext, NewAddGiftActivity.class, bundle, false);
                break;

            default:
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.gift_settings));
        adapter = new GiftListAdapter(mContext, this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        bindData(0);
    }

    @Override
    protected void onResume() {
        bindData(0);
        super.onResume();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case POSTGGL:
                String result = (String) msg.obj;
                try {
                    JSONObject object = new JSONObject(result);
                    Gson gson = new Gson();
                    // This reply is not checked for MsgID. If "Data" or "rows" is missing, a
                    // JSONException sends control to the catch block below.
                    beans = gson.fromJson(object.getJSONObject("Data")
                            .getJSONArray("rows")
                            .toString(), new TypeToken<ArrayList<PostGetGiftListBean>>() {
                    }.getType());
                    // A pageIndex above 1 means a load-more, so the rows are appended. Page one
                    // replaces the whole list.
                    if (pageIndex > 1) {
                        listView.onLoadComplete();
                        adapter.addList(beans);
                    } else {
                        listView.onRefreshComplete();
                        adapter.setList(beans);
                    }
                    // The result size is the number of rows on this page alone, not the running
                    // total.
                    listView.setResultSize(beans.size());
                } catch (JSONException e) {
                    // A failure closes whichever loader pageIndex points to and shows
                    // server_error. pageIndex is not moved back.
                    if (pageIndex > 1) {
                        listView.onLoadComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;
            case POSTDP:
                String resultD = (String) msg.obj;
                try {
                    JSONObject object = new JSONObject(resultD);
                    int msgID = object.getInt("MsgID");
                    // A successful delete reloads from page one. This replaces the list, so any
                    // pages loaded beyond the first are dropped.
                    if (msgID == 1) {
                        bindData(0);
                    } else {
                        if (SharedPreferencesUtil.getBoolean(NewGiftListCActivity.this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置礼品列表数据
     *
     * @param action 0 刷新第一页，1 加载下一页
     */
    private void bindData(int action) {
        // Any action other than 0 or 1 keeps the current page number.
        switch (action) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));

        // The list request goes through HttpPostWitoutDialog, while the delete uses HttpPost. The
        // reply arrives with what set to POSTGGL.
        HttpPostWitoutDialog("PostGetGiftList", params, POSTGGL);

    }

    @Override
    public void onLoad() {
        bindData(1);
    }

    @Override
    public void onRefresh() {
        bindData(0);
    }

    @Override
    public void onClick(View v, View parentV, final int position, int Tag) {
        switch (Tag) {
            case R.id.butEdit:
                Bundle bundle = new Bundle();
                // position indexes the adapter's current list. The price is taken from
                // getPurcharPrice and passed as a double.
                bundle.putString("ID", adapter.getList().get(position).getID());
                bundle.putString("Name", adapter.getList().get(position).getName());
                bundle.putDouble("Price", adapter.getList().get(position).getPurcharPrice());
                bundle.putInt("activity", 1);
                Util.goActivity(mContext, NewAddGiftActivity.class, bundle, false);
                break;

            case R.id.butDel:
                AlertDialogUtils alert1 = new AlertDialogUtils(mContext)
                        .builder();
                alert1.setTitle(getResources().getString(R.string.dialog_title));
                alert1.setMsg(getResources().getString(R.string.dialog_msg3));
                alert1.setNegativeButton(
                        getResources().getString(R.string.dialog_neg),
                        new View.OnClickListener() {

                            // The negative button's listener is empty.
                            @Override
                            public void onClick(View v) {

                            }
                        });
                alert1.setPositiveButton(
                        getResources().getString(R.string.dialog_pos),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The product ID is read when the user confirms, not when the
                                // dialog opens, using the position captured by the final
                                // parameter.
                                String ProductID = adapter.getList().get(position)
                                        .getID();
                                HashMap<String, String> params = new HashMap<>();
                                params.put("ProductID", ProductID);
                                // The delete result returns as POSTDP, and on success
                                // ObjectMessage reloads the list.
                                HttpPost("PostDeleteProduct", params, POSTDP);

                            }
                        });

                alert1.show();
                break;
        }

    }

}
