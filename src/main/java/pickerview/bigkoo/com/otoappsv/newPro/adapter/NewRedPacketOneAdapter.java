/*
 * Fills one list row per red-packet campaign and wires two buttons on each row. getView reads the
 * bean at the given position and sets the name, the coin amount, the date range, the claimed count
 * and an expired or sold-out badge. The share button packs the campaign's link, validity,
 * weekdays, usage period and share reward into a Bundle for PosterActivity. The toggle button
 * posts the flipped enable status to the red-packet server, and on a success reply it writes that
 * status back to the bean and redraws the list. The private status field carries the flipped value
 * from the click to the response callback.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRedPacketOneBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.PosterActivity;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewRedPacketOneAdapter extends MyBaseAdapter<NewRedPacketOneBean> {

    public NewRedPacketOneAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the row's views after a single findViewById pass and travels with the recycled view as
     * its tag, so later calls skip the lookups.
     */
    class ViewHolder {
        private TextView name;
        private TextView coin;
        private TextView date;
        private TextView num;
        private TextView goWX;
        private TextView goDel;
        private TextView guoqi;//过期
    }

    /**
     * position is final because both click listeners capture it; the listeners are replaced on
     * every call, so a recycled row's buttons act on the bean it now shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_redpacket_one, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.coin = (TextView) convertView.findViewById(R.id.coin);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.goWX = (TextView) convertView.findViewById(R.id.goWX);
            holder.goDel = (TextView) convertView.findViewById(R.id.goDel);
            holder.guoqi = (TextView) convertView.findViewById(R.id.tv_guoqi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(list.get(position).getName())) {
            holder.name.setText(list.get(position).getName());
        }
        if (String.valueOf(list.get(position).getTotalAmount()).toString().length() > 0) {
            holder.coin.setText(list.get(position).getTotalAmount() + "币");
        }
        // Both dates empty gives a blank label, both present gives "start至end", and only a start
        // gives the start alone; an end date without a start also falls through to blank.
        if (TextUtils.isEmpty(list.get(position).getSentDate()) && TextUtils.isEmpty(list.get(position).getSendEndDate())) {
            holder.date.setText("");
        } else if (!TextUtils.isEmpty(list.get(position).getSentDate()) && !TextUtils.isEmpty(list.get(position).getSendEndDate())) {
            // Keeps the first ten characters of each date as the day part, so a non-empty date
            // shorter than ten characters throws StringIndexOutOfBoundsException.
            holder.date.setText(list.get(position).getSentDate().substring(0, 10) + "至" + list.get(position).getSendEndDate().substring(0, 10));
        } else if (!TextUtils.isEmpty(list.get(position).getSentDate())) {
            holder.date.setText(list.get(position).getSentDate().substring(0, 10));
        } else {
            holder.date.setText("");
        }
        if (String.valueOf(list.get(position).getTotalQty()).length() > 0 && String.valueOf(list.get(position).getIssuedQty()).length() > 0) {
            holder.num.setText("已领取" + list.get(position).getIssuedQty() + "/" + list.get(position).getTotalQty() + "个");
        }
        // Expiry takes precedence over the sold-out check: issued 5 of total 5 shows "已领完", issued
        // 3 of 5 hides the badge, and a total of 0 always hides it.
        if (list.get(position).getIsExpire() == 1) {
            holder.guoqi.setText("已过期");
            holder.guoqi.setVisibility(View.VISIBLE);
        } else {
            if (list.get(position).getTotalQty() > 0) {
                if (list.get(position).getIssuedQty() >= list.get(position).getTotalQty()) {
                    holder.guoqi.setText("已领完");
                    holder.guoqi.setVisibility(View.VISIBLE);
                } else {
                    holder.guoqi.setVisibility(View.GONE);
                }
            } else {
                holder.guoqi.setVisibility(View.GONE);
            }

        }


        holder.goWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A campaign without a link cannot be shared and shows a failure toast; expiry is
                // checked only after a link is present.
                if (TextUtils.isEmpty(list.get(position).getLinkPath())) {
                    ToastUtils.showToast(mContext, "发送失败");
                } else {
                    if (list.get(position).getIsExpire() == 1) {
                        ToastUtils.showToast(mContext, "红包已过期");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("LinkPath", list.get(position).getLinkPath());
                        // With no end date, validity runs from the start day to
                        // Util.getDateAddNumber applied to that day with offset 1, and every
                        // weekday is listed.
                        if (TextUtils.isEmpty(list.get(position).getSendEndDate())) {
                            bundle.putString("ValidityDate", TextUtils.isEmpty(list.get(position).getSentDate()) ? "" : list.get(position).getSentDate().substring(0, 10) + "至" + Util.getDateAddNumber(list.get(position).getSentDate().substring(0, 10), new SimpleDateFormat("yyyy-MM-dd"), 1));
                            bundle.putString("Week", "一、二、三、四、五、六、日");
                        } else {
                            bundle.putString("ValidityDate", TextUtils.isEmpty(list.get(position).getSentDate()) ? "" : list.get(position).getSentDate().substring(0, 10) + "至" + list.get(position).getSendEndDate().substring(0, 10));
                            // With an end date present, the weekday list is built by getWeek from
                            // the campaign's prescribed send days.
                            bundle.putString("Week", getWeek(list.get(position).getPrescribeSendDate()));
                        }
                        // The usage start and end dates are not checked for emptiness here, so
                        // both must hold at least ten characters.
                        bundle.putString("Day", list.get(position).getUsingStartDate().substring(0, 10) + "至" + list.get(position).getUsingEndDate().substring(0, 10));
                        // The reward amount goes through Util.getDecimalPoint; without a share
                        // reward the poster receives "0".
                        if (list.get(position).isShareReward()) {
                            bundle.putString("ShareAward", Util.getDecimalPoint(list.get(position).getShareRewardAmount()));
                        } else {
                            bundle.putString("ShareAward", "0");
                        }
                        Util.goActivityForResult(mContext, PosterActivity.class, bundle, 0, false);
                    }
                }

            }
        });

        holder.goDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Status 0 flips to 1 and any other value flips to 0; the result is kept in the
                // field so the response callback can apply it to the same row.
                status = list.get(position).getStatus();
                if (status == 0) {
                    status = 1;
                } else {
                    status = 0;
                }
                // The red-packet endpoint lives under a different server segment of the app URL,
                // so that segment is swapped before the method name is appended.
                String url = ActionURL.getAppUrl(mContext);
                url = url.replace("BTCServer", "BTCActivitiesRedPacketsServer");

                HashMap<String, String> params = new HashMap<String, String>();
                showLoadingDialog(mContext.getResources().getString(R.string.loading));

                params.put("AppNumber", ActionURL.getAppNumber(mContext));
                params.put("AppPassword", ActionURL.getAppPassword(mContext));
                params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
                params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));

                params.put("ID", list.get(position).getID());
                params.put("Status", String.valueOf(status));
                // Sign is added last because RSAUtils.getSign2 is computed over the map as it
                // stands, which then holds every other parameter.
                params.put("Sign", RSAUtils.getSign2(params));
                String URL = url + "PostResetProSaleRedPacketsStatus";
                RequestParams request = new RequestParams(URL);
                request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                // The connect timeout is in milliseconds, so 40000 allows 40 seconds.
                request.setConnectTimeout(40000);
                for (String key : params.keySet()) {
                    request.addBodyParameter(key, params.get(key));
                    // passwords are masked in the log
                    Log.w(key, key.contains("Password") ? "***" : params.get(key));
                }
                x.http().post(request, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        JSONObject jb;
                        try {
                            jb = new JSONObject(result);
                            // MsgID 1 marks success and updates the bean's status; any other value
                            // shows the server's MsgText, and the bean keeps its old status.
                            if (jb.getInt("MsgID") == 1) {
                                if (status == 1) {
                                    list.get(position).setStatus(1);
                                } else if (status == 0) {
                                    list.get(position).setStatus(0);
                                }
                            } else {
                                ToastUtils.showToast(mContext, jb.getString("MsgText"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not the JSON parses, so the dialog closes and the
                            // button label is redrawn from the bean's status.
                            dismissLoadingDialog();

                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFinished() {
                        // The dialog is dismissed in every callback, so it closes on success,
                        // error and cancel alike.
                        dismissLoadingDialog();
                    }

                });
            }
        });


        // Status 0 shows hb_djjy and 1 shows hb_djqy; any other value leaves whatever label the
        // recycled view already had.
        if (String.valueOf(list.get(position).getStatus()).length() > 0) {
            if (list.get(position).getStatus() == 0) {
                //禁用
                holder.goDel.setText(R.string.hb_djjy);
            } else if (list.get(position).getStatus() == 1) {
                holder.goDel.setText(R.string.hb_djqy);
            }
        }

        return convertView;
    }

    /**
     * Maps send-day digits to Chinese weekday names, with 1–6 for 一 to 六 and 0 for 日. Output order
     * is fixed from Monday to Sunday whatever the input order, and repeated digits add nothing;
     * for example "3,1,0" gives "一、三、日". A null argument throws.
     */
    private String getWeek(String prescribeSendDate) {

        StringBuffer sb = new StringBuffer();
        if (prescribeSendDate.contains("1")) {
            sb.append("一、");
        }
        if (prescribeSendDate.contains("2")) {
            sb.append("二、");
        }
        if (prescribeSendDate.contains("3")) {
            sb.append("三、");
        }
        if (prescribeSendDate.contains("4")) {
            sb.append("四、");
        }
        if (prescribeSendDate.contains("5")) {
            sb.append("五、");
        }
        if (prescribeSendDate.contains("6")) {
            sb.append("六、");
        }
        if (prescribeSendDate.contains("0")) {
            sb.append("日、");
        }
        // Drops the trailing "、" separator; with no matching digit the result is an empty string.
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Written by the toggle click and read by its response callback.
     */
    private int status;

}
