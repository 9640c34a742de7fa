/*
 * Stand-in for the WheelPicker library (com.itheima.wheelpicker), written from its callers: a list of the
 * data items (drawn with String.valueOf) with the current one highlighted. Tapping a row makes it current
 * and reports it to the OnItemSelectedListener; setData shows a new list from its first item, and
 * setSelectedItemPosition moves the selection by code without reporting it.
 */
package com.itheima.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WheelPicker extends FrameLayout {
    private final ListView mListView;
    private final int mRowHeight;
    private List<?> mData = Collections.emptyList();
    private int mCurrentPosition;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        mListView = new ListView(context);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentPosition = position;
                if (mListener != null) {
                    mListener.onItemSelected(WheelPicker.this, mData.get(position), position);
                }
            }
        });
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<?> data) {
        mData = data != null ? data : Collections.emptyList();
        mListView.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_activated_1,
                new ArrayList<Object>(mData)));
        setSelectedItemPosition(0);
    }

    public List<?> getData() {
        return mData;
    }

    /** The list is made tall enough for this many rows. */
    public void setVisibleItemCount(int count) {
        mListView.getLayoutParams().height = count * mRowHeight;
        mListView.requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        mCurrentPosition = position;
        if (position >= 0 && position < mData.size()) {
            mListView.setItemChecked(position, true);
            mListView.setSelection(position);
        }
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public interface OnItemSelectedListener {

        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
