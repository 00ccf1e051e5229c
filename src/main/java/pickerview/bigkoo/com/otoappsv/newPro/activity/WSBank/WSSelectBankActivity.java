/*
 * Lets the user choose a bank from a server list, optionally filtered by name, and hands the
 * choice back to the caller. Each load posts ShowType and the current search text under the BANK
 * code, and ObjectMessage replaces the adapter's list with the parsed BankList. Tapping a row puts
 * that bank into the result intent under the key Bank and finishes with RESULT_OK.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.WSSelectBankAdapter;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_wsselect_bank)
public class WSSelectBankActivity extends BaseActivity implements AutoListView.OnRefreshListener {
	@ViewInject(R.id.alv_listView)
	private AutoListView listView;
	private WSSelectBankAdapter adapter;
	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.bt_search)
	private Button bt_search;
	
	/**
	 * Filter sent as BankName. It is empty on the first load, changes only through the two search
	 * actions, and is reused unchanged by pull-to-refresh.
	 */
	private String searchInfo = "";
	private final int BANK = 501;
	
	@Override
	protected void init(Bundle bundledata) {
		setTitle("开户银行");
		initView();
		bindData();
		initSearch();
	}
	
	private void initView(){
		adapter = new WSSelectBankAdapter(this);
		listView.setDividerHeight(0);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the list header
				if (position == 0 || position > adapter.getCount()) {
					return;
				}
				Intent intent = new Intent();
				// Subtracting one undoes the header offset, so position 1 returns adapter item 0;
				// the cast requires the bean to be Serializable.
				intent.putExtra("Bank", (Serializable) adapter.getList().get(position - 1));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	private void initSearch(){
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int id, KeyEvent event) {
				// Any editor action, not just a search key, reloads the list, and returning true
				// consumes the event.
				searchInfo = et_search.getText().toString();
				bindData();
				return true;
			}
		});
		
		bt_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unkeyboard();
				searchInfo = et_search.getText().toString();
				bindData();
			}
		});
	}

	@Override
	protected void ObjectMessage(Message msg) {
		if (msg.what == BANK) {
			try {
				Gson gson = new Gson();
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// A reply with any MsgID other than 1 shows MsgText; malformed JSON or a missing
				// key ends the refresh with a result size of 0.
				if (jsonObject.getInt("MsgID") == 1) {
					JSONObject data = jsonObject.getJSONObject("Data");
					ArrayList<BankCardBean> list = gson.fromJson(data.getString("BankList"), new TypeToken<ArrayList<BankCardBean>>(){}.getType());
					listView.onRefreshComplete();
					adapter.setList(list);
					
					listView.setResultSize(5);
				}else{
					listView.onRefreshComplete();
					listView.setResultSize(0);
					SToast(jsonObject.getString("MsgText"));
				}
			} catch (JSONException e) {
				listView.onRefreshComplete();
				listView.setResultSize(0);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onRefresh() {
		bindData();
	}
	
	/**
	 * Sends no paging fields, and each reply replaces the whole list.
	 */
	private void bindData(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ShowType", "0");
		map.put("BankName", searchInfo);
		HttpPost("PostGetBankList", map, BANK);
	}

}
