/*
 * Base for senders that talk to one machine in one room. Subclasses supply the connection
 * lifecycle, the start-game handshake, command sending and a stored second counter. getCmdJson
 * builds the payload they all share from the machine number, the room, that counter, the user
 * token and an MD5 sign. Start results and send confirmations come back through the two listener
 * interfaces.
 */
package cn.ralvefen.cranemachine.game.cmdsender;

import android.support.annotation.Nullable;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.cranemachine.game.bean.StartGameBean;
import cn.ralvefen.cranemachine.game.model.Cmd;
import cn.ralvefen.cranemachine.utils.Md5Util;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.google.gson.JsonObject;

public abstract class CmdSender {

    protected String macno, roomId;

    public CmdSender(String macno, String roomId) {
        this.macno = macno;
        this.roomId = roomId;
    }

    /**
     * sysnum is whatever getCurrentSecond holds when the payload is built. The sign is computed
     * only from macno, a fixed salt and the command type, so the token, room and time are not part
     * of it.
     */
    protected String getCmdJson(Cmd cmd) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("macno", macno);
        jsonObject.addProperty("sysnum", getCurrentSecond());
        jsonObject.addProperty("type", cmd.getCmd());
        jsonObject.addProperty("room_id", roomId);
        jsonObject.addProperty("token", UserHelper.get().getToken());
        String sign = Md5Util.md5(macno + "YOUR_SIGN_SALT" + cmd.getCmd());
        jsonObject.addProperty("sign", sign);
        return jsonObject.toString();
    }

    public abstract void startGame(CmdSender.StartGameListener listener);

    public abstract void connect();

    public abstract void checkConnect();

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    public abstract void disconnect();

    /**
     * Subclasses reset here the value that later payloads carry as sysnum.
     */
    protected abstract void setCurrentSceond(long time);

    protected abstract long getCurrentSecond();

    public abstract void sendCmd(Cmd cmd, @Nullable CmdListener listener);

    public interface StartGameListener {
        void onSuccess(StartGameBean startGameBean);

        void onFailure(ErrorMsgException e);
    }

    public interface CmdListener {
        void onSendSuccess(Cmd cmd);
    }
}
