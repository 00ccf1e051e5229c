/*
 * Renders an ArrayList of NewDevicesManagerTwoBean items into reused item_newdevices_manager rows.
 * Each row shows the name, an online dot, a coin or gift count, coins per play and the zhua image.
 * The adapter keeps the caller's list by reference and reads whatever it holds at each call.
 * Tapping a row's parent_click area clears the bean's update-name flag and opens
 * NewMachineDialogActivity for a result with request code 5202, passing the bean, its name and its
 * position in a Bundle.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.NewMachineDialogActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewDevicesManagerGiftAdapter extends BaseAdapter
{
    private ArrayList<NewDevicesManagerTwoBean> list;
    private LayoutInflater inflater;
    private Context mContext;

    public NewDevicesManagerGiftAdapter(Context context, ArrayList<NewDevicesManagerTwoBean> list)
    {
        this.mContext=context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view shows no rows.
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids follow the position, not the bean.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // On first use the row is inflated and its child views are cached in the tag; recycled
        // rows reuse that holder.
        ViewHolder holder =null;
        if(convertView==null)
        {
            holder =new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newdevices_manager,null);
            holder.name = convertView.findViewById(R.id.name);
            holder.lable = convertView.findViewById(R.id.lable);
            holder.online = convertView.findViewById(R.id.online);
            holder.unitPrice =  convertView.findViewById(R.id.unit_price);
            holder.placeName = convertView.findViewById(R.id.placeName);
            holder.gift_surplus = convertView.findViewById(R.id.surplus_gift);
            holder.ll_unit_price = convertView.findViewById(R.id.ll_unit_price);
            holder.parent_click = convertView.findViewById(R.id.parent_click);
            holder.rl_parent = convertView.findViewById(R.id.rl_parent);
            holder.title_bar = convertView.findViewById(R.id.title_bar);
            holder.ivGo = convertView.findViewById(R.id.ivGo);
            holder.zhua = convertView.findViewById(R.id.zhua);
            convertView.setTag(holder);
        }else
            {
            holder= (ViewHolder) convertView.getTag();
        }


        // The online TextView carries a green or red drawable at its right edge; both branches set
        // it because the row may be recycled from the other state.
        if (list.get(position).isLiveState()){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.green);
            holder.online.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        }else{
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.red);
            holder.online.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        }

        holder.ll_unit_price.setTag(position);
        holder.name.setTag(position);
        holder.lable.setTag(position);
        holder.gift_surplus.setTag(position);
        holder.ivGo.setTag(position);


        holder.name.setText(""+list.get(position).getName());

        // Coin-selling machines get the equ_coin label with their total coins; others get the
        // equ_gift label with their total gift count.
        if (list.get(position).isBSaleCoinMachine()) {
            holder.lable.setText(mContext.getResources().getString(R.string.equ_coin));
            holder.gift_surplus.setText("" + list.get(position).getTotalCoins());
        }else {
            holder.lable.setText(mContext.getResources().getString(R.string.equ_gift));
            holder.gift_surplus.setText("" + list.get(position).getTotalCount());
        }

        holder.unitPrice.setText(list.get(position).getSubCoin()+mContext.getResources().getString(R.string.equ_time));


        // Here only "-1" hides zhua; every other status value shows it.
        if (list.get(position).getSettingStatus().equals("-1")){
            holder.zhua.setVisibility(View.GONE);
        }else {
            holder.zhua.setVisibility(View.VISIBLE);
        }





        // A new listener is set on each bind so that a recycled row opens the bean now at its
        // position, which is captured through the final parameter.
        holder.parent_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                list.get(position).setUpdateName(false);
                // The bean is serialized after setUpdateName(false), so the opened activity
                // receives it with that flag cleared.
                bundle.putSerializable("data", (Serializable) list.get(position));
                bundle.putString("name",list.get(position).getName());
                bundle.putInt("position",position);
                Util.goActivityForResult(mContext, NewMachineDialogActivity.class,bundle,5202,false);

            }
        });






        return convertView;
    }
    class ViewHolder
    {
        private TextView name;
        private TextView lable;
        private TextView online;
        private TextView gift_surplus;
        private TextView unitPrice;
        private TextView placeName;
        private LinearLayout ll_unit_price;
        private LinearLayout parent_click;
        private RelativeLayout rl_parent;
        private RelativeLayout title_bar;
        private ImageView ivGo;
        private ImageView zhua;

    }
}
