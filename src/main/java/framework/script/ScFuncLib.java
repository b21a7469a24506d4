/*
 * A script function that passes an enemy spawn on to the map manager and drops the unused
 * argument.
 */
package framework.script;

import framework.map.MapManager;

public class ScFuncLib {
	/**
	 * Makes enemy enemyId at (x, y) through the map's manager; the third argument is not used.
	 */
	public static void loadEnemy(MapManager mm, int enemyId, int unused, int x, int y) {
		mm.loadEnemy(enemyId, x, y);
	}
}
