/*
 * Binds PlaceThemeBean items to rows showing a place name, its current theme label and a checkbox.
 * The checkbox reflects the bean's isHaveSelect value and is not changed here. A tap anywhere on
 * ll_bg is passed to the ListItemClickHelp with the row view and position; any change to the
 * selection and the redraw are left to that callback.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceThemeBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

public class PlaceThemeAdapter extends MyBaseAdapter<PlaceThemeBean>{
    private ListItemClickHelp clickHelp;
    public PlaceThemeAdapter(Context context,ListItemClickHelp clickHelp) {
        super(context);
        this.clickHelp=clickHelp;
    }
    private ViewHolder holder;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.scan_skin_select_item, null);
            holder.placeName = convertView.findViewById(R.id.tv_placeName);
            holder.themeName = convertView.findViewById(R.id.tv_placeSkin);
            holder.select = convertView.findViewById(R.id.cb_select);
            holder.ll_bg = convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.placeName.setText(list.get(position).getName());
        // A null or empty theme name shows the "默认皮肤" label.
        if (TextUtils.isEmpty(list.get(position).getTheme_name()))
            holder.themeName.setText("当前皮肤:"+"默认皮肤");
        else
            holder.themeName.setText("当前皮肤:"+list.get(position).getTheme_name());
        // The checkbox is set on every bind, so a recycled row does not keep the previous item's
        // state.
        holder.select.setChecked(list.get(position).isHaveSelect());
        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickHelp is called without a null check, so the adapter must be built with a
                // non-null helper.
                clickHelp.onClick(v,null,position,0);
            }
        });
        return convertView;
    }
    class ViewHolder {
        LinearLayout ll_bg;
        TextView placeName;
        TextView themeName;
        CheckBox select;
    }
}
