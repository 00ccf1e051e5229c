/*
 * Binds withdrawal records to rows: destination icon and name, amount, request time, an
 * actual-arrival line, an optional fee line and a status label. Kind 3 uses a fixed WeChat icon.
 * Other kinds load a bank image from the app server and show the bank name with the last four
 * account characters. For kind 0 records with a non-zero check status, the account is decrypted
 * first. Statuses 0 and 1 also show an expected arrival time that DataUtil.getRecordDate derives
 * from the request date.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRecordBean;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.DataUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class NewRecordAdapter extends MyBaseAdapter<NewRecordBean> {

    /**
     * Radius 0 means no corner rounding. on_pic is shown both while loading and on failure.
     */
    ImageOptions options2 = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(0))
            .setLoadingDrawableId(R.drawable.on_pic).setFailureDrawableId(R.drawable.on_pic).build(); // 图片参数
    public NewRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_newrecord_list, null);
            holder = new ViewHolder();
            holder.record_name = (ScrollTextView) convertView.findViewById(R.id.record_name);
            holder.record_money = (TextView) convertView.findViewById(R.id.record_money);
            holder.record_status = (TextView) convertView.findViewById(R.id.record_status);
            holder.record_time = (TextView) convertView.findViewById(R.id.record_time);
            holder.record_shouxufei = convertView.findViewById(R.id.tv_shouxufei);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.record_actual = convertView.findViewById(R.id.tv_actual);
            holder.tv_withdraw_time = convertView.findViewById(R.id.tv_withdraw_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is a fixed escaped prefix followed by the bank name field; no image is loaded
        // for this kind.
        if (list.get(position).getKind() == 3) {     //微信提现
            holder.icon.setImageResource(R.drawable.wxpay);
            holder.record_name.setText("\u63d0\u73b0\u5230" + list.get(position).getCMBCRTBNK());
        } else {
            if (TextUtils.isEmpty(list.get(position).getBankImg())) {
                holder.icon.setImageResource(R.drawable.on_pic);
            } else {
                // The image path is URL-encoded and appended to the base URL that ActionURL
                // returns for this context.
                x.image().bind(holder.icon, ActionURL.getAppUrl(mContext) + Util.toURLEncoded(list.get(position).getBankImg()), options2);
            }
            String bankNumber = list.get(position).getTransAccNo();
            // Only kind 0 records with a non-zero check status are decrypted; all other account
            // values are shown as stored.
            if (list.get(position).getKind() == 0 && list.get(position).getCheckStatus() != 0) {
                bankNumber = AESUtils.decrypt(bankNumber);
            }
            // For example, a 16-character account shows only its final four characters in
            // brackets. An empty value, or one shorter than four characters, is shown whole.
            if (!(Util.isEmptyOrNull(bankNumber) || bankNumber.length() < 4)){
                holder.record_name.setText(list.get(position).getCMBCRTBNK() + "(" + bankNumber.substring(bankNumber.length() - 4, bankNumber.length()) + ")");
            }else {
                holder.record_name.setText(list.get(position).getCMBCRTBNK() + "(" + bankNumber+ ")");
            }
        }
        holder.record_money.setText(Util.getDecimalPoint2(list.get(position).getAmount()) +
                mContext.getResources().getString(R.string.main_yuan));
        // Replacing "T" with a space makes the timestamp match the "yyyy-MM-dd HH:mm:ss" pattern
        // used below. getDate must not be null here, because replace runs before the emptiness
        // check.
        String date = list.get(position).getDate().replace("T", " ");
        if (!TextUtils.isEmpty(date)) {
            // Cutting to 16 characters keeps the date through hours and minutes, which requires
            // the converted string to be at least that long.
            holder.record_time.setText(Util.convertDate(date, "yyyy-MM-dd HH:mm:ss").substring(0, 16));
        } else {
            holder.record_time.setText("");
        }
        if (!TextUtils.isEmpty(String.valueOf(list.get(position).getArrivalAmount()))) {
            String feeString = Util.getDecimalPoint2(list.get(position).getArrivalAmount());
            holder.record_actual.setText("\u5b9e\u9645\u5230\u8d26" + feeString + "\u5143");
        } else {
            holder.record_actual.setVisibility(View.GONE);
        }
        // The fee line is shown only when the counter fee is positive. It then shows the fee and
        // the subsidy, each formatted to two decimals, inside fixed escaped text.
        if (!TextUtils.isEmpty(String.valueOf(list.get(position).getCounterFee())) && list.get(position).getCounterFee() > 0) {
            holder.record_shouxufei.setVisibility(View.VISIBLE);
            String feeString = Util.getDecimalPoint2(list.get(position).getCounterFee());
            String subsidyString = Util.getDecimalPoint2(list.get(position).getSubsidesFee());
            holder.record_shouxufei.setText("\u624b\u7eed\u8d39" + feeString + "\u5143,\u5e73\u53f0\u8865\u8d34" + subsidyString + "\u5143");
        } else {
            holder.record_shouxufei.setVisibility(View.GONE);
        }
        int status =  list.get(position).getStatus();
        // Hidden first on every bind so a recycled row does not keep an earlier record's arrival
        // time; only statuses 0 and 1 reveal it again.
        holder.tv_withdraw_time.setVisibility(View.GONE);
        // Statuses 0 to 4 each map to their own status string. Any other status sets no status
        // text on this bind.
        if (status == 0){ // 显示预计到账时间
            if (!TextUtils.isEmpty(date)) {
                holder.tv_withdraw_time.setVisibility(View.VISIBLE);
                holder.tv_withdraw_time.setText("\u9884\u8ba1\u5230\u8d26\u65f6\u95f4 " + DataUtil.getRecordDate(date));
            }
            holder.record_status.setText(mContext.getResources().getString(R.string.record1));
        }else if (status == 1){ // 显示预计到账时间
            if (!TextUtils.isEmpty(date)) {
                holder.tv_withdraw_time.setVisibility(View.VISIBLE);
                holder.tv_withdraw_time.setText("\u9884\u8ba1\u5230\u8d26\u65f6\u95f4 " + DataUtil.getRecordDate(date));
            }
            holder.record_status.setText(mContext.getResources().getString(R.string.record2));
        }else if (status == 2){ // 不显示时间
            holder.record_status.setText(mContext.getResources().getString(R.string.record3));
        }else if (status == 3){ // 不显示时间
            holder.record_status.setText(mContext.getResources().getString(R.string.record4));
        }else if (status == 4){ // 不显示时间
            holder.record_status.setText(mContext.getResources().getString(R.string.record5));
        }
        return convertView;
    }

    public final class ViewHolder {
        ScrollTextView record_name;
        TextView record_money;
        TextView record_status;
        TextView record_time;
        TextView record_shouxufei;
        TextView record_actual;
        ImageView icon;
        TextView tv_withdraw_time;
    }
}
