/*
 * Application subclass that publishes itself and a main-looper Handler as statics, both set in
 * onCreate. Before onCreate runs, getInstance and getUiHandler return null.
 */
package cn.ralvefen.cranemachine.home;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用入口
 */
public class App extends Application {

    private static App sInstance;
    private static Handler sUiHandler;

    public static App getInstance() {
        return sInstance;
    }

    public static Handler getUiHandler() {
        return sUiHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sUiHandler = new Handler(Looper.getMainLooper());
    }
}
