/*
 * Abstract base giving desktop launchers console or empty bodies for part of ITowerDefenseHandler,
 * so a subclass implements only the rest. exitGame goes through libGDX, so the application ends
 * through its normal shutdown.
 */
package com.brivavan.starwars;

import com.badlogic.gdx.Gdx;

/**
 * Desktop bodies for the handler methods the launchers leave out: messages are printed, the app
 * ends through Gdx.app.exit().
 */
public abstract class ITowerDefenseHandlerAdapter implements ITowerDefenseHandler {

	public String getVersionName() {
		return "1.6.0";
	}

	public void showEnterShopDialog(String str) {
		System.out.println(str);
	}

	public void getLiteVersion() {
	}

	public void notifyEvents(String... events) {
	}

	public void exitGame() {
		Gdx.app.exit();
	}

	public void checkinSDK(int money) {
	}

	public boolean enableComment() {
		return false;
	}

	public void showRewardView() {
	}

	public void showDetails(String url) {
		System.out.println(url);
	}
}
