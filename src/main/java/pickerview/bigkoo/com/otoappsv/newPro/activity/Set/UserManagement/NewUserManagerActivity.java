/*
 * Lists the field's user accounts and opens the screens to edit or add one. init sets up the
 * pull-to-refresh list and fetches the accounts, and onRestart fetches again, so the list is
 * reloaded when this screen comes back to the front. ObjectMessage takes the account whose group
 * is "00" out of the reply and shows it in the header, then hands the rest to the list and
 * adapter. Tapping the header or a row goes through goToEditAccount, which refuses to open a
 * reserved account unless the current user is reserved as well.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewUserManagerVO;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewUserManagerAdapter;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_newuser_manager)
public class NewUserManagerActivity extends BaseActivity implements AutoListView.OnRefreshListener, View.OnClickListener {
    @ViewInject(R.id.alv_package_bind)
    private AutoListView listView;
    @ViewInject(R.id.tv_sysName)
    private TextView tv_sysName;
    @ViewInject(R.id.tv_sysPhone)
    private TextView tv_sysPhone;

    private final int GetFieldUserList = 501;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.setting_user);
        initListView();
        onRefresh();
    }

    private NewUserManagerAdapter adapter;
    private List<NewUserManagerVO> list = new ArrayList<>();
    private NewUserManagerVO mainAccountBean;

    private void initListView() {
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        adapter = new NewUserManagerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and positions past the list are ignored; row n maps to list index
                // n-1, so position 1 opens the first account.
                if (position > 0 && position <= list.size()) {
                    NewUserManagerVO vo = list.get(position - 1);
                    goToEditAccount(vo);
                }
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {

        switch (msg.what) {
            case GetFieldUserList:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        ArrayList<NewUserManagerVO> data = new Gson().fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<ArrayList<NewUserManagerVO>>() {
                        }.getType());
                        // The refresh and load-more indicators are stopped on every path,
                        // including the error branches below.
                        listView.onRefreshComplete();
                        listView.onLoadComplete();
                        if (data != null && data.size() > 0) {
                            list.clear();
                            // Only the first "00" account is removed. The break right after remove
                            // is needed because a for-each loop would throw
                            // ConcurrentModificationException on its next step over the modified
                            // list.
                            for (NewUserManagerVO bean : data) {
                                if ("00".equals(bean.getUserGroup())) {
                                    mainAccountBean = bean;
                                    tv_sysName.setText(bean.getUserName());
                                    tv_sysPhone.setText("账号：" + bean.getUserCode());
                                    data.remove(bean);
                                    break;
                                }
                            }
                            // list and the adapter get the same accounts; list is what the row
                            // click handler reads by index.
                            list.addAll(data);
                            listView.setResultSize(data.size());
                            adapter.setList(data);
                        } else {
                            listView.setResultSize(0);
                            adapter.setList(new ArrayList<NewUserManagerVO>());
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                        listView.onRefreshComplete();
                        listView.onLoadComplete();
                        listView.setResultSize(0);
                        adapter.setList(new ArrayList<NewUserManagerVO>());
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    listView.onRefreshComplete();
                    listView.onLoadComplete();
                    listView.setResultSize(0);
                    adapter.setList(new ArrayList<NewUserManagerVO>());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        getFieldUserList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mainAccount:
                if (mainAccountBean != null) {
                    goToEditAccount(mainAccountBean);
                } else {
                    SToast("获取主账号信息失败");
                }
                break;
            case R.id.add:
                Util.goActivity(this, AddUserActivity.class, null, false);
                break;
        }
    }

    private void goToEditAccount(NewUserManagerVO vo) {
        // A reserved account can be opened only by a user whose own UserInfo is reserved; everyone
        // else gets the no-permission toast.
        if (!UserInfo.getInstance().isSysReserve() && vo.isSysReserve()) {
            ToastUtils.showToast(this, "您无权操作");
        } else {
            try {
                Bundle b = new Bundle();
                b.putString("ID", vo.getUserID());
                b.putString("UserCode", vo.getUserCode());
                b.putString("UserName", vo.getUserName());
                b.putString("UserGroup", vo.getUserGroup());
                // The phone number arrives encrypted and is decrypted with RSAUtils before it is
                // passed on; if decryption throws, the catch below shows a toast instead of
                // opening the edit screen.
                b.putString("UserTelePhone", RSAUtils.decrypt(this, vo.getTelePhone()));
                b.putBoolean("SysReserve", vo.isSysReserve());
                b.putString("PlaceIDs", vo.getPlaceIDs());
                Util.goActivity(this, EditUserActivity.class, b, false);
            } catch (Exception e) {
                SToast("获取账号信息失败");
                e.printStackTrace();
            }
        }
    }

    private void getFieldUserList() {
        HashMap<String, String> post = new HashMap<>();
        // The request sends no parameters; the reply is handled in ObjectMessage under
        // GetFieldUserList.
        HttpPost("GetFieldUserList", post, GetFieldUserList, 0, false);
    }
}
