/*
 * Stand-in for the DanmakuFlameMaster library's danmaku item (master.flame.danmaku), written for the
 * game's DanmakuMgr: one line of text that scrolls across a DanmakuView from right to left.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public CharSequence text;
    /** Text size in pixels; 0 keeps the default size. */
    public float textSize;
    /** Padding around the text in pixels. */
    public int padding;

    public BaseDanmaku(CharSequence text) {
        this.text = text;
    }
}
