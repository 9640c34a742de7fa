package cn.ralvefen.cranemachine.mine.bean;

/**
 * 微信支付结果, 由 WXPayEntryActivity 通过 EventBus 发出
 */
public class WeiXinMessageEvent {

    private final int errCode;

    public WeiXinMessageEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
