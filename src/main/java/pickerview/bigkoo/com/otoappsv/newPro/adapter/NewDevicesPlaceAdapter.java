/*
 * Builds one row per place from the inherited list, showing the place name, a live/total machine
 * count and a nested list of that place's devices that a tap on the row can hide or show again.
 * The devices come from list1, given to the constructor, and each bind filters them for this row,
 * copies the matches into new beans and hands them to a new NewDevicesManagerTwoAdapter. The
 * fields list2, bean and managerAdapter are shared by all getView calls but only hold values for
 * the row bound last. Each row's open/closed flag lives inside its own click listener.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.PlaceListBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollListView;

public class NewDevicesPlaceAdapter extends MyBaseAdapter<PlaceListBean> {

    /**
     * Full device list from the constructor; it is scanned from start to end for every row that is
     * bound, so binding cost grows with rows times devices.
     */
    private ArrayList<NewDevicesManagerTwoBean> list1;
    /**
     * Reassigned to a fresh ArrayList on each bind, so the nested adapter of an earlier row keeps
     * the instance it was given.
     */
    private ArrayList<NewDevicesManagerTwoBean> list2;
    private NewDevicesManagerTwoBean bean;
    private NewDevicesManagerTwoAdapter managerAdapter;

    /**
     * The list argument is only stored as list1; the place rows themselves are read from the
     * inherited list, not from this argument.
     */
    public NewDevicesPlaceAdapter(Context context, ArrayList<NewDevicesManagerTwoBean> list) {
        super(context);
        this.list1 = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A view is inflated and its four child lookups cached in the tag only once; a recycled
        // view takes its holder back from getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newdevice_manager, null);

            holder.placename = (TextView) convertView.findViewById(R.id.placeName);
            holder.listView = (ScrollListView) convertView.findViewById(R.id.listView);
            holder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
            holder.placenumber = (TextView) convertView.findViewById(R.id.placeNumber);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.placename.setText(list.get(position).getPlaceName());
        // Shows live over total, e.g. a live count of 3 and a machine count of 5 gives "3/5".
        holder.placenumber.setText(list.get(position).getLiveStateCount() + "/" + list.get(position).getMachineCount());

        final ViewHolder viewHolder = holder;

        // Join key for the device filter below; names must match exactly under equals, including
        // case and spacing.
        String placeName = list.get(position).getPlaceName();

        //取对应场地的所有设备
        list2 = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {

            // Only devices whose code is 2 and whose place name equals this row's are taken;
            // because of the short-circuit, the name is never compared for other codes.
            if (list1.get(i).getCode() == 2 && list1.get(i).getPlaceName().equals(placeName)) {

                // Each match is copied field by field into a new bean, so the nested list holds
                // objects separate from list1; a field added to NewDevicesManagerTwoBean is only
                // carried over if a line is added here.
                bean = new NewDevicesManagerTwoBean();
                bean.setRownum(list1.get(i).getRownum());
                bean.setCode(list1.get(i).getCode());
                bean.setBranchID(list1.get(i).getBranchID());
                bean.setBranchName(list1.get(i).getBranchName());
                bean.setPlaceID(list1.get(i).getPlaceID());
                bean.setPlaceName(list1.get(i).getPlaceName());
                bean.setID(list1.get(i).getID());
                bean.setNumber(list1.get(i).getNumber());
                bean.setName(list1.get(i).getName());
                bean.setControlNumber(list1.get(i).getControlNumber());
                bean.setSubCoin(list1.get(i).getSubCoin());
                bean.setSubMoney(list1.get(i).getSubMoney());
                bean.setBSaleCoinMachine(list1.get(i).isBSaleCoinMachine());
                bean.setStatus(list1.get(i).getStatus());
                bean.setLiveState(list1.get(i).isLiveState());
                bean.setTotalCoins(list1.get(i).getTotalCoins());
                bean.setLockStatus(list1.get(i).isLockStatus());
                bean.setTotalCount(list1.get(i).getTotalCount());
                bean.setControlVersion(list1.get(i).getControlVersion());
                bean.setLiveStateCount(list1.get(i).getLiveStateCount());
                bean.setMachineCount(list1.get(i).getMachineCount());
                bean.setSettingStatus(list1.get(i).getSettingStatus());
                bean.setUpdateName(list1.get(i).getUpdateName());
                bean.setProductID(list1.get(i).getProductID());
                bean.setProductName(list1.get(i).getProductName());
                bean.setProductPrice(list1.get(i).getProductPrice());

                list2.add(bean);
            }
        }

        // A new nested adapter is created on every bind, including rebinds caused by scrolling.
        managerAdapter = new NewDevicesManagerTwoAdapter(mContext, list2);
        holder.listView.setAdapter(managerAdapter);
        // Every bind resets the row to the shown state with the R.drawable.xia icon, whatever
        // state the recycled view was left in.
        holder.listView.setVisibility(View.VISIBLE);
        Drawable arrow = mContext.getResources().getDrawable(R.drawable.xia);
        holder.placenumber.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null);

        //场地箭头点击事件
        holder.parent.setOnClickListener(new View.OnClickListener() {
            // 0 while the nested list is visible, 1 while it is gone; the value belongs to this
            // listener, so it starts over whenever the row is rebound.
            int open = 0;

            @Override
            public void onClick(View v) {
                // A tap from 0 hides the nested list and switches the icon to R.drawable.shang;
                // the next tap restores the list and R.drawable.xia.
                if (open == 0)  {
                    open = 1;
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.shang);
                    viewHolder.placenumber.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                    viewHolder.listView.setVisibility(View.GONE);
                } else {
                    open = 0;
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.xia);
                    viewHolder.placenumber.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                    viewHolder.listView.setVisibility(View.VISIBLE);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the four child views looked up once per inflated row.
     */
    class ViewHolder {
        private TextView placename;//场地名字
        private TextView placenumber;//台数
        private ScrollListView listView;
        private LinearLayout parent;
    }
}
