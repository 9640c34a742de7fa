/*
 * Shows the users returned by game_audience for the room id carried in the launching intent, in a
 * vertical pull-to-refresh list. onCreate reads the id, sets up the adapter and listeners, then
 * loads the list, and each refresh repeats the same request. Tapping a row opens UserInformation
 * for that row's user_id. A row's play control opens PlayVodActivity with that row's video.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.CommonProto;
import cn.ralvefen.cranemachine.home.adapter.UserlistAdapter;
import cn.ralvefen.cranemachine.home.bean.AudienceListBean;
import cn.ralvefen.cranemachine.vod.PlayVodActivity;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class UserListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.twinkLy)
    TwinklingRefreshLayout mTwinkLy;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    UserlistAdapter mAdapter;

    /**
     * Read from the "room_id" extra, the same key newIntent writes.
     */
    private String mRoomId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mRoomId = getIntent().getStringExtra("room_id");
        initRecyclerView();
        // The adapter is created in initRecyclerView before this first load, so the success
        // callback has an adapter to fill.
        getDatas();
    }

    public static Intent newIntent(Activity activity, String roomId) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra("room_id", roomId);
        return intent;
    }

    private void initRecyclerView() {
        mAdapter = new UserlistAdapter(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The row's user_id becomes the "user_id" extra that UserInformation reads.
                AudienceListBean.DataBean item = mAdapter.getItem(position);
                startActivity(UserInformation.newIntent(getActivity(), item.user_id));
            }
        });
        // This listener receives the row's item directly, so no position lookup is done here.
        mAdapter.setOnClickItemPlayListener(new UserlistAdapter.OnClickItemPlayListener<AudienceListBean.DataBean>() {
            @Override
            public void onClickItemPlay(AudienceListBean.DataBean item, int position) {
                startActivity(PlayVodActivity.newIntent(getActivity(), item.video));
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mTwinkLy.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getDatas();
            }
        });
    }

    public void getDatas() {
        CommonProto.get().game_audience(mRoomId, new HttpProtocol.Callback<AudienceListBean>() {
            @Override
            public void onSuccess(AudienceListBean audienceListBean) {
                // Both callbacks call finishRefreshing so the refresh indicator stops either way.
                // On failure the adapter is untouched, so the earlier rows stay and no message is
                // shown.
                mAdapter.setNewData(audienceListBean.data);
                mTwinkLy.finishRefreshing();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                mTwinkLy.finishRefreshing();
            }
        });
    }

}
