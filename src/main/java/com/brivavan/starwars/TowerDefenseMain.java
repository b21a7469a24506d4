/*
 * Sets up and runs the tower-defense game on the Android stage adapter. The constructor
 * initialises the platform handler, copies its lite flag into `Statics` and publishes itself as
 * the static `instance`. `initGameSettings` fixes an 800x480 screen and HUD, the frame rate and
 * pinch zoom, and stores a payment record. `create` registers image regions and audio and only
 * then builds `game`, so rendering and input forwarding depend on `create` having run first. After
 * that, each frame runs `game.logic()` before drawing, and touch and key events go to `game` or
 * its current subsystem.
 */
package com.brivavan.starwars;

import cat.platform.android.StageApplicationAdapter;
import cat.platform.android.resource.ImageRegion;
import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Gdx;

import framework.Global;
import framework.Sys;
import framework.storage.DataBase;

import javax.microedition.lcdui.Graphics;

public class TowerDefenseMain extends StageApplicationAdapter {

	public TowerDefenseGame game;

	public ITowerDefenseHandler handler;

	protected int lastTouchX, lastTouchY;

	public boolean liteVersion;

	/**
	 * Folder prefix that `DataBase` records are saved under.
	 */
	public static final String REC_PATH = "brivavan/";

	public static TowerDefenseMain instance;

	public TowerDefenseMain(ITowerDefenseHandler handler) {
		this.handler = handler;
		handler.init();
		handler.checkVendor();
		liteVersion = handler.isLiteVersion();
		Statics.liteVersion = liteVersion;
		instance = this;
	}

	/**
	 * Writes one boolean record named "starwar_payment", true when the handler reports a full
	 * (non-lite) version. It asks the handler again instead of reading `liteVersion`.
	 */
	private void recFullVersion() {
		DataBase db = new DataBase(REC_PATH, "starwar_payment");
		db.putBool(!handler.isLiteVersion());
		db.storeRec();
	}

	public void initGameSettings() {
		Gdx.input.setCatchBackKey(true);
		Global.setScreenResolution(800, 480);
		Global.setHUDResolution(800, 480);
		Global.needItalicFont = true;
		Global.needBoldFont = true;

		setFps(30);
		Global.setFrameDuration(50);

		setEnablePinchZoom(true);
		recFullVersion();
	}

	@Override
	public void create() {
		super.create();
		// Image regions must be registered before `game` is built at the end of this method.
		ImageRegion.set(Region.paths, Region.widths, Region.heights);
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		MusicPlayer.init(new String[]{Sys.soundRoot + "main.ogg"}, new boolean[1]);
		// The sound index in the calls below is the position in this array: for example 0 is
		// machinegun.ogg, 8 and 9 are the two cannon sounds, and 19 is laser2.ogg.
		SoundPlayer.init(new String[]{Sys.soundRoot + "machinegun.ogg", Sys.soundRoot + "fire.ogg", Sys.soundRoot + "missile.ogg", Sys.soundRoot + "laser0.ogg", Sys.soundRoot + "explo0.ogg", Sys.soundRoot + "explo1.ogg", Sys.soundRoot + "btn.ogg", Sys.soundRoot + "build.ogg", Sys.soundRoot + "cannon1.ogg", Sys.soundRoot + "cannon2.ogg", Sys.soundRoot + "fail.ogg", Sys.soundRoot + "main.ogg", Sys.soundRoot + "pass.ogg", Sys.soundRoot + "prepareend.ogg", Sys.soundRoot + "preparestart.ogg", Sys.soundRoot + "start.ogg", Sys.soundRoot + "update.ogg", Sys.soundRoot + "win.ogg", Sys.soundRoot + "laser1.ogg", Sys.soundRoot + "laser2.ogg"});

		// Only nine sounds get an explicit length and multi-play count: indices 0–5, 8, 9 and 19.
		SoundPlayer.setSndLength(0, 384);
		SoundPlayer.setSndLength(1, 5990);
		SoundPlayer.setSndLength(2, 835);
		SoundPlayer.setSndLength(3, 603);
		SoundPlayer.setSndLength(4, 2229);
		SoundPlayer.setSndLength(5, 2507);
		SoundPlayer.setSndLength(8, 835);
		SoundPlayer.setSndLength(9, 3186);
		SoundPlayer.setSndLength(19, 2136);
		SoundPlayer.setMultiSum(0, 2);
		SoundPlayer.setMultiSum(1, 1);
		SoundPlayer.setMultiSum(2, 2);
		SoundPlayer.setMultiSum(3, 2);
		SoundPlayer.setMultiSum(4, 2);
		SoundPlayer.setMultiSum(5, 2);
		SoundPlayer.setMultiSum(8, 2);
		SoundPlayer.setMultiSum(9, 2);
		SoundPlayer.setMultiSum(19, 2);
		// Sets a default of 200 for every sound. The same nine indices are then raised to 300.
		for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
			SoundPlayer.minDivide[i] = 200;
		}
		SoundPlayer.minDivide[0] = 300;
		SoundPlayer.minDivide[1] = 300;
		SoundPlayer.minDivide[2] = 300;
		SoundPlayer.minDivide[3] = 300;
		SoundPlayer.minDivide[4] = 300;
		SoundPlayer.minDivide[5] = 300;
		SoundPlayer.minDivide[8] = 300;
		SoundPlayer.minDivide[9] = 300;
		SoundPlayer.minDivide[19] = 300;

		game = new TowerDefenseGame();

	}

	@Override
	public void render(Graphics g) {
		// Game state is advanced once per frame before the map is drawn.
		game.logic();
		g.begin();
		g.enableBlending();
		game.render(g);
		g.end();
	}

	@Override
	public void renderHUD(Graphics g) {
		g.begin();
		g.enableBlending();
		game.renderHUD(g);
		g.end();
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	/**
	 * Touch handlers pass the event to the game and always return false.
	 */
	public boolean pTouchDown(float x, float y, int pointer) {
		game.pointerPressed(x, y, pointer);
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		game.pointerDragged(x, y, pointer);
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		game.pointerReleased(x, y, pointer);
		return false;
	}

	public void pHUDToucDown(float x, float y, int pointer) {
		game.HUDPointerPressed(x, y, pointer);
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {
		game.HUDPointerDragged(x, y, pointer);
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
		game.HUDPointerReleased(x, y, pointer);
	}

	@Override
	public void pKeyTyped(char character) {
		// The current subsystem sees the key before the base adapter does.
		game.currSubSys.keyTyped(character);
		super.pKeyTyped(character);
		// 'w' lowers the pinch-zoom target by 0.1 but never below `minPinchZoom`. 's' raises it by
		// 0.1, and nothing here caps it.
		if (character == 'w') {
			StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;
			if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom) {
				StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
			}
		}
		if (character == 's') {
			StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
		}

	}

	@Override
	public void pKeyDown(int keycode) {
		game.currSubSys.keyDown(keycode);
	}

	@Override
	public void pKeyUp(int keycode) {
		game.currSubSys.keyUp(keycode);
	}

}
