/*
 * Full-width message box anchored to the bottom of the screen, which asks for the soft keyboard
 * when shown. Text reaches the single OnTextSendListener by two routes: a tapped quick phrase, or
 * the trimmed contents of the edit box. Both routes go through send, which dismisses the dialog
 * before notifying the listener.
 */
package cn.ralvefen.cranemachine.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;

import java.util.List;

/**
 * 发言框：点快捷语直接发送，或输入文字后发送
 */
public class InputMethodDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    private final LinearLayout mLayoutTags;
    private final EditText mEtMessage;
    private OnTextSendListener mOnTextSendListener;

    public InputMethodDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_input_method);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to be shown when the window gains
            // focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        mLayoutTags = findViewById(R.id.layout_tags);
        mEtMessage = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtMessage.getText().toString().trim();
                // Whitespace-only input is ignored and the dialog stays open; "  hi " is sent as
                // "hi".
                if (!TextUtils.isEmpty(text)) {
                    // Clears the box before sending, so showing this dialog again starts with it
                    // empty.
                    mEtMessage.setText("");
                    send(text);
                }
            }
        });
    }

    /**
     * 快捷语
     */
    public void setTags(List<String> tags) {
        // Removing old tag views first makes repeated calls replace the tags rather than append to
        // them. A null list leaves the row empty but does not change its visibility.
        mLayoutTags.removeAllViews();
        if (tags == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final String tag : tags) {
            // Inflated with the row as parent so the layout params apply, but not attached,
            // because addView attaches it below.
            TextView tv = (TextView) inflater.inflate(R.layout.item_ime_tag, mLayoutTags, false);
            tv.setText(tag);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(tag);
                }
            });
            mLayoutTags.addView(tv);
        }
        // An empty list hides the tag row; one or more tags show it.
        mLayoutTags.setVisibility(mLayoutTags.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    private void send(String text) {
        // Dismisses before notifying, so the listener runs after the dialog has closed.
        dismiss();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(text);
        }
    }
}
