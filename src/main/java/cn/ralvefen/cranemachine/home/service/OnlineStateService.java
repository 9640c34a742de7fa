/*
 * Started service that reports the user as online every 60 seconds. onCreate posts the first
 * heartbeat at once. Each heartbeat sends one rxOnline request on the io scheduler and then
 * reschedules itself on a main-looper handler. onDestroy removes the pending heartbeat and clears
 * the tracked subscriptions, so no report outlives the service.
 */
package cn.ralvefen.cranemachine.home.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.home.LoginNetWorkHttp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 上线更新服务:首页存在期间定时向服务器报告用户在线,服务停止时停止报告
 */
public class OnlineStateService extends Service {
    /**
     * 心跳间隔
     */
    private static final long INTERVAL = 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private final Runnable mHeartbeat = new Runnable() {
        @Override
        public void run() {
            sendOnline();
            // Rescheduling does not wait for the request to finish, so a reply slower than 60
            // seconds can overlap the next request.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Started from onCreate rather than onStartCommand, so repeated startService calls do not
        // add extra heartbeat chains.
        mHandler.post(mHeartbeat);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the process is killed, the system does not recreate the service unless a new start
        // request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mHeartbeat);
        // clear() disposes any requests still in flight, so their callbacks do not run after the
        // service is gone.
        mDisposables.clear();
        super.onDestroy();
    }

    private void sendOnline() {
        mDisposables.add(LoginNetWorkHttp.get().rxOnline()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        LogPlus.i("在线状态已更新");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogPlus.e("在线状态更新失败", throwable);
                    }
                }));
    }
}
