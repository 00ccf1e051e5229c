/*
 * Loads and lists the packages of one machine. onCreateView reads the machine ID and title from
 * the fragment arguments, binds an adapter to the shared list field, then calls initDate to post a
 * GetMachinePackages request with the app and user credentials. The reply reaches the handler,
 * which parses it with Gson, refills the same list in place and notifies the adapter. The back
 * button reports a cancelled result and closes the hosting activity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.MachinePackage;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachinePackageVO;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.CollectionCheckQrCodeAdapter;
import pickerview.bigkoo.com.otoappsv.utils.HttpConnectionUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ResponseHandler;

public class NewCollectionCheckQrCodeFragment extends Fragment implements View.OnClickListener {
    private View myView;
    private Context myContext;
    private MyBaseActivity baseActivity;
    private ListView listView;
    private CollectionCheckQrCodeAdapter adapter;
    /**
     * The adapter is built on this exact list instance, so the handler must clear and refill it
     * rather than assign a new list, or the adapter would keep showing the old rows.
     */
    private List<MachinePackage> list = new ArrayList<>();
    private String MachineID;
    private ImageView btnScan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.collection_check_show_qrcoder,container,false);
        myContext = getActivity();
        // The hosting activity must be a MyBaseActivity, or this cast throws; the activity is
        // passed to the HTTP helper.
        baseActivity = (MyBaseActivity) myContext;


        Button btnBack = (Button) myView.findViewById(R.id.back);
        btnBack.setOnClickListener(this);

        // The arguments must carry "MAC_ID" and "NAME"; if the fragment was created without
        // arguments, the bundle is null and the getString call throws.
        Bundle bundle = getArguments();
        MachineID = bundle.getString("MAC_ID");
        TextView title = (TextView) myView.findViewById(R.id.title);
        title.setText(bundle.getString("NAME"));

        listView = (ListView) myView.findViewById(R.id.lv_qrcode);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        adapter = new CollectionCheckQrCodeAdapter(inflater.getContext(), list);
        listView.setAdapter(adapter);
        // The request is sent only after the adapter is attached, so the handler's
        // notifyDataSetChanged reaches a list that is already showing it.
        initDate();

        return myView;
    }

    private void initDate() {
        List<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(myContext)));
        param.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(myContext)));
        param.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(myContext)));
        param.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(myContext)));
        param.add(new BasicNameValuePair("MachineID", MachineID));
        // No value comes back from this call; the reply text is delivered to the handler field
        // below.
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(myContext), "GetMachinePackages", param, handler, baseActivity, "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The caller that started the activity receives RESULT_CANCELED, and the activity
                // then closes.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
        }
    }

    ResponseHandler handler = new ResponseHandler() {

        @Override
        protected void handleResponse(Message msg) {
            Bundle data = msg.getData();
            // The reply body arrives as a string under the "responseText" key of the message data.
            String text = (String) data.get("responseText");
            LogUtils.i("普通"+"====="+  text);
            Gson gson = new Gson();
            // Any exception from parsing or from a missing data or package part is caught and
            // shown as a toast instead of crashing the fragment.
            try{
                MachinePackageVO packageVO = gson.fromJson(text, new TypeToken<MachinePackageVO>() {}.getType());
                list.clear();
                List<MachinePackage> macPackage = packageVO.getData().getMacPackage();
                list.addAll(macPackage);
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                Toast.makeText(getActivity(),"数据异常",Toast.LENGTH_LONG).show();
            }

        }
    };
}
