/*
 * Stand-in for the DanmakuFlameMaster library's settings object (master.flame.danmaku), written for the
 * game's DanmakuMgr: how many lines the danmaku use, and whether items on one line may overlap.
 */
package master.flame.danmaku.danmaku.model.android;

public class DanmakuContext {
    private int mMaximumLines = 1;
    private boolean mPreventOverlapping;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setMaximumLines(int maximumLines) {
        mMaximumLines = Math.max(1, maximumLines);
        return this;
    }

    /** When true, an item waits until the line's previous item has fully come into view. */
    public DanmakuContext preventOverlapping(boolean prevent) {
        mPreventOverlapping = prevent;
        return this;
    }

    public int getMaximumLines() {
        return mMaximumLines;
    }

    public boolean isPreventOverlapping() {
        return mPreventOverlapping;
    }
}
