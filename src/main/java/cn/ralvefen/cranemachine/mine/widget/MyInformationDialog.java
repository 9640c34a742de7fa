/*
 * Bottom sheet with three text rows, used to edit profile fields. The constructor's updateType
 * picks the labels in onCreate: HEAD shows a take-photo row and a pick-from row, and SEX shows
 * male and female. The first two rows call the matching DialogOnListener method and then close;
 * the last row only closes. show pins the window to the bottom edge at full width.
 */
package cn.ralvefen.cranemachine.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralvefen.cranemachine.R;

public class MyInformationDialog extends Dialog {

    Context context;

    TextView firstItem;
    TextView middleItem;
    TextView lastItem;

    /**
     * Only HEAD and SEX set labels; any other value leaves the first two rows with their layout
     * text.
     */
    int updateType = HEAD;

    public static final int HEAD = 1001;
    public static final int SEX = 1002;
    DialogOnListener dialogOnListener;

    public MyInformationDialog(Context context, int updateType) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.updateType = updateType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_view);
        firstItem = findViewById(R.id.first_item);
        middleItem = findViewById(R.id.middle_item);
        lastItem = findViewById(R.id.last_item);
        if (updateType == HEAD) {
            initHead();
        } else if (updateType == SEX) {
            initSex();
        }
        listener();
    }

    public void initHead() {
        firstItem.setText("拍照");
        middleItem.setText(getContext().getResources().getString(R.string.select_from));
    }

    public void initSex() {
        firstItem.setText("男");
        middleItem.setText("女");
    }

    /**
     * Applied after super.show, these settings pin the window to the bottom at full screen width,
     * with its height fitted to the rows. Zeroing the decor padding lets the rows reach both
     * screen edges.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public void listener() {
        // setDialogOnListener must be called before the first two rows are tapped, because the
        // listener is called without a check.
        firstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOnListener.FirstItem();
                // The callback runs before the dialog closes, so the listener acts while the sheet
                // is still showing.
                MyInformationDialog.super.dismiss();
            }
        });
        middleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOnListener.MiddleItem();
                MyInformationDialog.super.dismiss();
            }
        });
        lastItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInformationDialog.super.dismiss();
            }
        });
    }

    public void setDialogOnListener(DialogOnListener dialogOnListener) {
        this.dialogOnListener = dialogOnListener;
    }

    /**
     * Callbacks for the first and middle rows, whose meaning depends on updateType; for example,
     * FirstItem is the photo row for HEAD and male for SEX.
     */
    public interface DialogOnListener {
        void FirstItem();

        void MiddleItem();
    }
}
