package cn.ralvefen.cranemachine.mine.activity;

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
        StandInTestBase.<AddAddBean>answer(cb -> MineNetWorkHttp.get().addAddress("张三", "13912345678", "广东省深圳市南山区", "科技路1号", cb));
        AddListBean list = answer(MineNetWorkHttp.get()::getAddList);
        return list.data.get(0).addr_id;
    }
}
