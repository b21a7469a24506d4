/*
 * Connects libGDX's application and input callbacks to the game. create() runs the settings hook,
 * builds the world and HUD Graphics, sizes the world and registers itself for input. Each render()
 * sleeps to hold the frame cap, eases and clamps the world camera, clears the screen, then calls
 * render and renderHUD in that order. Every input event is converted twice, to HUD units and to
 * y-down world coordinates, and handed to the hooks. While pointers 0 and 1 are both down, drags
 * drive the pinch instead of reaching the hooks.
 */
package cat.platform.android;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import framework.Global;

import javax.microedition.lcdui.Graphics;

/**
 * The platform side of the game: a world Graphics whose camera pans and zooms over the map, a HUD
 * Graphics with a fixed logical camera, the frame cap, and input handed to the p... hooks (world
 * and HUD coordinates, y down). Two pointers pinch-zoom and pan the world camera.
 */
public abstract class StageApplicationAdapter implements ApplicationListener, InputProcessor {
	/**
	 * Set in create(), and null until then; game code reaches the world camera through it.
	 */
	public static StageApplicationAdapter instance;

	/** The world camera's zoom eases toward this (1 = one logical pixel per screen pixel). */
	public float targetPinchZoom = 1f;
	/**
	 * Floor for targetPinchZoom, and also the floor of maxPinchZoom in setWorldSize.
	 */
	public float minPinchZoom = 0.5f;
	/** The zoom that shows the whole map (setWorldSize). */
	public float maxPinchZoom = 1f;

	public Graphics world;
	public Hud HUD;

	/** The HUD layer: a Graphics with a fixed logical camera. */
	public static class Hud {
		private final Graphics batch;

		public Hud(Graphics batch) {
			this.batch = batch;
		}

		public Graphics getSpriteBatch() {
			return batch;
		}
	}

	/**
	 * Target frames per second for the sleep in render(); 0 or less turns the cap off.
	 */
	private int fps = 30;
	/**
	 * System.nanoTime() taken after the last frame's wait; the next frame's budget is measured
	 * from it.
	 */
	private long lastFrame;
	private boolean enablePinchZoom;
	/**
	 * Defaults to one screen, so maxPinchZoom stays 1 until setWorldSize is given a larger map.
	 */
	private int worldWidth = Global.scrWidth, worldHeight = Global.scrHeight;
	/**
	 * Scratch vector reused by toWorld; callers read it right away, before the next conversion
	 * overwrites it.
	 */
	private final Vector3 tmp = new Vector3();
	/**
	 * Last window position of pointers 0 and 1; higher pointers are not tracked.
	 */
	private final int[] px = new int[2], py = new int[2];
	private final boolean[] down = new boolean[2];
	/**
	 * Pinch distance and zoom are fixed when the pinch starts, and the target is scaled from them.
	 * The midpoint is updated on each drag so the map pans by the change.
	 */
	private float pinchDist, pinchZoom, pinchMidX, pinchMidY;

	public void create() {
		instance = this;
		// Runs before the Graphics exist and before setWorldSize, so sizes the hook changes in
		// Global are used when maxPinchZoom is computed below.
		initGameSettings();
		world = new Graphics();
		HUD = new Hud(new Graphics());
		setWorldSize(worldWidth, worldHeight);
		Gdx.input.setInputProcessor(this);
	}

	/** Hook: screen sizes, fps and switches, called first in create(). */
	public void initGameSettings() {
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public void setEnablePinchZoom(boolean enable) {
		enablePinchZoom = enable;
	}

	/** The map's size in logical pixels: zooming out stops at the whole map, panning stays inside. */
	public void setWorldSize(int w, int h) {
		worldWidth = w;
		worldHeight = h;
		// The zoom at which the view covers the map's larger side. A 1600x960 map on an 800x480
		// screen gives max(2, 2) = 2; a 400x240 map gives 0.5, which is kept only because it is
		// not below minPinchZoom.
		maxPinchZoom = Math.max(minPinchZoom, Math.max((float) w / Global.scrWidth, (float) h / Global.scrHeight));
		// Keeps the current target valid at once; updateCamera clamps it again every frame.
		if (targetPinchZoom > maxPinchZoom) {
			targetPinchZoom = maxPinchZoom;
		}
	}

	public void resize(int width, int height) {
	}

	public void render() {
		// The headless backend (tests, no screen) paces its own frames.
		if (fps > 0 && Gdx.app.getType() != ApplicationType.HeadlessDesktop) {
			// Nanoseconds left in this frame's budget. At 30 fps the budget is 33,333,333 ns, so
			// after a 20 ms frame the wait is about 13,333,333 ns.
			long wait = 1000000000L / fps - (System.nanoTime() - lastFrame);
			if (wait > 0) {
				try {
					// Thread.sleep takes whole milliseconds plus the leftover 0..999999
					// nanoseconds; an interrupt just ends the wait early.
					Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
				} catch (InterruptedException e) {
				}
			}
		}
		// Stamped after the sleep, so the next budget includes this frame's camera update and
		// drawing time.
		lastFrame = System.nanoTime();
		// The camera is settled before drawing, so this frame already uses the eased zoom.
		updateCamera();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The world is drawn first and the HUD on top of it.
		render(world);
		renderHUD(HUD.getSpriteBatch());
	}

	/** Eases the zoom toward targetPinchZoom and keeps the view inside the map. */
	private void updateCamera() {
		// Clamped here as well as in setWorldSize, because touchDragged and game code set
		// targetPinchZoom freely.
		if (targetPinchZoom < minPinchZoom) {
			targetPinchZoom = minPinchZoom;
		}
		if (targetPinchZoom > maxPinchZoom) {
			targetPinchZoom = maxPinchZoom;
		}
		OrthographicCamera c = world.camera;
		// Moves 30% of the remaining gap each frame: easing from 1 toward 2 goes 1.3, 1.51, 1.657
		// and so on. Within 0.001 of the target it snaps, so the zoom does not creep forever.
		c.zoom += (targetPinchZoom - c.zoom) * 0.3f;
		if (Math.abs(targetPinchZoom - c.zoom) < 0.001f) {
			c.zoom = targetPinchZoom;
		}
		// Visible width and height in logical pixels at this zoom; at zoom 2 an 800x480 screen
		// shows 1600x960.
		float vw = Global.scrWidth * c.zoom, vh = Global.scrHeight * c.zoom;
		// The map spans x 0..worldWidth and, y up, scrHeight - worldHeight..scrHeight.
		c.position.x = clamp(c.position.x, vw / 2, worldWidth - vw / 2);
		// Keeps the centre half a view inside each edge. With scrHeight 480, a map 960 high and
		// zoom 1 (vh 480), y stays within -240..240.
		c.position.y = clamp(c.position.y, Global.scrHeight - worldHeight + vh / 2, Global.scrHeight - vh / 2);
		c.update();
	}

	private static float clamp(float v, float min, float max) {
		// If the view is larger than the map, the bounds cross and the midpoint is returned. For x
		// that is worldWidth / 2, so a small map is centred.
		if (min > max) {
			return (min + max) / 2;
		}
		return v < min ? min : v > max ? max : v;
	}

	/**
	 * Draws the world each frame with the world Graphics, after the camera update.
	 */
	public abstract void render(Graphics g);

	/**
	 * Draws the HUD over the world with the fixed-camera Graphics.
	 */
	public abstract void renderHUD(Graphics g);

	public void dispose() {
		world.dispose();
		HUD.getSpriteBatch().dispose();
	}

	public void pause() {
	}

	public void resume() {
	}

	/**
	 * World hooks get logical coordinates with y down, and HUD hooks get Global.HUDWidth by
	 * Global.HUDHeight units. Their results are ignored, because each input method here returns
	 * true.
	 */
	public boolean pTouchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		return false;
	}

	public void pHUDToucDown(float x, float y, int pointer) {
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
	}

	public void pKeyDown(int keycode) {
	}

	public void pKeyUp(int keycode) {
	}

	public void pKeyTyped(char character) {
	}

	private float hudX(int sx) {
		// Scales window pixels to HUD units: on a 1600-wide window with HUDWidth 800, x 400
		// becomes 200.
		return sx * (float) Global.HUDWidth / Gdx.graphics.getWidth();
	}

	private float hudY(int sy) {
		return sy * (float) Global.HUDHeight / Gdx.graphics.getHeight();
	}

	/** World x, y (logical, y down) of a window point; the result is left in tmp. */
	private void toWorld(int sx, int sy) {
		// unproject takes a y-down window point and gives y-up world coordinates; flipping against
		// scrHeight turns them into the game's y-down map coordinates.
		world.camera.unproject(tmp.set(sx, sy, 0));
		tmp.y = Global.scrHeight - tmp.y;
	}

	/** Escape is the back key on the desktop. */
	private static int mapKey(int keycode) {
		// Other keys, and Escape on Android, pass through unchanged.
		if (keycode == Keys.ESCAPE && Gdx.app.getType() != ApplicationType.Android) {
			return Keys.BACK;
		}
		return keycode;
	}

	public boolean keyDown(int keycode) {
		keycode = mapKey(keycode);
		// Only presses are reported to Global; releases go to pKeyUp alone.
		Global.keyPressed(keycode);
		pKeyDown(keycode);
		return true;
	}

	public boolean keyUp(int keycode) {
		pKeyUp(mapKey(keycode));
		return true;
	}

	public boolean keyTyped(char character) {
		pKeyTyped(character);
		return true;
	}

	public boolean touchDown(int sx, int sy, int pointer, int button) {
		// Pointers 0 and 1 feed the pinch state, and a second finger landing while the first is
		// held starts a pinch.
		if (pointer < 2) {
			px[pointer] = sx;
			py[pointer] = sy;
			down[pointer] = true;
			if (down[0] && down[1]) {
				startPinch();
			}
		}
		// Holds the HUD y of the latest press, whichever pointer made it.
		Global.HUDpressY = hudY(sy);
		// Every press reaches the HUD hook and then the world hook, even one that starts a pinch.
		pHUDToucDown(hudX(sx), hudY(sy), pointer);
		toWorld(sx, sy);
		pTouchDown(tmp.x, tmp.y, pointer);
		return true;
	}

	private void startPinch() {
		// Floored at 1, so the ratio in touchDragged never divides by zero when both fingers land
		// on the same pixel.
		pinchDist = Math.max(1f, (float) Math.hypot(px[0] - px[1], py[0] - py[1]));
		// Scaled from the target rather than the eased camera zoom, so a pinch made while easing
		// continues from where the zoom is heading.
		pinchZoom = targetPinchZoom;
		pinchMidX = (px[0] + px[1]) / 2f;
		pinchMidY = (py[0] + py[1]) / 2f;
	}

	public boolean touchDragged(int sx, int sy, int pointer) {
		// With both tracked pointers down, the drag is taken by the pinch and reaches no hook,
		// even when pinch zoom is disabled.
		if (pointer < 2 && down[0] && down[1]) {
			px[pointer] = sx;
			py[pointer] = sy;
			if (enablePinchZoom) {
				OrthographicCamera c = world.camera;
				float d = Math.max(1f, (float) Math.hypot(px[0] - px[1], py[0] - py[1]));
				// Spreading the fingers lowers the zoom, which zooms in. Starting at zoom 1 with
				// fingers 200 px apart, moving them to 400 px gives 0.5.
				targetPinchZoom = pinchZoom * pinchDist / d;
				float mx = (px[0] + px[1]) / 2f, my = (py[0] + py[1]) / 2f;
				// Converts window pixels to world units at the current zoom. With scrWidth 800 on
				// a 1600-wide window at zoom 1, a 10 px move pans 5 units.
				float unit = c.zoom * Global.scrWidth / Gdx.graphics.getWidth();
				c.position.x -= (mx - pinchMidX) * unit;
				// y is added because window y grows down while world y grows up; in both axes the
				// map follows the fingers.
				c.position.y += (my - pinchMidY) * c.zoom * Global.scrHeight / Gdx.graphics.getHeight();
				pinchMidX = mx;
				pinchMidY = my;
			}
			return true;
		}
		// Single-finger drags still record the position, so a later second touch measures from
		// where this finger is now.
		if (pointer < 2) {
			px[pointer] = sx;
			py[pointer] = sy;
		}
		pHUDTouchDragged(hudX(sx), hudY(sy), pointer);
		toWorld(sx, sy);
		pTouchDragged(tmp.x, tmp.y, pointer);
		return true;
	}

	public boolean touchUp(int sx, int sy, int pointer, int button) {
		if (pointer < 2) {
			// Lifting either finger ends the pinch, and the remaining finger's drags reach the
			// hooks again.
			down[pointer] = false;
		}
		pHUDTouchUp(hudX(sx), hudY(sy), pointer);
		toWorld(sx, sy);
		pTouchUp(tmp.x, tmp.y, pointer);
		return true;
	}

	/**
	 * Hover and scroll are reported as unhandled.
	 */
	public boolean mouseMoved(int sx, int sy) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
