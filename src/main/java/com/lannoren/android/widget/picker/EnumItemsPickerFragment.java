/*
 * Shows a list of strings in a dialog, marks one preselected row, and reports the tapped row's
 * position to a listener. newInstance packs the strings and the preselected index into the
 * arguments, and onCreate unpacks them. onCreateView builds its own layout, with an adapter that
 * reads the translations and selection fields. Tapping a row closes the dialog and then calls the
 * listener with that row's position.
 */
package com.lannoren.android.widget.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.android.R;
import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.core.BaseListAdapter;

import java.io.Serializable;

/**
 * 数据选择器
 */
public class EnumItemsPickerFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

	public interface OnEnumSelectListener {
		void onEnumItemSelected(int selection);
	};

	private OnEnumSelectListener onChooseInternalListener;
	private String[] translations;
	private ListView mListView;
	private boolean mAlignTitleCenter = false;
	/**
	 * Index of the row that shows the selection image. It is read from the arguments and does not
	 * change when a row is clicked.
	 */
	private int selection = 0;

	public static EnumItemsPickerFragment newInstance(String[] tranlations, int selection) {
		EnumItemsPickerFragment fragment = new EnumItemsPickerFragment();
		Bundle bd = new Bundle();
		bd.putInt("selection", selection);
		bd.putStringArray("tranlations", tranlations);
		fragment.setArguments(bd);
		return fragment;
	}

	public EnumItemsPickerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		// The arguments must already be set, as newInstance does; a fragment built with the bare
		// constructor has none here.
		translations = getArguments().getStringArray("tranlations");
		selection = getArguments().getInt("selection");
	}

	@Override
	protected int inflateContentView() {
		// The layout is inflated in the onCreateView override below.
		return 0;
	}

	@Override
	protected void onInitializeView() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fetal_choose_interval, container, false);
		mListView = (ListView) view.findViewById(android.R.id.list);
		mListView.setAdapter(new IntervalListAdapter(getActivity()));
		mListView.setOnItemClickListener(this);
		return view;
	}

	public class SelectItem implements Serializable {
		private static final long serialVersionUID = 1L;
		// 真实值
		public Object realValue;
		// 显示值
		public String displayedValue;

		public SelectItem() {
		}

		public SelectItem(Object realValue, String displayedValue) {
			this.realValue = realValue;
			this.displayedValue = displayedValue;
		}

	}

	/**
	 * Adapter over the translations array. getItemId returns 0 for every row, so rows are told
	 * apart by position, not by id.
	 */
	private class IntervalListAdapter extends BaseListAdapter {
		ViewHolder holder;

		public IntervalListAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			return translations.length;
		}

		@Override
		public Object getItem(int position) {
			return translations[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row that has no ViewHolder tag is inflated again, just like a missing
			// row.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = getInflater().inflate(R.layout.item_choose_interval, parent, false);
				holder.mIntervalText = (TextView) convertView.findViewById(R.id.mIntervalText);
				holder.mIntervalSelectionImg = (ImageView) convertView.findViewById(R.id.mIntervalSelectionImg);
				// mAlignTitleCenter only takes effect when a row is inflated. It must be set
				// before the list first draws; recycled rows keep the layout they were built with.
				if (mAlignTitleCenter) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mIntervalText.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
					holder.mIntervalText.setLayoutParams(params);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String selectedValue = translations[position];
			holder.mIntervalText.setText(selectedValue);
			// For example, with selection 2 only the third row shows the image; the other rows use
			// GONE so the image takes no space.
			holder.mIntervalSelectionImg.setVisibility(position == selection ? View.VISIBLE : View.GONE);
			return convertView;
		}

		class ViewHolder {
			TextView mIntervalText;
			ImageView mIntervalSelectionImg;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is dismissed first, so the listener runs after the close has been requested.
		this.dismissAllowingStateLoss();
		if (onChooseInternalListener != null) {
			onChooseInternalListener.onEnumItemSelected(position);
		}
	}

	public void setOnEnumSelectedListener(OnEnumSelectListener onChooseInternalListener) {
		this.onChooseInternalListener = onChooseInternalListener;
	}

	public void setAlignTitleCenter(boolean alignTitleCenter) {
		mAlignTitleCenter = alignTitleCenter;
	}
}
