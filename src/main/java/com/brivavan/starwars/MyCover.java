/*
 * A screen subsystem of the game with four states (main menu, logo, help, about). Each frame,
 * logic sends the current state to its own key handler and then resets the key state. Paint sends
 * the same state to its own drawer. The remaining callbacks satisfy the SubSys contract.
 */
package com.brivavan.starwars;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class MyCover implements SubSys {
	public SimpleGame game;

	public static final int MAIN_MENU = 0;
	public static final int LOGO = 1;
	public static final int HELP = 2;
	public static final int ABOUT = 3;

	/**
	 * Selects both the handler run by logic and the drawer run by paint; it defaults to 0,
	 * MAIN_MENU, until something assigns it.
	 */
	public int state;

	public MyCover(SimpleGame game) {
		this.game = game;
	}

	@Override
	public void clear() {

	}

	@Override
	public void init() {

	}

	@Override
	public void logic() {
		// A state outside 0..3 matches no case, so no handler runs, but the key state below is
		// still reset.
		switch (state) {
		case MAIN_MENU:
			case_main_menu();
			break;
		case LOGO:
			case_logo();
			break;
		case HELP:
			case_help();
			break;
		case ABOUT:
			case_about();
			break;
		}
		// Runs after the per-state handler on every frame, in any state, so the handler reads the
		// key flags before they are reset.
		Global.resetKeyState();
	}

	private void case_main_menu() {
		// Direction and fire keys are tested first, so Cancel is checked only on a frame when none
		// of them is pressed; the same order holds in every state handler.
		if (Global.Up() || Global.Down() || Global.Left() || Global.Right()
				|| Global.Fire()) {

		} else if (Global.Cancel()) {
			
		}
	}

	private void case_logo() {
		if (Global.Up() || Global.Down() || Global.Left() || Global.Right()
				|| Global.Fire()) {

		} else if (Global.Cancel()) {

		}		
	}

	private void case_help() {
		if (Global.Up() || Global.Down() || Global.Left() || Global.Right()
				|| Global.Fire()) {

		} else if (Global.Cancel()) {

		}		
	}

	private void case_about() {
		if (Global.Up() || Global.Down() || Global.Left() || Global.Right()
				|| Global.Fire()) {

		} else if (Global.Cancel()) {

		}		
	}

	@Override
	public void paint(Graphics g) {
		// Uses the same state values as logic, so what is drawn matches the state whose handler
		// last ran.
		switch (state) {
		case MAIN_MENU:
			draw_main_menu(g);
			break;
		case LOGO:
			draw_logo(g);
			break;
		case HELP:
			draw_help(g);
			break;
		case ABOUT:
			draw_about(g);
			break;
		}
	}

	private void draw_main_menu(Graphics g) {

	}

	private void draw_logo(Graphics g) {
		
	}

	private void draw_help(Graphics g) {
	
	}

	private void draw_about(Graphics g) {
		
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void keyDown(int keyCode) {

	}

	@Override
	public void keyTyped(char charactor) {

	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void paintHUD(Graphics g) {

	}

	@Override
	public void pointerDragged(float x, float y, int pointer) {

	}

	@Override
	public void pointerPressed(float x, float y, int pointer) {

	}

	@Override
	public void pointerReleased(float x, float y, int pointer) {

	}

	@Override
	public void save(DataBase rms) {

	}

	@Override
	public void load(DataInputStream rms) throws IOException {

	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		
	}

}
