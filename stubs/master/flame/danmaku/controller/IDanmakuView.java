/*
 * Stand-in for the DanmakuFlameMaster library's danmaku view type (master.flame.danmaku), written for the
 * game's DanmakuMgr: prepare with the settings, start, add items, pause/resume with the screen, release.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public interface IDanmakuView {

    void prepare(DanmakuContext context);

    boolean isPrepared();

    /** Items added before start() (or while paused) wait and show once it runs. */
    void start();

    void addDanmaku(BaseDanmaku item);

    void pause();

    void resume();

    boolean isPaused();

    /** Stops and removes every item; prepare() again to reuse the view. */
    void release();
}
