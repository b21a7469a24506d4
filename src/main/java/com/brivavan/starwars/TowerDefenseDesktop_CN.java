/*
 * Desktop launcher that opens the game in an 800×480 JOGL window and passes itself as the platform
 * handler. init points assets at td2_cn/rpg/ before calling CN.init. Level purchases are granted
 * and saved locally, and toasts go to standard output.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.brivavan.starwars.lan.CN;

import framework.Global;

public class TowerDefenseDesktop_CN extends ITowerDefenseHandlerAdapter {

	public static void main (String[] argv) {
		TowerDefenseDesktop_CN app = new TowerDefenseDesktop_CN();
		new JoglApplication(new TowerDefenseMain(app), "Tower Defense",  800, 480, false);
	}

	public void setEnableAdRequest(boolean enable) {
	}

	public void buyLevel(int level) {
		// Sets the level's flag directly and saves it, with no payment step; an index outside
		// buyLevels throws.
		TowerDefenseMain.instance.game.cover.buyLevels[level] = true;
		TowerDefenseMain.instance.game.cover.saveBuyRMS();
	}

	public void init() {
		Global.setRootSuffix("td2_cn/rpg/");
		CN.init();
	}

	public void achievement(int id) {
	}

	public void achievement(int id, float progress, int mode) {
	}

	public void checkVendor() {
	}

	public void getFullVersion() {
	}

	public boolean isInited() {
		return false;
	}

	public boolean isLiteVersion() {
		return false;
	}

	public void openFeint() {
	}

	public void showLeaderBoards() {
	}

	public void showToast(String str) {
		System.out.println(str);
	}

	public void showVendor() {
	}

	public void submitScore(int score, int id) {
		// Takes the score data from the live game instead of the parameters and records it under
		// "Cat", with the wave stored plus one.
		TowerDefenseMain main = TowerDefenseMain.instance;
		int lv = main.game.mm.level;
		int dd = main.game.mm.diff;
		int ww = main.game.mm.handler.wave+1;
		int ss = main.game.mm.score;
		main.game.cover.putScore("Cat", ss, dd, ww, lv);
	}
}
