/*
 * Shows a vertical list of the images of one room. newIntent packs the serialized room info under
 * the "room" extra, and onCreate reads it back and gives its img field to the adapter. When the
 * extra is missing, no data is set and the list stays empty.
 */
package cn.ralvefen.cranemachine.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.SpacesItemDecoration;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.game.adapter.WawaDetailAdapter;
import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;

/**
 * @Description 娃娃机详情activity
 */
public class WawaDetailActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Null when the launching intent carried no "room" extra.
     */
    private RoomInfoBean.Info mInfo;
    private WawaDetailAdapter mAdapter;

    public static Intent newIntent(Context context, RoomInfoBean.Info roomInfo) {
        Intent intent = new Intent(context, WawaDetailActivity.class);
        intent.putExtra("room", roomInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInfo = (RoomInfoBean.Info) getIntent().getSerializableExtra("room");
        mTitleBar.leftExit(this);

        // initRecyclerView creates mAdapter, so it has to run before setNewData below.
        initRecyclerView();
        if (mInfo != null) {
            mAdapter.setNewData(mInfo.img);
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wawa_detail;
    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new WawaDetailAdapter(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The normal_20dp dimension is converted to whole pixels and used for vertical item
        // spacing.
        int space = getResources().getDimensionPixelSize(R.dimen.normal_20dp);
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(0,space, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);

    }
}
