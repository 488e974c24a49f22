package com.lannoren.android.utilities;

import android.content.Context;

import java.util.LinkedList;

/**
 * 输入校验类。<br/>
 * 参考{@link LinkedList}的FIFO特性，按队列顺序验证。
 *
 */
public class InputChecker {

    /** 是否正确。 */
    private boolean isOk;

    private Context mContext;
    private String message;
    private boolean isNeedToast = true;
    /**
     * Each queued entry is a separate InputChecker holding only its own result and message.
     */
    private LinkedList<InputChecker> mLinkedList = new LinkedList<>();

    public InputChecker() {
    }

    /**
     * 构造方法初始化。
     *
     * @param _mContext
     * @param _isOk
     */
    public InputChecker(Context _mContext, boolean _isOk) {
        isOk = _isOk;
        mContext = _mContext;
        if (mLinkedList.size() > 0) {
            mLinkedList.clear();
        }
    }

    /**
     * set message content with a string.
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * get message string.
     *
     * @return
     */
    public String getMessage() {
        // A null message becomes "", so a toast never shows "null".
        return message == null ? "" : message;
    }

    /**
     * get the bound instance of android context.
     *
     * @return
     */
    public Context getmContext() {
        return mContext;
    }

    /**
     * bind a instance of android Context.
     *
     * @param mContext
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * @return
     */
    public boolean check() {

        // An empty queue passes, including one already drained by an earlier call.
        if (mLinkedList.isEmpty()) {

            return true;
        }

        // Entries are consumed. check() removes each one it examines and stops at the first
        // failure, so later entries stay queued and a second call resumes there. Recursion depth
        // grows with the number of passing entries.
        InputChecker mChecker = mLinkedList.removeFirst();
        if (mChecker.isOk) {
            Trace.d("check:true:" + mChecker.message);
            if (!check()) {
                return false;
            }
            return true;
        } else {
            Trace.d("check:false:" + mChecker.message);
            // The toast uses this checker's context, not the entry's. Nothing is shown without a
            // context or after setNeedToast(false).
            if (mContext != null && isNeedToast) {

                ToastUtil.showToast(mContext, mChecker.getMessage());
            }
            return false;
        }

    }

    /**
     * 创建一个新的实例。
     *
     * @param _mContext
     * @param _isOk
     * @return
     */
    private InputChecker create(Context _mContext, boolean _isOk) {
        return new InputChecker(_mContext, _isOk);
    }

    /**
     * @param _isOk
     * @param message
     */
    public void add(boolean _isOk, String message) {

        InputChecker mChecker = create(getmContext(), _isOk);
        mChecker.setMessage(message);
        mLinkedList.add(mChecker);
    }

    public void setNeedToast(boolean isNeedToast) {
        this.isNeedToast = isNeedToast;
    }
}
