/*
 * Drives the adapter with raw window events and checks what its hooks receive, how the pinch
 * target and camera zoom are bounded, and how SimpleGame's loading progress moves on logic() and
 * forceRepaint().
 */
package cat.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import framework.Global;
import framework.SimpleGame;

import javax.microedition.lcdui.Graphics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

/** Input reaches the hooks in HUD and world coordinates; pinch and zoom limits; the loading bar. */
public class StageApplicationAdapterTest {
	/**
	 * Shared, because the hooks append to it in the order the adapter calls them; tests clear it
	 * before each check.
	 */
	static String log = "";

	static class App extends StageApplicationAdapter {
		public void initGameSettings() {
			setEnablePinchZoom(true);
		}

		public void render(Graphics g) {
			log += "world ";
		}

		public void renderHUD(Graphics g) {
			log += "hud ";
		}

		public void pHUDToucDown(float x, float y, int p) {
			log += "H" + (int) x + "," + (int) y + " ";
		}

		public boolean pTouchDown(float x, float y, int p) {
			log += "W" + Math.round(x) + "," + Math.round(y) + " ";
			return false;
		}

		public void pKeyDown(int k) {
			log += "K" + k + " ";
		}
	}

	@BeforeClass
	public static void up() {
		Gl.start();
	}

	@AfterClass
	public static void down() {
		// Window size and the static instance are restored so later test classes start from the
		// defaults.
		Gl.width = 800;
		Gl.height = 480;
		StageApplicationAdapter.instance = null;
		Gl.stop();
	}

	@Test
	public void inputZoomAndFrames() {
		App app = new App();
		app.create();
		assertEquals(app, StageApplicationAdapter.instance);
		app.setWorldSize(1600, 960);
		// A window twice the logical size: HUD coordinates halve; the world view starts top-left.
		Gl.width = 1600;
		Gl.height = 960;
		log = "";
		app.touchDown(400, 100, 0, 0);
		// With the world view at the top-left and zoom 1, the window point (400, 100) maps to
		// (200, 50) in both HUD and world coordinates.
		assertEquals("H200,50 W200,50 ", log);
		assertEquals(50f, Global.HUDpressY, 0f);
		log = "";
		app.keyDown(Keys.ESCAPE);
		// ESCAPE reaches the hook as key code 4.
		assertEquals("K4 ", log);
		app.touchUp(400, 100, 0, 0);

		// Fingers moving apart zoom in, down to minPinchZoom.
		app.touchDown(700, 480, 0, 0);
		app.touchDown(900, 480, 1, 0);
		app.touchDragged(1100, 480, 1);
		// The fingers start 200 px apart and end 400 px apart, so the target zoom halves to 0.5.
		assertEquals(0.5f, app.targetPinchZoom, 0.001f);
		app.touchDragged(1400, 480, 1);
		log = "";
		app.render();
		assertEquals("world hud ", log);
		// 700 px apart would ask for about 0.29, but the target is held at minPinchZoom.
		assertEquals(app.minPinchZoom, app.targetPinchZoom, 0f);
		app.touchUp(700, 480, 0, 0);
		app.touchUp(1400, 480, 1, 0);

		// Zooming out stops at the whole map (2 for 1600x960).
		app.targetPinchZoom = 5;
		for (int i = 0; i < 40; i++) {
			// Forty frames give the camera time to move toward the target.
			app.render();
		}
		assertEquals(2f, app.world.camera.zoom, 0.001f);
		log = "";
		app.touchDown(0, 960, 0, 0);
		// At zoom 2, the bottom-left window point is (0, 480) on the HUD and (0, 960) in the
		// world.
		assertEquals("H0,480 W0,960 ", log);
		app.dispose();
	}

	@Test
	public void loadingBarClimbsToItsStopAndClosesAtTheEnd() {
		SimpleGame game = new SimpleGame();
		SimpleGame.showLoading = true;
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 10;
		for (int i = 0; i < 10; i++) {
			game.logic();
		}
		// Progress climbs to loadingStop and does not pass it.
		assertEquals(10, SimpleGame.loadingProgress);
		SimpleGame.loadingStop = 70;
		game.forceRepaint();
		// forceRepaint jumps progress straight to the new stop.
		assertEquals(70, SimpleGame.loadingProgress);
		SimpleGame.loadingStop = 100;
		game.logic();
		// Reaching 100 does not close the bar at once; it closes within the next ten ticks.
		assertTrue(SimpleGame.showLoading);
		for (int i = 0; i < 10; i++) {
			game.logic();
		}
		assertFalse(SimpleGame.showLoading);
	}
}
