/*
 * Static settings read across the game. OPEN_LV is recomputed from liteVersion in
 * TowerDefenseGame's constructor, so liteVersion must be set before the game is built.
 */
package com.brivavan.starwars;

/**
 * Game-wide constants: level count, levels playable in the lite version, record names.
 */
public class Statics {

	/**
	 * Also bounds level unlocking in finish(), which opens no level at or past this count.
	 */
	public static int LV_SUM = 12;

	/** Levels below this index are playable without a purchase; the lite version opens 3. */
	public static int OPEN_LV = 12;

	public static String levelRecName = "starwar_level";

	public static String levelTowerRecName = "starwar_level_tower";

	public static String levelRecNameTemp = "starwar_level_temp";

	public static String levelTowerRecNameTemp = "starwar_level_tower_temp";

	public static boolean liteVersion;
}
