/*
 * Shows the caller's icon-and-label entries as a grid in a full-width dialog pinned to the bottom
 * of the screen, and passes the tapped cell to the caller's listener before closing. The list and
 * the listener are fixed at construction; onCreate sizes the window and hands the grid an inner
 * adapter that reads that same list. A cell tap, the cancel label or a touch outside the dialog
 * all close it, but only a cell tap reaches the listener.
 */
package cn.ralvefen.cranemachine.home.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;

import java.util.List;

/**
 * 底部弹出的网格选择弹窗(如分享平台),点击一项后回调并关闭
 */
public class SelectGrideDialog extends Dialog {
    private final SelectDialogListener mListener;
    private final List<DialogGridData> mData;

    public SelectGrideDialog(Activity activity, int theme, SelectDialogListener listener, List<DialogGridData> data) {
        super(activity, theme);
        mListener = listener;
        mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_grid);

        // The null check is there because getWindow() may return null; MATCH_PARENT by
        // WRAP_CONTENT spans the screen width and lets the height follow the grid.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);

        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(new GridAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional, and dismiss() runs either way after it, so the caller
                // handles the click while the dialog is still showing.
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero cells, so the grid is simply empty.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public DialogGridData getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused and only a fresh one is inflated; attachToRoot is false
            // because the GridView adds the cell itself.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_select_grid, parent, false);
            }
            DialogGridData item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(item.getImg());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
            return convertView;
        }
    }

    /**
     * Gets the grid's click arguments unchanged, so position indexes the list passed to the
     * constructor.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
