/*
 * Shows a list of DiscountMachineBean packages as ListView rows, each with the package name as a
 * one-line marquee and an edit and a delete button. Edit copies the row's package fields into a
 * Bundle and opens NewHeZiDialogActivity. Delete asks for confirmation first, then posts
 * PostDeletePackage with the app and user credentials and the place and package IDs, and hands
 * control back to the owning HeZiFragment through reData. The adapter and its caller share one
 * list, so changes either side makes show on the next notifyDataSetChanged. setTuiJian posts a
 * recommend toggle and, when the server answers MsgID 1, flips the chosen row and clears every
 * other, leaving at most one row recommended.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DiscountMachineBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.NewHeZiDialogActivity;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.HeZiFragment;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class HeZiAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Held by reference, not copied: the caller and setTuiJian both change the same list, and it
     * must be non-null because getCount reads its size directly.
     */
    private ArrayList<DiscountMachineBean> list;
    /**
     * Only used to call reData once a delete request has completed.
     */
    private HeZiFragment fragment;
    private LayoutInflater mInflater;
    public HeZiAdapter(Context context, ArrayList<DiscountMachineBean> list, HeZiFragment fragment)
    {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
        this.mInflater = LayoutInflater.from(context);
    }


    private long donwTouchTime = 0;

    @Override
    public int getCount()
    {
        // An empty list gives zero rows; a null list would throw here.
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the index, so it points to a different package once the list is reordered
        // or shrunk.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // Rows are recycled: inflate and look up child views only for a fresh row, and keep them
        // in the tag so later binds skip findViewById.
        if (convertView == null)
        {
            holder = new ViewHolder();
            // With a null parent the root layout params from the XML are not applied; the ListView
            // supplies its own.
            convertView = mInflater.inflate(R.layout.item_newrecreational_lv, null);
            holder.yuan = (ScrollTextView) convertView.findViewById(R.id.dis_yuan);
            holder.edit = (Button) convertView.findViewById(R.id.dis_edit);
            holder.del = (Button) convertView.findViewById(R.id.dis_del);
            holder.ll_tuijian = (LinearLayout) convertView.findViewById(R.id.ll_tuijian);
            holder.tuijian = (ImageView) convertView.findViewById(R.id.iv_tuijian);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind so a recycled row cannot keep an icon from its previous position;
        // here it is hidden whatever isRecommend holds.
        holder.tuijian.setVisibility(View.INVISIBLE);
        holder.yuan.setText(list.get(position).getPackageName());

        // MARQUEE ellipsizing only runs on a single-line TextView, so both calls go together.
        holder.yuan.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.yuan.setSingleLine(true);

        // Listeners are replaced on every bind so a recycled row acts on its current position,
        // captured as the final parameter.
        holder.edit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // These keys must match what NewHeZiDialogActivity reads; Code and mechine are
                // always 1 from this adapter, and both amounts travel as doubles.
                Bundle bundle = new Bundle();
                bundle.putString("PackageID", list.get(position).getPackageID());
                bundle.putString("PackageNumber", list.get(position).getPackageNumber());
                bundle.putInt("Code", 1);
                bundle.putInt("mechine", 1);
                bundle.putDouble("MountCoins", list.get(position).getMountCoins());
                bundle.putDouble("PackagePrices", list.get(position).getPackagePrice());
                bundle.putString("PackageName", list.get(position).getPackageName());
                Util.goActivity(context, NewHeZiDialogActivity.class, bundle, false);
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // builder() must run before the setters, and show() comes last once both buttons
                // are set.
                AlertDialogUtils alertDialogUtils = new AlertDialogUtils(context).builder();
                alertDialogUtils.setTitle(context.getResources().getString(R.string.dialog_title));
                alertDialogUtils.setMsg(context.getResources().getString(R.string.dialog_msg2) + list.get(position).getPackageName());

                // The negative listener does nothing, so choosing it sends no request.
                alertDialogUtils.setNegativeButton(context.getResources().getString(R.string.dialog_neg), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
                alertDialogUtils.setPositiveButton(context.getResources().getString(R.string.dialog_pos), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The endpoint name is appended to the base app URL, and the body is sent
                        // form-encoded to match the header.
                        RequestParams params = new RequestParams(ActionURL.getAppUrl(context) + "PostDeletePackage");
                        params.addHeader("Content-Type", "application/x-www-form-urlencoded");
                        params.addBodyParameter("AppNumber", ActionURL.getAppNumber(context));
                        params.addBodyParameter("AppPassword", ActionURL.getAppPassword(context));
                        params.addBodyParameter("UserNumber", UserInfo.getInstance().getLoCalUserNumber(context));
                        params.addBodyParameter("UserPassword", UserInfo.getInstance().getLoCalUserPassword(context));
                        params.addBodyParameter("PlaceID", UserInfo.getInstance().getPlaceID());
                        // The package is looked up by index when OK is pressed, not when the row
                        // was drawn.
                        params.addBodyParameter("PackageID", list.get(position).getPackageID());
                        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>()
                        {
                            @Override
                            public void onSuccess(String result)
                            {
                                try
                                {
                                    // The reply must be JSON with a MsgText field, whose text is
                                    // shown whether or not the delete worked; a non-JSON reply or
                                    // a missing MsgText throws JSONException, which skips both the
                                    // toast and reData.
                                    JSONObject object = new JSONObject(result);
                                    Toast.makeText(context, object.getString("MsgText"), Toast.LENGTH_SHORT).show();
                                    fragment.reData();
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback)
                            {
                                // A network failure still calls reData so the fragment can reload
                                // its data.
                                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
                                fragment.reData();
                            }

                            // Cancellation and completion need no handling here.
                            @Override
                            public void onCancelled(CancelledException cex)
                            {
                            }

                            @Override
                            public void onFinished()
                            {
                            }
                        });
                    }
                });
                alertDialogUtils.show();
            }
        });

        return convertView;
    }


    /**
     * Caches one row's child views; stored in the row's tag by getView.
     */
    class ViewHolder
    {
        public ScrollTextView yuan;
        public Button edit, del;

        LinearLayout ll_tuijian;
        ImageView tuijian;
    }

    /**
     * 设置推荐机器
     */
    private void setTuiJian(final int position){
        // Uses a different server than the delete: every occurrence of BTCServer in the base URL
        // becomes BTCPackageServer, and a URL without it is used unchanged.
        RequestParams params = new RequestParams(ActionURL.getAppUrl(context).replace("BTCServer", "BTCPackageServer") + "PostUpPackageRecommend");
        params.addHeader("Content-Type", "application/x-www-form-urlencoded");
        params.addBodyParameter("AppNumber", ActionURL.getAppNumber(context));
        params.addBodyParameter("AppPassword", ActionURL.getAppPassword(context));
        params.addBodyParameter("UserNumber", UserInfo.getInstance().getLoCalUserNumber(context));
        params.addBodyParameter("UserPassword", UserInfo.getInstance().getLoCalUserPassword(context));
        params.addBodyParameter("PlaceID", UserInfo.getInstance().getPlaceID());
        params.addBodyParameter("PackageID", list.get(position).getPackageID());
        // Sends the inverse of the current flag: a recommended row sends 0 to cancel, any other
        // sends 1 to recommend.
        params.addBodyParameter("IsRecommend",list.get(position).isRecommend()? "0" : "1");//1推荐0相反
        // Always 1 from this adapter.
        params.addBodyParameter("SaleCoinMachine","1");

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try
                {
                    JSONObject object = new JSONObject(s);
                    // Only MsgID 1 changes local state; any other value just shows the server's
                    // MsgText.
                    if (object.getInt("MsgID")==1)
                    {
                        // Mirrors the server locally: with three rows and row 1 not yet
                        // recommended, success leaves row 1 true and rows 0 and 2 false; if row 1
                        // was recommended, all three end up false.
                        for (int i = 0; i < list.size(); i++) {
                            if(position==i){
                                if(list.get(position).isRecommend()){
                                    //取消推荐
                                    list.get(position).setRecommend(false);
                                }else{
                                    //变成推荐
                                    list.get(position).setRecommend(true);
                                }
                            }else{
                                list.get(i).setRecommend(false);
                            }
                        }
                        // Redraws the rows; getView itself hides the icon on every row.
                        notifyDataSetChanged();
                    }else{
                        Toast.makeText(context,object.getString("MsgText"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures, cancellation and completion leave the list unchanged and show nothing.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
