/*
 * Stand-in for the MagicIndicator library's LinePagerIndicator, written from its callers: a line along the
 * bottom under the selected title that slides between titles as the pager scrolls. MODE_EXACTLY draws it
 * at the fixed line width, centred under the title; the other modes span the title's width.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> mTitleBounds = new ArrayList<>();
    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.DKGRAY);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    /** The callers give one colour. */
    public void setColors(Integer... colors) {
        // Only the first colour is used, whereas the library blends between the given colours as
        // the pager moves from title to title.
        mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitleBounds = titleBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitleBounds.size();
        if (count == 0) {
            return;
        }
        int from = Math.max(0, Math.min(mPosition, count - 1));
        int to = Math.min(from + 1, count - 1);
        Rect fromTitle = mTitleBounds.get(from);
        Rect toTitle = mTitleBounds.get(to);
        float left = lineLeft(fromTitle) + (lineLeft(toTitle) - lineLeft(fromTitle)) * mOffset;
        float right = lineRight(fromTitle) + (lineRight(toTitle) - lineRight(fromTitle)) * mOffset;
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float lineLeft(Rect title) {
        // Any mode but MODE_EXACTLY spans the whole title frame, so wrap-content mode does not
        // narrow the line to the text as the library does.
        return mMode == MODE_EXACTLY ? title.exactCenterX() - mLineWidth / 2 : title.left;
    }

    private float lineRight(Rect title) {
        return mMode == MODE_EXACTLY ? title.exactCenterX() + mLineWidth / 2 : title.right;
    }
}
