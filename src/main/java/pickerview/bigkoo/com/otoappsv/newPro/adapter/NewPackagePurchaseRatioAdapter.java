/*
 * Binds PackagePurchaseRatioBean rows from MyBaseAdapter's list to
 * item_mobile_payment_business_analysis_package. Each row caches its name, purchase-count and rate
 * TextViews in a ViewHolder kept in the row's tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackagePurchaseRatioBean;

/**
 * 套餐购买率: one row per package with its purchase count and its share of all purchases.
 */
public class NewPackagePurchaseRatioAdapter extends MyBaseAdapter<PackagePurchaseRatioBean> {

    public NewPackagePurchaseRatioAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root. The holder tagged onto the row lets later binds skip the
            // three lookups.
            convertView = inflater.inflate(R.layout.item_mobile_payment_business_analysis_package, null);
            holder = new ViewHolder();
            holder.packageName = (TextView) convertView.findViewById(R.id.tv_packageName);
            holder.buyCount = (TextView) convertView.findViewById(R.id.tv_packageTransaction);
            holder.proPortion = (TextView) convertView.findViewById(R.id.tv_packageRate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.packageName.setText(list.get(position).getPackageName());
        // String.valueOf turns the count into text. A numeric value passed straight to
        // setText(int) would be looked up as a string resource id.
        holder.buyCount.setText(String.valueOf(list.get(position).getBuyCount()));
        // The share is shown exactly as the bean holds it, so any percent sign or rounding must
        // already be part of the value.
        holder.proPortion.setText(list.get(position).getProPortion());
        return convertView;
    }

    class ViewHolder {
        TextView packageName;
        TextView buyCount;
        TextView proPortion;
    }
}
