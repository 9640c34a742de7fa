/*
 * Lets the user view and edit their avatar, nickname and sex. getUserInfo fills the screen from
 * the server. The name and sex rows change only the on-screen text, and the title bar's right text
 * sends the current name and sex text back with saveInfo. Avatar changes go through the picker of
 * DoublePhotoActivity, whose getImageList callback uploads the picked file with setHeading and
 * shows it on success. The sex TextView doubles as state, so the text it holds decides the code
 * that gets saved.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.mine.bean.GetHeadingBean;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.DoublePhotoActivity;
import cn.ralvefen.cranemachine.mine.widget.MyInformationDialog;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class MyInformaticaActivity extends DoublePhotoActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_head)
    ImageView mImgHead;//头像
    @BindView(R.id.name)
    TextView mName;//名字
    @BindView(R.id.sex)
    TextView mSex;//性别
    /**
     * Holds the last picked avatar file, kept in a field so that the upload callback can load it
     * into the head view.
     */
    private File file;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        getUserInfo();
        mTitleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves what the screen shows, not a separate model: the name and sex dialogs only
                // changed these TextViews.
                String nickName = mName.getText().toString();
                String sex = mSex.getText().toString();
                //修改信息
                // The placeholder of an unset sex goes back as 0, unset, not as a choice.
                int sexCode = Objects.equals(sex, "男") ? 1 : Objects.equals(sex, "女") ? 2 : 0;
                // A toast is the only feedback. The fields keep the values just sent.
                MineNetWorkHttp.get().saveInfo(sexCode, nickName, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showToast("保存成功");
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }

    private void getUserInfo() {
        MineNetWorkHttp.get().getInfo(UserHelper.get().getId(), new HttpProtocol.Callback<GetInfoBean>() {
            @Override
            public void onSuccess(GetInfoBean getInfoBean) {
                GetInfoBean.DataBean data = getInfoBean.data;
                GlideUtil.loadCircleImg(MyInformaticaActivity.this, data.avatar, mImgHead);
                // Codes "1" and "2" become the texts that the save handler turns back into 1 and
                // 2. Any other code shows the placeholder, which saves as 0.
                switch (data.sex) {
                    case "1": {
                        mSex.setText("男");
                        break;
                    }
                    case "2": {
                        mSex.setText("女");
                        break;
                    }
                    default: {
                        mSex.setText("请选择");
                    }
                }
                mName.setText(data.user_nicename);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    @OnClick({R.id.head_item, R.id.name_item, R.id.sex_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_item://修改头像
                // Opens the picker provided by DoublePhotoActivity; the chosen image returns
                // through getImageList.
                showSingleItem(20, 0);
                break;
            case R.id.name_item://修改姓名
                showDialog();
                break;
            case R.id.sex_item://性别
                showSelectSex();
                break;
        }
    }

    /**
     * 选择性别
     */
    private void showSelectSex() {
        // The listener handles two choices, and each sets the label that the save handler later
        // reads.
        MyInformationDialog dialog = new MyInformationDialog(this, MyInformationDialog.SEX);
        dialog.show();
        dialog.setDialogOnListener(new MyInformationDialog.DialogOnListener() {
            @Override
            public void FirstItem() {
                dialog.dismiss();
                //选择男
                mSex.setText("男");

            }

            @Override
            public void MiddleItem() {
                dialog.dismiss();
                //选择女
                mSex.setText("女");

            }
        });
    }

    /**
     * 修改姓名dialog
     */
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_modify_information, null);
        EditText inputText = view.findViewById(R.id.intput_et);
        Button sureBt = view.findViewById(R.id.sure_bt);
        inputText.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = inputText.getText().toString().trim();
                // A blank or whitespace-only name is rejected with a toast and the dialog stays
                // open. Otherwise the trimmed name replaces the label and the dialog closes.
                if (TextUtils.isEmpty(nickName)) {
                    showToast(R.string.toast_txt_13);
                } else {
                    mName.setText(nickName);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 选择图片成功回调
     */
    @Override
    public void getImageList(List<ImageItem> list, List<File> fileList, int type, int model) {
        // Only type 120 with model 0 is handled; other combinations do nothing.
        switch (type) {
            case 120: {
                switch (model) {
                    case 0: {
                        // Takes the first picked file, so fileList must hold at least one entry.
                        file = fileList.get(0);
                        //上传服务器
                        showWaitingDialog("请稍等",false);
                        MineNetWorkHttp.get().setHeading(file, new HttpProtocol.Callback<GetHeadingBean>() {
                            @Override
                            public void onSuccess(GetHeadingBean getHeadingBean) {
                                // The waiting dialog is dismissed in both callbacks, so it closes
                                // whether the upload succeeds or fails.
                                dismissWaitingDialog();
                                // Shows the local file rather than a server URL, so the head
                                // updates without refetching the profile.
                                GlideUtil.loadCircleImg(MyInformaticaActivity.this,file, mImgHead);
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                dismissWaitingDialog();
                                showToast(e.getMessage());
                            }
                        });
                        break;
                    }
                }
                break;
            }
        }
    }
}
