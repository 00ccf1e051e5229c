/*
 * Binds each NewDevicesManagerTwoBean in the inherited list into a reused item_newdevices_manager2
 * row. Each row shows the machine kind, online state, offline duration, signal bars, a price, port
 * or coin count, and several status flags. The caller first supplies the ordered host control
 * numbers through setHostMachineList, and getView numbers host rows and their auxiliary rows by
 * that order so paired machines share a badge. Taps on any row's unblock text go to the one
 * listener registered with setOnClickItemListener. Because rows are recycled, every view property
 * is set on each bind, in both branches of each condition.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewDevicesManagerAdapter extends MyBaseAdapter<NewDevicesManagerTwoBean> {
    /**
     * Receives the unblock taps from every row; it must be registered before the first such tap,
     * because the click lambda calls it directly.
     */
    private OnClickAppealListener clickAppealListener;

    /**
     * Ordered host control numbers; a number's index plus one is the badge shown on that host and
     * on every auxiliary whose parent number matches it.
     */
    private List<String> list_hostMachine = new ArrayList<>();

    /**
     * Copies the contents instead of keeping the caller's list, so later changes to the argument
     * don't shift badge numbers; rows already drawn keep their old badges until they are bound
     * again.
     */
    public void setHostMachineList(ArrayList<String> list) {
        list_hostMachine.clear();
        list_hostMachine.addAll(list);
    }

    public NewDevicesManagerAdapter(Context context) {
        super(context);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The first bind inflates the row and caches its child views in the tag; later binds reuse
        // that holder, so no view state can be assumed from whichever row used it before.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newdevices_manager2, null);
            holder.name = convertView.findViewById(R.id.name);

            holder.online = convertView.findViewById(R.id.online);
            holder.unitPrice = convertView.findViewById(R.id.unit_price);

            holder.zhua = convertView.findViewById(R.id.zhua);
            holder.single = convertView.findViewById(R.id.iv_single);
            holder.unit_price2 = convertView.findViewById(R.id.unit_price2);
            holder.offLineTime = convertView.findViewById(R.id.tv_offLineTime);
            holder.icon = convertView.findViewById(R.id.iv_icon);

            //机器icon
            holder.machineIcon = convertView.findViewById(R.id.iv_machineIcon);
            holder.superscript = convertView.findViewById(R.id.tv_superscript);


            holder.incentivesStatus = convertView.findViewById(R.id.iv_incentivesStatus);
            holder.tv_device_unblock = convertView.findViewById(R.id.tv_device_unblock);
            holder.ll_devices_block = convertView.findViewById(R.id.ll_devices_block);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //增加用来区分主辅机
        if (list.get(position).getControlKind() == 37 || list.get(position).getControlKind() == 44) {
            holder.machineIcon.setImageResource(R.drawable.host_engine);
            if (!Util.isEmptyOrNull(list.get(position).getControlNumber())
                    && list_hostMachine.contains(list.get(position).getControlNumber())) {
                //这里设置角标
                holder.superscript.setText(String.valueOf(list_hostMachine.indexOf(list.get(position).getControlNumber()) + 1));
                holder.superscript.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
                holder.superscript.setVisibility(View.VISIBLE);
            } else {
                holder.superscript.setVisibility(View.GONE);
            }
        } else if (list.get(position).getControlKind() == 38 || list.get(position).getControlKind() == 45) {
            holder.machineIcon.setImageResource(R.drawable.auxiliary_engine);
            if (!Util.isEmptyOrNull(list.get(position).getParControlNumber())
                    && list_hostMachine.contains(list.get(position).getParControlNumber())) {
                holder.superscript.setText(String.valueOf(list_hostMachine.indexOf(list.get(position).getParControlNumber()) + 1));
                holder.superscript.setTextColor(mContext.getResources().getColor(R.color.color_41A2FD));
                holder.superscript.setVisibility(View.VISIBLE);
            } else {
                holder.superscript.setVisibility(View.GONE);
            }
        } else {
            holder.machineIcon.setImageResource(R.drawable.machine_icon);
            holder.superscript.setVisibility(View.GONE);
        }


        // The status image depends on liveness and on whether the app language matches the
        // language part of Locale.SIMPLIFIED_CHINESE; the region is not compared.
        if (list.get(position).isLiveState()) {
            if (Util.getLanguage(mContext).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                holder.online.setImageResource(R.drawable.green);
            } else {
                holder.online.setImageResource(R.drawable.device_online);
            }

            holder.offLineTime.setVisibility(View.INVISIBLE);
        } else {
            if (Util.getLanguage(mContext).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                holder.online.setImageResource(R.drawable.red);
            } else {
                holder.online.setImageResource(R.drawable.device_offline);
            }
            holder.offLineTime.setVisibility(View.VISIBLE);
            // Offline hours pick the label: under 3 hides it, 3 to 23 shows ">" plus the number
            // and the hour suffix (5 gives ">5" and the suffix), 24 to 47 one day, 48 to 71 two
            // days, and 72 or more three days.
            int offLineLong = list.get(position).getOffLineLong();
            if (offLineLong < 3) {
                holder.offLineTime.setVisibility(View.INVISIBLE);
            } else if (offLineLong >= 3 && offLineLong < 24) {
                holder.offLineTime.setVisibility(View.VISIBLE);
                holder.offLineTime.setText(">" + offLineLong + mContext.getString(R.string.device_manage_hour));
            } else if (offLineLong >= 24 && offLineLong < 48) {
                holder.offLineTime.setVisibility(View.VISIBLE);
                holder.offLineTime.setText(R.string.device_manage_1_day);
            } else if (offLineLong >= 48 && offLineLong < 72) {
                holder.offLineTime.setVisibility(View.VISIBLE);
                holder.offLineTime.setText(R.string.device_manage_2_day);
            } else if (offLineLong >= 72) {
                holder.offLineTime.setVisibility(View.VISIBLE);
                holder.offLineTime.setText(R.string.device_manage_3_day);
            }
        }

        // Signal buckets 0, 1 to 20, 21 to 40, 41 to 80 and above 80 select single_0 through
        // single_4; an offline device shows single_0 whatever its signal value.
        if (list.get(position).isLiveState()) {

            if (list.get(position).getSignalNum() == 0) {
                holder.single.setBackgroundResource(R.drawable.single_0);
            } else if (list.get(position).getSignalNum() > 0 && list.get(position).getSignalNum() <= 20) {
                holder.single.setBackgroundResource(R.drawable.single_1);
            } else if (list.get(position).getSignalNum() > 20 && list.get(position).getSignalNum() <= 40) {
                holder.single.setBackgroundResource(R.drawable.single_2);
            } else if (list.get(position).getSignalNum() > 40 && list.get(position).getSignalNum() <= 80) {
                holder.single.setBackgroundResource(R.drawable.single_3);
            } else if (list.get(position).getSignalNum() > 80) {
                holder.single.setBackgroundResource(R.drawable.single_4);
            }
        } else {
            holder.single.setBackgroundResource(R.drawable.single_0);
        }


        holder.name.setTag(position);
        // Leading and trailing whitespace is removed from the name before it is shown.
        holder.name.setText("" + list.get(position).getName().trim());

        String controlNumber = list.get(position).getControlNumber();
        int controlKind = list.get(position).getControlKind();
        // Because && binds tighter than ||, a row takes the port branch when isVendingMachine() is
        // true, or when its kind is 22, 23, 25, 40, 41, 48 or 49 and its controlNumber ends in
        // "00". For example, kind 40 with number "1200" qualifies and "1201" does not.
        if (list.get(position).isVendingMachine() ||
                (controlKind == 22 || controlKind == 23 || controlKind == 25 || controlKind == 40
                        || controlKind == 41 || controlKind == 48 || controlKind == 49)
                        && "00".equals(controlNumber.substring(controlNumber.length() - 2, controlNumber.length()))) {

            holder.unit_price2.setText(R.string.device_cargo_way);
            holder.icon.setImageResource(R.drawable.duan_kou_icon);

            // When Util.canRegistVendingMachine accepts the kind as a string, the port count is
            // shown as 0 instead of the bean's child count.
            if (Util.canRegistVendingMachine(String.valueOf(controlKind))) {
                //“新设备管理”页面购币机的端口数量显示"0"
                holder.unitPrice.setText("0" + mContext.getResources().getString(R.string.main_ge));
            } else {
                holder.unitPrice.setText(list.get(position).getChildCount() + mContext.getResources().getString(R.string.main_ge));
            }

        } else {
            // Coin-selling machines show their remaining coins, and a negative total is shown as
            // 0; all other machines show coins per play from getSubCoin.
            if (list.get(position).isBSaleCoinMachine()) {
                holder.unit_price2.setText(mContext.getResources().getString(R.string.surplus_count));
                holder.icon.setImageResource(R.drawable.surplus_coin);

                if (list.get(position).getTotalCoins() < 0) {
                    holder.unitPrice.setText("0" + mContext.getResources().getString(R.string.main_ge));

                } else {
                    holder.unitPrice.setText(list.get(position).getTotalCoins() + mContext.getResources().getString(R.string.main_ge));
                }

            } else {
                holder.unit_price2.setText(R.string.device_manage_each_toubi);
                holder.icon.setImageResource(R.drawable.unit_price);
                holder.unitPrice.setText(list.get(position).getSubCoin() + mContext.getResources().getString(R.string.equ_time));

            }

        }


        //设置爪子
        if (list.get(position).getSettingStatus().equals("1")) {
            // Only the exact string "1" shows zhua; any other value hides it.
            holder.zhua.setVisibility(View.VISIBLE);
        } else {
            holder.zhua.setVisibility(View.GONE);
        }


        //刺激币状态
        if (list.get(position).getIncentivesStatus() == 1) {
            holder.incentivesStatus.setVisibility(View.VISIBLE);
        } else {
            holder.incentivesStatus.setVisibility(View.GONE);
        }


        //设备是否被锁(true 被锁   false 没锁)
        if (list.get(position).isLockStatus()) {
            holder.ll_devices_block.setVisibility(View.VISIBLE);
        } else {
            holder.ll_devices_block.setVisibility(View.GONE);
        }

        // The listener is reattached on every bind and ignores position, so the callback learns
        // only that some row's unblock text was tapped, not which row.
        holder.tv_device_unblock.setOnClickListener(view -> clickAppealListener.onClickItem());


        return convertView;
    }


    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        private TextView name;//设备名字
        private ImageView online;//在线状态


        private TextView tv_device_unblock;

        private ImageView single;

        private TextView offLineTime;//离线时间

        private TextView unitPrice;//单价/段口数
        private ImageView zhua;
        private TextView unit_price2;
        private ImageView icon;
        ///机器icon
        private ImageView machineIcon;
        private TextView superscript;

        //刺激币状态
        private ImageView incentivesStatus;
        private LinearLayout ll_devices_block;

    }

    /**
     * Replaces any earlier listener; this single listener serves all rows.
     */
    public void setOnClickItemListener(OnClickAppealListener clickAppealListener) {
        this.clickAppealListener = clickAppealListener;
    }

    public interface OnClickAppealListener {
        void onClickItem();
    }
}
