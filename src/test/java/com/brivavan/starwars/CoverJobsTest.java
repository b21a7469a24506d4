/*
 * Drives a fresh TowerDefenseMain through its own render, touch and key entry points, as a
 * launcher would, and checks where the cover ends up and what the desktop handler printed or
 * logged. The static main, log and captured output are shared by every test, and start() resets
 * all three, so each test must begin with start(). System.out is redirected for the whole class,
 * so printed() can read the links and tip messages the desktop handler writes. Taps go to the
 * centres of collision areas read from the sprite animations, so they follow the screen layout
 * data and not fixed pixels.
 */
package com.brivavan.starwars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cat.platform.android.resource.MusicPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.brivavan.starwars.lan.Lan;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.normal.CollisionArea;
import framework.animation.normal.Playerr;
import framework.storage.DataBase;
import framework.util.AniFont;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Graphics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

/**
 * The cover's jobs through TowerDefenseMain and the launchers' handlers, driven by frames, taps
 * and keys; then the cover's rules (score table, records, shop, level locks).
 */
public class CoverJobsTest {
	/**
	 * Replaced by every start(), so a test only sees the cover that its own launch built.
	 */
	static TowerDefenseMain main;
	/**
	 * Collects handler calls and music method names as space-separated words; start() clears it
	 * after create().
	 */
	static String log;
	/**
	 * Receives everything printed to System.out from up() onward; printed() drains it.
	 */
	static ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so that down() can put the real console stream back.
	 */
	static PrintStream stdout = System.out;

	@BeforeClass
	public static void up() {
		Gl.start();
		// Auto-flush is on, so each printed line reaches the buffer before an assertion reads it.
		System.setOut(new PrintStream(out, true));
	}

	@AfterClass
	public static void down() {
		System.setOut(stdout);
		Gl.stop();
	}

	static TowerDefenseMain start(ITowerDefenseHandler h) {
		// Removes every record a previous test saved, such as scores, bought levels and the shop,
		// so the new game starts like a first launch.
		Gdx.files.external("brivavan/").deleteDirectory();
		// A test that starts a level leaves this flag true, so it is cleared before the next
		// launch.
		SimpleGame.showLoading = false;
		main = new TowerDefenseMain(h);
		main.create();
		// Cleared after create(), so anything logged or printed during launch is not counted by
		// the test.
		log = "";
		out.reset();
		return main;
	}

	static TowerDefenseCover cover() {
		return main.game.cover;
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// One render is one frame; every timed cover state advances only through these calls.
			main.render();
		}
	}

	static void tap(float x, float y) {
		// Pressing and releasing at the same point makes a tap rather than a drag; the float
		// centre is truncated to whole pixels.
		main.touchDown((int) x, (int) y, 0, 0);
		main.touchUp((int) x, (int) y, 0, 0);
	}

	static void tap(CollisionArea a) {
		tap(a.centerX(), a.centerY());
	}

	static void back() {
		// On the desktop, ESCAPE acts as back: it leaves the score, shop and achievement screens
		// and level select, and on the main menu it calls exitGame().
		main.keyDown(Keys.ESCAPE);
		main.keyUp(Keys.ESCAPE);
	}

	static CollisionArea[] areas(String anim, int frame) {
		// Reforms the areas of one frame of the animation around the half-screen size, which gives
		// the screen coordinates that tap() expects. Indices follow the animation data: for
		// example, area 1 of UI_Cover frame 13 opens level select.
		return new Playerr(Sys.spriteRoot + anim).getFrame(frame).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
	}

	/** From the logo to a main menu that takes presses. */
	static void toMenu() {
		// The first 121 frames take the logo to the main menu, as startShowsLogoThenMenuWithMusic
		// shows. The further 202 frames let the menu finish coming in before it takes presses, 323
		// frames in all.
		frames(121 + 202);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
	}

	static String printed() {
		// Reading also clears the buffer, so each call returns only what was printed since the
		// previous call.
		String s = out.toString();
		out.reset();
		return s;
	}

	static class Desk extends TowerDefenseDesktop {
		/**
		 * Only records the call, so the test can check that back on the menu asks to exit.
		 */
		public void exitGame() {
			log += "exit ";
		}
	}

	@Test
	public void startShowsLogoThenMenuWithMusic() {
		start(new Desk());
		// Set after start() so that the menu's music goes through this proxy. It logs each Music
		// method's name and answers false for boolean methods, 0f for float methods and null for
		// everything else.
		MusicPlayer.musics[0] = (Music) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Music.class }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				log += m.getName() + " ";
				return m.getReturnType() == boolean.class ? false : m.getReturnType() == float.class ? 0f : null;
			}
		});
		assertEquals(TowerDefenseCover.LOGO, cover().state);
		// During the logo the cover itself is the running subsystem.
		assertSame(cover(), main.game.currSubSys);
		frames(121);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
		// Reaching the menu started music slot 0.
		assertTrue(log.contains("play"));
	}

	@Test
	public void koreanStartsWithTheRatingScreen() throws Exception {
		// The _KR desktop launcher opens on the GRB screen before the logo.
		start(new TowerDefenseDesktop_KR());
		assertEquals(TowerDefenseCover.GRB, cover().state);
		// The first frame starts the 3.5 s clock; it may be slow on a new checkout.
		frames(1);
		long t = System.currentTimeMillis();
		// That screen waits on wall-clock time, not frames, so the loop keeps rendering every 50
		// ms for up to 10 s of real time.
		while (cover().state == TowerDefenseCover.GRB && System.currentTimeMillis() - t < 10000) {
			frames(1);
			Thread.sleep(50);
		}
		assertEquals(TowerDefenseCover.LOGO, cover().state);
		// This launcher selects language type 2.
		assertEquals(2, Lan.TYPE);
	}

	@Test
	public void menuButtonsLinksAndBackKey() {
		start(new Desk());
		toMenu();
		// Frame 13 holds the main menu: 0 continue, 1 level select, 2 scores, 3 help, 4 and 5 the
		// two store links.
		CollisionArea[] menu = areas("UI_Cover", 13);
		// start() deleted every saved game, so continue leaves the menu where it is.
		tap(menu[0]);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
		tap(menu[2]);
		assertEquals(TowerDefenseCover.SCORE, cover().state);
		back();
		tap(menu[3]);
		assertEquals(TowerDefenseCover.HELP, cover().state);
		// Help areas are in frame 33; taps on 2 and then 3 bring back the main menu.
		CollisionArea[] help = areas("UI_Cover", 33);
		tap(help[2]);
		tap(help[3]);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
		// Frame 0 holds the shop button at index 0 and the achievements button at index 2.
		tap(areas("UI_Cover", 0)[0]);
		assertEquals(TowerDefenseCover.SHOP, cover().state);
		back();
		tap(areas("UI_Cover", 0)[2]);
		assertEquals(TowerDefenseCover.ACHIEVE, cover().state);
		back();
		// Drains the buffer so that only the two link prints are compared below.
		printed();
		tap(menu[4]);
		tap(menu[5]);
		// The desktop handler prints each link on its own line; carriage returns are removed so
		// the platform's line ending does not matter.
		assertEquals("market://details?id=com.brivavan.neondefensefree\nmarket://details?id=com.brivavan.crayoncannon\n", printed().replace("\r", ""));
		assertEquals("", log);
		back();
		// Back pressed on the main menu calls exitGame() exactly once, and the menu still takes
		// the tap that follows.
		assertEquals("exit ", log);
		tap(menu[1]);
		assertEquals(TowerDefenseCover.LEVEL_SELECT, cover().state);
		back();
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
	}

	@Test
	public void levelSelectLocksAndBuying() {
		start(new Desk());
		toMenu();
		tap(areas("UI_Cover", 13)[1]);
		CollisionArea[] lv = areas("UI_SelectLv", 0);
		// Area 2 is a difficulty choice that stays closed until level 1 is finished, so the tap
		// only prints the hint.
		tap(lv[2]);
		assertEquals("Finish level 1 to enable", printed().trim());
		// One tap on area 9 moves the view forward one level, to index 1, which buyLevels[1]
		// confirms below; area 7 then refuses to enter it.
		tap(lv[9]);
		tap(lv[7]);
		assertEquals("Finish level 1 to unlock.", printed().trim());
		assertEquals(TowerDefenseCover.LEVEL_SELECT, cover().state);
		// Area 10 buys the shown level: the flag is set and the starwar_buy record is written.
		tap(lv[10]);
		assertTrue(cover().buyLevels[1]);
		assertTrue(new DataBase("brivavan/", "starwar_buy").exists());
		// A bought level enters even though level 1 is still unfinished.
		tap(lv[7]);
		assertEquals(TowerDefenseCover.TOWER_SELECT, cover().state);
	}

	@Test
	public void liteVersionStopsAtOpenLevelAndOffersTheFullVersion() {
		// The lite _CN desktop launcher, with getFullVersion() only logging its call.
		start(new TowerDefenseFreeDesktop_CN() {
			public void getFullVersion() {
				log += "full ";
			}
		});
		assertEquals(3, Statics.OPEN_LV);
		toMenu();
		// A tap near the top-left corner of the menu asks for the full version and does not leave
		// the menu.
		tap(10, 10);
		assertEquals("full ", log);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
		tap(areas("UI_Cover", 13)[1]);
		CollisionArea[] lv = areas("UI_SelectLv", 0);
		// Level 3 is opened by hand, and three steps of area 9 bring it into view.
		cover().levelOpen[3] = true;
		for (int i = 0; i < 3; i++) {
			tap(lv[9]);
		}
		printed();
		tap(lv[7]);
		// Level 3 is open but is not available in this version, so entering it is refused with a
		// message.
		assertEquals("Not available in this version.", printed().trim());
		// Bought on the desktop, it enters.
		tap(lv[10]);
		assertTrue(cover().buyLevels[3]);
		tap(lv[7]);
		assertEquals(TowerDefenseCover.TOWER_SELECT, cover().state);
	}

	@Test
	public void towerSelectStartsTheLevelAndItsEndShowsTheFinishPanel() {
		start(new Desk());
		toMenu();
		tap(areas("UI_Cover", 13)[1]);
		tap(areas("UI_SelectLv", 0)[7]);
		// Frame 14 is tower select: areas 5 to 8 choose the four towers and area 2 starts the
		// level.
		CollisionArea[] ts = areas("UI_SelectLv", 14);
		for (int i = 1; i < 5; i++) {
			// Taps areas 5 through 8, which gives the tower ids {0, 1, 2, 3} checked below.
			tap(ts[4 + i]);
		}
		main.touchDown((int) ts[2].centerX(), (int) ts[2].centerY(), 0, 0);
		// The press alone, before its release, has already turned on the loading screen.
		assertTrue(SimpleGame.showLoading);
		main.touchUp((int) ts[2].centerX(), (int) ts[2].centerY(), 0, 0);
		// Loading runs over rendered frames; the loop gives it up to 100 frames before the map
		// manager takes over.
		for (int i = 0; i < 100 && SimpleGame.showLoading; i++) {
			frames(1);
		}
		assertFalse(SimpleGame.showLoading);
		assertSame(main.game.mm, main.game.currSubSys);
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, main.game.mm.towerIds);

		final StringBuilder drawn = new StringBuilder();
		// The replacement font records each string it is asked to draw, separated by '|', so the
		// text of the finish panel can be read.
		TowerDefenseGame.aniFont1 = new AniFont(Lan.chr1, Lan.chr1Width, Lan.chr1Height) {
			public void drawString(Graphics g, String s, float x, float y, int anchor, float scale) {
				drawn.append(s).append('|');
			}
		};
		// A lost level sends the cover to FINISH at once.
		main.game.mm.finish(false);
		assertEquals(TowerDefenseCover.FINISH, cover().state);
		// The panel can take some frames before it draws any text, so the loop renders until the
		// first string appears, up to 100 frames.
		for (int i = 0; i < 100 && drawn.length() == 0; i++) {
			frames(1);
		}
		// On a loss, the first string drawn is the first line of finishInfos0.
		assertTrue(drawn.toString(), drawn.toString().startsWith(Lan.finishInfos0[0] + "|"));
		// Area 2 of frame 31 returns from the finish panel to the main menu.
		tap(areas("UI_Cover", 31)[2]);
		assertEquals(TowerDefenseCover.MAIN_MENU, cover().state);
	}

	@Test
	public void shopBuysWithPointsAndAsksForMore() {
		start(new Desk());
		toMenu();
		tap(areas("UI_Cover", 0)[0]);
		CollisionArea shop = areas("UI_Shop", 0)[0];
		// 20 px inside the right edge and 10 px below the top of the first row; later taps reach
		// other rows 49 px apart.
		float x = shop.x + shop.width - 20, y = shop.y + 10;
		tap(x, y);
		// With 0 points the tap only prints the request for more points.
		assertEquals(Lan.getMorePoint, printed().trim());
		assertEquals(0, cover().shopItemsLevel[0]);
		cover().point = 1000;
		tap(x, y);
		assertEquals(1, cover().shopItemsLevel[0]);
		// Buying the first level of item 0 costs 100 points: 1000 - 100 = 900.
		assertEquals(900f, cover().point, 0f);
		// The level bought is kept in the shop record.
		cover().init();
		// init() reloads from the records, so the purchase was saved when it was made.
		assertEquals(1, cover().shopItemsLevel[0]);
		assertEquals(900f, cover().point, 0f);
	}

	@Test
	public void scoreTableInsertsInOrderAndKeepsTen() {
		start(new Desk());
		TowerDefenseCover c = cover();
		// The arguments are name, score, difficulty, rounds and level; level 2 uses table rows 20
		// to 29.
		c.putScore("A", 900, 0, 10, 2);
		c.putScore("B", 500, 1, 5, 2);
		c.putScore("C", 600, 2, 7, 2);
		// A tie goes below the older row.
		c.putScore("D", 500, 0, 4, 2);
		// Seven more rows overfill the table: ten stay, and E6, at 94, is dropped.
		for (int i = 0; i < 7; i++) {
			c.putScore("E" + i, 100 - i, 0, 1, 2);
		}
		assertEquals("A C B D E0 E1 E2 E3 E4 E5 ", names(c, 2));
		// Row 21 is C's row, kept whole with difficulty 2 and 7 rounds.
		assertEquals(2, c.difficulty[21]);
		assertEquals(7, c.rounds[21]);
		// Lower than all ten: the table stays.
		c.putScore("F", 1, 0, 1, 2);
		assertEquals("A C B D E0 E1 E2 E3 E4 E5 ", names(c, 2));
		// Level 3's rows, 30 onward, are untouched and read "Empty".
		assertEquals("Empty Empty ", names(c, 3).substring(0, 12));
	}

	static String names(TowerDefenseCover c, int level) {
		String s = "";
		// A level's ten rows run from level * 10, so level 2 covers indices 20 to 29.
		for (int i = level * 10; i < level * 10 + 10; i++) {
			s += c.localName[i] + " ";
		}
		return s;
	}

	@Test
	public void recordsRoundTrip() {
		start(new Desk());
		TowerDefenseCover c = cover();
		// levelOpen, awards, allKilled and the sound flag get no save call of their own, yet they
		// come back below, so they are written by the save calls that follow.
		c.levelOpen[4] = true;
		c.awards[20] = true;
		TowerDefenseCover.allKilled = 1234;
		Global.enableSound = false;
		c.putScore("Cat", 700, 2, 33, 1);
		c.stars[5] = 3;
		c.saveStarRMS();
		c.buyLevels[7] = true;
		c.saveBuyRMS();
		c.point = 321;
		c.shopItemsLevel[TowerDefenseCover.MORE_LIFE] = 25;
		c.saveShopRMS();
		c.achieveUnlock[67] = true;
		c.saveAchieveRMS();
		// The statics are reset so the assertions below prove they were loaded, not left over.
		TowerDefenseCover.allKilled = 0;
		Global.enableSound = true;

		// A second cover on the same game can only learn these values from the saved records.
		TowerDefenseCover d = new TowerDefenseCover(main.game);
		d.init();
		// Level 0 comes back open although it was never set, and level 5 stays closed.
		assertTrue(d.levelOpen[4] && d.levelOpen[0] && !d.levelOpen[5]);
		assertEquals("Cat", d.localName[10]);
		assertEquals(700, d.localScore[10]);
		assertEquals(2, d.difficulty[10]);
		assertEquals(33, d.rounds[10]);
		// Level 1's rows begin at 10, and the row after the only entry stays empty.
		assertEquals("Empty", d.localName[11]);
		assertTrue(d.awards[20]);
		assertEquals(1234, TowerDefenseCover.allKilled);
		assertFalse(Global.enableSound);
		assertEquals(3, d.stars[5]);
		assertTrue(d.buyLevels[7] && !d.buyLevels[6]);
		assertEquals(321f, d.point, 0f);
		assertEquals(25, d.shopItemsLevel[TowerDefenseCover.MORE_LIFE]);
		assertTrue(d.achieveUnlock[67] && !d.achieveUnlock[66]);
		// Restored for the tests that follow, since the loaded value was false.
		Global.enableSound = true;
	}

	@Test
	public void shopRepeatsMaxesAndScrolls() {
		start(new Desk());
		toMenu();
		tap(areas("UI_Cover", 0)[0]);
		CollisionArea shop = areas("UI_Shop", 0)[0];
		float x = shop.x + shop.width - 20, y = shop.y + 10;
		// Three drags up to the end of the list: row 13 (more life) comes to the top.
		for (int i = 0; i < 3; i++) {
			// Each drag moves up 250 px, from y = 380 to y = 130.
			main.touchDown(400, 380, 0, 0);
			main.touchDragged(400, 130, 0);
			main.touchUp(400, 130, 0, 0);
		}
		cover().point = 2500;
		cover().shopItemsLevel[TowerDefenseCover.MORE_LIFE] = 25;
		cover().shopItemsLevel[TowerDefenseCover.LONG_RANGE_RADAR] = 10;
		tap(x, y);
		tap(x, y);
		assertEquals(27, cover().shopItemsLevel[TowerDefenseCover.MORE_LIFE]);
		// The buys at levels 25 and 26 cost 1000 points each: 2500 - 2000 = 500.
		assertEquals(500f, cover().point, 0f);
		tap(x, y);
		assertEquals(Lan.getMorePoint, printed().trim());
		// A maxed item is neither bought nor offered.
		cover().point = 100000;
		// Two rows of 49 px below the top row is the long-range radar, which is already at its
		// maximum level of 10.
		tap(x, y + 2 * 49);
		assertEquals(10, cover().shopItemsLevel[TowerDefenseCover.LONG_RANGE_RADAR]);
		assertEquals("", printed());
		// A press moved up by a row or more is a scroll, not a purchase.
		main.touchDown((int) x, (int) y + 60, 0, 0);
		main.touchUp((int) x, (int) y, 0, 0);
		assertEquals(27, cover().shopItemsLevel[TowerDefenseCover.MORE_LIFE]);
		assertEquals(100000f, cover().point, 0f);
	}

	@Test
	public void levelLocksInTheFullVersion() {
		start(new Desk());
		toMenu();
		tap(areas("UI_Cover", 13)[1]);
		CollisionArea[] lv = areas("UI_SelectLv", 0);
		// Once level 2 is open, level 1 takes any difficulty.
		cover().levelOpen[1] = true;
		// With level 2 open, area 3's difficulty choice for level 1 prints no hint, unlike area 2
		// earlier while level 1 was unfinished.
		tap(lv[3]);
		assertEquals("", printed());
		// Full version: an open level enters; its buy button buys nothing.
		cover().levelOpen[5] = true;
		for (int i = 0; i < 7; i++) {
			// Seven taps on area 8 bring level 5 into view, as buyLevels[5] below confirms.
			tap(lv[8]);
		}
		tap(lv[10]);
		assertFalse(cover().buyLevels[5]);
		tap(lv[7]);
		assertEquals(TowerDefenseCover.TOWER_SELECT, cover().state);
	}
}
