/*
 * Replaces three AndroidGraphics methods with fixed behaviour in the tests whose configuration
 * lists this shadow; every other method runs as written.
 */
package testutil;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's EGL under Robolectric: GL ES 2.0 is reported present, and pause and
 * destroy, which wait for a GL surface that never exists here, return at once.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
	}

	@Implementation
	protected void destroy() {
	}
}
