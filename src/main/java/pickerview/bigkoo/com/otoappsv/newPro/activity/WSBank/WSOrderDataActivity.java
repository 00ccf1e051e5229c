/*
 * Shows a paged list of bill rows for a chosen date range, together with an accumulated amount.
 * init sets endDate from Util.getCurrentTime, derives startDate from it, builds two chained date
 * pickers and requests the first page. onRefresh and onLoad ask for the first page again or for
 * the next one. Each request posts the range, page and row count under the GetBillData code, and
 * ObjectMessage parses the reply, replacing the adapter's list on page one and appending on later
 * pages. Choosing a start date opens the end picker, and only an accepted end date commits both
 * strings and reloads.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WSBillDataBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.WSBillDataAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_wsorder_data)
public class WSOrderDataActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	@ViewInject(R.id.alv_listView)
	private AutoListView listView;
	@ViewInject(R.id.tv_startDate)
	private TextView tv_startDate; //开始时间
	@ViewInject(R.id.tv_endDate)
	private TextView tv_endDate;  //结束时间
	@ViewInject(R.id.tv_tip)
	private TextView tv_tip;
	private WSBillDataAdapter adapter;
	@ViewInject(R.id.tv_accumulativeAmount)
	private TextView tv_accumulativeAmount;  //总额
	
	/**
	 * Message code that ties the request sent in bindData to its reply; ObjectMessage ignores
	 * every other what value.
	 */
	private final int GetBillData = 501;
	/**
	 * One-based page number sent as Page. bindData(0) resets it to 1 and bindData(1) advances it,
	 * and ObjectMessage reads it to choose between replacing and appending rows.
	 */
	private int pageIndex = 1;
	
	/**
	 * Start date picked but not yet committed; the end picker compares against it, and it is
	 * always set first because the end picker only opens from the start picker's callback.
	 */
	private Date sDate;
	private Date eDate;
	/**
	 * Committed range in yyyy-MM-dd form; bindData sends these, and the labels are restored from
	 * them whenever a picked range is rejected.
	 */
	private String startDate = ""; // 开始日期
	private String endDate = ""; // 结束日期
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//格式化对象
	private TimePickerView startTimePopupWindow;//时间控件
	private TimePickerView finishTimePopupWindow;//时间控件
	
	@Override
	protected void init(Bundle bundledata) {
		setTitle(getString(R.string.ws_bank_bill));
		initView();
		initTimePicker();
		bindData(0);
	}
	
	private void initView(){
		adapter = new WSBillDataAdapter(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		// endDate has to be set first because startDate is derived from it.
		endDate = Util.getCurrentTime("yyyy-MM-dd") ;
		startDate = Util.getDateStr(endDate, 30);
		tv_startDate.setText(startDate);
		tv_endDate.setText(endDate);
		
		ForegroundColorSpan one = new ForegroundColorSpan(getResources().getColor((R.color.color_f05c28)));
		SpannableStringBuilder builder = new SpannableStringBuilder(tv_tip.getText().toString());
		// Colours characters 6 through 14 of the tip text; setSpan throws if the text is shorter
		// than 15 characters.
		builder.setSpan(one, 6, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_tip.setText(builder);
	}
	
    private void initTimePicker() {
    	
    	Calendar startData = Calendar.getInstance();
    	Calendar endData = Calendar.getInstance();
    	// If parsing fails, only the stack trace is printed, and both calendars keep the current
    	// time as the pickers' initial date.
    	try {
    		startData.setTime(format.parse(startDate));
    		endData.setTime(format.parse(endDate));
		} catch (Exception e) {
			e.printStackTrace();
		} 
    	//设置可选日期范围
        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December.
        minDate.set(2014, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(2030, 11, 31);
    	
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            	// Only the label and sDate change here; the startDate string stays as it was until
            	// an end date is accepted.
            	tv_startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
            	sDate = date;
            	tv_startDate.setTextColor(getResources().getColor(R.color.color_585858));
            	tv_endDate.setTextColor(getResources().getColor((R.color.color_f05c28)));
            	
            	finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(startData)
                .setRangDate(minDate, maxDate)
                .build();
        
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Integer division of the millisecond gap by one day (86,400,000 ms). An end date
                // a whole day or more before the start gives a negative result and is refused; a
                // gap of minus one hour gives -3,600,000 / 86,400,000 = 0 and passes.
                if ((date.getTime() - sDate.getTime()) / 86400000 < 0) {
                	SToast(getResources().getString(R.string.date_hint2));
                	tv_startDate.setText(startDate);
                	tv_endDate.setText(endDate);
                	tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
				}else {
					// sd is the new end date and ed is the start label text, which holds the start
					// date just picked.
					String sd = format.format(date);
					String ed = tv_startDate.getText().toString();   						
					int Date = Integer.valueOf(CalendarUtil.getTwoDay(sd, ed));
					// A span of 92 days or more, roughly three months, is refused, and the
					// dialog's button puts the committed range back on the labels.
					if (Date >= 92) {
						new AlertDialogUtils(WSOrderDataActivity.this).builder().setTitle(getString(R.string.dialog_title)).setMsg("抱歉查询日期不能超过3个月")
							.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									tv_startDate.setText(startDate);
						        	tv_endDate.setText(endDate);
						        	tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
								}
							}).show();
					}else {
						// Both strings are committed only on this branch, so rejected picks never
						// reach bindData.
						startDate = format.format(sDate);
						endDate = Util.convertDateToString(date, "yyyy-MM-dd");
		            	tv_endDate.setText(endDate);
		            	eDate = date;
		            	tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
		            	
		            	// A new range always restarts at page one.
		            	bindData(0);
					}
				}
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(endData)
                .setRangDate(minDate, maxDate)
                .build();
    }
	
	@Override
	protected void ObjectMessage(Message msg) {
		Gson gson = new Gson();
		if (msg.what == GetBillData) {
			try {
				// Expects MsgID, Data.MybankBillData.rows and Data.AccountAmount; a missing key
				// throws JSONException, which is handled below by ending both pending states.
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				if (jsonObject.getInt("MsgID") == 1) {
					JSONObject Data = jsonObject.getJSONObject("Data");
					JSONObject MybankBillData = Data.getJSONObject("MybankBillData");
					JSONArray array = MybankBillData.getJSONArray("rows");
					ArrayList<WSBillDataBean> list = gson.fromJson(array.toString(), new TypeToken<ArrayList<WSBillDataBean>>(){}.getType());
					
					double AccountAmount = Data.getDouble("AccountAmount");
					tv_accumulativeAmount.setText(Util.getDecimalPoint2(AccountAmount) + "元");
					
					if (list != null && list.size() > 0) {
						// On page one the first row is flagged to show its detail and replaces the
						// whole list; later pages are appended.
						if (pageIndex == 1) {
							list.get(0).setShowDetail(true);
							adapter.setList(list);
							listView.onRefreshComplete();
						}else {
							adapter.addList(list);
							listView.onLoadComplete();
						}
						
						listView.setResultSize(list.size());
					}else {
						// An empty first page clears the old rows, while an empty later page keeps
						// the rows already loaded.
						if (pageIndex == 1) {
							adapter.setList(new ArrayList<WSBillDataBean>());
						}
						// Both completion calls are made because either a refresh or a load may be
						// the one pending.
						listView.onRefreshComplete();
						listView.onLoadComplete();
						listView.setResultSize(0);
					}
				}else {
					SToast(jsonObject.getString("MsgText"));
					listView.onRefreshComplete();
					listView.onLoadComplete();
					listView.setResultSize(0);
				}
				
			} catch (JSONException e) {
				listView.onRefreshComplete();
				listView.onLoadComplete();
				listView.setResultSize(0);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Highlights the start label and opens the start picker, which then chains into the end
		// picker.
		if (v.getId() == R.id.ll_selectDate) {
			tv_startDate.setTextColor(getResources().getColor((R.color.color_f05c28)));
			startTimePopupWindow.show();
		}
	}

	@Override
	public void onRefresh() {
		bindData(0);
	}

	@Override
	public void onLoad() {
		bindData(1);
	}
	
	
	/**
	 * model 0 restarts at page one and model 1 fetches the next page; any other value resends the
	 * current page.
	 */
	private void bindData(int model){
		if (model == 0) {
			pageIndex = 1;
		}else if(model == 1){
			pageIndex++;
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		// Appending 00:00:00 and 23:59:59 makes the query cover every moment of both boundary
		// days.
		map.put("StartDate", startDate + " 00:00:00");
		map.put("EndDate", endDate + " 23:59:59");
		map.put("Page", String.valueOf(pageIndex));
		map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
		HttpPost("PostBankBill", map, GetBillData);
	}

}
