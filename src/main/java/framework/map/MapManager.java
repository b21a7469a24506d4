/*
 * Runs a PMap as a sub-system: each logic tick steps the map's roles, and each paint draws the map
 * and its roles at offset (0, 0). map has to be set before the first tick, because neither method
 * checks it for null.
 */
package framework.map;

import framework.BaseSystem;
import framework.SimpleGame;
import framework.map.perspective.PMap;

import javax.microedition.lcdui.Graphics;

/**
 * The sub-system of a running map: ticks and paints it.
 */
public class MapManager extends BaseSystem {
	public SimpleGame game;
	public PMap map;

	public MapManager(SimpleGame game) {
		this.game = game;
	}

	public void logic() {
		map.logic();
	}

	public void paint(Graphics g) {
		map.paint(g, 0, 0, true);
	}

	/**
	 * Makes enemy enemyId at (x, y); a game's manager does it.
	 */
	public void loadEnemy(int enemyId, int x, int y) {
	}
}
