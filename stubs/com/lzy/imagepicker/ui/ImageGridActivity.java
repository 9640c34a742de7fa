/*
 * Stand-in for the ImagePicker library's picking screen (com.lzy.imagepicker.ui), written from its
 * callers: a grid of the images ImagePicker finds in its folder. In single mode a tap returns that image;
 * in multi mode taps mark up to the select limit and "完成" returns them. The result is RESULT_CODE_ITEMS
 * with an ArrayList<ImageItem> under EXTRA_RESULT_ITEMS; back returns RESULT_CANCELED.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    private List<ImageItem> mItems;
    private GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        final ImagePicker picker = ImagePicker.getInstance();
        mItems = picker.loadImages(this);
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        final int gap = (int) (4 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        mGridView = new GridView(this);
        mGridView.setNumColumns(3);
        mGridView.setHorizontalSpacing(gap);
        mGridView.setVerticalSpacing(gap);
        mGridView.setChoiceMode(picker.isMultiMode() ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_NONE);
        mGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ImageGridActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setPadding(gap, gap, gap, gap);
                    // A marked image shows a blue frame.
                    StateListDrawable frame = new StateListDrawable();
                    frame.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(Color.parseColor("#2196F3")));
                    frame.addState(new int[0], new ColorDrawable(Color.LTGRAY));
                    imageView.setBackground(frame);
                }
                imageView.setImageBitmap(decodeThumbnail(mItems.get(position).path, cellSize));
                return imageView;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!picker.isMultiMode()) {
                    ArrayList<ImageItem> picked = new ArrayList<>();
                    picked.add(mItems.get(position));
                    finishWith(picked);
                } else if (mGridView.getCheckedItemCount() > picker.getSelectLimit()) {
                    mGridView.setItemChecked(position, false);
                }
            }
        });
        mGridView.setEmptyView(empty);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mGridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (picker.isMultiMode()) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageItem> picked = new ArrayList<>();
                    SparseBooleanArray checked = mGridView.getCheckedItemPositions();
                    for (int i = 0; i < mItems.size(); i++) {
                        if (checked.get(i)) {
                            picked.add(mItems.get(i));
                        }
                    }
                    finishWith(picked);
                }
            });
            root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }

    /** The image at about the given size, or null when it cannot be read. */
    private static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void finishWith(ArrayList<ImageItem> picked) {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        finish();
    }
}
