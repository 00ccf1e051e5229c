/*
 * Adapter for recharge red-packet entries that can be switched on and off from each row. getView
 * fills a row with the name, coin total, time, claimed count and place, and shows an expired or
 * all-claimed label. Tapping the delete text posts a signed form request that asks the server to
 * set the item's status to the opposite of its current use flag. On MsgID 1 the adapter flips the
 * flag locally and redraws; otherwise it shows the server's message. The loading dialog is shown
 * before the request and dismissed on every outcome.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RechargeRedPacketBean;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class ChonZhiOneAdapter extends MyBaseAdapter<RechargeRedPacketBean>{

    ViewHolder holder;
    /**
     * Status value for the request being sent: 0 when the item is in use and 1 when it is not. It
     * is shared by all rows and overwritten on each tap.
     */
    private int status;

    public ChonZhiOneAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chonzhi_one_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.guoqi = (TextView) convertView.findViewById(R.id.tv_guoqi);
            holder.coin = (TextView) convertView.findViewById(R.id.tv_coin);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.place = (ScrollTextView) convertView.findViewById(R.id.tv_placeName);
            holder.delete = (TextView) convertView.findViewById(R.id.tv_delect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());

        // Expiry is checked first, so an expired entry shows "已过期" even when all of its packets
        // have been claimed.
        if (list.get(position).getOverDue()==1){
            holder.guoqi.setText("已过期");
            holder.guoqi.setVisibility(View.VISIBLE);
        }else {
            // An entry counts as fully claimed only when something was issued. With 10 issued and
            // 10 claimed the label shows; with 0 issued it stays hidden even at 0 claimed.
            if (list.get(position).getTotalLssuedQty()>0&&list.get(position).getTotalAlreadyLedQty()>=list.get(position).getTotalLssuedQty()){
                holder.guoqi.setText("已领完");
                holder.guoqi.setVisibility(View.VISIBLE);
            }else {

                holder.guoqi.setVisibility(View.GONE);
            }
        }
        holder.coin.setText(list.get(position).getTotalAmount()+"币");
        // getDataClarT's result must be at least 19 characters long for substring(0,19) to
        // succeed.
        holder.date.setText(Util.getDataClarT(list.get(position).getOperateTime()).substring(0,19));
        holder.num.setText("已领取"+list.get(position).getTotalAlreadyLedQty()+"/"+list.get(position).getTotalLssuedQty()+"个");
        holder.place.setText(list.get(position).getDeliveryPlace());
        // The button text follows the current use flag, and each of the two string resources holds
        // the label for one state.
        if (list.get(position).isUseActivity()==true){
            holder.delete.setText(mContext.getResources().getString(R.string.hb_djjy));

        }else {
            holder.delete.setText(mContext.getResources().getString(R.string.hb_djqy));

        }
        // Marquee on a single line lets a long place name scroll inside the row instead of
        // wrapping.
        holder.place.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.place.setSingleLine(true);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read once, at tap time. Both the requested status and the later
                // local toggle are based on this snapshot.
                final boolean isUseActivity = list.get(position).isUseActivity();
                if (isUseActivity==true){
                  status = 0;
                }else {
                    status = 1;
                }
                    // The red-packet service address is derived from the app URL by swapping the
                    // server name; the method name is appended below.
                    String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCActivitiesRedPacketsServer");
                    showLoadingDialog(mContext.getResources().getString(R.string.loading));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("AppNumber", ActionURL.getAppNumber(mContext));
                    map.put("AppPassword", ActionURL.getAppPassword(mContext));
                    map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
                    map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
                    map.put("ID", list.get(position).getID());
                    map.put("Status", String.valueOf(status));
                    // The signature covers every field put so far. Sign is added afterwards, so it
                    // is not part of its own input.
                    String sign2 = RSAUtils.getSign2(map);
                    map.put("Sign", sign2);
                    String url1 = url + "PostResetRechargeRedPacketsStatus";
                    RequestParams requestParams = new RequestParams(url1);
                    requestParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    // 20*2000 gives a connect timeout of 40000 ms.
                    requestParams.setConnectTimeout(20*2000);
                    for (String key : map.keySet()) {
                        requestParams.addBodyParameter(key, map.get(key));
                        // passwords are not written to the log
                        if (!key.contains("Password")) {
                            Log.w(key, map.get(key));
                        }
                    }

                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            try{
                                JSONObject object = new JSONObject(s);
                                int msgId = object.getInt("MsgID");
                                // MsgID 1 means the server accepted the change, so the local flag
                                // is flipped to match; for example, true becomes false after a
                                // status-0 request.
                                if (msgId==1){
                                    if (isUseActivity==true){
                                        list.get(position).setUseActivity(false);
                                    }else {
                                        list.get(position).setUseActivity(true);
                                    }
                                }else {
                                    ToastUtils.showToast(mContext, object.getString("MsgText"));
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }finally {
                                // The finally block closes the dialog and redraws after any parse
                                // result, so the button label always follows the flag.
                                dismissLoadingDialog();
                                notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // On error or cancel only the dialog is closed; the flag and the list
                            // are left as they were.
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onCancelled(CancelledException e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFinished() {
                            dismissLoadingDialog();
                        }
                    });
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView guoqi;
        TextView coin;
        TextView date;
        TextView num;
        ScrollTextView place;
        TextView delete;
    }
}
