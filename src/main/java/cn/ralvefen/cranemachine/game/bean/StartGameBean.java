/*
 * Start-game response; its only payload is the game id in data.id.
 */
package cn.ralvefen.cranemachine.game.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 开始游戏, data.id 为游戏 id
 */
public class StartGameBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String id;
    }
}
