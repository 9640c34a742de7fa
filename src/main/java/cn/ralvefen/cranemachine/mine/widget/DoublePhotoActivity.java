package cn.ralvefen.cranemachine.mine.widget;

import android.content.Intent;

import cn.ralvefen.cranemachine.base.activity.BaseActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that picks one picture through the image picker (MyInformationDialog offers camera and
 * album; the picker here has only its image folder, so both open it) and hands the result to
 * getImageList. The picker runs with request code 100 + type, and that request code comes back as
 * the type, so showSingleItem(20, m) answers getImageList(..., 120, m).
 */
public abstract class DoublePhotoActivity extends BaseActivity {

    private static final int REQUEST_BASE = 100;
    private int mModel;

    public void showSingleItem(final int type, final int model) {
        MyInformationDialog dialog = new MyInformationDialog(this, MyInformationDialog.HEAD);
        dialog.setDialogOnListener(new MyInformationDialog.DialogOnListener() {
            @Override
            public void FirstItem() {//拍照
                pick(type, model);
            }

            @Override
            public void MiddleItem() {//从相册选择
                pick(type, model);
            }
        });
        dialog.show();
    }

    private void pick(int type, int model) {
        mModel = model;
        ImagePicker.getInstance().setMultiMode(false);
        startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_BASE + type);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode > REQUEST_BASE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images == null || images.isEmpty()) {
                return;
            }
            List<File> files = new ArrayList<>();
            for (ImageItem item : images) {
                files.add(new File(item.path));
            }
            getImageList(images, files, requestCode, mModel);
        }
    }

    /**
     * 选择图片成功回调
     */
    public abstract void getImageList(List<ImageItem> list, List<File> fileList, int type, int model);
}
