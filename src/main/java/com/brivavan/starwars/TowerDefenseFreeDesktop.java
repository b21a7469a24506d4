/*
 * Desktop launcher that opens the game in an 800×480 JOGL window with itself as the handler, and
 * reports the lite build through isLiteVersion. init uses the td2/rpg/ asset root and EN.init.
 * Purchases are logged, then granted and saved locally.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.brivavan.starwars.lan.EN;

import framework.Global;

public class TowerDefenseFreeDesktop extends ITowerDefenseHandlerAdapter {

	public static void main (String[] argv) {
		TowerDefenseFreeDesktop app = new TowerDefenseFreeDesktop();
		new JoglApplication(new TowerDefenseMain(app), "Tower Defense",  800, 480, false);
	}

	public void setEnableAdRequest(boolean enable) {
	}

	public void buyLevel(int level) {
		// Prints the level number before granting it, which gives a console trace of each
		// purchase.
		System.out.println("TowerDefenseDesktop.buyLevel()" + level);
		TowerDefenseMain.instance.game.cover.buyLevels[level] = true;
		TowerDefenseMain.instance.game.cover.saveBuyRMS();
	}

	public void init() {
		Global.setRootSuffix("td2/rpg/");
		EN.init();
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
		// Reports the lite build, where the other English desktop launcher reports false.
		return true;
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
		// Stores the running game's score, difficulty, wave plus one and level under the fixed
		// name "Cat"; a wave of 0 is saved as 1.
		TowerDefenseMain main = TowerDefenseMain.instance;
		int lv = main.game.mm.level;
		int dd = main.game.mm.diff;
		int ww = main.game.mm.handler.wave+1;
		int ss = main.game.mm.score;
		main.game.cover.putScore("Cat", ss, dd, ww, lv);
	}
}
