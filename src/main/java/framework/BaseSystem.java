/*
 * Gives every SubSys callback an empty body, so a subsystem only overrides the hooks it uses. The
 * callbacks cover lifecycle, per-frame logic, world and HUD drawing, keys, pointer input in world
 * and HUD space, and saving and loading state.
 */
package framework;

import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A SubSys that does nothing: subclasses override what they need.
 */
public abstract class BaseSystem implements SubSys {
	public void init() {
	}

	public void clear() {
	}

	public void logic() {
	}

	public void paint(Graphics g) {
	}

	public void paintHUD(Graphics g) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}

	public void keyTyped(char character) {
	}

	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}

	public void save(DataBase rms) {
	}

	/**
	 * Reads nothing from din, so a subclass that writes fields in save must read them back here in
	 * the same order.
	 */
	public void load(DataInputStream din) throws IOException {
	}
}
