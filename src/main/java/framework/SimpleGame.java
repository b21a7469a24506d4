/*
 * Forwards each frame's logic, world paint, HUD paint and pointer events to the current SubSys,
 * and animates a loading overlay on top of the HUD. While currSubSys is null, every call does
 * nothing except the loading bar. The loader raises loadingStop; logic moves loadingProgress
 * toward it by at most 5 per tick and hides the overlay once both reach 100.
 */
package framework;

import javax.microedition.lcdui.Graphics;

/**
 * Hands frames and events to the current SubSys and draws the loading bar over the HUD.
 */
public class SimpleGame {
	public SubSys currSubSys;

	public static boolean showLoading;
	/** The progress shown; it climbs toward loadingStop. */
	public static int loadingProgress;
	/** How far the loading has really come (100 = done). */
	public static int loadingStop;

	public void logic() {
		// Example: with stop 40 and progress 30, the next ticks give 35, then 40, and then it
		// holds. Once stop is 100, the bar fills in steps of 5 and the overlay turns off in the
		// tick that progress reaches 100.
		if (showLoading) {
			if (loadingProgress < loadingStop) {
				loadingProgress = Math.min(loadingStop, loadingProgress + 5);
			}
			if (loadingProgress >= 100 && loadingStop >= 100) {
				showLoading = false;
			}
		}
		if (currSubSys != null) {
			currSubSys.logic();
		}
	}

	public void render(Graphics g) {
		if (currSubSys != null) {
			currSubSys.paint(g);
		}
	}

	/**
	 * The overlay is drawn after the sub-system's HUD so that it covers it.
	 */
	public void renderHUD(Graphics g) {
		if (currSubSys != null) {
			currSubSys.paintHUD(g);
		}
		if (showLoading) {
			paintLoading(g);
		}
	}

	/** A bar across the lower screen: dark frame, green fill by loadingProgress. */
	public void paintLoading(Graphics g) {
		// The bar is two thirds of the screen width, centred, 60 px above the bottom edge; at
		// 800x480 it spans x 133 to 666 at y 420.
		int w = Global.scrWidth * 2 / 3;
		int x = (Global.scrWidth - w) / 2;
		int y = Global.scrHeight - 60;
		// The whole screen is filled first so that the bar stands out from whatever lies behind
		// it.
		g.setColor2D(0xcc000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor2D(0x404040);
		g.fillRect(x - 2, y - 2, w + 4, 20);
		g.setColor2D(0x00cc44);
		// The fill width is proportional to progress and clamped at 100, so the fill never runs
		// past the frame.
		g.fillRect(x, y, w * Math.min(100, loadingProgress) / 100, 16);
	}

	/** The loading went on synchronously: show the progress reached at once. */
	public void forceRepaint() {
		// The bar then jumps straight to the reached value instead of stepping up by 5 per tick.
		loadingProgress = loadingStop;
	}

	public void pointerPressed(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.pointerPressed(x, y, pointer);
		}
	}

	public void pointerDragged(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.pointerDragged(x, y, pointer);
		}
	}

	public void pointerReleased(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.pointerReleased(x, y, pointer);
		}
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.HUDPointerPressed(x, y, pointer);
		}
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.HUDPointerDragged(x, y, pointer);
		}
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		if (currSubSys != null) {
			currSubSys.HUDPointerReleased(x, y, pointer);
		}
	}
}
