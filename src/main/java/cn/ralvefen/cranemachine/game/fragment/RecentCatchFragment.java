/*
 * Shows the recent catch history of one room as a vertical list, with item actions to share or
 * play each game's recorded video. The room id arrives through the arguments built by
 * makeArguments and is read in onCreate; the adapter and list are wired in onViewCreated.
 * updateList, part of GameContract.RecentCatchView, asks GameProto for the room history twice,
 * once immediately and once after the given delay. Each successful response replaces the adapter's
 * data on the main thread, and both requests are disposed when the fragment's view is destroyed.
 */
package cn.ralvefen.cranemachine.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.fragment.BaseFragment;
import cn.ralvefen.cranemachine.base.share.ShareDialogAction;
import cn.ralvefen.cranemachine.game.GameContract;
import cn.ralvefen.cranemachine.game.GameProto;
import cn.ralvefen.cranemachine.game.adapter.RecentCatchAdapter;
import cn.ralvefen.cranemachine.game.bean.RoomHistoryBean;
import cn.ralvefen.cranemachine.vod.PlayVodActivity;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RecentCatchFragment extends BaseFragment implements GameContract.RecentCatchView {
    @BindView(R.id.rv_caught)
    RecyclerView mRvCaught;

    private RecentCatchAdapter<RoomHistoryBean.DataBean> mAdapter;
    private String mRoomId;

    /**
     * Stores the room id under the room_id key, which onCreate reads back; a null id is stored as
     * is.
     */
    public static Bundle makeArguments(String roomId) {
        Bundle args = new Bundle();
        args.putString("room_id", roomId);
        return args;
    }

    public static RecentCatchFragment newInstance(String roomId) {
        RecentCatchFragment fragment = new RecentCatchFragment();
        fragment.setArguments(makeArguments(roomId));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_catch;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key written by makeArguments. onCreate runs before onViewCreated, so mRoomId
        // is set before the list is built.
        mRoomId = getArguments().getString("room_id");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(mRvCaught, true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new RecentCatchAdapter<>(this);
        // Both callbacks check first for an empty video URL and show a toast in that case instead
        // of sharing or playing.
        mAdapter.setOnClickItemShareListener(new RecentCatchAdapter.OnClickItemShareListener<RoomHistoryBean.DataBean>() {
            @Override
            public void OnClickItemShare(RoomHistoryBean.DataBean item, int position) {
                String videoUrl = item.getVideoUrl();
                if (TextUtils.isEmpty(videoUrl)) {
                    showOneToast("本次游戏无录制视频");
                    return;
                }
                // The raw video URL becomes the video query parameter of the share page address.
                // The host activity must implement ShareDialogAction, or the cast on the next line
                // throws ClassCastException.
                String url = "http://crane.example/share/html/share.html?video=" + videoUrl;
                ((ShareDialogAction) getActivity()).showShareDialog(url);
            }

            @Override
            public void onClickItemPlay(RoomHistoryBean.DataBean item, int position) {
                if (TextUtils.isEmpty(item.getVideoUrl())) {
                    showOneToast("本次游戏无录制视频");
                } else {
                    startActivity(PlayVodActivity.newIntent(getActivity(), item.getVideoUrl()));
                }
            }
        });
        mRvCaught.setLayoutManager(layoutManager);
        mRvCaught.setAdapter(mAdapter);
    }

    private void loadHistory() {
        // The request is subscribed on the io scheduler and observed on the main thread, because
        // setNewData changes the RecyclerView. Binding until DESTROY_VIEW disposes the request if
        // the view goes away first, so mAdapter is not touched afterwards.
        GameProto.get().rxRoomHistory(mRoomId)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessFailureAction<RoomHistoryBean>() {
                    @Override
                    public void onSuccess(RoomHistoryBean roomHistoryBean) {
                        mAdapter.setNewData(roomHistoryBean.data);
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {

                    }
                });
    }

    @Override
    public void updateList(long delay) {
        // Observable.timer emits once after delay milliseconds on RxJava's computation scheduler,
        // and flatMap then starts the history request from there. A delay of 0 fires almost at
        // once.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<RoomHistoryBean>>() {
                    @Override
                    public ObservableSource<RoomHistoryBean> apply(@NonNull Long aLong) throws Exception {
                        return GameProto.get().rxRoomHistory(mRoomId);
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessFailureAction<RoomHistoryBean>() {
                    @Override
                    public void onSuccess(RoomHistoryBean roomHistoryBean) {
                        mAdapter.setNewData(roomHistoryBean.data);
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {

                    }
                });

        // Loads immediately as well. With a delay of 3000, for example, the adapter's data is
        // replaced twice, about three seconds apart.
        loadHistory();
    }
}
