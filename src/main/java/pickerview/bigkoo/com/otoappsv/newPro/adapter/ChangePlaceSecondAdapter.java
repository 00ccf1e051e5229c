/*
 * Adapter for the second level of the place picker, showing each ChangePlaceBean's name. The
 * constructor's name is the prefix built by the first level. When a tapped item has sub-levels,
 * the tap opens NewPlaceThirdFragment with a longer prefix. Otherwise it ends the selection: the
 * chosen bean goes back as placeSecondFragment's result, and that screen is closed.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ChangePlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address.NewPlaceSecondFragment;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address.NewPlaceThirdFragment;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class ChangePlaceSecondAdapter extends MyBaseAdapter<ChangePlaceBean>{
    /**
     * Prefix put in front of every item name this level passes on; for example, "A" + "B" gives
     * "AB".
     */
    private String name;
    /**
     * Screen whose result is set, and which is finished, when an item without sub-levels is
     * chosen.
     */
    private NewPlaceSecondFragment placeSecondFragment;
    public ChangePlaceSecondAdapter(Context context, String name, NewPlaceSecondFragment placeSecondFragment) {
        super(context);
        this.name=name;
        this.placeSecondFragment=placeSecondFragment;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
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
               // A getSubLevelCnt() above zero means there is a deeper level to pick from. The
               // third level then gets this item's ID as parentid and the prefix extended by this
               // item's name.
               if (list.get(position).getSubLevelCnt()>0){
                                    Bundle bundle=new Bundle();
                                    bundle.putInt("parentid",list.get(position).getID());
                                    bundle.putString("name",name+list.get(position).getName());
                                    Util.goActivityForResult(mContext, NewPlaceThirdFragment.class,bundle, 10001, false);

                                }else {
                                    // The combined name is written into a copy of the list item, so
                                    // the serialized bean returned below carries it.
                                    ChangePlaceBean bean = new Gson().fromJson(new Gson().toJson(list.get(position)), ChangePlaceBean.class);
                                    // Only the copy changes, so the row in list keeps showing its
                                    // short name when redrawn.
                                    bean.setName(name+bean.getName());
                                    // The bean travels under key "place" inside a Bundle stored as
                                    // extra "b", so the receiver must read it through that
                                    // nesting.
                                    Intent intent = new Intent();
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("place",bean);
                                    intent.putExtra("b",bundle);
                                    placeSecondFragment.setResult(Activity.RESULT_OK,intent);
                                    placeSecondFragment.finish();
                                }
            }
        });
        return view;
    }
    class ViewHolder{
        private TextView place;
    }
}
