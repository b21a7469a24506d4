/*
 * Loads and saves sixteen integer claim values under keys v0 to v15, in a preferences file named
 * after the app key. init must run before save, which writes through the preferences init opened.
 */
package com.brivavan.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Claim state of the promoted items of one app key, one value per list position, kept in the
 * application's preferences (SharedPreferences on Android).
 */
public class Storage {
	public int[] values = new int[16];

	private Preferences prefs;

	public void init(String appKey) {
		prefs = Gdx.app.getPreferences("promo_" + appKey);
		for (int i = 0; i < values.length; i++) {
			// Keys never written read back as GameBean.NOT_GET.
			values[i] = prefs.getInteger("v" + i, GameBean.NOT_GET);
		}
	}

	public void save() {
		for (int i = 0; i < values.length; i++) {
			prefs.putInteger("v" + i, values[i]);
		}
		// Changes are not stored until flush.
		prefs.flush();
	}
}
