/*
 * A title bar that inflates its own children into this RelativeLayout, then fills the title, right
 * text and right image from XML attributes. The left view keeps its inflated visibility until
 * leftExit shows it and makes a click finish the given activity.
 */
package cn.ralvefen.commonlibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;

/**
 * 标题栏：左边返回，中间标题，右边文字或图标。
 * XML 属性 tb_title、tb_rightText、tb_rightImage；右边的文字和图标只在设置了时显示
 */
public class TitleBar extends RelativeLayout {

    private final TextView leftText;
    public final TextView titleText;
    public final TextView rightText;
    public final ImageView rightImage;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor has already applied any android:background, so the default color
        // is used only when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.common_title_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        leftText = findViewById(R.id.common_title_left);
        titleText = findViewById(R.id.common_title_text);
        rightText = findViewById(R.id.common_title_right_text);
        rightImage = findViewById(R.id.common_title_right_image);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Set even when the attribute is absent; getText then returns null and the title shows
        // empty.
        titleText.setText(typedArray.getText(R.styleable.TitleBar_tb_title));
        CharSequence right = typedArray.getText(R.styleable.TitleBar_tb_rightText);
        if (right != null) {
            rightText.setText(right);
            rightText.setVisibility(VISIBLE);
        }
        // 0 is the default for an absent attribute, so the image then keeps its inflated
        // visibility.
        int image = typedArray.getResourceId(R.styleable.TitleBar_tb_rightImage, 0);
        if (image != 0) {
            rightImage.setImageResource(image);
            rightImage.setVisibility(VISIBLE);
        }
        // Recycled after the last read; its values can't be read afterwards.
        typedArray.recycle();
    }

    /**
     * 显示左边的返回，点击关闭 activity
     */
    public void leftExit(final Activity activity) {
        leftText.setVisibility(VISIBLE);
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
