/*
 * Renders a mixed list in which each row is either a group entry or an agent entry, toggling two
 * sub-layouts inside one recycled item view. Group rows show a name and an online count; agent
 * rows show a name, a current/max chat load and a check mark on the last tapped agent. Taps go to
 * the listener, and an agent tap reports both the new and the previous index before the adapter
 * records the new one.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.TransferDialogModel;

import java.util.List;

public class TransferDialogAdapter extends BaseAdapter {

	private List<TransferDialogModel> transferList;
	/**
	 * Index of the last tapped agent row, -1 until one is tapped; binding compares it to position
	 * to decide whether the check mark shows.
	 */
	private int currentIndex = -1;
	private TrandferDialogListener listener;
	private Context context;

	public TransferDialogAdapter(Context context, List<TransferDialogModel> transferList,
			TrandferDialogListener listener) {
		this.context = context;
		this.transferList = transferList;
		this.listener = listener;
	}
	
	/**
	 * Replaces only the list reference and does not notify observers, so rows keep showing old
	 * data until notifyDataSetChanged runs.
	 */
	public void setData(List<TransferDialogModel> list){
		this.transferList = list;
	}

	@Override
	public int getCount() {
		return transferList == null ? 0 : transferList.size();
	}

	@Override
	public Object getItem(int position) {
		return transferList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_transfer_dialog, null);
			holder = new ViewHolder();

			holder.rl_zuzhi = (RelativeLayout) convertView
					.findViewById(R.id.rl_zuzhi);
			holder.tv_zuzhi_name = (TextView) convertView
					.findViewById(R.id.tv_zuzhi_name);
			holder.tv_zuzhi_num = (TextView) convertView
					.findViewById(R.id.tv_zuzhi_num);

			holder.rl_zuoxi = (RelativeLayout) convertView
					.findViewById(R.id.rl_zuoxi);
			holder.tv_zuoxi_name = (TextView) convertView
					.findViewById(R.id.tv_zuoxi_name);
			holder.tv_zuoxi_num = (TextView) convertView
					.findViewById(R.id.tv_zuoxi_num);
			holder.iv_zuoxi_sel = (ImageView) convertView
					.findViewById(R.id.iv_zuoxi_sel);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The parent flag is a string; only the exact text "true" selects the group layout, and
		// calling equals on the literal tolerates a null flag.
		if ("true".equals(transferList.get(position).getIsParent())) {
			holder.rl_zuzhi.setVisibility(View.VISIBLE);
			holder.rl_zuoxi.setVisibility(View.GONE);

			holder.tv_zuzhi_name.setText(transferList.get(position).getName());
			holder.tv_zuzhi_num.setText(transferList.get(position)
					.getOnlineCount());

		} else {
			holder.rl_zuzhi.setVisibility(View.GONE);
			holder.rl_zuoxi.setVisibility(View.VISIBLE);

			holder.tv_zuoxi_name.setText(transferList.get(position).getName());
			// Shows the load as current/max; for example, 2 and 5 give "2/5".
			holder.tv_zuoxi_num.setText(transferList.get(position)
					.getCurrentChatNum()
					+ "/"
					+ transferList.get(position).getMaxChatNum());

			if (position == currentIndex) {
				holder.iv_zuoxi_sel.setVisibility(View.VISIBLE);
			} else {
				holder.iv_zuoxi_sel.setVisibility(View.GONE);
			}
		}

		// Both click listeners are set on every row, even though one of the two layouts is hidden.
		holder.rl_zuzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.zuzhiClick(position);
			}
		});
		// Passes the old currentIndex first, so the first tap on row 3 reports (3, -1); no notify
		// happens here, so the check mark moves only on the next rebind.
		holder.rl_zuoxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.zuoxiClick(position,currentIndex);
				currentIndex = position;
			}
		});
		return convertView;
	}

	public class ViewHolder {
		RelativeLayout rl_zuzhi;
		TextView tv_zuzhi_name;
		TextView tv_zuzhi_num;

		RelativeLayout rl_zuoxi;
		TextView tv_zuoxi_name;
		TextView tv_zuoxi_num;
		public ImageView iv_zuoxi_sel;
	}

	public interface TrandferDialogListener {
		void zuzhiClick(int position);

		void zuoxiClick(int position,int lastPositon);
	}

}
