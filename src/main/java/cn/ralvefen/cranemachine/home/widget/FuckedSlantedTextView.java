/*
 * Custom view that draws a red diagonal band across its top-left corner, with white text centered
 * on the band. The text is rotated -45 degrees so it runs along the band. setText treats null as
 * empty and triggers a redraw.
 */
package cn.ralvefen.cranemachine.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左上角斜着的角标文字
 */
public class FuckedSlantedTextView extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";

    public FuckedSlantedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setColor(Color.parseColor("#E53935"));
        mTextPaint.setColor(Color.WHITE);
        // Multiplying 11 by density gives 11dp text; at density 3 that is 33px.
        mTextPaint.setTextSize(11 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The band width is a third of the shorter side, so a 90x60 view gets 20.
        float band = Math.min(w, h) / 3f;
        // 从左边到上边的一条斜带
        mPath.reset();
        // For 90x60 the shape runs from (0,40) up to (70,0), across to (90,0), then down to (0,60)
        // and closes, filling the strip between the two slanted edges.
        mPath.moveTo(0, h - band);
        mPath.lineTo(w - band, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(0, h);
        mPath.close();
        canvas.drawPath(mPath, mBgPaint);

        canvas.save();
        // Moves the origin a quarter band up and left of center, to (40,25) for a 90x60 view;
        // rotating by -45 then tilts the text up to the right.
        canvas.translate(w / 2f - band / 4f, h / 2f - band / 4f);
        canvas.rotate(-45);
        // Shifting the baseline by half of ascent plus descent centers the glyphs vertically on
        // the origin.
        float baseline = -(mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mText, 0, baseline, mTextPaint);
        canvas.restore();
    }
}
