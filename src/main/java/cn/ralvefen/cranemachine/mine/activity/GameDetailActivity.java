/*
 * Shows one game record. onCreate reads the record id from the "hid" extra, fetches its detail,
 * and initData fills the image, name, time, result and id views from the response. initData also
 * wires two buttons: apply forwards hid, img and video to ApplyActivity, and the play icon opens
 * PlayVodActivity for the record's video. A failed request only shows the server message, so the
 * views keep their layout defaults.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.GameRecordDetailBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.vod.PlayVodActivity;

import java.text.SimpleDateFormat;

/**
 * 游戏记录详情
 */
public class GameDetailActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.take_type)
    TextView mTakeType;
    @BindView(R.id.play_video)
    ImageView mPlayVideo;
    @BindView(R.id.game_number)
    TextView mGameNumber;
    @BindView(R.id.apply)
    Button mApply;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_game_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // hid is null when the extra is missing; it is passed to the request unchanged.
        String hid = getIntent().getStringExtra("hid");
        MineNetWorkHttp.get().getgamerecorddetail(hid, new HttpProtocol.Callback<GameRecordDetailBean>() {
            @Override
            public void onSuccess(GameRecordDetailBean bean) {
                initData(bean);

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * bean is final because both click listeners below read it after initData returns.
     */
    private void initData(final GameRecordDetailBean bean) {
        GlideUtil.loadImg(this, bean.data.img, mImg);
        mName.setText(bean.data.name);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // ctime is in seconds
        String time = format.format(Long.parseLong(bean.data.ctime) * 1000);
        mTime.setText(time);
        // Only the exact string "0" counts as a failed catch; any other value, such as "1", shows
        // the success text and color.
        if (bean.data.success.equals("0")) {
            mTakeType.setText(getResources().getString(R.string.catch_fail));
            mTakeType.setTextColor(getResources().getColor(R.color.start_pink));
        } else {
            mTakeType.setText(getResources().getString(R.string.catch_success));
            mTakeType.setTextColor(getResources().getColor(R.color.charge_success));
        }
        mGameNumber.setText(bean.data.hid);
        // TextUtils.isEmpty treats null and "" alike, so the play icon shows only when a video
        // address is present.
        if (!TextUtils.isEmpty(bean.data.video)) {
            mPlayVideo.setVisibility(View.VISIBLE);
        }else{
            mPlayVideo.setVisibility(View.GONE);
        }
        mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameDetailActivity.this, ApplyActivity.class);
                intent.putExtra("hid", bean.data.hid);
                intent.putExtra("img", bean.data.img);
                intent.putExtra("video", bean.data.video);
                startActivity(intent);
            }
        });
        mPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.data.video)) {
                    startVideoActivity(bean);
                } else {
                    showToast("请等待视频上传");
                }
            }
        });
    }

    private void startVideoActivity(GameRecordDetailBean bean) {
        startActivity(PlayVodActivity.newIntent(this,bean.data.video));
    }
}
