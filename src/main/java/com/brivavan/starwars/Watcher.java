/*
 * Provides an invisible, non-collidable role that drives the camera. Each move method shifts the
 * map view by 5 pixels and then re-centres the watcher on the middle of the screen, using the view
 * position as it stands after `setMapOffset`.
 */
package com.brivavan.starwars;

import framework.Global;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

import javax.microedition.lcdui.Graphics;

public class Watcher extends Role {

	/**
	 * Collision is switched off, so the watcher never blocks other roles.
	 */
	public Watcher(int key, Role parent, Entity data, PMap map) {
		super(key, parent, data, map);
		setCollidable(false);
	}

	@Override
	public void drawBody(Graphics g, int ox, int oy) {

	}

	@Override
	protected void playAniState(PMap map) {

	}

	public void moveDown(PMap map, boolean isRepeat) {
		map.setMapOffset(map.viewX, map.viewY + 5);
		setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	public void moveUp(PMap map, boolean isRepeat) {
		map.setMapOffset(map.viewX, map.viewY - 5);
		setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	public void moveLeft(PMap map, boolean isRepeat) {
		map.setMapOffset(map.viewX - 5, map.viewY);
		setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	public void moveRight(PMap map, boolean isRepeat) {
		map.setMapOffset(map.viewX + 5, map.viewY);
		setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}
	
	/**
	 * Always reports success, with no checks.
	 */
	protected boolean extraMove(PMap map) {
		return true;
	}

}
