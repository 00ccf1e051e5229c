/*
 * Binds a list of CatchVO.Row records to rows inflated from R.layout.error_item. Each row shows a
 * name, date, price, two phone numbers and an order number labelled by member type. getView reuses
 * recycled rows through a ViewHolder stored as the view's tag, and gives seven of the row's views
 * click listeners. Every listener forwards to the ListItemClickHelp callback given at construction
 * with the row view, the parent, the position and the id of the tapped view, so one callback tells
 * the actions apart by id. Visibility of the special coin views depends on the "ZYB" preference,
 * read on each bind.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CatchVO;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

public class OldErrorAdapter extends BaseAdapter{
	/**
	 * Backing rows are held by reference, not copied; getCount and getView read them directly, so
	 * a caller that changes the list should notify the adapter.
	 */
	List<CatchVO.Row> list;
	Context myContext;
	/**
	 * Receives every click from the row's coin, refund and phone views.
	 */
	ListItemClickHelp click;
	public OldErrorAdapter(Context myContext, List<CatchVO.Row> list,ListItemClickHelp callback) {
		super();
		this.myContext = myContext;
		this.list = list;
		this.click = callback;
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
		return 0;
	}
	@Override
	public View getView(final int position,View convertView,final ViewGroup parent) {
		// holder and clickView are final so the anonymous listeners below can capture them;
		// clickView is either the freshly inflated row or the recycled convertView.
		final ViewHolder holder;
		final View clickView;
		if (convertView == null) {
			holder = new ViewHolder();
			// Child views are looked up once per inflated row and cached in the holder, so
			// recycled rows skip these findViewById calls.
			clickView = LayoutInflater.from(myContext).inflate(R.layout.error_item, null);
			holder.txt_error_mac_name = (TextView) clickView.findViewById(R.id.txt_error_mac_name);
			holder.txt_error_date = (TextView) clickView.findViewById(R.id.txt_error_date);
			holder.txt_error_order_no = (TextView) clickView.findViewById(R.id.txt_error_order_no);
			holder.txt_error_price = (TextView) clickView.findViewById(R.id.txt_error_price);
			holder.tvCoinsRemote = (TextView)clickView.findViewById(R.id.tvCoinsRemote);
			holder.tvCoinsReal = (TextView)clickView.findViewById(R.id.tvCoinsReal);
			holder.tvCoinsSpecial = (TextView)clickView.findViewById(R.id.tvCoinsSpecial);
			holder.tvRefund = (TextView)clickView.findViewById(R.id.tvRefund);
			holder.tvType = (TextView)clickView.findViewById(R.id.tvType);
			holder.tvCoinsO2o = (TextView)clickView.findViewById(R.id.tvCoinsO2o);
			holder.viewO2o = clickView.findViewById(R.id.viewO2o);
			holder.viewSpecial=clickView.findViewById(R.id.viewSpecial);
			holder.tvBranchTel = (TextView)clickView.findViewById(R.id.tvBranchTel);
			holder.tvPlaceTel = (TextView)clickView.findViewById(R.id.tvPlaceTel);
			clickView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			clickView = convertView;
		}
		CatchVO.Row vo = list.get(position);
		holder.txt_error_mac_name.setText(vo.getPlayName());
		holder.txt_error_date.setText(vo.getDate());
		// Two decimals after a ¥ sign, for example 12.5 becomes ¥12.50; String.format without a
		// locale uses the device default for the decimal separator.
		holder.txt_error_price.setText("¥"+String.format("%.2f", vo.getAmount()));
		holder.tvBranchTel.setText(vo.getBranchTelPhone());
		holder.tvPlaceTel.setText(vo.getPlaceTelPhone());
			holder.tvType.setText("异常退款单");
		// Member types 0 and 1 prefix the order number with a payment label; any other value shows
		// the number alone.
		if(vo.getMemberType()==0){
			holder.txt_error_order_no.setText("(支付宝)" + vo.getOrderNo());
		} else if(vo.getMemberType()==1){
			holder.txt_error_order_no.setText("(微信)" + vo.getOrderNo());
		} else {
			holder.txt_error_order_no.setText(vo.getOrderNo());
		}

		// The preference is read on every bind and is false when unset; only the false case
		// changes visibility here.
		if( !SharedPreferencesUtil.getBoolean(myContext,"ZYB", false) ){/**不是珍玉币管理员*/
			holder.viewSpecial.setVisibility(View.GONE);
			holder.tvCoinsSpecial.setVisibility(View.GONE);
		}
		//不是O2O管理员
		holder.viewO2o.setVisibility(View.GONE);
		holder.tvCoinsO2o.setVisibility(View.GONE);

		// Listeners are replaced on each bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		holder.tvCoinsRemote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.onClick(clickView, parent, position, holder.tvCoinsRemote.getId());
			}
		});
		holder.tvCoinsReal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.onClick(clickView, parent, position, holder.tvCoinsReal.getId());
			}
		});
		holder.tvCoinsSpecial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.onClick(clickView, parent, position, holder.tvCoinsSpecial.getId());
			}
		});
		holder.tvRefund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.onClick(clickView, parent, position, holder.tvRefund.getId());
			}
		});
		holder.tvCoinsO2o.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.onClick(clickView, parent, position, holder.tvCoinsO2o.getId());
			}
		});
        holder.tvBranchTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(clickView, parent, position, holder.tvBranchTel.getId());
            }
        });
        holder.tvPlaceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(clickView, parent, position, holder.tvPlaceTel.getId());
            }
        });
		return clickView;
	}
	/**
	 * Static, so a cached holder keeps no reference to the adapter instance.
	 */
	private static class ViewHolder {
		TextView txt_error_mac_name, txt_error_date, txt_error_order_no, txt_error_price;
		TextView tvCoinsRemote,tvCoinsReal;
		TextView tvCoinsSpecial;
		TextView tvCoinsO2o;
		TextView tvRefund;
		TextView tvType;
		View viewO2o;
		View viewSpecial;
		TextView tvBranchTel,tvPlaceTel;
	}
}
