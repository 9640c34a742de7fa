/*
 * A centered TextView shown for empty lists; EmptyRecyclerView.bind toggles its visibility.
 */
package cn.ralvefen.commonlibrary.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;

/**
 * 列表没有数据时显示的提示，由 EmptyRecyclerView.bind 控制显示
 */
public class EmptyView extends TextView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The TextView constructor has already applied any android:text from attrs, so only an
        // empty text gets the default string.
        if (getText().length() == 0) {
            setText(R.string.common_empty_text);
        }
    }
}
