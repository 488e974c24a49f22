/*
 * An EditText that lets the platform perform a paste first, then passes its whole text through
 * SmileUtils.getSmiledText and puts the cursor back.
 */
package com.dorverix.wechat.chat.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 聊天输入框；粘贴的文字中的表情符号显示为表情图。
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default handling runs first so the pasted text is already in the field when it is
        // converted.
        boolean handled = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste) {
            int selection = getSelectionStart();
            setText(com.dorverix.wechat.chat.utils.SmileUtils.getSmiledText(getContext(), getText().toString()));
            // setText moves the cursor, so the earlier start is restored; Math.min keeps it within
            // range if the converted text is shorter.
            setSelection(Math.min(selection, getText().length()));
        }
        return handled;
    }
}
