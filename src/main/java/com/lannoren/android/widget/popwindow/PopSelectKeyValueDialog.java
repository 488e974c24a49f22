/*
 * Shows a full-width drop-down list of DTOKeyValue items under a view, reports the tapped
 * position, and reports every dismissal. The activity constructor builds the window, the adapter
 * and both internal listeners through initial; the no-arg constructor builds none of them. The
 * item listener and dismiss listener are read only when events fire, so they can be set at any
 * time after construction.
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

/**
 * 选择键值对
 */
public class PopSelectKeyValueDialog {
	public interface OnItemClick {
		void onItemClick(int position);
	}

	private FragmentActivity mContext;
	private PopupWindow popupWindow;
	private ListView list_popupwindow;
	private List<DTOKeyValue> mLists;
	private ListViewKeyValueAdapter mListAdapter;
	private OnItemClick onItemClick;
	/**
	 * Called on every close of the window, whether it comes from a row tap, a touch outside, or
	 * dismiss().
	 */
	private OnDismissListener onDismissListener;

	public PopSelectKeyValueDialog() {
	}

	public PopSelectKeyValueDialog(FragmentActivity mContext) {
		this.mContext = mContext;
		initial();
	}

	public interface OnDismissListener {
		void onDismiss();
	}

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
			mListAdapter = new ListViewKeyValueAdapter(mContext);
			list_popupwindow.setAdapter(mListAdapter);
			list_popupwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// Dismissing here fires the window's dismiss listener below first, so
					// onDismiss runs before onItemClick.
					popupWindow.dismiss();

					if (onItemClick != null)
						onItemClick.onItemClick(position);
				}
			});

			// The window's own dismiss event is passed on through the onDismissListener field.
			// This lets callers set or replace the listener later with setOnDismissListener.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (onDismissListener != null)
						onDismissListener.onDismiss();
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
	public void setListData(List<DTOKeyValue> list) {
		this.mLists = list;
		// This needs an instance built with an activity, because mListAdapter is created only in
		// initial.
		this.mListAdapter.setList(this.mLists);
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
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

	public void setOnDismissListener(OnDismissListener listener) {
		onDismissListener = listener;
	}

}
