/*
 * Game commands whose getCmd returns the lowercased constant name, e.g. GRAB gives "grab".
 */
package cn.ralvefen.cranemachine.game.model;

public enum Cmd {
	STARTGAME,
	STOP,
	LEFT,
	RIGHT,
	UP,
	DOWN,
	GRAB;

	private String cmd;

	Cmd() {
		this.cmd = name().toLowerCase();
	}

	public String getCmd() {
		return cmd;
	}

}
