package pickerview.bigkoo.com.otoappsv.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over an ArrayList of rows; subclasses write getView with inflater.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected ArrayList<T> list = new ArrayList<>();
    private CustomDialog progressDialog;

    public MyBaseAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Shows these rows (the list itself is kept, not copied). */
    public void setList(List<T> list) {
        this.list = list instanceof ArrayList ? (ArrayList<T>) list : new ArrayList<T>(list == null ? new ArrayList<T>() : list);
        notifyDataSetChanged();
    }

    /** Adds these rows after the shown ones. */
    public void addList(List<? extends T> rows) {
        if (rows != null) {
            list.addAll(rows);
        }
        notifyDataSetChanged();
    }

    public ArrayList<T> getList() {
        return list;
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

    /** The loading dialog, over the adapter's screen, while a row's own request runs. */
    public void showLoadingDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new CustomDialog(mContext, R.style.CustomDialog, msg);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
