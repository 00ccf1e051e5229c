/*
 * Lets the user either add stock of a gift (type 1) or record a stock count for it (any other
 * type), using extras passed in by the calling screen. On start it posts GetSourceType and
 * GetOutStock, and their replies fill the label lists behind two wheel pickers. Picking a source
 * sets value, and picking from the second list sets value2. The confirm button checks that a
 * quantity was entered, then posts AddGift or Inventory; a reply with MsgID 1 sets result 1001 and
 * closes the screen. Each HttpPost carries a request code that ObjectMessage switches on to route
 * its reply.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftResultBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftSourceBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ProductBean;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

@ContentView(R.layout.activity_newgift_add)
public class NewGiftAddActivity extends BaseActivity {
    @ViewInject(R.id.num)
    private EditText num;
    @ViewInject(R.id.gift_tvly)
    private TextView tvly;

    @ViewInject(R.id.gift_ly)
    private LinearLayout ly;//添加物料出现的布局

    /**
     * 1 means adding stock; any other value means a stock count, which hides the source row and
     * changes the title and input hint.
     */
    private int type;//用于判断页面是盘点还是添加物资
    private String ControlNumber;
    private String placeid;
    private String ProductID;

    /**
     * Source options parsed from the GetSourceType reply, kept in the same order as types so that
     * one picker index selects both a label and its value.
     */
    private ArrayList<NewGiftSourceBean> list;
    /**
     * Outbound-stock options from the GetOutStock reply, index-aligned with types2 in the same
     * way.
     */
    private ArrayList<NewGiftResultBean> list2;
    private ArrayList<String> types = new ArrayList<>();
    private ArrayList<String> types2 = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptions2;
    /**
     * Sent as iSourceType; it takes the first option's value once GetSourceType returns and then
     * follows each pick.
     */
    private int value;
    /**
     * Sent as sOutStockID, and only when value is 2.
     */
    private String value2;

    @ViewInject(R.id.gift_dc)
    private LinearLayout dc;
    @ViewInject(R.id.tv_dc)
    private TextView tv_dc;
    @ViewInject(R.id.gift_this)
    private TextView thisnum;
    @Override
    protected void init(Bundle savedInstanceState) {
        // Reads type, placeID, ProductID, num and ControlNumber from the launching intent; num
        // only fills the current-quantity label.
        Bundle bd = this.getIntent().getExtras();
        type = bd.getInt("type");
        placeid = bd.getString("placeID");
        ProductID = bd.getString("ProductID");
        if (type == 1) {
            setTitle(R.string.gift_add);
        } else {
            setTitle(R.string.gift_pd);
            num.setHint("请输入盘点数量");
            ly.setVisibility(View.GONE);
        }
        thisnum.setText(""+bd.getInt("num"));
        ControlNumber = bd.getString("ControlNumber");
        // Both option lists are requested straight away, and until their replies arrive the picker
        // fields stay null, so taps on the source or stock rows in onClick do nothing.
        GetSourceType();
        GetOutStock();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_tvly:
                //选择来源
                if (pvOptions != null) {
                    unkeyboard();
                    pvOptions.show();
                }
                break;
            case R.id.tv_dc:
                if (pvOptions2 != null) {
                    unkeyboard();
                    pvOptions2.show();
                }
                break;
            case R.id.gift_qd:
                //判断数量
                if (TextUtils.isEmpty(num.getText().toString())) {
                    if (type == 1) {
                        SToast("请输入数量");
                    } else {
                        SToast("请输入礼品盘点的数量");
                    }
                } else {
                    //添加 调用添加 盘点 调用盘点
                    if (type == 1) {
                         SaveData();
                    } else {
                        SaveUpdateData();
                    }
                }
                break;
        }
    }

    public void SaveData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ControlNumber", ControlNumber);
        map.put("Qty", num.getText().toString());
        map.put("iSourceType", String.valueOf(value));
        // sOutStockID goes along only for source value 2, the same value that makes the
        // outbound-stock row visible in the source picker.
        if(String.valueOf(value).equalsIgnoreCase("2"))
        {
            map.put("sOutStockID", value2);
        }
        HttpPost("AddGift", map, SaveData);
    }
    //盘点
    private void SaveUpdateData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ControlNumber", ControlNumber);
        map.put("Qty", num.getText().toString());
        // A count sends only ControlNumber and the entered quantity, without any source fields.
        HttpPost("Inventory", map, SaveUpdateData);
    }

    public void GetSourceType() {
        HashMap<String, String> map = new HashMap<>();
        HttpPost("GetSourceType", map, GetSourceType);
    }
    public void GetOutStock() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ControlNumber", ControlNumber);
        HttpPost("GetOutStock", map, GetOutStock);
    }

    /**
     * Asks for the stock of ProductID at placeid; the reply handler compares it with the entered
     * quantity and calls SaveData only when enough is on hand.
     */
    public void PostGetPlaceGiftStock() {
        HashMap<String, String> map = new HashMap<>();
        map.put("PlaceID", placeid);
        map.put("ProductID", ProductID);
        HttpPost("PostGetPlaceGiftStock", map, PostGetPlaceGiftStock);
    }

    /**
     * Request codes shared by the HttpPost calls and the ObjectMessage switch; each must stay
     * distinct so that a reply reaches the right case.
     */
    private final int SaveUpdateData = 520;//盘点
    private final int SaveData =521;//新增操作
    private final int GetSourceType = 522;
    private final int GetOutStock = 523;
    private final int PostGetPlaceGiftStock = 524;
    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject o = null;
        Gson gson= new Gson();

        switch (msg.what) {
            case SaveUpdateData:
                try {
                    o = new JSONObject(msg.obj.toString());
                    if (o.getInt("MsgID") == 1) {
                       // Result code 1001 with no data tells the caller the save went through;
                       // MsgText is toasted whether or not MsgID was 1.
                       setResult(1001);
                        finish();
                    }
                    SToast(o.getString("MsgText"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SaveData:
                try {
                    o = new JSONObject(msg.obj.toString());
                    if (o.getInt("MsgID") == 1) {
                        setResult(1001);
                        finish();
                    }
                    SToast(o.getString("MsgText"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GetSourceType:
                try {
                    o = new JSONObject(msg.obj.toString());
                    if (o.getInt("MsgID") == 1) {
                        JSONObject jo = o.getJSONObject("Data");
                        // The first option becomes the default label and value, so a user who
                        // never opens the picker still sends a source.
                        list=gson.fromJson(jo.getString("sourceTypeList"), new TypeToken<ArrayList<NewGiftSourceBean>>(){}.getType());
                        tvly.setText(list.get(0).getText());//设置选项框内显示文本
                        for (int i = 0; i <= list.size() - 1; i++)
                        {
                            types.add(list.get(i).getText());//添加对应数据到list中用于显示选项框
                        }
                        value=list.get(0).getValue();
                    } else {
                        // When the E/C preference is true, the reply is passed to MsgTextUtil
                        // instead of toasting MsgText.
                        if(SharedPreferencesUtil.getBoolean(this,"E/C",false))
                        {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else{
                            SToast(o.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The picker is built in finally, so it is created whenever at least one label
                    // was collected, even if a later step threw.
                    if (types != null && types.size() > 0) {
                        creatGiftSourcePickerView();
                    }
                }
                break;
            case GetOutStock:
                try {
                    o = new JSONObject(msg.obj.toString());
                    if (o.getInt("MsgID") == 1) {
                        JSONObject jo = o.getJSONObject("Data");
                        list2=gson.fromJson(jo.getString("dResult"), new TypeToken<ArrayList<NewGiftResultBean>>(){}.getType());
                        // The first outbound-stock entry becomes the default label and value, in
                        // the same way as the source list.
                        tv_dc.setText(list2.get(0).getText());
                        value2=list2.get(0).getValue();
                        for (int i = 0; i <= list2.size() - 1; i++)
                        {
                            types2.add(list2.get(i).getText());//添加对应数据到list中用于显示选项框
                        }
                    } else {
                        if(SharedPreferencesUtil.getBoolean(this,"E/C",false))
                        {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else{
                            SToast(o.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (types2 != null && types2.size() > 0) {
                        creatStockPickerView();
                    }
                }
                break;
            case PostGetPlaceGiftStock:
                try {
                    o = new JSONObject(msg.obj.toString());
                    if (o.getInt("MsgID") == 1) {
                        JSONObject jo = o.getJSONObject("Data");
                        ArrayList<ProductBean> temp = gson.fromJson(jo.getString("rows"), new TypeToken<ArrayList<ProductBean>>() {
                        }.getType());
                        // Only the first returned row is checked. With a Qty of 5, entering 3
                        // saves and entering 7 reports a shortage, while a Qty of 0 or less
                        // reports a shortage without reading the input.
                        if (temp.get(0).getQty() > 0) {
                            if (Integer.valueOf(num.getText().toString()) <= temp.get(0).getQty()) {
                               SaveData();
                            } else {
                                SToast("物料库存不足：" + temp.get(0).getProduct_Name());
                            }
                        } else {
                            SToast("物料库存不足：" + temp.get(0).getProduct_Name());
                        }
                    } else {
                        SToast(o.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //弹出框
    private void creatGiftSourcePickerView() {
         //条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = types.get(options1);
                tvly.setText(tx);

                // options1 indexes both types and list because both were filled in the same order.
                value=list.get(options1).getValue();
                if(value==2)//来源值为2时显示出库选项
                {
                    dc.setVisibility(View.VISIBLE);
                }else{
                    dc.setVisibility(View.GONE);
                }
            }
        })
                .setTitleText("礼品来源")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)//设置滚轮文字大小
                .build();
                pvOptions.setPicker(types);//一级选择器
    }

    private void creatStockPickerView() {
        //条件选择器初始化
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = types2.get(options1);
                tv_dc.setText(tx);
                // Keeps value2 in step with the shown label so that SaveData sends the outbound
                // entry that was picked.
                value2=list2.get(options1).getValue();
            }
        })
                .setTitleText("礼品来源")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)//设置滚轮文字大小
                .build();
        pvOptions2.setPicker(types2);//一级选择器
    }


}
