/*
 * Loads one caught doll from the server by the id in the intent and fills the detail screen:
 * image, name, formatted catch time, a status label, the giver's nickname for a received doll, and
 * a tracking line once a tracking number exists. When their conditions fail, the giver and
 * tracking lines keep their layout text.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.MyChildDetailBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

/**
 * 娃娃详情: one caught doll, opened with its id in the "w_id" extra.
 */
public class MyChildDetailActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.source)
    TextView mSource;
    @BindView(R.id.express)
    TextView mExpress;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_child_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // getStringExtra gives null when the "w_id" extra is absent; the request is sent with
        // whatever it returns.
        MineNetWorkHttp.get().getChildDetail(getIntent().getStringExtra("w_id"), new HttpProtocol.Callback<MyChildDetailBean>() {
            @Override
            public void onSuccess(MyChildDetailBean myChildDetailBean) {
                MyChildDetailBean.DataBean data = myChildDetailBean.data;
                GlideUtil.loadImg(MyChildDetailActivity.this, data.gifticon, mImg);
                mName.setText(data.giftname);
                mTime.setText(formartTime(data.ctime));
                mStatus.setText(statusText(data.status));
                // A doll given by another player names its giver.
                if (!"0".equals(data.is_receive) && data.source != null) {
                    // Any is_receive other than "0", null included, counts as received; the null
                    // check on source keeps a missing giver object from being read.
                    mSource.setText(getString(R.string.child_from) + data.source.user_nicename);
                }
                // Shown only when ex_num is neither null nor empty; the line is the label, two
                // spaces, the number, one space and the courier, e.g. number 123 with courier C
                // gives the label followed by "  123 C".
                if (!TextUtils.isEmpty(data.ex_num)) {
                    mExpress.setText(getString(R.string.text17) + "  " + data.ex_num + " " + data.express);
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * The same labels as the rows of AllChildAdapter.
     */
    private String statusText(String status) {
        // Codes 0 to 3 and 5 have labels; 4 or any other code gives an empty string, so the status
        // line shows nothing.
        switch (status) {
            case "0":
                return getString(R.string.tv_my_gift_3);
            case "1":
                return getString(R.string.tv_my_gift_4);
            case "2":
                return getString(R.string.tv_my_gift_5);
            case "3":
                return getString(R.string.text14);
            case "5":
                return getString(R.string.yishouhuo);
            default:
                return "";
        }
    }
}
