/*
 * Base class for screens that can enter a game room. goToRoom fetches the room info off the main
 * thread and opens GameActivity with it. showMyGameDialog runs a five-second countdown and then
 * calls goToRoom with startGame set to true. While the screen is started, a text-message observer
 * is registered with the shared MessageEvent and passes each new message to the subclass's
 * onReceiveTextMsg.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.game.GameProto;
import cn.ralvefen.cranemachine.game.activity.GameActivity;
import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;
import cn.ralvefen.cranemachine.game.dialog.CountDownDialog;
import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;
import cn.ralvefen.cranemachine.txim.observer.TextMsgObserver;
import cn.ralvefen.imsdk.event.MessageEvent;

import com.tencent.imsdk.TIMMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述: 进入房间而已
 */
public abstract class GoRoomActivity extends BaseActivity {

    /**
     * The dialog is created in afterSetContentView, so showMyGameDialog must not run before that
     * point.
     */
    protected CountDownDialog mCountDownDialog;

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        mCountDownDialog = new CountDownDialog(this);
    }


    protected void goToRoom(String roomId, boolean startGame) {
        showWaitingDialog(R.string.enter_room, false);
        // The request runs on an io thread and delivers its result on the main thread.
        // bindToLifecycle disposes the subscription at the matching lifecycle event, so a finished
        // screen gets no result.
        GameProto.get().rx_room_info(roomId)
                .subscribeOn(Schedulers.io())
                .compose(this.<RoomInfoBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new SuccessFailureAction<RoomInfoBean>() {
                    @Override
                    public void onSuccess(RoomInfoBean roomInfoBean) {
                        Intent intent = GameActivity.newIntent(getActivity(), roomInfoBean.data, startGame);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        showOneToast(e.getMessage());
                    }
                });
    }

    protected TextMsgObserver mTextMsgObserver = new TextMsgObserver() {
        @Override
        public void onNewTextMsg(TIMMessage message, TextMsg msg) {
            onReceiveTextMsg(message, msg);
        }
    };

    protected abstract void onReceiveTextMsg(TIMMessage message, TextMsg msg);

    @Override
    protected void onStart() {
        super.onStart();
        // Adding the observer in onStart and removing it in onStop means messages reach
        // onReceiveTextMsg only while the screen is visible, and the shared MessageEvent keeps no
        // observer for a stopped activity.
        MessageEvent.getInstance().addObserver(mTextMsgObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageEvent.getInstance().deleteObserver(mTextMsgObserver);
    }


    public void showMyGameDialog(final String roomId) {
        mCountDownDialog.showCountDown(5, new CountDownDialog.CountDownListener() {
            @Override
            public void onCancel(CountDownDialog dialog) {

            }

            @Override
            public void onStart(CountDownDialog dialog) {
                goToRoom(roomId, true);
            }
        });
    }
}
