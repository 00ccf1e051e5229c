/*
 * Lists cooperation members with telephone and creation date and, unless the adapter was built
 * with type 1, gives each row a button that posts a JSON request to ActSponsors.do. The request
 * body carries type "3", the row's id, and the current user's stored number, password, name,
 * number and id from UserInfo. When the reply has MsgID 1, the adapter shows the server's MsgText
 * and calls refresh on the owning NewCooperationPeopleActivity to reload the list. Any other MsgID
 * is ignored apart from the log line, and a network failure shows the generic HTTP error toast.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CooBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue.NewCooperationPeopleActivity;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;

public class NewCooPeopleAdapter extends MyBaseAdapter<CooBean> {
    /**
     * Held so that a successful request can make the activity reload, which ties this adapter to
     * being created by that activity.
     */
    private NewCooperationPeopleActivity activity;
    /**
     * Fixed at construction; a value of 1 hides the action button on every row.
     */
    private int type ;
    public NewCooPeopleAdapter(Context context,int type ,NewCooperationPeopleActivity activity) {
        super(context);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_coo_people, null);
            holder.peo_iv = (ImageView) view.findViewById(R.id.peo_iv);
            holder.peo_name = (TextView) view.findViewById(R.id.peo_name);
            holder.peo_time = (TextView) view.findViewById(R.id.peo_time);
            holder.peo_btn = (Button) view.findViewById(R.id.peo_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.peo_name.setText(list.get(position).getRe_usertelephone());
        holder.peo_time.setText(list.get(position).getCreatedate());
        if (type ==1){
            // The button is only ever hidden, never shown again, which holds because type cannot
            // change after construction.
            holder.peo_btn.setVisibility(View.GONE);
        } else {
            // A fresh listener on each bind captures the final position of the row currently
            // shown, so a recycled button acts on the right bean.
            holder.peo_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestParams params = new RequestParams(ActionURL.host(ActionURL.URL +
                            "ActSponsors.do"));
                    params.addHeader("Content-Type", "application/json");
                    params.setAsJsonContent(true);
                    JSONObject jsonObject = new JSONObject();
                    // If a put fails, the exception is only printed and the partly filled object
                    // is still sent.
                    try {
                        jsonObject.put("type", "3");
                        // The id is read when the button is tapped and sent as a string, so later
                        // changes to the list do not affect this request.
                        jsonObject.put("id", String.valueOf(list.get(position).getId()));
                        jsonObject.put("re_usernumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
                        jsonObject.put("re_userpassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
                        jsonObject.put("re_name", UserInfo.getInstance().getName());
                        jsonObject.put("re_number", UserInfo.getInstance().getNumber());
                        jsonObject.put("re_userid", UserInfo.getInstance().getUserID());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    params.setBodyContent(jsonObject.toString());
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.i(result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // getInt throws if MsgID is missing or not numeric; the catch
                                // below only prints the error, and no toast is shown.
                                int msgID = jsonObject.getInt("MsgID");
                                if (msgID == 1) {
                                    ToastUtils.showToast(mContext, jsonObject.getString("MsgText"));
                                    // Only the success code triggers the toast and the reload; the
                                    // message text comes from the server.
                                    activity.refresh();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Every failure, whatever the exception, shows the same fixed message.
                            ToastUtils.showToast(mContext, R.string.http_error);
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            });
        }

        return view;
    }

    class ViewHolder {
        private ImageView peo_iv;
        private TextView peo_name;
        private TextView peo_time;
        private Button peo_btn;
    }
}
