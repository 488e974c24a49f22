/*
 * Dialog fragment that shows an animated loading indicator with an optional line of text. It is
 * not cancelable, so it stays until code dismisses it. The text must be given through setMessage
 * before the view is created, because onCreateView reads it only once.
 */
package com.lannoren.android.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * 通用loading对话框.
 */
public class LoadingDiaglogFragment extends BaseDialogFragment {

    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when it is called before the dialog is built, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
        setCancelable(false);
    }

    @Override
    protected int inflateContentView() {
        return 0;
    }

    @Override
    protected void onInitializeView() {

    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment; message lives
     * only in a field and is not put in the arguments, so a recreated dialog has no message.
     */
    public LoadingDiaglogFragment() {
    }

    public static LoadingDiaglogFragment newInstance() {

        LoadingDiaglogFragment fragment = new LoadingDiaglogFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common_loading, null);
        AVLoadingIndicatorView mLoadingImg = (AVLoadingIndicatorView) view.findViewById(R.id.mCommonLoadingView);
        // With no message set, the text view keeps what the layout defines.
        if (null != message) {
            TextView loadingMessageText = (TextView) view.findViewById(R.id.loadingMessageText);
            loadingMessageText.setText(message);
        }
        mLoadingImg.show();
        return view;

    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
