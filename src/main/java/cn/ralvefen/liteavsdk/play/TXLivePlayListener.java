package cn.ralvefen.liteavsdk.play;

/**
 * 播放事件监听, T 为发出事件的播放项 (目前只作字段类型)
 */
public interface TXLivePlayListener<T> {
}
