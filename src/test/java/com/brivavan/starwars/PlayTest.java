/*
 * Plays levels through the map manager and the launcher's input hooks and checks the rules for
 * money, pathing, waves, saving and achievements. One main, with its mm and cover, is built for
 * the whole class, so newUser() wipes the level records and the cover's progress before each test.
 * Most rule tests run on field(), a small empty map laid over level 0. ticks() steps only the game
 * logic, and render() is called only where drawing or camera work is being checked.
 */
package com.brivavan.starwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.brivavan.starwars.def.Enemys;
import com.brivavan.starwars.def.Level;
import com.brivavan.starwars.def.LevelWaveBean;
import com.brivavan.starwars.def.TurretDef;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.normal.CollisionArea;
import framework.animation.normal.Playerr;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.script.ScFuncLib;
import framework.storage.DataBase;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

/**
 * Playing a level and leaving, continuing and achievements, through TowerDefenseMain with the
 * English desktop launcher's handler.
 */
public class PlayTest {
	static TowerDefenseMain main;
	static TowerDefenseMapManager mm;
	static TowerDefenseCover cover;
	/**
	 * Tile size in pixels: tile t spans t * T up to (t + 1) * T.
	 */
	static final int T = PMap.tileWH;
	/**
	 * The saved game, its towers, and the temporary copies of both.
	 */
	static final String[] RECS = { Statics.levelRecName, Statics.levelTowerRecName, Statics.levelRecNameTemp, Statics.levelTowerRecNameTemp };

	@BeforeClass
	public static void up() {
		Gl.start();
		main = new TowerDefenseMain(new TowerDefenseDesktop());
		main.create();
		main.setFps(0);
		mm = main.game.mm;
		cover = main.game.cover;
	}

	@AfterClass
	public static void down() {
		Gl.stop();
	}

	@Before
	public void newUser() {
		// Removes the saved and temporary games, so no test continues an earlier test's level.
		for (int i = 0; i < RECS.length; i++) {
			new DataBase("brivavan/", RECS[i]).delete();
		}
		// The cover outlives each test, so its unlocks, stars, open levels, shop levels and points
		// are reset by hand.
		Arrays.fill(cover.achieveUnlock, false);
		Arrays.fill(cover.stars, 0);
		Arrays.fill(cover.levelOpen, false);
		Arrays.fill(cover.shopItemsLevel, 0);
		cover.point = 0;
		TowerDefenseCover.allKilled = 0;
	}

	/** What the cover's start does. */
	static void start(int level, int mode, int diff, int... ids) {
		// ids are the build bar's four tower ids, like the {0, 1, 2, 3} that tower select
		// produces.
		mm.setLevel(level, mode, diff, ids);
		mm.initDefaultStart();
		mm.map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
	}

	/** A free 8x5 field: one entrance (0,2), its exit (7,2), no roles. */
	static void field() {
		start(0, 0, 0, 0, 3, 4, 5);
		// The pass grid is indexed [y][x], here 5 rows of 8 columns, all 0, so every tile is free;
		// a tower sets its tile to 1. The size sums are set to match the new grid.
		mm.map.pass = new byte[5][8];
		mm.map.tileXSum = 8;
		mm.map.tileYSum = 5;
		// With the role list empty, firstEnemy() sees only enemies this test spawns.
		mm.map.roleList.start = null;
		mm.entSum = 1;
		mm.entX[0] = 0;
		mm.entY[0] = 2;
		mm.exitX[0] = 7;
		mm.exitY[0] = 2;
	}

	static void ticks(int n) {
		for (int i = 0; i < n; i++) {
			// Game logic only, with no drawing, so tests can count steps exactly.
			main.game.logic();
		}
	}

	static BaseEnemy firstEnemy() {
		// Walks the role list from its head and returns the first enemy, or null if there is none.
		for (Role r = mm.map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy) {
				return (BaseEnemy) r;
			}
		}
		return null;
	}

	static int ground(boolean shielded) {
		for (int i = 0; i < Enemys.datas.length; i++) {
			// The first enemy definition that walks on the ground and has a shield or not, as
			// asked; it throws if none matches.
			if (Enemys.datas[i].walkType == BaseEnemy.WALK_GROUND && (Enemys.datas[i].shield > 0) == shielded) {
				return i;
			}
		}
		throw new AssertionError("no such enemy");
	}

	/** Tap or drag with the launcher's own input hooks: HUD press, world drag and release. */
	static void touch(float hx, float hy, float wx, float wy) {
		// Sends the same press, drag and release that the launcher does, HUD hook first and then
		// the world hook, and runs one tick so the game acts on it. Passing the same point twice
		// makes a tap.
		main.pHUDToucDown(hx, hy, 0);
		main.pTouchDown(hx, hy, 0);
		main.pHUDTouchDragged(hx, hy, 0);
		main.pTouchDragged(wx, wy, 0);
		main.pHUDTouchUp(wx, wy, 0);
		main.pTouchUp(wx, wy, 0);
		ticks(1);
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void startingALevelShowsTheHudAndWavesComeByThemselves() {
		start(0, 0, 0, 0, 3, 4, 5);
		assertSame(mm, main.game.currSubSys);
		// Starting a level sets loadingStop to 100.
		assertEquals(100, SimpleGame.loadingStop);
		assertEquals(20, mm.life);
		assertEquals(Level.datas[0].money, mm.money);
		main.render();
		// Waves begin without any input after FIRST_DELAY + 1 ticks, and 300 ticks later an enemy
		// is on the map.
		ticks(TowerDefenseMapManager.FIRST_DELAY + 1);
		assertTrue(mm.handler.started());
		ticks(300);
		BaseEnemy e = firstEnemy();
		assertNotNull(e);
		main.render();
	}

	@Test
	public void dragATowerThenTapUpgradeAndSell() {
		field();
		mm.money = 1000;
		// Frame 1, area 0 of UI_Game is the first build-bar slot, which holds tower 0 here, as the
		// price check shows.
		float[] bar = ui(1, 0);
		// Dropping at 3 * T + 5 in both axes lands on tile (3, 3).
		touch(bar[0], bar[1], 3 * T + 5, 3 * T + 5);
		BaseTurret t = mm.towerAt(3, 3);
		assertNotNull(t);
		assertEquals(1000 - TurretDef.datas[0].price[0], mm.money);
		assertEquals(1, mm.map.pass[3][3]);
		// A tap on the tower selects it; a render follows before the frame 4 panel is used.
		touch(3 * T + 5, 3 * T + 5, 3 * T + 5, 3 * T + 5);
		assertSame(t, mm.selected);
		main.render();
		// In frame 4, area 1 is upgrade and area 2 is sell.
		float[] up = ui(4, 1);
		touch(up[0], up[1], up[0], up[1]);
		assertEquals(1, t.level);
		float[] sell = ui(4, 2);
		int before = mm.money;
		touch(sell[0], sell[1], sell[0], sell[1]);
		assertNull(mm.towerAt(3, 3));
		// The refund is half of what was paid, with integer division: (price[0] + price[1]) / 2.
		assertEquals(before + (t.bean.price[0] + t.bean.price[1]) / 2, mm.money);
		assertEquals(0, mm.map.pass[3][3]);
	}

	@Test
	public void aDragOnTheMapPansAndADragFromTheBarBuilds() {
		field();
		mm.money = 1000;
		OrthographicCamera c = main.world.camera;
		// zoomed in to half: the view shows map x 0..400, y 0..240
		c.zoom = main.targetPinchZoom = 0.5f;
		// The camera is centred at (200, 360).
		c.position.set(200, 360, 0);
		main.render();
		float[] bar = ui(1, 0);
		main.touchDown((int) bar[0], (int) bar[1], 0, 0);
		// At zoom 0.5 a screen point maps to half its value in map terms, so dragging to 2 * (3 *
		// T + 5) drops on tile (3, 3).
		main.touchDragged(2 * (3 * T + 5), 2 * (3 * T + 5), 0);
		main.touchUp(2 * (3 * T + 5), 2 * (3 * T + 5), 0, 0);
		ticks(1);
		assertNotNull(mm.towerAt(3, 3));
		// A drag that starts on the bar builds and does not move the camera.
		assertEquals(200, c.position.x, 0);
		main.touchDown(600, 300, 0, 0);
		main.touchDragged(500, 250, 0);
		main.touchUp(500, 250, 0, 0);
		main.render();
		// A drag of (-100, -50) screen pixels at zoom 0.5 moves the camera by (+50, -25): x goes
		// from 200 to 250 and y from 360 to 335.
		assertEquals(250, c.position.x, 0);
		assertEquals(335, c.position.y, 0);
	}

	/** Centre of an area of a UI_Game frame, in HUD coordinates. */
	static float[] ui(int frame, int area) {
		// Reforming around the half-screen size gives HUD coordinates.
		CollisionArea a = new Playerr(Sys.spriteRoot + "UI_Game").getFrame(frame).getReformedCollisionArea(area, Global.halfScrW, Global.halfScrH);
		return new float[] { a.centerX(), a.centerY() };
	}

	@Test
	public void backSavesAndContinueRestoresField() throws Exception {
		field();
		mm.money = 2000;
		// Places a tower on tile (2, 1), and the upgrade that follows raises its level to 1.
		BaseTurret t = mm.build(5, 2, 1);
		mm.upgrade(t);
		t.angle = 45;
		// The third argument is the starting hp, which the restored enemy below reports as 77.
		BaseEnemy e = mm.spawn(ground(true), 0, 77f);
		e.x += 5;
		mm.handler.wave = 4;
		mm.score = 321;
		// Back on the launcher saves the running level and returns to the cover's main menu.
		main.pKeyUp(Keys.BACK);
		assertSame(cover, main.game.currSubSys);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover.state);
		assertTrue(new DataBase("brivavan/", Statics.levelRecName).exists());

		// the menu takes presses once its ship has come in
		for (int i = 0; i < 210; i++) {
			main.render();
		}
		// Area 0 of menu frame 13 is continue.
		CollisionArea cont = new Playerr(Sys.spriteRoot + "UI_Cover").getFrame(13).getReformedCollisionArea(0, Global.halfScrW, Global.halfScrH);
		main.touchDown((int) cont.centerX(), (int) cont.centerY(), 0, 0);
		main.touchUp((int) cont.centerX(), (int) cont.centerY(), 0, 0);
		assertSame(mm, main.game.currSubSys);
		assertEquals(4, mm.handler.wave);
		assertEquals(321, mm.score);
		// The money paid for the build and the upgrade stays paid after restoring.
		assertEquals(2000 - t.bean.price[0] - t.bean.price[1], mm.money);
		assertEquals(5, mm.towerIds[3]);
		BaseTurret t2 = mm.towerAt(2, 1);
		assertEquals(1, t2.level);
		assertEquals(45, t2.angle);
		assertEquals(1, mm.map.pass[1][2]);
		BaseEnemy e2 = firstEnemy();
		// Position, hp, shield, shield animation and path all come back from the record.
		assertEquals(e.x, e2.x, 0.01f);
		assertEquals(77f, e2.hp, 0.01f);
		assertEquals(e.shield, e2.shield, 0.01f);
		assertNotNull(e2.shieldAni);
		assertTrue(Arrays.equals(e.path, e2.path));
		main.render();
	}

	// ------------------------------------------------------------------ rules

	@Test
	public void spawningFollowsTheWaveTable() {
		field();
		mm.setLevel(0, 0, 2, mm.towerIds);
		LevelWaveBean row = new LevelWaveBean();
		row.wave = 0;
		row.enemyId = ground(false);
		// Three enemies, 10 ticks apart, after a delay of 5 ticks, at double hp, from entrance 0.
		row.sum = 3;
		row.divide = 10;
		row.delay = 5;
		row.hpPercent = 2f;
		row.entrance = 0;
		mm.handler.table = new LevelWaveBean[] { row };
		mm.handler.spawned = new int[1];
		mm.handler.countdown = 1;
		// The first tick runs out the countdown, the next five are the delay with no enemy, and
		// the seventh spawns the first one.
		ticks(1);
		ticks(5);
		assertNull(firstEnemy());
		ticks(1);
		BaseEnemy e = firstEnemy();
		// The definition's hp multiplied by the row's hpPercent of 2 and by a further factor of 2
		// under this setup.
		assertEquals(Enemys.datas[row.enemyId].hp * 2f * 2f, e.hp, 0.01f);
		// The enemy appears in entrance tile (0, 2).
		assertEquals(0, (int) e.x / T);
		assertEquals(2, (int) e.y / T);
		ticks(9);
		// The second enemy arrives exactly 10 ticks after the first, the third 10 ticks later, and
		// after that the row spawns no more.
		assertEquals(1, mm.enemySum());
		ticks(1);
		assertEquals(2, mm.enemySum());
		ticks(10);
		assertEquals(3, mm.enemySum());
		ticks(50);
		assertEquals(3, mm.enemySum());
	}

	@Test
	public void refusedPlacementsCostNothing() {
		field();
		mm.money = 500;
		// Tile (4, 0) is marked occupied.
		mm.map.pass[0][4] = 1;
		assertNull(mm.build(0, 4, 0));
		// The entrance tile and the exit tile are refused as well.
		assertNull(mm.build(0, 0, 2));
		assertNull(mm.build(0, 7, 2));
		// Column 5 is walled except at y = 3, so a tower on (5, 3) would cut the only way through.
		// It is refused, and its test mark is undone.
		for (int y = 0; y < 5; y++) {
			if (y != 3) {
				mm.map.pass[y][5] = 1;
			}
		}
		assertNull(mm.build(0, 5, 3));
		assertEquals(0, mm.map.pass[3][5]);
		// One point short of the price: nothing is built and no money is taken.
		mm.money = TurretDef.datas[0].price[0] - 1;
		assertNull(mm.build(0, 2, 2));
		assertEquals(TurretDef.datas[0].price[0] - 1, mm.money);
	}

	@Test
	public void groundEnemiesWalkAroundANewTower() {
		field();
		mm.money = 500;
		BaseEnemy e = mm.spawn(ground(false), 0, 10f);
		// The path first runs straight along row 2; building on (3, 2) reroutes the enemy, and it
		// stays on a path.
		assertTrue(e.pathInTile(3, 2));
		mm.build(0, 3, 2);
		assertFalse(e.pathInTile(3, 2));
		assertTrue(e.inPath());
	}

	@Test
	public void aMapFileEnemyWalksFromItsPlaceToTheExit() {
		field();
		// An enemy placed at the centre of tile (3, 0) keeps that spot and gets a path from there
		// to the exit at (7, 2).
		ScFuncLib.loadEnemy(mm, ground(false), 0, 3 * T + T / 2, T / 2);
		BaseEnemy e = firstEnemy();
		assertEquals(3 * T + T / 2, e.x, 0);
		assertTrue(e.pathInTile(3, 0) && e.pathInTile(7, 2));
	}

	@Test
	public void escapesCostLivesAndKillsPayOnce() {
		field();
		BaseEnemy a = mm.spawn(ground(false), 0, 10f);
		BaseEnemy b = mm.spawn(ground(false), 0, 10f);
		int fly = 0;
		// The first flying definition, which heads straight for the exit centre.
		while (Enemys.datas[fly].walkType != BaseEnemy.WALK_SKY) {
			fly++;
		}
		BaseEnemy c = mm.spawn(fly, 0, 10f);
		assertEquals(7 * T + T / 2, c.targetX);
		ticks(1);
		assertTrue(c.x > T / 2 && c.moveX == 1);
		c.moveX = 0;
		// a is put at the end of its path and b at 0 hp; c costs a life as well.
		a.pIndex = a.path.length;
		b.hp = 0;
		int life = mm.life, money = mm.money;
		mm.checkEnemies();
		assertEquals(life - a.bean.life - c.bean.life, mm.life);
		assertEquals(money + b.bean.money, mm.money);
		assertEquals(b.getScore(), mm.score);
		assertEquals(1, mm.kills);
		assertEquals(1, TowerDefenseCover.allKilled);
		assertEquals(0, mm.enemySum());
		// Only b, the kill, leaves an explosion; b alone pays money, score and one kill to both
		// counters.
		assertEquals(1, TowerDefenseMapManager.explos.size());
	}

	@Test
	public void upgradeToLevelThreeThenSellForHalf() {
		field();
		mm.money = 100000;
		BaseTurret t = mm.build(3, 2, 1);
		int[] p = t.bean.price;
		for (int i = 1; i <= 3; i++) {
			// Three upgrades succeed, and the fourth fails because level 3 is the top.
			assertTrue(mm.upgrade(t));
		}
		assertFalse(mm.upgrade(t));
		assertEquals(100000 - p[0] - p[1] - p[2] - p[3], mm.money);
		// Selling returns half of everything paid: (p[0] + p[1] + p[2] + p[3]) / 2.
		assertEquals((p[0] + p[1] + p[2] + p[3]) / 2, mm.sellPrice(t));
		mm.money = 0;
		BaseTurret u = mm.build(0, 4, 1);
		assertNull(u);
		// Achievement 1 is unlocked by now.
		assertTrue(cover.achieveUnlock[1]);
	}

	@Test
	public void winAndLossStarsAndTheNextLevel() {
		field();
		mm.handler.wave = Level.datas[0].waves - 1;
		mm.life = 9;
		mm.score = 5000;
		// Ending the last wave with 9 lives wins with one star, opens level 1, and enters the
		// score table under "Cat" with rounds equal to the level's waves.
		mm.waveEnd();
		assertTrue(cover.isWin);
		assertEquals(TowerDefenseCover.FINISH, cover.state);
		assertEquals(1, cover.stars[0]);
		assertTrue(cover.levelOpen[1]);
		// Two points come from winning, beyond those of any achievements unlocked.
		assertEquals(2, (int) cover.point - sumPoints());
		boolean listed = false;
		for (int i = 0; i < 10; i++) {
			listed |= "Cat".equals(cover.localName[i]) && cover.localScore[i] == 5000 && cover.rounds[i] == Level.datas[0].waves;
		}
		assertTrue(listed);
		field();
		// field() restarts with 20 lives, and winning with them gives three stars; winning again
		// with 10 lives still leaves three.
		mm.finish(true);
		assertEquals(3, cover.stars[0]);
		field();
		mm.life = 10;
		mm.finish(true);
		assertEquals(3, cover.stars[0]);
		Arrays.fill(cover.levelOpen, false);
		field();
		// Level 1 in mode 2: an escape with one life left is a loss, with no star, level 2 stays
		// closed, and the game returns to the cover.
		mm.setLevel(1, 2, 0, mm.towerIds);
		mm.handler.wave = Level.datas[0].waves;
		BaseEnemy a = mm.spawn(ground(false), 0, 10f);
		a.pIndex = a.path.length;
		mm.life = 1;
		mm.checkEnemies();
		assertFalse(cover.isWin);
		assertEquals(0, cover.stars[1]);
		assertFalse(cover.levelOpen[2]);
		assertSame(cover, main.game.currSubSys);
	}

	static int sumPoints() {
		int s = 0;
		// Adds the points of every unlocked achievement, which is what cover.point should hold
		// when nothing else paid.
		for (int i = 0; i < mm.achievePoints.length; i++) {
			if (cover.achieveUnlock[i]) {
				s += mm.achievePoints[i];
			}
		}
		return s;
	}

	@Test
	public void crashRecoveryFromTheTemporaryRecords() throws Exception {
		field();
		mm.money = 300;
		mm.build(0, 1, 1);
		mm.handler.countdown = 1;
		// The wave tick writes only the temporary record.
		ticks(1);
		assertTrue(new DataBase("brivavan/", Statics.levelRecNameTemp).exists());
		assertFalse(new DataBase("brivavan/", Statics.levelRecName).exists());
		mm.money = 7;
		// Money spoiled on purpose is restored from the temporary record, together with the tower.
		cover.continueTempGame();
		assertEquals(300 - TurretDef.datas[0].price[0], mm.money);
		assertNotNull(mm.towerAt(1, 1));
		// Ending the level removes all four records.
		mm.finish(false);
		for (int i = 0; i < RECS.length; i++) {
			assertFalse(new DataBase("brivavan/", RECS[i]).exists());
		}
	}

	@Test
	public void achievementRulesByKind() {
		field();
		mm.money = 100000;
		// a kill and the kill totals over all games
		TowerDefenseCover.allKilled = 999;
		mm.spawn(ground(false), 0, 10f).hp = 0;
		mm.checkEnemies();
		assertTrue(cover.achieveUnlock[0] && cover.achieveUnlock[20] && !cover.achieveUnlock[21]);
		// money held
		ticks(1);
		assertTrue(cover.achieveUnlock[19]);
		// rounds: perfect rounds, the map's 30 rounds, endless
		mm.setLevel(3, 2, 0, mm.towerIds);
		mm.perfectRounds = 24;
		// Ending wave 149 with 24 perfect rounds on level 3, mode 2, unlocks 6, 28, 41 and 43, but
		// not 7 or 29.
		mm.handler.wave = 149;
		mm.waveEnd();
		assertTrue(cover.achieveUnlock[6] && !cover.achieveUnlock[7]);
		assertTrue(cover.achieveUnlock[28] && !cover.achieveUnlock[29]);
		assertTrue(cover.achieveUnlock[32 + 9] && cover.achieveUnlock[32 + 11]);
		// winning with two gatling towers, no upgrade, no sale, one life left
		field();
		mm.money = 1000;
		mm.build(0, 1, 1);
		mm.build(0, 2, 1);
		mm.life = 1;
		mm.finish(true);
		// Winning this way unlocks these achievements, and 27 is the one shown.
		int[] on = { 2, 3, 10, 11, 14, 15, 16, 25, 27 };
		for (int i = 0; i < on.length; i++) {
			assertTrue("achievement " + on[i], cover.achieveUnlock[on[i]]);
		}
		assertFalse(cover.achieveUnlock[12] || cover.achieveUnlock[24] || cover.achieveUnlock[26] || cover.achieveUnlock[4]);
		assertEquals(27, cover.achieveId);
		assertTrue(cover.showing);
		// an unlock counts once
		mm.achieve(2);
		assertEquals(sumPoints(), (int) cover.point);
	}
}
