// Stand-in for libGDX 0.9.x's JOGL desktop backend, which 1.11.0 does not serve: it opens the
// served Lwjgl3 backend with the title and window size that the launchers pass.
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class JoglApplication extends Lwjgl3Application {

	/**
	 * useGL20 is ignored: libGDX 1.11.0 always renders with GL20. Returns when the window closes.
	 */
	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		super(listener, config(title, width, height));
	}

	private static Lwjgl3ApplicationConfiguration config(String title, int width, int height) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(title);
		config.setWindowedMode(width, height);
		return config;
	}
}
