/*
 * Shows a dialog with a title and one text field, and hands the typed text to a listener when the
 * user confirms. The title and default value come from the constructor or from the arguments
 * Bundle. Input type and filters must be set before onInitializeView runs, because it reads them
 * only once. Confirm and cancel both close the dialog with state loss allowed.
 */
package com.lannoren.android.widget.picker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.ndb.android.R;

/**
 * 编辑文本数值选择器
 * 
 */
public class EditTextPicker extends BaseDialogFragment {
	public interface OnEditTextPickerListener {
		void onValuePicked(String value);
	};

	private int mInputType = InputType.TYPE_CLASS_TEXT;
	private OnEditTextPickerListener onEditTextPickerListener;

	@BindView(R.id.mEDTitle)
	TextView mEDTitle;
	@BindView(R.id.mEDEditText)
	EditText mEDEditText;
	private String mTitle;
	private String mDefValue;
	InputFilter[] filters;

	public EditTextPicker() {
	}

	@SuppressLint("ValidFragment")
	public EditTextPicker(String tilte, String defValue) {
		this.mTitle = tilte;
		this.mDefValue = defValue;
	}

	/**
	 * The constructor keeps title and default value in fields, and they are also stored in the
	 * Bundle attached here so they are available after the fragment is recreated.
	 */
	public static EditTextPicker newInstance(String tilte, String defValue) {
		EditTextPicker fragment = new EditTextPicker(tilte, defValue);
		Bundle b = new Bundle();
		b.putString("title", tilte);
		b.putString("defValue", defValue);
		fragment.setArguments(b);
		return fragment;
	}

	public void setFilter(InputFilter[] inputFilter) {
		filters = inputFilter;
	}

	public void setInputType(int mInputType) {
		this.mInputType = mInputType;
	}

	@Override
	protected int inflateContentView() {
		return R.layout.fm_dialog_input_edit;
	}

	@Override
	protected void onInitializeView() {
		mEDEditText.setInputType(mInputType);
		// For number input, only the keys 0 to 9 are accepted, so signs and separators cannot be
		// typed.
		if (mInputType == InputType.TYPE_CLASS_NUMBER) {
			mEDEditText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
		}
		Bundle args = getArguments();
		// The arguments take priority over the constructor fields. After recreation only the
		// no-arg constructor runs, so this is how the title and default value come back.
		if (args != null && args.containsKey("defValue")) {
			mTitle = args.getString("title");
			mDefValue = args.getString("defValue");
		}
		mEDTitle.setText(mTitle);
		mEDEditText.setText(mDefValue);
		// Places the cursor after the default text; for example, a default of "42" puts it at
		// index 2.
		mEDEditText.setSelection(mDefValue.length());
		if (filters != null)
			mEDEditText.setFilters(filters);
		// The keyboard request is posted to run 300 ms later instead of at once, so it happens
		// after this setup has returned and the dialog is showing.
		mEDEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputUtil.showKeyboard(mEDEditText);
			}
		}, 300);
	}

	@OnClick(R.id.mEDCancel)
	public void onCanceled() {
		this.dismissAllowingStateLoss();
	}

	@OnClick(R.id.mEDConfirm)
	public void onConfirmClicked() {
		// The listener is optional; without one, confirm only closes the dialog.
		if (onEditTextPickerListener != null) {
			onEditTextPickerListener.onValuePicked(mEDEditText.getText().toString());
		}
		this.dismissAllowingStateLoss();
	}

	public void setOnEditTextPickerListener(OnEditTextPickerListener onEditTextPickerListener) {
		this.onEditTextPickerListener = onEditTextPickerListener;
	}

}
