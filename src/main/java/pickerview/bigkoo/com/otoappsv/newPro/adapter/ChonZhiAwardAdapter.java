/*
 * Feeds a ListView with AwardBean rows. getCount and getItem read the stored list directly.
 * getView fills one chonzhi_award_item row per position and reuses a recycled row together with
 * the ViewHolder cached in its tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.AwardBean;

/**
 * Read-only award tiers of a recharge red packet: name, coins, count and rate. Shows the caller's
 * list itself, so notifyDataSetChanged picks up its changes.
 */
public class ChonZhiAwardAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself, not a copy. A null list makes getCount throw, and an empty one
     * shows no rows.
     */
    private ArrayList<AwardBean> list;

    public ChonZhiAwardAdapter(Context context, ArrayList<AwardBean> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use a row is inflated with a null root and its four TextViews are cached in a
        // tag, so later rebinds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chonzhi_award_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.coin = (TextView) convertView.findViewById(R.id.tv_coin);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.rate = (TextView) convertView.findViewById(R.id.tv_rate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is overwritten on each bind, so a recycled row keeps no text from the award
        // it showed before.
        AwardBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // Unit suffixes are appended to whatever the getters return. For example, an amount of 5
        // shows "5币", a count of 3 shows "3个" and a rate of 10 shows "10%".
        holder.coin.setText(bean.getAwardAmount() + "币");
        holder.count.setText(bean.getAwardNum() + "个");
        holder.rate.setText(bean.getRate() + "%");
        return convertView;
    }

    class ViewHolder {
        TextView name, coin, count, rate;
    }
}
