/*
 * Adapter for the last level of the place picker. Each row shows a ChangePlaceBean's name. Any tap
 * ends the selection by returning a copy of that bean, with the constructor's name put in front of
 * its name, as the RESULT_OK of placeThirdFragment, which is then finished.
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
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address.NewPlaceThirdFragment;

public class ChangePlaceThirdAdapter extends MyBaseAdapter<ChangePlaceBean>{
    /**
     * Names of the levels picked before this one, joined together.
     */
    private String name;
    /**
     * Screen that receives the result and is closed after a tap.
     */
    private NewPlaceThirdFragment placeThirdFragment;
    public ChangePlaceThirdAdapter(Context context, String name, NewPlaceThirdFragment placeThirdFragment) {
        super(context);
        this.name=name;
        this.placeThirdFragment=placeThirdFragment;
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
        // Unlike the second level, this level never checks the sub-level count, so every row ends
        // the selection.
        holder.place.setText(list.get(position).getName());
        holder.place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // name is the prefix given to the constructor. It is written into a copy of the list item so
                // the returned bean carries the combined name, e.g. "AB" + "C" gives "ABC".
                ChangePlaceBean bean = new Gson().fromJson(new Gson().toJson(list.get(position)), ChangePlaceBean.class);
                bean.setName(name+bean.getName());
                Intent intent = new Intent();
                Bundle bundle=new Bundle();
                // This uses the same nesting as the second level, with the bean under "place" in a
                // Bundle stored as extra "b", so one reader handles results from both levels.
                bundle.putSerializable("place",bean);
                intent.putExtra("b",bundle);
                placeThirdFragment.setResult(Activity.RESULT_OK,intent);
                placeThirdFragment.finish();
            }
        });
        return view;
    }
    class ViewHolder{
        private TextView place;
    }
}
