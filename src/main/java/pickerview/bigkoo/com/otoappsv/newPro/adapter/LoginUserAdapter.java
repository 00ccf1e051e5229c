/*
 * Binds remembered login accounts to item_login_user rows and routes taps back to the caller.
 * getView reuses a recycled row when one is offered and sets the account number. It then attaches
 * one listener that both the number and the delete mark share. The callback tells the two apart by
 * the view id it gets, along with the list view and the row position.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginServerBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

/**
 * The remembered accounts of the login screen: a tap on the number (tv_number) or on the delete
 * mark (iv_delete) goes to the ListItemClickHelp with the tapped view and the row.
 */
public class LoginUserAdapter extends BaseAdapter {
    private final Context context;
    private final List<LoginServerBean.LoginUserInfo> list;
    private final ListItemClickHelp callback;

    public LoginUserAdapter(Context context, List<LoginServerBean.LoginUserInfo> list, ListItemClickHelp callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Inflating against parent with attachToRoot false keeps the row's XML layout params
        // without adding the row to the list view twice.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_login_user, parent, false);
        TextView number = view.findViewById(R.id.tv_number);
        number.setText(list.get(position).getUserNumber());
        // A new listener is made on every bind, so a recycled row reports the position it shows
        // now, not the one it was inflated for.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id of the tapped view is passed as the last argument. It is the only thing
                // that separates a number tap from a delete tap.
                callback.onClick(v, parent, position, v.getId());
            }
        };
        number.setOnClickListener(click);
        view.findViewById(R.id.iv_delete).setOnClickListener(click);
        return view;
    }
}
