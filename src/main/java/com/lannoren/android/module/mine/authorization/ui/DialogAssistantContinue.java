/*
 * Confirmation dialog that shows the assistant name and store name in orange inside a fixed
 * sentence, with cancel and continue buttons. The four-argument constructor stores the texts and
 * listener; onCreate inflates the layout, wires the buttons to onClick and builds the coloured
 * text in setSpan. Each button dismisses the dialog and then calls the matching
 * OnAssistantListener method.
 */
package com.lannoren.android.module.mine.authorization.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

public class DialogAssistantContinue extends Dialog implements View.OnClickListener {
    private TextView mHintTV;
    private TextView mCancelTV;
    private TextView mContinueTV;

    private OnAssistantListener mListener;
    private String mUserName;
    private String mStoreName;
    /**
     * Context used only to resolve the span colour in setSpan.
     */
    private Context mContext;

    public DialogAssistantContinue(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The text and listener come only from this constructor.
     */
    public DialogAssistantContinue(Context context, String userName, String storeName, OnAssistantListener listener) {
        super(context, R.style.Translucent_NoTitle);
        this.mContext = context;
        this.mUserName = userName;
        this.mStoreName = storeName;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_assistant_continue);
        initView();
        setSpan();
    }

    private void initView() {
        mHintTV = (TextView) findViewById(R.id.tv_hint_title);
        mCancelTV = (TextView) findViewById(R.id.tv_assistant_cancel);
        mContinueTV = (TextView) findViewById(R.id.tv_assistant_continue);
        mCancelTV.setOnClickListener(this);
        mContinueTV.setOnClickListener(this);
    }

    /**
     * Colours the name and the store inside the sentence; the store starts after the name plus the
     * three characters of "已获得". Example: name "Ann" (3) and store "Shop" (4) give spans [0,3) and
     * [6,10).
     */
    private void setSpan() {
        int totalLength = 0;
        int userNameLength = mUserName.length();
        int storeNameLength = mStoreName.length();
        totalLength += userNameLength;

        StringBuilder sb = new StringBuilder();
        sb.append(mUserName).append("已获得").append(mStoreName).append("的授权，是否继续编辑？");
        SpannableStringBuilder builder = new SpannableStringBuilder(sb.toString());
        ForegroundColorSpan span0 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_orange));
        // EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at its edges.
        builder.setSpan(span0, 0, totalLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_orange));
        totalLength += 3;
        builder.setSpan(span1, totalLength, totalLength + storeNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHintTV.setText(builder);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_assistant_cancel:
                // The dialog is dismissed before the callback, so the activity's finish in
                // onCancel runs with the dialog already closed.
                dismiss();
                mListener.onCancel();
                break;
            case R.id.tv_assistant_continue:
                dismiss();
                mListener.onContinue();
                break;
        }
    }

    /**
     * Callbacks for the two buttons, each called after dismiss.
     */
    public interface OnAssistantListener {
        void onCancel();

        void onContinue();
    }
}
