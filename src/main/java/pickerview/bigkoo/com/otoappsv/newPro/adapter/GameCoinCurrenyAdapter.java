/*
 * Lists places, one row for each entry in list_place, showing the place name and the name of its
 * group, looked up in a separate group list. Tapping a row's group selector passes the position to
 * the ListItemClickHelp callback, which chooses the group; the adapter changes no data itself.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GroupInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceGroupInfoBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

public class GameCoinCurrenyAdapter extends BaseAdapter {

    /**
     * These empty lists are replaced by the constructor arguments; the row count comes only from
     * list_place, and list_group is used only to look up names.
     */
    private List<PlaceGroupInfoBean> list_place=new ArrayList<PlaceGroupInfoBean>();
    private List<GroupInfoBean> list_group=new ArrayList<GroupInfoBean>();
    private Context context;
    private ViewHolder holder;
    private ListItemClickHelp click;

    public GameCoinCurrenyAdapter(Context context, List<PlaceGroupInfoBean> list_place, List<GroupInfoBean> list_group,ListItemClickHelp click){
        this.context=context;
        this.list_place=list_place;
        this.list_group=list_group;
        this.click=click;
    }

    @Override
    public int getCount() {
        return list_place.size();
    }

    @Override
    public Object getItem(int position) {
        return list_place.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.game_coin_curreny_item,null);
            holder=new ViewHolder();
            holder.placeName=(TextView) convertView.findViewById(R.id.tv_placeName);
            holder.groupName=(TextView) convertView.findViewById(R.id.tv_groupName);
            holder.selectGroup=(LinearLayout)convertView.findViewById(R.id.ll_selectGroup);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.placeName.setText(list_place.get(position).getPlaceName());
        // The group name is looked up again on every bind, so a changed GroupID shows after
        // notifyDataSetChanged.
        holder.groupName.setText(getGroupName(list_place.get(position).getGroupID()));

        //选择组别
        holder.selectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped view first, null second and 0 as the id, so the receiver tells
                // rows apart only by position.
                click.onClick(v, null, position, 0);
            }
        });

        return convertView;
    }

    //获取组别名称
    private String getGroupName(String groupID){
        // Returns an empty string when no group matches. One fixed ID gets a fixed label without
        // any lookup. The loop does not stop at the first match, so if IDs repeat, the last match
        // wins. A match shows GroupNumber followed by a suffix, e.g. 3 becomes "3组". groupID must
        // not be null.
        String name="";
        if (groupID.equals("00000000-0000-0000-0000-000000000000")){
            name="通用组";
        }else{
            for(GroupInfoBean gb:list_group){
                if (gb.getGroupID().equals(groupID)){
                    name=gb.getGroupNumber()+"组";
                }
            }
        }
        return name;
    }

    //已声明的控件ID
    class ViewHolder{
        TextView placeName,groupName;
        LinearLayout selectGroup;
    }
}
