/*
 * Declares the calls the game makes to its host: version and lite checks, store and reward
 * screens, toasts, ads, leaderboards, achievements and exit. Game code reaches it through
 * TowerDefenseMain.instance.handler, as finish() does for toasts and scores.
 */
package com.brivavan.starwars;

/**
 * What the game asks of its platform (desktop launcher or Android activity).
 */
public interface ITowerDefenseHandler {

	void init();

	boolean isInited();

	void checkVendor();

	boolean isLiteVersion();

	String getVersionName();

	void showToast(String str);

	void setEnableAdRequest(boolean enable);

	void exitGame();

	void getFullVersion();

	void getLiteVersion();

	void showEnterShopDialog(String str);

	void notifyEvents(String... events);

	void checkinSDK(int money);

	boolean enableComment();

	void showRewardView();

	void showDetails(String url);

	void buyLevel(int level);

	void achievement(int id);

	void achievement(int id, float progress, int mode);

	void submitScore(int score, int id);

	void openFeint();

	void showLeaderBoards();

	void showVendor();
}
