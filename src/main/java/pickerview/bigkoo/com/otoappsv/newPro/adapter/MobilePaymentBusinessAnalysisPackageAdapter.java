/*
 * Shows per-package payment figures, one row per package. A style chosen at construction decides
 * whether each row shows the transaction count and its share, or the amount and its share. Rows
 * are recycled through a ViewHolder stored in the view tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetDayAnalysisForPayBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class MobilePaymentBusinessAnalysisPackageAdapter extends BaseAdapter {

    private Context mContext;
    //1 笔数 2 金额
    private int styleKind = 1;
    private ViewHolder holder;
    /**
     * The constructor replaces this empty default with the caller's list, which is kept by
     * reference, not copied.
     */
    private List<PostGetDayAnalysisForPayBean.PackageDataBean> list = new ArrayList<>();

    public MobilePaymentBusinessAnalysisPackageAdapter(Context context,int style,List<PostGetDayAnalysisForPayBean.PackageDataBean> dataList) {
        mContext = context;
        styleKind = style;
        list = dataList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mobile_payment_business_analysis_package, null);
            holder = new ViewHolder();
            holder.packageName = (TextView) convertView.findViewById(R.id.tv_packageName);
            holder.packageTransaction = (TextView) convertView.findViewById(R.id.tv_packageTransaction);
            holder.packageRate = (TextView) convertView.findViewById(R.id.tv_packageRate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.packageName.setText(list.get(position).getPackageName());

        // Style 1 shows the pay count through Util.getDecimalPoint together with the count share.
        // Style 2 shows the pay amount through Util.getDecimalPoint2 together with the amount
        // share. Any other style sets neither view, so both keep whatever they last displayed.
        if (styleKind == 1){
            holder.packageTransaction.setText(Util.getDecimalPoint(Double.valueOf(list.get(position).getPayCount())));
            holder.packageRate.setText(list.get(position).getProPortionCount());
        }else if (styleKind == 2){
            holder.packageTransaction.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getPayAmount())));
            holder.packageRate.setText(list.get(position).getProPortionAmount());
        }

        return convertView;
    }

    public class ViewHolder {
        TextView packageName;
        TextView packageTransaction;
        TextView packageRate;
    }
}
