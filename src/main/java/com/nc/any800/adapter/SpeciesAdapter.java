/*
 * Binds a list of Specie items to buttons that the user selects up to a cap and deselects through
 * a per-row image. Each tap flips the item's own selected flag, adjusts a counter held by the
 * adapter, and calls notifyDataSetChanged so getView redraws the backgrounds and the image's
 * visibility. Only a new selection notifies the optional RefreshCallback.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.Specie;

import java.util.List;

public class SpeciesAdapter extends BaseAdapter {
	private List<Specie> list = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	
	/**
	 * Counts selections made through this adapter's click handlers, starting at zero; items
	 * already marked selected in the supplied list are not counted.
	 */
	private int num = 0;
	//最大可选择的品种
	private int maxSelectableNum = 5;
	
	/**
	 * Null when built with the two-argument constructor, in which case a selection only redraws.
	 */
	private RefreshCallback mCallback;

	public SpeciesAdapter(List<Specie> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public SpeciesAdapter(List<Specie> list, Context context,
			RefreshCallback callback) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mCallback = callback;
	}
	
	public void setMaxSelectableNum(int maxSelectableNum) {
		this.maxSelectableNum = maxSelectableNum;
	}
	
	public interface RefreshCallback
	{
	    public void refresh();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		final Specie specie = (Specie) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.special_item,
					parent, false);
			vh = new ViewHolder();
			vh.item = (Button) convertView.findViewById(R.id.special_item);
			vh.addItem = (ImageView) convertView.findViewById(R.id.delete_item);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.item.setText(specie.getItemName());
		// The selected flag drives both the background drawable and whether the removal image is
		// visible and clickable.
		if (specie.isSelected()) {
			vh.addItem.setVisibility(View.VISIBLE);
			vh.addItem.setClickable(true);
			
			vh.item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.species_selected));
		} else {
			vh.addItem.setVisibility(View.GONE);
			vh.addItem.setClickable(false);
			
			vh.item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.species_sure));
		}

		// Listeners are reassigned on every bind, so the captured position matches the row's
		// current item; removal clears the flag and decrements the counter but does not call the
		// callback.
		vh.addItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.get(position).setSelected(false);
				num--;
				notifyDataSetChanged();
			}
		});

		vh.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with the default cap of 5 and num already 5, tapping an unselected item
				// does nothing; tapping an item that is already selected is also ignored.
				if (num < maxSelectableNum && !list.get(position).isSelected()) {
					list.get(position).setSelected(true);
					num++;
					notifyDataSetChanged();
					
					if (mCallback != null) {
						mCallback.refresh();
					}
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		private ImageView addItem;
		private Button item;
	}
}
