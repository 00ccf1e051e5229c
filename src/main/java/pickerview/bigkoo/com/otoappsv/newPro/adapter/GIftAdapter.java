/*
 * Binds a list of discount package beans to rows that show the package name as a single-line
 * marquee, with edit and delete buttons. Edit copies the row's package fields into a Bundle and
 * opens the editing activity. Delete asks for confirmation, then posts the app and user
 * credentials, place and package ID to the server, and asks the owning fragment to reload. A
 * private helper posts a recommend toggle for one package; on success it updates the local flags
 * so that at most one row stays recommended.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DiscountGiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.NewRecreationalDialogActivity;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.GameMachineFragment;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class GIftAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes made by the caller appear after
     * notifyDataSetChanged; every position used here indexes straight into it.
     */
    private ArrayList<DiscountGiftBean> list;
    /**
     * Gets reData() after each delete reply, whether or not it succeeded, so the list is reloaded
     * from the server.
     */
    private GameMachineFragment fragment;
    private LayoutInflater mInflater;

    public GIftAdapter(Context context, ArrayList<DiscountGiftBean> list, GameMachineFragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Shared field reassigned on every getView call; the click listeners capture position, not the
     * holder, so they do not depend on it.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Only a fresh row inflates and looks up its children; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_newrecreational_lv, null);
            viewHolder.yuan = (ScrollTextView) view.findViewById(R.id.dis_yuan);
            viewHolder.edit = (Button) view.findViewById(R.id.dis_edit);
            viewHolder.del = (Button) view.findViewById(R.id.dis_del);
            viewHolder.tuijian = (ImageView) view.findViewById(R.id.iv_tuijian);
            viewHolder.ll_tuijian = (LinearLayout) view.findViewById(R.id.ll_tuijian);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        /**
         * 推荐图标是否显示
         */
        viewHolder.tuijian.setVisibility(View.INVISIBLE);

        // Each field is set again on every bind because a recycled row still shows the previous
        // item's content.
        viewHolder.yuan.setText(list.get(position).getPackageName());
        viewHolder.yuan.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        viewHolder.yuan.setSingleLine(true);
        // New listeners are attached on every bind so that a recycled row acts on its current
        // position, not the one it was first built for.
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The receiving activity reads these values by key name, so any key changed here
                // must also change where it is read.
                bundle.putString("PackageID", list.get(position).getPackageID());
                bundle.putString("PackageNumber", list.get(position).getPackageNumber());
                bundle.putInt("Code", 1);
                bundle.putInt("mechine ", 0);
                bundle.putDouble("MountCoins", list.get(position).getMountCoins());
                bundle.putDouble("PackagePrices", list.get(position).getPackagePrice());
                bundle.putString(
                        "PackageName", list.get(position).getPackageName());
                Util.goActivity(context, NewRecreationalDialogActivity.class, bundle, false);

            }
        });
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new confirmation dialog is built on each tap; nothing is sent unless the
                // positive button is pressed.
                AlertDialogUtils dialog = new AlertDialogUtils(context).builder();
                dialog.setTitle(context.getResources().getString(R.string.dialog_title));
                dialog.setMsg(context.getResources().getString(R.string.dialog_msg2) + list.get(position).getPackageName());
                dialog.setNegativeButton(context.getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                    }
                });
                dialog.setPositiveButton(context.getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The endpoint name is appended to the base URL from ActionURL, and the
                        // parameters are sent as a form-encoded body.
                        RequestParams rp = new RequestParams(ActionURL.getAppUrl(context) + "PostDeletePackage");
                        rp.addHeader("Content-Type", "application/x-www-form-urlencoded");
                        rp.addBodyParameter("AppNumber", ActionURL.getAppNumber(context));
                        rp.addBodyParameter("AppPassword", ActionURL.getAppPassword(context));
                        rp.addBodyParameter("UserNumber", SharedPreferencesUtil.getString(context, "UserNumber", ""));
                        rp.addBodyParameter("UserPassword", SharedPreferencesUtil.getString(context, "password", ""));
                        rp.addBodyParameter("PlaceID", UserInfo.getInstance().getPlaceID());
                        rp.addBodyParameter("PackageID", list.get(position).getPackageID());
                        x.http().post(rp, new Callback.CommonCallback<String>() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    // The server's MsgText is shown whatever the result, then the
                                    // fragment reloads; if the reply is not valid JSON, neither
                                    // the toast nor the reload happens.
                                    JSONObject js = new JSONObject(result);
                                    Toast.makeText(context, js.getString("MsgText"), Toast.LENGTH_SHORT).show();
                                    fragment.reData();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Cancellation shows no message and triggers no reload.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // On a network or HTTP error, a generic message is shown and the
                                // list is still reloaded to match server state.
                                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
                                fragment.reData();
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
                dialog.show();
            }
        });

        return view;
    }

    private long downTouchTime = 0;

    /**
     * Sends the opposite of the row's current flag as IsRecommend: a recommended row sends "0" and
     * any other row sends "1". The base URL has BTCServer replaced with BTCPackageServer before
     * the endpoint is appended.
     */
    private void setTuiJian(final int position) {

        //网络请求设置礼包推荐状态
        RequestParams params = new RequestParams(ActionURL.getAppUrl(context).replace("BTCServer", "BTCPackageServer") + "PostUpPackageRecommend");
        params.addHeader("Content-Type", "application/x-www-form-urlencoded");
        params.addBodyParameter("AppNumber", ActionURL.getAppNumber(context));
        params.addBodyParameter("AppPassword", ActionURL.getAppPassword(context));
        params.addBodyParameter("UserNumber", SharedPreferencesUtil.getString(context, "UserNumber", ""));
        params.addBodyParameter("UserPassword", SharedPreferencesUtil.getString(context, "password", ""));
        params.addBodyParameter("PlaceID", UserInfo.getInstance().getPlaceID());
        params.addBodyParameter("PackageID", list.get(position).getPackageID());
        params.addBodyParameter("IsRecommend", list.get(position).isRecommend() ? "0" : "1");
        params.addBodyParameter("SaleCoinMachine", "0");


        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject js = new JSONObject(result);
                    // Only MsgID 1 counts as success; any other value leaves the local flags
                    // unchanged and shows the server's MsgText.
                    if (js.getInt("MsgID") == 1) {
                        // The target row flips and every other row is cleared. Example: with three
                        // rows where row 0 is recommended, toggling row 2 leaves only row 2 true;
                        // toggling row 0 leaves all three false.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == position) {
                                if (list.get(position).isRecommend()) {
                                    list.get(position).setRecommend(false);
                                } else {
                                    list.get(position).setRecommend(true);
                                }
                            } else {
                                list.get(i).setRecommend(false);
                            }
                        }
                        // Redraws the rows so the new flags take effect.
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, js.getString("MsgText"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures and cancellations are silent, and the local flags stay as they were.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Caches the child views of one row so that findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        public ImageView tuijian;
        public ScrollTextView yuan;
        public Button edit;
        public Button del;
        LinearLayout ll_tuijian;
    }

}
