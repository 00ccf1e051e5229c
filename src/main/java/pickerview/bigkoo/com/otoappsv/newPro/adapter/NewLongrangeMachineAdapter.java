/*
 * Lists NewDevicesManagerTwoBean names and tracks one selected position. setSelectedItem records
 * the position. getView gives the selected row the accent background and every other row white,
 * and getSelectedItem returns the bean at that position. The constructor takes the context as
 * Object and casts it, so callers must pass a real Context.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;

public class NewLongrangeMachineAdapter extends BaseAdapter {

    private Context mContext;

    private List<NewDevicesManagerTwoBean> list;

    private holder viewHolde;

    private NewLongrangeMachineAdapter adapter;
    /**
     * -1 means nothing is selected; getSelectedItem returns null for any negative value.
     */
    private int selectedItem = -1;



    public NewLongrangeMachineAdapter(Object context, List<NewDevicesManagerTwoBean> list) {
        this.list = list;
        this.mContext = (Context) context;
        adapter = this;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Only stores the value and does not check it against the list size; getSelectedItem needs it
     * to be below getCount(), and rows repaint only after notifyDataSetChanged.
     */
    public void setSelectedItem(int selectedItem){
        this.selectedItem = selectedItem;
    }

    public NewDevicesManagerTwoBean getSelectedItem(){
        if(selectedItem<0){
            return null;
        }
        return list.get(selectedItem);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // viewHolde is a field that holds only the holder of the row currently being bound; each
        // row's own holder lives in its tag.
        if (convertView == null) {
            viewHolde = new holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newlong_machine, null);
            viewHolde.cbAuto = (TextView) convertView.findViewById(R.id.cbAuto);
            viewHolde.parent = (LinearLayout) convertView.findViewById(R.id.parent);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (holder) convertView.getTag();
        }

        //判断是否被选中显示背景
        if (position == selectedItem) {
            viewHolde.parent.setBackgroundColor(mContext.getResources().getColor(R.color.color_f05c28));
        } else {
            viewHolde.parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // Logs every name on each bind, so scrolling produces one log line per row shown.
        LogUtils.i(list.get(position).getName());
        viewHolde.cbAuto.setText(list.get(position).getName());
        return convertView;
    }


    class holder {
        TextView cbAuto;
        LinearLayout parent;
    }
}
