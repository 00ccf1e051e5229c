/*
 * Binds profit-sharing people to list rows and forwards their edit and delete taps to a
 * caller-supplied ListItemClickHelp. getView recycles rows through a ViewHolder kept in the view
 * tag. Each row shows the person's name, with the telephone in parentheses when one exists, the
 * place count, and a bank status line chosen from getBankAuditStatus. Statuses 0 to 5 and any
 * unknown value use R.color.color_f05c28. The success statuses 6 and 7 use R.color.color_585858
 * and add the bank name and the card's last four characters when these are available.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleManagerBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 分润人管理
 */
public class SharingPeopleManagerAdapter extends MyBaseAdapter<SharingPeopleManagerBean> {
    /**
     * help may be null; both click listeners check for that before calling it.
     */
    public SharingPeopleManagerAdapter(Context context, ListItemClickHelp help) {
        super(context);
        clickHelp = help;
    }

    /**
     * Holder of the row being bound, reassigned on every getView call; each row's own holder lives
     * in its view tag.
     */
    private ViewHolder holder;
    private ListItemClickHelp clickHelp;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.sharing_people_manager_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.place = (TextView) view.findViewById(R.id.tv_place);
            holder.bank = (TextView) view.findViewById(R.id.tv_bank);
            holder.edit = (LinearLayout) view.findViewById(R.id.ll_edit);
            holder.delete = (LinearLayout) view.findViewById(R.id.ll_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The telephone is appended only when present, so a name and phone become "name(phone)"
        // and otherwise the name stands alone.
        if (Util.isEmptyOrNull(list.get(position).getTelephone())) {
            holder.name.setText(list.get(position).getName());
        } else {
            holder.name.setText(list.get(position).getName() + "(" + list.get(position).getTelephone() + ")");
        }
        // Converted to text first, since passing a plain int to setText would look it up as a
        // string resource id.
        holder.place.setText(String.valueOf(list.get(position).getPlaceCount()));
        // Every status sets both the text and the color, because a recycled row would otherwise
        // keep the color of the row it showed last.
        switch (list.get(position).getBankAuditStatus()) {
            case 0:
                holder.bank.setText("未上传资料");
                holder.bank.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
                break;
            case 1:
                holder.bank.setText("平台申请中");
                holder.bank.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
                break;
            case 2:
                holder.bank.setText("平台审核中");
                holder.bank.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
                break;
            case 3:
                holder.bank.setText("第三方审核中");
                holder.bank.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
                break;
            case 4:
                holder.bank.setText("第三方审核失败");
                holder.bank.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
                break;
            case 5:
                holder.bank.setText("平台审核失败");
                holder.bank.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
                break;
            // On success the row shows the bank name and, when the card number has at least four
            // characters, its last four in parentheses: "12345678" gives substring(8 - 4), which
            // is "5678". A shorter number drops the parentheses, and a missing name or number
            // leaves only the status text.
            case 6:
                if (!Util.isEmptyOrNull(list.get(position).getBankName()) && !Util.isEmptyOrNull(list.get(position).getBankCardNumber())) {
                    if (list.get(position).getBankCardNumber().length() >= 4) {
                        holder.bank.setText(list.get(position).getBankName() + "(" + list.get(position).getBankCardNumber().substring(list.get(position).getBankCardNumber().length() - 4) + ")-第三方审核成功");
                    } else {
                        holder.bank.setText(list.get(position).getBankName() + "-第三方审核成功");
                    }
                } else {
                    holder.bank.setText("第三方审核成功");
                }
                holder.bank.setTextColor(mContext.getResources().getColor(R.color.color_585858));
                break;
            // Same layout as status 6, with the other success label.
            case 7:
                if (!Util.isEmptyOrNull(list.get(position).getBankName()) && !Util.isEmptyOrNull(list.get(position).getBankCardNumber())) {
                    if (list.get(position).getBankCardNumber().length() >= 4) {
                        holder.bank.setText(list.get(position).getBankName() + "(" + list.get(position).getBankCardNumber().substring(list.get(position).getBankCardNumber().length() - 4) + ")-平台审核成功");
                    } else {
                        holder.bank.setText(list.get(position).getBankName() + "-平台审核成功");
                    }
                } else {
                    holder.bank.setText("平台审核成功");
                }
                holder.bank.setTextColor(mContext.getResources().getColor(R.color.color_585858));
                break;
            // Any status outside 0 to 7 shows a fixed error text in the alert color.
            default:
                holder.bank.setText("银行卡状态异常");
                holder.bank.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
                break;

        }

        // Listeners are set again on each bind so the captured position matches the row's current
        // item. Edit and delete pass identical arguments, so the receiver can tell them apart only
        // by the clicked view.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickHelp != null) {
                    clickHelp.onClick(null, view, position, 0);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickHelp != null) {
                    clickHelp.onClick(null, view, position, 0);
                }
            }
        });
        return view;
    }


    class ViewHolder {
        TextView name;
        TextView place;
        TextView bank;
        LinearLayout edit;
        LinearLayout delete;
    }

}
