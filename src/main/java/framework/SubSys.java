/*
 * Declares the life cycle a game screen offers to SimpleGame: set-up and tear-down, a per-tick
 * logic step, paint for the world and for the HUD, pause and resume, key input, and pointer input
 * split into world and HUD coordinates. save writes into a DataBase and load reads back from a
 * DataInputStream, so an implementation has to read in the same order it writes.
 */
package framework;

import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game: SimpleGame hands its frames and events to the current one.
 */
public interface SubSys {
	void init();

	void clear();

	void logic();

	void paint(Graphics g);

	void paintHUD(Graphics g);

	void pause();

	void resume();

	void keyDown(int keyCode);

	void keyUp(int keyCode);

	void keyTyped(char character);

	void pointerPressed(float x, float y, int pointer);

	void pointerDragged(float x, float y, int pointer);

	void pointerReleased(float x, float y, int pointer);

	void HUDPointerPressed(float x, float y, int pointer);

	void HUDPointerDragged(float x, float y, int pointer);

	void HUDPointerReleased(float x, float y, int pointer);

	void save(DataBase rms);

	void load(DataInputStream din) throws IOException;
}
