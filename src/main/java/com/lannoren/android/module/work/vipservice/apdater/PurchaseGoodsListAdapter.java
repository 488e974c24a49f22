/*
 * Feeds a sticky-header list with retail records. Each row shows a record's brand, goods name,
 * count and specification. Each header shows its raw retail time. Grouping comes from getHeaderId,
 * which turns the date part of the retail time into a number, so neighbouring records with the
 * same day share one header. setList swaps the whole backing list and tells observers to redraw.
 */
package com.lannoren.android.module.work.vipservice.apdater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.module.work.vipservice.dto.DTORetail;
import com.lannoren.android.widget.stickylistheader.StickyListHeadersAdapter;
import com.lannoren.ndb.android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseGoodsListAdapter extends BaseAdapter implements
		AttachListAdapterDataListener<DTORetail>, StickyListHeadersAdapter {
	/**
	 * Starts empty so getCount is 0 before setList runs. setList stores the caller's list
	 * reference itself.
	 */
	private List<DTORetail> mList = new ArrayList<DTORetail>();

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A null convertView means a fresh row is inflated and its views are cached in a
		// ViewHolder tag. A recycled row reuses that tag and skips the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_purchase_record, null);
			vh = new ViewHolder();
			vh.textBrand = (TextView) convertView.findViewById(R.id.brand_name);
			vh.textName = (TextView) convertView.findViewById(R.id.goods_name);
			vh.textCount = (TextView) convertView.findViewById(R.id.count_text);
			vh.textSpecif = (TextView) convertView
					.findViewById(R.id.specif_text);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		DTORetail retail = mList.get(position);
		vh.textBrand.setText(retail.getGoodsBrand());
		vh.textName.setText(retail.getGoodsName());
		vh.textCount.setText(retail.getCount());
		vh.textSpecif.setText(retail.getSpeci());
		return convertView;
	}

	@Override
	public void setList(List<DTORetail> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_purchase_group, null);
			vh = new HeaderViewHolder();
			vh.textGoupName = (TextView) convertView
					.findViewById(R.id.group_name);
			convertView.setTag(vh);
		} else {
			vh = (HeaderViewHolder) convertView.getTag();
		}
		DTORetail retail = mList.get(position);
		// The header shows the full retail time string, while its grouping id below uses only the
		// leading date.
		vh.textGoupName.setText(retail.getRetailTime());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// getHeaderId is derived from the record's retail time string.
		String tsStr = mList.get(position).getRetailTime();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long currentTime = 0;
		try {
			// DateFormat.parse reads from the start of the string and ignores trailing text. A
			// value such as a date followed by a clock time therefore maps to that day's midnight
			// in the default time zone, and all of that day's records get the same id. A string
			// that fails to parse leaves the id at 0, so such records form one shared group.
			Date date = sdf.parse(tsStr);
			currentTime = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return currentTime;
	}

	static class HeaderViewHolder {
		TextView textGoupName;
	}

	static class ViewHolder {
		TextView textName;
		TextView textBrand;
		TextView textSpecif;
		TextView textCount;
	}

}
