/*
 * Asks whether to resend one chat message, reusing the blacklist dialog layout with a fixed
 * prompt. The message given at construction is held and handed back to the listener when confirm
 * is pressed, after the dialog is dismissed; cancel only dismisses.
 */
package com.nc.any800.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.NCMessage;

public class ChatReSendDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView btn_ok, btn_cancel, text_hint;
	private ChatReSendDialogListener listener;
	private NCMessage message;
	
	public ChatReSendDialog(Context context, int theme){
		super(context, theme);
	}
	
	public ChatReSendDialog(Context context, ChatReSendDialogListener listener, NCMessage message){
		super(context, R.style.Translucent_NoTitle);
		this.context = context;
		this.listener = listener;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_blacklist);
		initView();
		setData();
	}

	private void initView() {
		btn_ok = (TextView)findViewById(R.id.btn_ok);
		// The cancel id comes from the com.lannoren.android resources, and onClick matches against
		// that same id.
		btn_cancel = (TextView)findViewById(com.lannoren.android.R.id.btn_cancel);
		text_hint = (TextView)findViewById(R.id.tv_hint);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}
	
	private void setData(){
		text_hint.setText("是否重新发送该条信息");
	}
 
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_ok:
				this.dismiss();
				// Returns the same NCMessage that was passed to the constructor.
				listener.okReSendDialog(message);
				break;
			case com.lannoren.android.R.id.btn_cancel:
				this.dismiss();
				break;
		}
	}
	
	public interface ChatReSendDialogListener{
		public void okReSendDialog(NCMessage message);
	}
}
