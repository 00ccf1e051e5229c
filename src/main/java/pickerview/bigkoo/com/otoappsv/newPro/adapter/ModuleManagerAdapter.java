/*
 * Renders the tiles of a module editor in either an add list or a delete list, chosen at
 * construction. A tile whose app URL is "DottedFrame" is a placeholder; any other tile shows an
 * icon loaded through xUtils, a title, and an add or delete badge. setEdit switches every tile
 * between edit and normal styling by redrawing. Tapping a tile's badge area reports the module,
 * the mode and the position through AddItemListener, and the listener makes any change to the
 * list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.EditModuleBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class ModuleManagerAdapter extends BaseAdapter{

    protected Context mContext;
    protected ArrayList<EditModuleBean.DataBean> list ;
    protected LayoutInflater inflater;

    //是否添加列表
    private boolean add;
    //是否编辑状态
    private boolean edit;
    private AddItemListener listener;
    /**
     * Image options for module icons: GIFs are ignored, icons are center-cropped, and the load and
     * unload drawables show while loading and on failure.
     */
    protected ImageOptions options = new ImageOptions.Builder().setIgnoreGif(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.load).setFailureDrawableId(R.drawable.unload).build();

    /**
     * Redraws every tile so badge visibility and background follow the new state.
     */
    public void setEdit(boolean edit){
        this.edit = edit;
        notifyDataSetChanged();
    }

    class ViewHolder{
        //模块背景
        private LinearLayout item;
        //模块图标
        private ImageView icon;
        //模块添加/删除
        private ImageView add;
        //模块名
        private TextView name;
        //点击区域
        private RelativeLayout rladd;
    }

    public ModuleManagerAdapter(Context context, ArrayList<EditModuleBean.DataBean> list, boolean add, AddItemListener listener) {
        mContext = context;
        this.list = list;
        this.add = add;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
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
        // Every module reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.module_manager_item,null);
            holder.item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.add = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.rladd = (RelativeLayout) convertView.findViewById(R.id.rl_add);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        //占位模块处理样式
        if (list.get(position).getAppurl().equals("DottedFrame")){
            // The placeholder hides its badge, icon and name but keeps its tap area.
            holder.item.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.dotted_radius_5));
            holder.add.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
        }else {
            //正常模块处理样式
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);

            x.image().bind(holder.icon,list.get(position).getImglabel(),options);
            holder.name.setText(list.get(position).getTitle());

            // When the app language is not simplified Chinese, module names shrink to 10sp.
            if (!Util.getLanguage(mContext).getLanguage()
                    .equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            }

            if (add){//添加模块处理样式
                //处理已添加模块与未添加模块
                if ("0".equals(list.get(position).getDefaultstatus())){
                    holder.add.setImageResource(R.drawable.had_add_module);
                }else if ("1".equals(list.get(position).getDefaultstatus())){
                    holder.add.setImageResource(R.drawable.add_module);
                }else if ("2".equals(list.get(position).getDefaultstatus())){
                    holder.add.setImageResource(R.drawable.add_module);
                }
            }else {//删除模块处理样式
                holder.add.setImageResource(R.drawable.delect_module);
            }
            //处理编辑与非编辑样式
            if (edit){
                holder.item.setBackgroundColor(mContext.getResources().getColor(R.color.color_f6f6f6));
                holder.add.setVisibility(View.VISIBLE);
            }else {
                holder.item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.add.setVisibility(View.INVISIBLE);
            }
        }

        // The tap area responds whatever the edit state is, and it is rebound each time with the
        // current position.
        holder.rladd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips positions no longer in the list, for example after the listener has
                // removed items but before the grid is redrawn.
                if (position < list.size()){
                    if (add){
                        // In add mode only statuses "1" and "2" are reported, so taps on
                        // already-added modules do nothing. In delete mode every tap is reported,
                        // including taps on placeholders.
                        if ("1".equals(list.get(position).getDefaultstatus())
                                ||"2".equals(list.get(position).getDefaultstatus())){
                            listener.changeItem(list.get(position),add,position);
                        }
                    }else {
                        listener.changeItem(list.get(position),add,position);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped module, whether the adapter is in add mode, and the module's position.
     */
    public interface AddItemListener{
        void changeItem(EditModuleBean.DataBean item,boolean add,int position);
    }
}
