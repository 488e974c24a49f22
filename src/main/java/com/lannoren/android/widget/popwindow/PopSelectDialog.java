/*
 * Shows a full-width drop-down list of strings under a given view and reports the tapped position.
 * The activity constructor builds the window and adapter once, through initial. With the no-arg
 * constructor nothing is built, so showAtPosition and dismiss do nothing. setListData can be
 * called before or after showing, because it updates the existing adapter.
 */
package com.lannoren.android.widget.popwindow;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lannoren.android.core.R;

import java.util.List;

public class PopSelectDialog {

	public interface OnItemClick {
		void onItemClick(int position);
	}

	private FragmentActivity mContext;
	private PopupWindow popupWindow;
	private ListView list_popupwindow;
	private List<String> mLists;
	private ListViewAdapter mListAdapter;
	private OnItemClick onItemClick;

	public PopSelectDialog() {
	}

	public PopSelectDialog(FragmentActivity mContext) {
		this.mContext = mContext;
		initial();
	}

	/**
	 * Without an activity nothing is created, and every field except the listener stays null.
	 */
	private void initial() {
		if (mContext != null) {
			View contentView = mContext.getLayoutInflater().inflate(R.layout.popw_list, null);
			list_popupwindow = (ListView) contentView.findViewById(R.id.list_popupwindow);
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			// 窗口的宽度
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 点击窗口外部，popupWindow消失
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			mListAdapter = new ListViewAdapter(mContext);
			list_popupwindow.setAdapter(mListAdapter);
			list_popupwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// The window closes before the listener is called, so the listener sees the
					// popup already dismissed.
					popupWindow.dismiss();
					if (onItemClick != null)
						onItemClick.onItemClick(position);
				}
			});
		}
	}

	/**
	 * @param v
	 *            <显示位置(view)>
	 */
	public void showAtPosition(View v) {

		if (popupWindow != null) {
			popupWindow.showAsDropDown(v);
		}
	}

	/**
	 * @param list
	 *            <列表数据(list)>
	 */
	public void setListData(List<String> list) {
		// The list is stored even when no adapter exists, but it only appears on screen through
		// the adapter.
		this.mLists = list;
		if (this.mListAdapter != null) {
			this.mListAdapter.setList(this.mLists);
			this.mListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * @param mOnItemClick
	 *            <设置item点击事件>
	 */
	public void setOnItemClickListenter(OnItemClick mOnItemClick) {
		this.onItemClick = mOnItemClick;
	}

	/**
	 * <关闭popupWindow>
	 */
	public void dismiss() {
		// Only a window that is showing gets dismissed, so calling this more than once is
		// harmless.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

}
