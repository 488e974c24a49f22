/*
 * Confirms closing a conversation, choosing one of three prompts from the chat type: deleting an
 * IM chat, deleting a group chat, or closing a visitor dialog. The placeholder in the prompt is
 * replaced by the visitor name and highlighted in blue, and on confirm the dialog id goes to the
 * listener. One instance can be pointed at another conversation through setVisitorName after it
 * has been shown.
 */
package com.nc.any800.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lannoren.ndb.android.R;
import com.nc.any800.utils.Constants;

public class DialogueCloseDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private TextView btn_ok,btn_cancel,text_hint;
	private DialogueCloseDialogListener listener;
	private String visitorName,chatType;
	private long dialogId;
	
	public DialogueCloseDialog(Context context, int theme){
		super(context, theme);
	}
	
	public DialogueCloseDialog(Context context, DialogueCloseDialogListener listener,
			String visitorName, long dialogId, String chatType){
		super(context, R.style.Translucent_NoTitle);
		this.context = context;
		this.listener = listener;
		this.visitorName = visitorName;
		this.dialogId = dialogId;
		this.chatType = chatType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_blacklist);
		initView();
		setData();
		setSpanInfo();
	}

	private void initView() {
		btn_ok = (TextView)findViewById(R.id.btn_ok);
		btn_cancel = (TextView)findViewById(com.lannoren.android.R.id.btn_cancel);
		text_hint = (TextView)findViewById(R.id.tv_hint);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}
	
	private void setData(){
		// chatType is checked against the IM constant first, then against the literal "groupchat";
		// null or any other value falls back to the close-dialog prompt.
		if(chatType!=null && Constants.CHATTYPEIM.equals(chatType))
			text_hint.setText("确定删除与 XXX 的聊天吗？");
		else if(chatType!=null && "groupchat".equals(chatType))
			text_hint.setText("确定删除 XXX 群聊天吗？");
		else
			text_hint.setText("确定关闭与 XXX 的对话吗？");
	}
	
	private void setSpanInfo(){
		String info = text_hint.getText().toString();
		if(TextUtils.isEmpty(visitorName)){
			info = info.replace("XXX", "该访客");
			visitorName = "该访客";
		}else{
			info = info.replace("XXX", visitorName);
		}
		// Example: the name "Ann" in the close prompt gives "确定关闭与 Ann 的对话吗？", with bstart 5 and
		// bend 8.
		int bstart = info.indexOf(visitorName);
		int bend = bstart + visitorName.length();
		if(bstart!=-1){
			SpannableStringBuilder style = new SpannableStringBuilder(info);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.lannoren.android.R.color.x_blue)), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text_hint.setText(style);
		}
	}
 
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_ok:
				this.dismiss();
				// Returns the stored dialogId, which setVisitorName may have replaced since
				// construction.
				listener.okDialog(dialogId);
				break;
			case com.lannoren.android.R.id.btn_cancel:
				this.dismiss();
				break;
		}
	}
	
	//FIXME:该dialog在会话划转或转移时再次使用需要重置属性
	//否则弹出的对话窗visitorName和dialogId使用的还是上一个值
	public void setVisitorName(String visitorName,long dialogId){
		// setData runs first to restore the XXX template, because setSpanInfo reads the current
		// text and replaces only the placeholder; the previous name would otherwise stay. This
		// needs onCreate to have run so text_hint is bound.
		setData();
		this.visitorName = visitorName;
		this.dialogId = dialogId;
		setSpanInfo();
	}
	
	public interface DialogueCloseDialogListener{
		public void okDialog(long dialogId);
	}
}
