/*
 * Screen that lists the extension slots of a parent control board and registers new ones with the
 * server. On start it posts PostMachineSlotList, turns each returned control number into a
 * registered row and records its last two characters, then builds a pool of free two-digit
 * suffixes 00 to 99 from which the Add button derives new control numbers. New rows start
 * unregistered; tapping a row registers it alone, while Register All walks the list sending one
 * PostCreateMachineBySlot request at a time, starting the next from the previous response.
 * list_all is shared with the adapter, and each row's reg value (0 unregistered, 1 registered, 2
 * registering, 3 failed) drives its button and progress bar.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.ControlRegAutoVO;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SubmoduleVO;
import pickerview.bigkoo.com.otoappsv.utils.HttpConnectionUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ResponseHandler;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

//注册子模块（分机位机器号）
public class AddSubmoduleActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Parent control number from the CONTROL_NUMBER extra; it is sent to PostMachineSlotList, and
     * its trailing characters are replaced to form slot numbers.
     */
    private String cNumber;
    /**
     * Site id from the PLACE_ID extra, sent as PlaceID with every registration request.
     */
    private String placeId;

    /**
     * Rows shown by the adapter: slots loaded from the server come first, then rows added locally.
     * List indexes are the positions passed to addSubmodule and stored in index.
     */
    private List<ControlRegAutoVO> list_all = new ArrayList<>();

    private ListView lv_subModule;
    private TextView tv_add, tv_regAll, tv_delect;
    private ControlRegAutoAdapter adapter;
    private final String SUBMODULE_NAME = "分机位";

    /**
     * Views and data are set up only when both extras are non-empty; otherwise no listeners are
     * attached and the list gets no adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_submodule);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("CONTROL_NUMBER"))) {
            cNumber = getIntent().getStringExtra("CONTROL_NUMBER");

            if (!TextUtils.isEmpty(getIntent().getStringExtra("PLACE_ID"))) {
                placeId = getIntent().getStringExtra("PLACE_ID");
                // 初始化View
                initialView();
                // 初始化默认数据
                initialData();
            }
        }
    }

    /**
     * 初始化View
     */
    private void initialView() {
        lv_subModule = (ListView) findViewById(R.id.lvControlReg);
        tv_add = (TextView) findViewById(R.id.tvAdd);
        tv_regAll = (TextView) findViewById(R.id.tvRegAll);
        tv_delect = (TextView) findViewById(R.id.tv_delect);
        setTitle("添加" + SUBMODULE_NAME);

        tv_add.setOnClickListener(this);
        tv_regAll.setOnClickListener(this);
        tv_delect.setOnClickListener(this);

        adapter = new ControlRegAutoAdapter();
        lv_subModule.setDividerHeight(0);
        lv_subModule.setAdapter(adapter);
        // Tapping a row starts a single registration for that row only.
        lv_subModule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Rows that are registered (1) or already registering (2) ignore taps.
                if (list_all.get(position).getReg() == 0 || list_all.get(position).getReg() == 3) {
                    // 只有未注册或注册失败的模块可以点击注册
                    ProgressBar bar = view.findViewById(R.id.pbReg);
                    TextView textView = view.findViewById(R.id.tvButton);
                    // The tapped view is switched to its progress bar here because reg is changed
                    // below without notifying the adapter; later redraws follow the reg value.
                    bar.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);

                    String number = list_all.get(position).getControlNumber();
                    list_all.get(position).setReg(2);// 设为正在注册
                    // Setting index to the list size keeps it unequal to any valid position, so
                    // the finally block in addSubmodule does not chain. While a batch runs, index
                    // is left alone so the batch keeps waiting on its own row.
                    if (!regAllRunning) {
                        index = list_all.size();// 单个注册：回调里不再接着注册其余行
                    }
                    addSubmodule(number.trim(), position);
                }
            }
        });
    }

    /**
     * 初始化默认数据
     */
    private List<String> list_usedNumber = new ArrayList<>();
    /**
     * Free two-digit suffixes in ascending order, filled once after the slot list reply;
     * list_usedNumber above holds the suffixes of existing slots. getControlNumber reads this pool
     * using the position counter.
     */
    private List<String> list_canUseNumber = new ArrayList<>();

    /**
     * Fetches the slots already bound to the parent board. The request carries app and user
     * credentials plus ControlNumber, and the reply is handled in the ResponseHandler callback.
     */
    private void initialData() {
        List<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        list.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        list.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        list.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        list.add(new BasicNameValuePair("ControlNumber", cNumber));
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostMachineSlotList", list, new ResponseHandler() {
            @Override
            protected void handleResponse(Message msg) {
                String response = (String) msg.getData().get("responseText");
                LogUtils.i("PostMachineSlotList: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();
                    // Only MsgID 1 counts as success; any other value shows the server's MsgText
                    // and loads no rows.
                    if (jsonObject.getInt("MsgID") == 1) {
                        SubmoduleVO vo = gson.fromJson(response, new TypeToken<SubmoduleVO>() {
                        }.getType());
                        if (vo.getData().getRows().size() > 0) {
                            List<SubmoduleVO.Rows> childList = new ArrayList<>();
                            childList.addAll(vo.getData().getRows());
                            list_all.clear();
                            list_usedNumber.clear();
                            // Rows with an empty control number are skipped, so a non-empty reply
                            // can still leave list_all empty and trigger the toast below.
                            for (SubmoduleVO.Rows rows : childList) {
                                if (!TextUtils.isEmpty(rows.getControlNumber())) {
                                    ControlRegAutoVO controlRegAutoVO = new ControlRegAutoVO();
                                    controlRegAutoVO.setControlNumber(rows.getControlNumber());
                                    controlRegAutoVO.setContext(rows.getControlNumber() + " [" + SUBMODULE_NAME + "]");
                                    controlRegAutoVO.setKind(0);// 分机位
                                    controlRegAutoVO.setReg(1);// 已注册
                                    list_all.add(controlRegAutoVO);
                                    adapter.notifyDataSetChanged();

                                    // 记录已使用的子模块编号（机器号后两位）
                                    String useNumber = rows.getControlNumber().substring(rows.getControlNumber().length() - 2, rows.getControlNumber().length());
                                    // The suffix is the last two characters, e.g. A1234503 records
                                    // 03.
                                    list_usedNumber.add(useNumber);
                                }
                            }
                            if (list_all.size() == 0) {
                                ToastUtils.showToast(AddSubmoduleActivity.this, "该母版下没有绑定子模块！");
                            }
                        } else {
                            ToastUtils.showToast(AddSubmoduleActivity.this, "该母版下没有绑定子模块！");
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // This runs in finally, so the pool is built even when the server reports an
                    // error or parsing fails. If no row was read, nothing counts as used and all
                    // 100 suffixes are free. With 01 and 02 used, the pool is 00, 03, 04, ..., 99,
                    // which is 98 entries.
                    for (int i = 0; i < 100; i++) {
                        String useNumber;
                        // Single digits are padded so they match the two-character suffixes, e.g.
                        // 7 becomes 07.
                        if (i < 10) {
                            useNumber = "0" + String.valueOf(i);
                        } else {
                            useNumber = String.valueOf(i);
                        }
                        if (!list_usedNumber.contains(useNumber)) {
                            list_canUseNumber.add(useNumber);
                        }
                    }

                }
            }
        }, this, "");
    }

    /**
     * 注册子模块
     *
     * @param controlNumber 机器号
     * @param position      position
     */
    private void addSubmodule(final String controlNumber, final int position) {
        // Registers one slot under placeId. The reply sets the row's reg: MsgID 1 gives 1, while
        // any other MsgID or an unparseable reply gives 3.
        List<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        list.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        list.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        list.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        list.add(new BasicNameValuePair("PlaceID", placeId));
        list.add(new BasicNameValuePair("ControlNumber", controlNumber));
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostCreateMachineBySlot", list, new ResponseHandler() {
            @Override
            protected void handleResponse(Message msg) {
                String response = (String) msg.getData().get("responseText");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("MsgID") == 1) {
                        ToastUtils.showToast(AddSubmoduleActivity.this, "[" + controlNumber + "]" + "注册成功");
                        // The bounds check covers rows removed with Delete while the request was
                        // in flight, which can leave the list shorter than the stored position.
                        if (position < list_all.size()) {
                            list_all.get(position).setReg(1);// 已注册
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (position < list_all.size()) {
                            list_all.get(position).setReg(3);// 注册失败
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast(getApplicationContext(), "[" + controlNumber + "]" + jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    if (position < list_all.size()) {
                        list_all.get(position).setReg(3);// 注册失败
                        adapter.notifyDataSetChanged();
                    }
                    e.printStackTrace();
                } finally {
                    // 继续注册下一个
                    if (regAllRunning && position == index) {
                        // Here position is the parameter, not the field of the same name. Only the
                        // response for the row the batch is waiting on advances the batch, so
                        // single taps and handler messages for other rows do not. registSubmodule
                        // then scans forward from the next index and skips rows that are
                        // registered or already registering.
                        index++;
                        if (index < list_all.size()) {
                            registSubmodule(index);
                        } else {
                            regAllRunning = false;
                        }
                    }
                }
            }
        }, this, "");
    }

    /**
     * Index of the row the Register All batch is waiting on; single taps set it to the list size.
     */
    private int index = 0;
    /**
     * True while a batch has a request outstanding. registSubmodule clears it when no unregistered
     * or failed row remains from its start index, and addSubmodule clears it once the end is
     * passed.
     */
    private boolean regAllRunning = false;
    /**
     * Count of rows added with Add and not deleted, which also serves as the index into
     * list_canUseNumber. It is incremented before each lookup, so the first lookup reads index 1,
     * and the suffix at index 0 is never used by the second branch of getControlNumber. Parameters
     * in addSubmodule, getView and onItemClick shadow it.
     */
    private int position = 0;

    /**
     * 获取可用的机器号
     *
     * @return 机器号
     */
    private String getControlNumber() {
        // Derives a control number by replacing the parent's trailing characters. Example: with
        // cNumber A1234500, a pool of 00, 02, 03, ..., rows present and position 2, the result is
        // A1234503. With no rows at all it is A1234501, whatever the pool holds. Once position
        // runs past the pool it returns the string -1, which onClick treats as no number.
        if (position < list_canUseNumber.size()) {
            String ControlNumber;
            if (list_all.size() == 0) {
                // 没有子模块时直接把机器号最后一位换成1
                ControlNumber = cNumber.substring(0, cNumber.length() - 1) + "1";
            } else {
                ControlNumber = cNumber.substring(0, cNumber.length() - 2) + list_canUseNumber.get(position);
            }
            return ControlNumber;
        } else {
            ToastUtils.showToast(this, "最大可连接的子模块个数为99个！");
            return "-1";
        }
    }

    /**
     * 点击
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        // Add appends one unregistered row with the next derived number. position is advanced
        // first, even when the lookup returns -1.
        if (v == tv_add) {
            position++;
            String controlNumber = getControlNumber();
            if (!controlNumber.equals("-1")) {
                ControlRegAutoVO vo = new ControlRegAutoVO();
                vo.setControlNumber(controlNumber);
                vo.setReg(0);
                vo.setKind(0);
                vo.setContext(controlNumber + " [" + SUBMODULE_NAME + "]");
                list_all.add(vo);
                adapter.notifyDataSetChanged();
            }
        } else if (v == tv_delect) {
            // Delete removes only the last row, and only while locally added rows remain and that
            // row has not registered successfully. Loaded slots and succeeded rows therefore stay.
            if (position > 0) {
                if (list_all.get(list_all.size() - 1).getReg() != 1) {
                    position--;
                    list_all.remove(list_all.size() - 1);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (v == tv_regAll) {
            // Register All scans from the first row; loaded rows are skipped because they are
            // already registered.
            registSubmodule(0);
        }
    }

    /**
     * 开始注册子模块
     *
     * @param i i
     */
    private void registSubmodule(int i) {
        // Finds the first row at or after i whose reg is 0 or 3, marks it registering and sends
        // its request; the response in addSubmodule calls back here with the next index. If no
        // such row exists, the batch flag stays false and the chain stops. Example: with regs 1,
        // 0, 3 and i 0, row 1 is registered, then row 2 once row 1 answers.
        regAllRunning = false;
        for (int j = i; j < list_all.size(); j++) {
            if (list_all.get(j).getReg() == 0 || list_all.get(j).getReg() == 3) {
                regAllRunning = true;
                index = j;
                list_all.get(j).setReg(2);// 设为正在注册
                adapter.notifyDataSetChanged();
                String controlNumber = list_all.get(j).getControlNumber();
                addSubmodule(controlNumber, j);
                break;
            }
        }
    }


    /**
     * 子模块列表适配器
     */
    class ControlRegAutoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_all.size();
        }

        @Override
        public Object getItem(int position) {
            return list_all.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View holder pattern: child views are looked up once per inflated row and reused
            // through the tag.
            final holder holder;
            if (convertView == null) {
                holder = new holder();
                // The row is inflated without a parent, so the root view's own layout parameters
                // from the XML are not applied.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_control_reg_auto, null);
                holder.tvControlNumber = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvButton = (TextView) convertView.findViewById(R.id.tvButton);
                holder.bar = (ProgressBar) convertView.findViewById(R.id.pbReg);
                holder.tv_addSubmodule = convertView.findViewById(R.id.tv_addSubmodule);
                convertView.setTag(holder);
            } else {
                holder = (holder) convertView.getTag();
            }

            holder.tvControlNumber.setText(list_all.get(position).getContext());
            // The reg value picks the row's look: 1 shows a red bold 成功, 0 a green 注册, 2 only the
            // progress bar, and 3 a red bold 失败. Any other value leaves the recycled views as they
            // were.
            if (list_all.get(position).getReg() == 1) {
                holder.bar.setVisibility(View.GONE);
                holder.tv_addSubmodule.setVisibility(View.GONE);
                holder.tvButton.setTextColor(Color.RED);
                holder.tvButton.setTextSize(Util.px2dip(getApplicationContext(), 40));
                holder.tvButton.setText("成功");
                holder.tvButton.getPaint().setFakeBoldText(true);// 加粗
                holder.tvButton.setVisibility(View.VISIBLE);
            } else if (list_all.get(position).getReg() == 0) {
                holder.tv_addSubmodule.setVisibility(View.GONE);
                holder.tvButton.setTextColor(Color.GREEN);
                holder.tvButton.setTextSize(Util.px2dip(getApplicationContext(), 40));
                holder.tvButton.setText("注册");
                holder.tvButton.getPaint().setFakeBoldText(false);// 不加粗
                holder.tvButton.setVisibility(View.VISIBLE);
                holder.bar.setVisibility(View.GONE);
            } else if (list_all.get(position).getReg() == 2) {
                holder.tv_addSubmodule.setVisibility(View.GONE);
                holder.tvButton.setVisibility(View.GONE);
                holder.bar.setVisibility(View.VISIBLE);
            } else if (list_all.get(position).getReg() == 3) {
                holder.bar.setVisibility(View.GONE);
                holder.tv_addSubmodule.setVisibility(View.GONE);
                holder.tvButton.setTextColor(Color.RED);
                holder.tvButton.setTextSize(Util.px2dip(getApplicationContext(), 40));
                holder.tvButton.setText("失败");
                holder.tvButton.getPaint().setFakeBoldText(true);// 加粗
                holder.tvButton.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Cached child views of one row.
         */
        class holder {
            TextView tvControlNumber;
            TextView tvButton;
            ProgressBar bar;
            TextView tv_addSubmodule;
        }
    }

    /**
     * Created in the instance initializer with no looper argument, so it uses the looper of the
     * thread constructing the activity.
     */
    myHandler handler;

    {
        handler = new myHandler();
    }

    /**
     * 消息处理：收到注册请求后注册指定子模块
     */
    class myHandler extends Handler {
        /**
         * Message code 8 asks to register one row, with the bundle carrying controlNumber and
         * index; out-of-range indexes are ignored. It sets neither regAllRunning nor index, so a
         * batch continues afterwards only if this row is the one the batch is waiting on.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8) {
                Bundle bundle = msg.getData();
                String controlNumber = bundle.getString("controlNumber");
                int mIndex = bundle.getInt("index");
                if (mIndex < list_all.size()) {
                    list_all.get(mIndex).setReg(2);// 设为正在注册
                    adapter.notifyDataSetChanged();
                    addSubmodule(controlNumber, mIndex);
                }
            }
        }
    }
}
