/*
 * Shows the rooms for one wawa type, taken from the "wawaTypeId" extra, in a two-column grid with
 * pull-to-refresh and an empty view. Tapping a room checks its status: online or gaming rooms are
 * entered through the inherited goToRoom, and the other known statuses only show a toast. It also
 * handles incoming text messages of type 11, opening the game dialog when the message names the
 * current user.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.SpacesItemDecoration;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.home.CommonProto;
import cn.ralvefen.cranemachine.home.adapter.RoomAdapter;
import cn.ralvefen.cranemachine.home.bean.RoomListBean;
import cn.ralvefen.cranemachine.home.bean.intfc.RoomItem;
import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.tencent.imsdk.TIMMessage;

/**
 * 说明:房间列表
 */
public class RoomListActivity extends GoRoomActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private RoomAdapter<RoomListBean.DataBean> mRoomAdapter;
    private String mMyId;

    /**
     * 哇娃类型id
     */
    private String mWawaTypeId;
    private int mCurrentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be read before getData, which sends mWawaTypeId with the room-list
        // request.
        mWawaTypeId = getIntent().getStringExtra("wawaTypeId");

        mTitleBar.leftExit(this);

        initRecyclerView();
        initRefreshLayout();

        // The current user id is read once at creation, and onReceiveTextMsg compares incoming
        // messages against it.
        mMyId = UserHelper.get().getId();

        getData(true);
    }

    /**
     * Puts the type id under the same "wawaTypeId" key that onCreate reads, so callers should
     * start this screen through this method.
     */
    public static Intent newIntent(Context context, String wawaTypeId) {
        Intent intent = new Intent(context, RoomListActivity.class);
        intent.putExtra("wawaTypeId", wawaTypeId);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_room_list;
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.btn_yellow);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.normal_20dp);
        // The spacing is the normal_20dp dimension in both directions, spread over the layout
        // manager's two spans.
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(space, space, layoutManager.getSpanCount()));

        mRoomAdapter = new RoomAdapter<>(this);
        mRoomAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                RoomListBean.DataBean item = mRoomAdapter.getItem(position);
                // STATUS_ONLINE and STATUS_GAMING both enter the room. STATUS_MAINTENANCE and
                // STATUS_OFFLINE share one message, and STATUS_ADD has its own; any other status
                // does nothing.
                switch (item.getStatus()) {
                    case RoomItem.STATUS_ONLINE:
                    case RoomItem.STATUS_GAMING:
                        goToRoom(item.room_id, false);
                        break;
                    case RoomItem.STATUS_MAINTENANCE:
                    case RoomItem.STATUS_OFFLINE:
                        showOneToast(R.string.jiqi_weihu_zhong);
                        break;
                    case RoomItem.STATUS_ADD:
                        showOneToast(R.string.buhuozhong_wanqitajiqiba);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mRoomAdapter);

        // Binds the empty view to the list, so it can be shown when the adapter has no rooms.
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
    }

    private void getData(final boolean pullDown) {
        // A pull-down resets mCurrentPage to 1; otherwise the page number advances by one, so page
        // 3 becomes 4.
        mCurrentPage = pullDown ? 1 : mCurrentPage + 1;
        CommonProto.get().roomList(mWawaTypeId, 1, 100, new HttpProtocol.Callback<RoomListBean>() {
            @Override
            public void onSuccess(RoomListBean roomListBean) {
                // A pull-down replaces the list. Otherwise the data is appended, and a null or
                // empty page shows no_more_data.
                if (pullDown) {
                    mRoomAdapter.setNewData(roomListBean.data);
                } else {
                    mRoomAdapter.appendData(roomListBean.data);
                    if (roomListBean.data == null || roomListBean.data.size() == 0) {
                        showOneToast(R.string.no_more_data);
                    }
                }
                // The refresh indicator is cleared on both success and failure, so the spinner
                // never stays on; a failure shows no message.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onReceiveTextMsg(TIMMessage message, TextMsg textMsg) {
        switch (textMsg.type) {
            case 11:
                // mMyId is the receiver of equals, so a null user_id in the message simply does
                // not match.
                if (mMyId.equals(textMsg.user_id)) {
                    showMyGameDialog(textMsg.room_id);
                }
                break;
        }
    }
}
