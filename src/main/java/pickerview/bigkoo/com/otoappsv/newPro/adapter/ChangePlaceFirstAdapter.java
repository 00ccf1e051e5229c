/*
 * Adapter for the first level of the place picker. Each row shows one ChangePlaceBean's name.
 * Tapping a row opens NewPlaceSecondFragment for a result, passing that item's ID as parentid and
 * its name, which the next level uses as the prefix of the names it returns.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ChangePlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address.NewPlaceSecondFragment;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 点位管理一级目录
 */
public class ChangePlaceFirstAdapter extends MyBaseAdapter<ChangePlaceBean>{

    public ChangePlaceFirstAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Rows are reused. A view is inflated and its holder attached only when none is passed in;
        // otherwise the holder stored in the tag is taken back.
        if (view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_new_changeplace,null);
            holder.place = (TextView) view.findViewById(R.id.place);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }

        holder.place.setText(list.get(position).getName());

        holder.place.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           Bundle bundle=new Bundle();
           bundle.putInt("parentid",list.get(position).getID());
           bundle.putString("name",list.get(position).getName());
           // Request code 10001 is also the code the second level uses when it opens the third.
           Util.goActivityForResult(mContext, NewPlaceSecondFragment.class,bundle, 10001, false);
       }
   });
        return view;
    }

    class ViewHolder{
        private TextView place;
    }
}
