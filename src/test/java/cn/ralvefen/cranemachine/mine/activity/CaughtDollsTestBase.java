package cn.ralvefen.cranemachine.mine.activity;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.game.GameProto;
import cn.ralvefen.cranemachine.game.model.Cmd;
import cn.ralvefen.cranemachine.mine.bean.AddAddBean;
import cn.ralvefen.cranemachine.mine.bean.AddListBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

/** Setup for the Me tests: games played and dolls won through the game's protocol, an address, server answers. */
abstract class CaughtDollsTestBase extends StandInTestBase {

    /** A room of kind 4 (10 diamonds a game, a doll worth 120 gold); every second game of a user catches. */
    static final String ROOM = "16";
    static final String KIND = "4";

    static void playGames(int games) {
        for (int i = 0; i < games; i++) {
            GameProto.get().rx_room_game_start(ROOM).blockingFirst();
            GameProto.get().rx_room_game_cmd(ROOM, Cmd.GRAB).blockingFirst();
        }
    }

    /** Adds an address for the logged-in user and returns its id. */
    static String addAddress() {
        CaughtDollsTestBase.<AddAddBean>answer(cb -> MineNetWorkHttp.get().addAddress("张三", "13912345678", "广东省深圳市南山区", "科技路1号", cb));
        AddListBean list = answer(MineNetWorkHttp.get()::getAddList);
        return list.data.get(0).addr_id;
    }

    interface Call<T> {
        void send(HttpProtocol.Callback<T> callback);
    }

    /** The success answer of one request made through the app's network class. */
    static <T> T answer(Call<T> call) {
        final Object[] got = new Object[1];
        call.send(new HttpProtocol.Callback<T>() {
            @Override
            public void onSuccess(T bean) {
                got[0] = bean;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                got[0] = new AssertionError(code + " " + e.getMessage());
            }
        });
        waitFor(() -> got[0] != null);
        if (got[0] instanceof AssertionError) throw (AssertionError) got[0];
        @SuppressWarnings("unchecked") T bean = (T) got[0];
        return bean;
    }
}
