/*
 * Builds the whole game at construction, in a fixed order. First the open-level count comes from
 * the lite flag. Then the level, enemy and turret tables are loaded and four fonts are made from
 * the Lan glyph tables. Finally the map manager and cover are created, and the cover is made the
 * current SubSys.
 */
package com.brivavan.starwars;

import com.brivavan.starwars.def.Enemys;
import com.brivavan.starwars.def.Level;
import com.brivavan.starwars.def.TurretDef;
import com.brivavan.starwars.lan.Lan;

import framework.SimpleGame;
import framework.util.AniFont;

/**
 * The game: loads the tables, makes the fonts, and starts on the cover. SimpleGame paints the
 * current SubSys (the map manager's world while a level runs), its HUD and the loading bar.
 */
public class TowerDefenseGame extends SimpleGame {

	public static AniFont aniFont0;

	public static AniFont aniFont1;

	public static AniFont aniFont2;

	/** Digits, 'l' and '$' for the in-game figures. */
	public static AniFont aniFont3;

	public TowerDefenseCover cover;

	public TowerDefenseMapManager mm;

	public TowerDefenseGame() {
		// Reads Statics.liteVersion, so the host must set it before constructing the game.
		Statics.OPEN_LV = Statics.liteVersion ? 3 : Statics.LV_SUM;
		Level.load();
		Enemys.load();
		TurretDef.load();
		aniFont0 = new AniFont(Lan.chr0, Lan.chr0Width, Lan.chr0Height);
		aniFont1 = new AniFont(Lan.chr1, Lan.chr1Width, Lan.chr1Height);
		aniFont2 = new AniFont(Lan.chr2, Lan.chr2Width, Lan.chr2Height);
		aniFont3 = new AniFont(Lan.chr3, Lan.chr3Width, Lan.chr3Height);
		// The map manager is made before the cover, and the cover is initialised and made current
		// last, so play opens on the cover.
		mm = new TowerDefenseMapManager(this);
		cover = new TowerDefenseCover(this);
		cover.init();
		currSubSys = cover;
	}
}
