/*
 * Holds the logical screen and HUD sizes, the sound and font switches, and a J2ME-style key
 * bitmask that the whole game shares. keyPressed ORs one bit per recognised libGDX key into
 * keyState, and the Up, Down, Left, Right, Fire and Cancel queries test those bits. A press stays
 * visible to every query until resetKeyState clears all bits at once. setRootSuffix rewrites the
 * resource roots in Sys, so anything loaded before it is called uses the default roots.
 */
package framework;

import com.badlogic.gdx.Input.Keys;

/**
 * Screen sizes, switches and the J2ME key state.
 */
public class Global {
	/**
	 * The logical screen size in pixels. setScreenResolution keeps the half values in step with
	 * it, so setting these fields directly leaves halfScrW and halfScrH stale.
	 */
	public static int scrWidth = 800;
	public static int scrHeight = 480;
	public static int halfScrW = 400;
	public static int halfScrH = 240;
	public static int HUDWidth = 800;
	public static int HUDHeight = 480;
	public static float HUDpressY;
	public static boolean enableSound = true;
	public static boolean needItalicFont;
	public static boolean needBoldFont;

	/**
	 * There is one bit per key, so several keys can be held in the same tick; for example, UP and
	 * FIRE together make keyState 17.
	 */
	private static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8, FIRE = 16, CANCEL = 32;
	private static int keyState;

	public static void setScreenResolution(int w, int h) {
		scrWidth = w;
		scrHeight = h;
		// These are integer halves, so an odd width of 801 gives halfScrW 400.
		halfScrW = w / 2;
		halfScrH = h / 2;
	}

	public static void setHUDResolution(int w, int h) {
		HUDWidth = w;
		HUDHeight = h;
	}

	/** Not kept: the cameras scale the logical screen onto any window. */
	public static void setDevSize(int w, int h) {
	}

	/** Not kept: StageApplicationAdapter.setFps paces the frames. */
	public static void setFrameDuration(int ms) {
	}

	/**
	 * Each root is the suffix followed by the folder name. For example, the suffix "hd/" gives
	 * Sys.imgRoot "hd/img/", so the suffix must carry its own trailing slash.
	 */
	public static void setRootSuffix(String s) {
		Sys.spriteRoot = s + "sprite/";
		Sys.imgRoot = s + "img/";
		Sys.soundRoot = s + "sound/";
		Sys.defRoot = s + "def/";
		Sys.particleRoot = s + "particle/";
		Sys.mapRoot = s + "map/";
	}

	/** Records a pressed key (libGDX key code) until resetKeyState. */
	public static void keyPressed(int keyCode) {
		// Keys not listed leave keyState unchanged. ENTER, CENTER and SPACE all map to FIRE, and
		// BACK and ESCAPE both map to CANCEL.
		switch (keyCode) {
		case Keys.UP:
			keyState |= UP;
			break;
		case Keys.DOWN:
			keyState |= DOWN;
			break;
		case Keys.LEFT:
			keyState |= LEFT;
			break;
		case Keys.RIGHT:
			keyState |= RIGHT;
			break;
		case Keys.ENTER:
		case Keys.CENTER:
		case Keys.SPACE:
			keyState |= FIRE;
			break;
		case Keys.BACK:
		case Keys.ESCAPE:
			keyState |= CANCEL;
			break;
		}
	}

	public static boolean Up() {
		return (keyState & UP) != 0;
	}

	public static boolean Down() {
		return (keyState & DOWN) != 0;
	}

	public static boolean Left() {
		return (keyState & LEFT) != 0;
	}

	public static boolean Right() {
		return (keyState & RIGHT) != 0;
	}

	public static boolean Fire() {
		return (keyState & FIRE) != 0;
	}

	public static boolean Cancel() {
		return (keyState & CANCEL) != 0;
	}

	public static void resetKeyState() {
		keyState = 0;
	}
}
