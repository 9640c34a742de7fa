/*
 * Shows a record's image, a play button only when a video URL was passed, and a checkable list of
 * reasons loaded from the server. onCreate reads the "img" and "video" intent extras, wires the
 * views and starts the list request. The apply button then reads the check state held in the
 * adapter, joins the checked reason ids with commas and submits them with the "hid" extra, closing
 * the screen once the server accepts.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.adapter.ApplyListAdapter;
import cn.ralvefen.cranemachine.mine.bean.ApplyListBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.vod.PlayVodActivity;

import java.util.List;

public class ApplyActivity extends BaseActivity {


    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.play_video)
    ImageView mPlayVideo;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.apply)
    Button mApply;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    /**
     * Created in initApplyList and read again in onViewClicked; besides the rows, it holds each
     * reason's ischeck flag, which is the only record of what the user selected.
     */
    private ApplyListAdapter mApplyListAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // The image URL goes straight from the intent extra to GlideUtil, with no check here.
        String img = getIntent().getStringExtra("img");
        GlideUtil.loadImg(this, img, mImg);
        String video = getIntent().getStringExtra("video");
        // A missing or empty video extra hides the play button, so playback is never offered
        // without a source.
        if (!TextUtils.isEmpty(video)) {
            mPlayVideo.setVisibility(View.VISIBLE);
            mPlayVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lambda-free anonymous class can use the local `video` because it is
                    // never reassigned and is therefore effectively final.
                    startActivity(PlayVodActivity.newIntent(ApplyActivity.this, video));
                }
            });
        } else {
            mPlayVideo.setVisibility(View.GONE);
        }

        initApplyList();
    }

    private void initApplyList() {

        mApplyListAdapter = new ApplyListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayoutManager);
        mRecyclerView.setAdapter(mApplyListAdapter);
        // The request is asynchronous, so the adapter stays empty until onSuccess runs; if it
        // fails, the list stays empty and pressing apply only shows the "select a reason" toast.
        MineNetWorkHttp.get().getApplyList(new HttpProtocol.Callback<ApplyListBean>() {
            @Override
            public void onSuccess(ApplyListBean applyListBean) {
                mApplyListAdapter.setNewData(applyListBean.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }

    @OnClick(R.id.apply)
    public void onViewClicked() {
        List<ApplyListBean.DataBean> data = mApplyListAdapter.getData();
        StringBuilder builder = new StringBuilder();
        for (ApplyListBean.DataBean datum : data) {
            if (datum.ischeck) {
                // Each checked id is followed by a comma; for example, with ids 3 and 7 checked
                // the builder holds "3,7,", which becomes "3,7" after trimming below.
                builder.append(datum.id + ",");
            }
        }

        // An empty builder means no reason was checked; this guard also keeps the substring below
        // from running on length 0, which would fail.
        if (TextUtils.isEmpty(builder)) {
            showToast("请选择理由");
        } else {
            // drop the trailing comma
            String mCause = builder.substring(0, builder.length() - 1);
            String hid = getIntent().getStringExtra("hid");
            LogPlus.e("data", mCause);
            // On success the server's message is shown and the activity finishes; on failure it
            // stays open with the same selection, so the user can try again.
            MineNetWorkHttp.get().gamerecordapply(hid, mCause, new HttpProtocol.Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    showToast(baseBean.msg);
                    finish();
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    showToast(e.getMessage());
                }
            });
        }


    }
}
