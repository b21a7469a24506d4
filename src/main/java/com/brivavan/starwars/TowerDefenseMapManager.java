/*
 * Runs a level of the game on top of MapManager. Each tick it handles the queued release and runs
 * the map, bullets, lasers, explosions and particles. It then settles kills and escapes, and
 * advances the wave and money achievements. WaveHandler walks the level's wave table, spawning
 * enemies at entrances on a tick schedule, and ends a wave when all are spawned and none remain. A
 * tower can be built on a tile only if every entrance still reaches its exit afterwards. A loss, a
 * win or the back key updates the cover's records and returns to it; save and load use the same
 * field order.
 */
package com.brivavan.starwars;

import cat.platform.android.StageApplicationAdapter;
import cat.platform.android.resource.MusicPlayer;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.starwars.bullet.BaseBullet;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.def.Enemys;
import com.brivavan.starwars.def.Level;
import com.brivavan.starwars.def.LevelWaveBean;
import com.brivavan.starwars.def.TurretDef;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.lan.Lan;
import com.brivavan.starwars.tower.BaseTurret;
import com.brivavan.starwars.tower.BigLaserTurret;
import com.brivavan.starwars.tower.BombTurret;
import com.brivavan.starwars.tower.FireTurret;
import com.brivavan.starwars.tower.FreezeTurret;
import com.brivavan.starwars.tower.GatlinTurret;
import com.brivavan.starwars.tower.Laser2Turret;
import com.brivavan.starwars.tower.MissileTurret;
import com.brivavan.starwars.tower.RadarTurret;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.normal.CollisionArea;
import framework.animation.normal.Playerr;
import framework.entity.Entity;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.map.sprite.ai.AIList;
import framework.storage.DataBase;
import framework.util.Painter;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The running level: waves, enemies, towers, the in-game HUD, the end of a level, achievements and
 * the saved level.
 */
public class TowerDefenseMapManager extends MapManager {

	/**
	 * Static effect lists that this manager ticks, paints and empties; clearEffects empties all
	 * four.
	 */
	public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();
	public static Vector<BaseBullet> lasers = new Vector<BaseBullet>();
	public static Vector<BaseBullet> bullets = new Vector<BaseBullet>();
	public static Vector<Explo> explos = new Vector<Explo>();

	public static void addExplo(Explo e) {
		explos.addElement(e);
	}

	public static void removeParticle(CatParticleSystem p) {
		particles.removeElement(p);
	}

	/** Ticks before the first wave and between waves. */
	public static final int FIRST_DELAY = 150;
	/**
	 * At the 30 ticks per second the HUD countdown assumes, 150 ticks is 5 s and 90 is 3 s.
	 */
	public static final int WAVE_DELAY = 90;
	/**
	 * Hp multiplier per difficulty, indexed by diff.
	 */
	public static final float[] DIFF_HP = { 1f, 1.5f, 2f };

	public int level;
	public int mode;
	public int diff;
	public int score;
	public int[] towerIds;
	/**
	 * startLife is kept for the star rating in finish(); life falls with each escape.
	 */
	public int life;
	public int startLife;
	public int money;
	public int kills;
	public int builds;
	/**
	 * One handler per manager, reset by initDefaultStart and reloaded on every map load.
	 */
	public WaveHandler handler = new WaveHandler();

	/**
	 * Reward points of each achievement, one per Lan.achieveInfos0 entry.
	 */
	public int[] achievePoints = { 10, 20, 20, 20, 30, 50, 20, 30, 50, 80, 30, 30, 30, 30, 30, 20, 30, 10, 20, 50, 20, 50, 80, 200, 50, 80, 100, 50, 50, 80, 100, 150,
			10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30 };
	/** Achievement rules of one session: consecutive waves without an escape, and what was done. */
	public int perfectRounds;
	/**
	 * Set by upgrade and by sell; winAchievements awards 14 and 15 only while they stay false.
	 */
	public boolean upgraded, sold;
	/**
	 * Bit towerId is set for each kind built; building Gatling (0) and Missile (2) gives 0b101 =
	 * 5.
	 */
	public int builtKinds;

	/** Entrances and their targets, in tiles; the count of entrances in use. */
	public int[] entX = new int[4], entY = new int[4], exitX = new int[4], exitY = new int[4];
	/**
	 * Only the first entSum slots are valid, packed by readEntrances.
	 */
	public int entSum;

	public Entity entity = new Entity();
	public BaseTurret selected;
	/**
	 * Index into towerIds of the bar slot being dragged, or -1 when none is.
	 */
	public int dragSlot = -1;

	/**
	 * Last HUD and world positions of pointer 0. worldX and worldY are stored with released for
	 * handleInput.
	 */
	private float hudX, hudY, worldX, worldY;
	/**
	 * released marks a release waiting for the next tick. panning means the press began outside
	 * the HUD, so drags move the camera.
	 */
	private boolean released, panning;
	private Playerr ui;
	private Playerr[] icons;
	/**
	 * Touch areas taken from UI_Game frames 0, 1, 4 and 8, reformed around the half-screen point.
	 * The fixed indexes used below depend on those frames.
	 */
	private CollisionArea[] topArea, barArea, panelArea, popArea;

	public TowerDefenseMapManager(SimpleGame game) {
		super(game);
		// The map is made here, so the load hooks in GameMap are in place before any level loads.
		map = new GameMap(this);
	}

	/**
	 * The map that tells the manager when it has loaded.
	 */
	static class GameMap extends TowerDefenseMap {
		GameMap(MapManager mm) {
			super(mm);
		}

		public void loadMap(String mapName, int bornX, int bornY, boolean movieMode, boolean executeAutoScript) {
			((TowerDefenseMapManager) mm).readEntrances();
			// Entrances are read before the map file and mapLoaded runs after it. Enemies the file
			// places can then use the exits, and the HUD is built only once the map is ready.
			super.loadMap(mapName, bornX, bornY, movieMode, executeAutoScript);
			((TowerDefenseMapManager) mm).mapLoaded();
		}

		/** The selected tower's range lies under the sprites, like the radar's. */
		public void drawLayer0(Graphics g) {
			super.drawLayer0(g);
			BaseTurret t = ((TowerDefenseMapManager) mm).selected;
			if (t != null) {
				t.drawArea(g, 0, 0);
			}
		}
	}

	/**
	 * Must come before the map loads, since readEntrances, the wave table and the HUD icons read
	 * level, mode and towerIds.
	 */
	public void setLevel(int level, int mode, int diff, int[] towerIds) {
		this.level = level;
		this.mode = mode;
		this.diff = diff;
		this.towerIds = towerIds;
	}

	/**
	 * The level's entrances and exits (tiles) from Level, taken before its map is read, since the
	 * map file may place enemies.
	 */
	void readEntrances() {
		Level.LevelBean lb = Level.datas[level];
		entSum = 0;
		for (int i = 0; i < 4; i++) {
			// Negative coordinates mark an unused entrance. Used ones are packed to the front, so
			// an entrance index counts only used slots.
			if (lb.bornX[i] >= 0 && lb.bornY[i] >= 0) {
				entX[entSum] = lb.bornX[i];
				entY[entSum] = lb.bornY[i];
				exitX[entSum] = lb.targetX[i];
				exitY[entSum] = lb.targetY[i];
				entSum++;
			}
		}
	}

	/**
	 * A new session: life 20 plus the Health Reward, money of the level plus the Starting Cash.
	 */
	public void initDefaultStart() {
		TowerDefenseCover c = TowerDefenseCover.instance;
		// Example: MORE_LIFE at shop level 3 gives 23 lives; level money 100 with MORE_MONEY at
		// level 2 gives 110.
		startLife = life = 20 + c.shopItemsLevel[TowerDefenseCover.MORE_LIFE];
		money = Level.datas[level].money + 5 * c.shopItemsLevel[TowerDefenseCover.MORE_MONEY];
		score = kills = builds = perfectRounds = builtKinds = 0;
		upgraded = sold = false;
		selected = null;
		dragSlot = -1;
		// Effects and wave progress from an earlier session are dropped here.
		clearEffects();
		handler.reset();
	}

	/**
	 * Called once the map file is read: the wave table, the HUD, and the level becomes the current
	 * system.
	 */
	void mapLoaded() {
		// Loading the table on every map load also sizes spawned to it.
		handler.load();
		ui = new Playerr(Sys.spriteRoot + "UI_Game");
		topArea = ui.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		barArea = ui.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		panelArea = ui.getFrame(4).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		popArea = ui.getFrame(8).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		// One icon per bar slot, in towerIds order.
		icons = new Playerr[towerIds.length];
		for (int i = 0; i < icons.length; i++) {
			icons[i] = new Playerr(Sys.spriteRoot + TurretDef.datas[towerIds[i]].anim);
		}
		TowerDefenseCover.instance.clear();
		// Setting loadingStop and making this the current SubSys hands the screen from loading to
		// the level.
		SimpleGame.loadingStop = 100;
		game.currSubSys = this;
	}

	public TowerDefenseMap tdMap() {
		return (TowerDefenseMap) map;
	}

	/**
	 * Builds a tower by id: 0 Gatling, 1 Freeze, 2 Missile, 3 Prism, 4 Fire, 5 Cannon, 6 Radar, 7
	 * Condenser.
	 */
	public BaseTurret newTower(int towerId) {
		switch (towerId) {
		case 0:
			return new GatlinTurret(towerId, entity, map);
		case 1:
			return new FreezeTurret(towerId, entity, map);
		case 2:
			return new MissileTurret(towerId, entity, map);
		case 3:
			return new Laser2Turret(towerId, entity, map);
		case 4:
			return new FireTurret(towerId, entity, map);
		case 5:
			return new BombTurret(towerId, entity, map);
		case 6:
			return new RadarTurret(towerId, entity, map);
		}
		// Any other id, 7 included, gives the BigLaserTurret.
		return new BigLaserTurret(towerId, entity, map);
	}

	// ------------------------------------------------------------------ waves

	/**
	 * The wave table of the level and mode, and the state of the wave being played.
	 */
	public class WaveHandler {
		/** The wave being played or the next to come, 0-based. */
		public int wave;
		/**
		 * Ticks since the current wave started; each row's schedule is measured against it.
		 */
		public int tick;
		/** Ticks left before the wave starts; 0 while it spawns and fights. */
		public int countdown;
		/**
		 * Per table row, how many enemies of the current wave have spawned; cleared when a
		 * countdown ends.
		 */
		public int[] spawned = new int[0];
		public LevelWaveBean[] table;

		void reset() {
			wave = 0;
			tick = 0;
			countdown = FIRST_DELAY;
		}

		/**
		 * Mode 0 reads LevelNWaves, modes 1 and 2 LevelN_1Waves.
		 */
		void load() {
			try {
				// The class name is built from level and mode: level 2 gives Level2Waves in mode 0
				// and Level2_1Waves in modes 1 and 2. Its static load() returns the table.
				Class<?> c = Class.forName("com.brivavan.starwars.def.Level" + level + (mode == 0 ? "" : "_1") + "Waves");
				table = (LevelWaveBean[]) c.getMethod("load").invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			spawned = new int[table.length];
		}

		/** Row index of the table's wave for a game wave; endless repeats the table. */
		int tableWave(int w) {
			// With 20 table waves, game wave 25 replays table wave 5.
			return w % Level.datas[level].waves;
		}

		/** Hp of one enemy of a row in game wave w. */
		public float hp(LevelWaveBean row, int w) {
			float hp = Enemys.datas[row.enemyId].hp * row.hpPercent * DIFF_HP[diff];
			// Each full pass through the table adds 50%. Base hp 100, hpPercent 1 and diff 1
			// (×1.5) give 150. Game wave 25 of 20 table waves then gives 150 × (1 + 0.5 × 1) =
			// 225.
			return hp * (1 + 0.5f * (w / Level.datas[level].waves));
		}

		/** True while the wave spawns and fights; false during the countdown before it. */
		public boolean started() {
			return countdown <= 0;
		}

		/** The wave the HUD announces: the coming one during the countdown, else the one after. */
		public int nextWave() {
			// During a countdown, wave already names the coming wave; once it has started, the
			// next is wave + 1.
			return started() ? wave + 1 : wave;
		}

		void logic() {
			if (!started()) {
				countdown--;
				if (countdown <= 0) {
					// When the countdown ends, the wave's tick and spawn counts restart. The
					// session is then saved to the temporary records as a checkpoint at the start
					// of each wave.
					tick = 0;
					for (int i = 0; i < spawned.length; i++) {
						spawned[i] = 0;
					}
					save(Statics.levelRecNameTemp, Statics.levelTowerRecNameTemp);
				}
				return;
			}
			boolean all = true;
			int tw = tableWave(wave);
			for (int i = 0; i < table.length; i++) {
				LevelWaveBean row = table[i];
				if (row.wave != tw) {
					continue;
				}
				// The k-th enemy of a row (counting from 0) comes at tick delay + k × divide; with
				// delay 10 and divide 15 that is ticks 10, 25, 40, up to sum. The while loop
				// catches up when several are due at once.
				while (spawned[i] < row.sum && tick >= row.delay + spawned[i] * row.divide) {
					spawned[i]++;
					// Hp uses the game wave, not the table row, so replays in endless play are
					// stronger.
					spawn(row.enemyId, row.entrance, hp(row, wave));
				}
				if (spawned[i] < row.sum) {
					all = false;
				}
			}
			tick++;
			// The wave ends only when every row of it has spawned in full and no enemy of any kind
			// remains, including ones placed by the map file.
			if (all && enemySum() == 0) {
				waveEnd();
			}
		}

		/** The first row of the next wave to come, or null. */
		public LevelWaveBean nextRow() {
			// Returns null when the table has no row for the next wave.
			int tw = tableWave(nextWave());
			for (int i = 0; i < table.length; i++) {
				if (table[i].wave == tw) {
					return table[i];
				}
			}
			return null;
		}

		/** Enemies in the next wave to come. */
		public int nextSum() {
			int tw = tableWave(nextWave());
			int sum = 0;
			for (int i = 0; i < table.length; i++) {
				if (table[i].wave == tw) {
					sum += table[i].sum;
				}
			}
			return sum;
		}
	}

	public BaseEnemy spawn(int enemyId, int entrance, float hp) {
		int half = PMap.tileWH / 2;
		// Enemies appear at the centre of the entrance tile: tile (3, 5) with tileWH 32 gives
		// (112, 176).
		return spawn(enemyId, entrance, hp, entX[entrance] * PMap.tileWH + half, entY[entrance] * PMap.tileWH + half);
	}

	/**
	 * An enemy that the map file places at (x, y), with its bean's hp, heading for the first
	 * entrance's exit.
	 */
	public void loadEnemy(int enemyId, int x, int y) {
		// Map-placed enemies use entrance 0's exit and their bean's unscaled hp.
		spawn(enemyId, 0, Enemys.datas[enemyId].hp, x, y);
	}

	BaseEnemy spawn(int enemyId, int entrance, float hp, float x, float y) {
		BaseEnemy e = new BaseEnemy(entity, map);
		e.enemyId = enemyId;
		e.shield = e.maxShield = Enemys.datas[enemyId].shield;
		e.init();
		e.initHp(hp);
		e.setEntrance(entrance);
		// The enemy records the game wave current when it spawned.
		e.wave = handler.wave;
		e.setBaseLoc(x, y);
		map.roleList.add(e);
		int half = PMap.tileWH / 2;
		// Ground enemies path-find to the exit tile through AI 0, while flying ones head straight
		// for the exit tile's centre in pixels.
		if (e.bean.walkType == BaseEnemy.WALK_GROUND) {
			e.ai = AIList.getAI(0, e);
			e.targetX = exitX[entrance];
			e.targetY = exitY[entrance];
			e.walkTo(exitX[entrance], exitY[entrance]);
		} else {
			e.setFlyTarget(exitX[entrance] * PMap.tileWH + half, exitY[entrance] * PMap.tileWH + half);
		}
		return e;
	}

	int enemySum() {
		int n = 0;
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Kills pay money and score, escapes cost lives.
	 */
	void checkEnemies() {
		Role r = map.roleList.start;
		while (r != null) {
			// next is read first because removeRole unlinks r from the list.
			Role next = r.next;
			if (r instanceof BaseEnemy) {
				BaseEnemy e = (BaseEnemy) r;
				if (e.hp <= 0) {
					money += e.bean.money;
					score += e.getScore();
					kills++;
					// The cover's running total, which killAchievements checks against its
					// thresholds.
					TowerDefenseCover.allKilled++;
					addExplo(Explo.newObject(Sys.spriteRoot + "EXP01", e.x, e.y));
					removeRole(e);
					killAchievements();
				} else if (e.bean.walkType == BaseEnemy.WALK_GROUND ? !e.inPath() : e.moveX == 0) {
					life -= e.bean.life;
					// Any escape sets the streak to -1, so the increment in waveEnd brings it back
					// to 0, not 1.
					perfectRounds = -1;
					removeRole(e);
					if (life <= 0) {
						life = 0;
						// The loss leaves the level, so the scan stops here; logic() then returns
						// because the current SubSys is no longer this manager.
						finish(false);
						return;
					}
				}
			}
			r = next;
		}
	}

	void removeRole(Role r) {
		map.roleList.remove(r);
		r.clear();
	}

	void waveEnd() {
		// The 1-based number of the wave just cleared.
		int round = handler.wave + 1;
		perfectRounds++;
		// The streak is checked after counting this wave: 25 clean waves unlock 6, 50 unlock 7, 75
		// unlock 8 and 100 unlock 9, each once.
		if (perfectRounds >= 25) {
			achieve(6);
		}
		if (perfectRounds >= 50) {
			achieve(7);
		}
		if (perfectRounds >= 75) {
			achieve(8);
		}
		if (perfectRounds >= 100) {
			achieve(9);
		}
		if (perfectRounds < 0) {
			perfectRounds = 0;
		}
		for (int k = 0; k < 4; k++) {
			// Mode 2 only: rounds 150, 200, 250 and 300 unlock 28 to 31.
			if (mode == 2 && round >= 150 + k * 50) {
				achieve(28 + k);
			}
		}
		for (int k = 0; k < 3; k++) {
			if (round >= 30 * (k + 1)) {
				// Each level owns three ids from 32 + level × 3, for rounds 30, 60 and 90. Level 1
				// at round 60 unlocks 35 and 36.
				achieve(32 + level * 3 + k);
			}
		}
		// Modes other than 2 win when the table's wave count is cleared; mode 2 goes on with no
		// end.
		if (mode != 2 && round >= Level.datas[level].waves) {
			finish(true);
			return;
		}
		handler.wave++;
		// The next wave begins after WAVE_DELAY ticks of countdown.
		handler.countdown = WAVE_DELAY;
	}

	// ------------------------------------------------------------------ building

	/**
	 * Refused (nothing paid) on a blocked tile, an entrance or exit, or when blocking it leaves an
	 * entrance without a path to its target.
	 */
	public boolean canBuild(int tx, int ty) {
		// Pass type 0 marks an open tile.
		if (map.getPassType(tx, ty) != 0) {
			return false;
		}
		for (int i = 0; i < entSum; i++) {
			if ((tx == entX[i] && ty == entY[i]) || (tx == exitX[i] && ty == exitY[i])) {
				return false;
			}
		}
		// The tile is blocked only for the path test and reopened before returning, so a refused
		// build leaves the map as it was.
		map.pass[ty][tx] = 1;
		boolean ok = true;
		BaseEnemy probe = new BaseEnemy(entity, map);
		for (int i = 0; i < entSum && ok; i++) {
			probe.x = entX[i] * PMap.tileWH + PMap.tileWH / 2;
			probe.y = entY[i] * PMap.tileWH + PMap.tileWH / 2;
			// A probe enemy at each entrance tile's centre asks entity.request for a route to its
			// exit; one null route refuses the build.
			ok = entity.request(probe, exitX[i], exitY[i]) != null;
		}
		map.pass[ty][tx] = 0;
		return ok;
	}

	public BaseTurret build(int towerId, int tx, int ty) {
		int price = TurretDef.datas[towerId].price[0];
		// Money is checked first, so the path test runs only when the tower is affordable.
		if (money < price || !canBuild(tx, ty)) {
			return null;
		}
		// Blocked for real once the money and route checks pass.
		map.pass[ty][tx] = 1;
		BaseTurret t = newTower(towerId);
		t.setLocation(tx * PMap.tileWH, ty * PMap.tileWH);
		map.roleList.add(t);
		money -= price;
		builds++;
		builtKinds |= 1 << towerId;
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy) {
				BaseEnemy e = (BaseEnemy) r;
				// Ground enemies whose current path crosses the new tile repath to their own exit;
				// all other enemies keep their paths.
				if (e.bean.walkType == BaseEnemy.WALK_GROUND && e.path != null && e.pathInTile(tx, ty)) {
					e.walkTo(exitX[e.entrance], exitY[e.entrance]);
				}
			}
		}
		return t;
	}

	public boolean upgrade(BaseTurret t) {
		// price[level + 1] is the cost of the next level; a tower at MAX_LEVEL cannot be upgraded.
		if (t.level >= BaseTurret.MAX_LEVEL || money < t.bean.price[t.level + 1]) {
			return false;
		}
		money -= t.bean.price[t.level + 1];
		t.setLevel(t.level + 1);
		upgraded = true;
		if (t.level == BaseTurret.MAX_LEVEL) {
			achieve(1);
		}
		return true;
	}

	/** Half of what the tower cost with its upgrades. */
	public int sellPrice(BaseTurret t) {
		int spent = 0;
		for (int i = 0; i <= t.level; i++) {
			spent += t.bean.price[i];
		}
		// Levels 0 to level all count: prices 10, 15 and 20 at level 2 sell for 45 / 2 = 22, with
		// integer halving.
		return spent / 2;
	}

	public void sell(BaseTurret t) {
		money += sellPrice(t);
		// Reopens the tile the tower stood on, found from its pixel position.
		map.pass[(int) t.y / PMap.tileWH][(int) t.x / PMap.tileWH] = 0;
		removeRole(t);
		sold = true;
		if (selected == t) {
			selected = null;
		}
	}

	public BaseTurret towerAt(int tx, int ty) {
		for (Role r = map.roleList.start; r != null; r = r.next) {
			// Matches by the tile of the tower's pixel position, and returns the first tower in
			// list order.
			if (r instanceof BaseTurret && (int) r.x / PMap.tileWH == tx && (int) r.y / PMap.tileWH == ty) {
				return (BaseTurret) r;
			}
		}
		return null;
	}

	int towerSum() {
		int n = 0;
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseTurret) {
				n++;
			}
		}
		return n;
	}

	// ------------------------------------------------------------------ tick

	public void logic() {
		handleInput();
		super.logic();
		runBullets(bullets);
		runBullets(lasers);
		// The loops run backwards so removeElementAt does not skip the next element.
		for (int i = explos.size() - 1; i >= 0; i--) {
			Explo e = explos.elementAt(i);
			e.logic();
			if (e.dead) {
				e.clear();
				explos.removeElementAt(i);
			}
		}
		for (int i = particles.size() - 1; i >= 0; i--) {
			// The size is checked again on each step because the list can shrink during an update,
			// for example through removeParticle.
			if (i < particles.size()) {
				// A fixed 1/30 s step per tick, so particles advance with the game's ticks rather
				// than real time.
				particles.elementAt(i).onUpdate(1f / 30);
			}
		}
		checkEnemies();
		// checkEnemies may have ended the level, and then the wave and money checks must not run.
		if (game.currSubSys != this) {
			return;
		}
		handler.logic();
		if (money >= 500) {
			achieve(17);
		}
		if (money >= 1000) {
			achieve(18);
		}
		if (money >= 5000) {
			achieve(19);
		}
	}

	private void runBullets(Vector<BaseBullet> v) {
		for (int i = v.size() - 1; i >= 0; i--) {
			BaseBullet b = v.elementAt(i);
			b.logic();
			if (b.dead) {
				b.clear();
				v.removeElementAt(i);
			}
		}
	}

	// ------------------------------------------------------------------ input (the first finger builds, selects or pans; two pan and zoom the map)

	public void HUDPointerPressed(float x, float y, int pointer) {
		if (pointer > 0) {
			return;
		}
		hudX = x;
		hudY = y;
		for (int i = 0; i < towerIds.length; i++) {
			// A press on a bar slot starts dragging that tower; if areas overlap, the last one
			// wins.
			if (barArea[i].inside(x, y)) {
				dragSlot = i;
			}
		}
		// A press outside the HUD panels pans the map as the finger drags.
		panning = !inHud(x, y);
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		if (pointer > 0) {
			return;
		}
		// A drag from the map pans by its own length; StageApplicationAdapter keeps the view in the map.
		if (panning) {
			OrthographicCamera c = StageApplicationAdapter.instance.world.camera;
			// HUD units are treated as logical screen pixels scaled by the zoom: at zoom 2 a
			// 10-unit drag moves the camera 20.
			c.position.x -= (x - hudX) * c.zoom;
			c.position.y += (y - hudY) * c.zoom;
		}
		hudX = x;
		hudY = y;
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		// A release applies the last bit of drag and stores the HUD point that handleInput reads.
		HUDPointerDragged(x, y, pointer);
	}

	public void pointerDragged(float x, float y, int pointer) {
		if (pointer > 0) {
			return;
		}
		if (dragSlot >= 0) {
			int tx = (int) x / PMap.tileWH, ty = (int) y / PMap.tileWH;
			// Tints the tile under the dragged tower to show whether it can be built; canBuild
			// runs its path test on every drag event.
			tdMap().setLightLine(tx, ty, canBuild(tx, ty) ? 0x8800ff00 : 0x88ff0000);
		}
	}

	public void pointerReleased(float x, float y, int pointer) {
		if (pointer > 0) {
			return;
		}
		worldX = x;
		worldY = y;
		// StageApplicationAdapter.touchUp calls the HUD hook before this one, so hudX and hudY
		// already hold the release point.
		released = true;
	}

	boolean inHud(float x, float y) {
		// Fixed area indexes: 5 of the top bar, 6 of the tower bar, and 3 of the panel only while
		// a tower is selected.
		return topArea[5].inside(x, y) || barArea[6].inside(x, y) || (selected != null && panelArea[3].inside(x, y));
	}

	/**
	 * A release is handled at the next tick, when both its HUD and world positions are known.
	 */
	void handleInput() {
		if (!released) {
			return;
		}
		released = false;
		int tx = (int) worldX / PMap.tileWH;
		int ty = (int) worldY / PMap.tileWH;
		// In order of priority: a dragged tower is dropped and built if released off the HUD.
		// Failing that, the panel's upgrade or sell button acts. Otherwise a tap on the map
		// selects the tower there, or clears the selection if there is none.
		if (dragSlot >= 0) {
			if (!inHud(hudX, hudY)) {
				build(towerIds[dragSlot], tx, ty);
			}
			dragSlot = -1;
			tdMap().setLightLine(-1, -1, 0);
		} else if (selected != null && panelArea[1].inside(hudX, hudY)) {
			upgrade(selected);
		} else if (selected != null && panelArea[2].inside(hudX, hudY)) {
			sell(selected);
		} else if (!inHud(hudX, hudY)) {
			selected = towerAt(tx, ty);
		}
	}

	public void keyUp(int keyCode) {
		if (keyCode == Keys.BACK) {
			// Back saves the session to the main records and drops the wave checkpoint, then
			// returns to the main menu.
			save(Statics.levelRecName, Statics.levelTowerRecName);
			new DataBase("brivavan/", Statics.levelRecNameTemp).delete();
			new DataBase("brivavan/", Statics.levelTowerRecNameTemp).delete();
			TowerDefenseCover.instance.saveUserRMS();
			backToCover().setState(TowerDefenseCover.MAIN_MENU);
		}
	}

	// ------------------------------------------------------------------ painting

	public void paint(Graphics g) {
		// Effects are painted after the map, in the same world coordinates.
		super.paint(g);
		for (int i = 0; i < bullets.size(); i++) {
			bullets.elementAt(i).paint(g, 0, 0);
		}
		for (int i = 0; i < lasers.size(); i++) {
			lasers.elementAt(i).paint(g, 0, 0);
		}
		for (int i = 0; i < explos.size(); i++) {
			explos.elementAt(i).paint(g, 0, 0);
		}
		for (int i = 0; i < particles.size(); i++) {
			particles.elementAt(i).draw(g);
		}
	}

	public void paintHUD(Graphics g) {
		ui.getFrame(0).paintFrame(g);
		TowerDefenseGame.aniFont3.drawString(g, Lan.life + life, topArea[0].x, topArea[0].centerY(), Graphics.VCENTER | Graphics.LEFT, 0.6f);
		TowerDefenseGame.aniFont3.drawString(g, "$" + money, topArea[1].x, topArea[1].centerY(), Graphics.VCENTER | Graphics.LEFT, 0.6f);
		g.setFont(TowerDefenseCover.font1);
		Painter.drawString(g, Lan.ROUND + (handler.wave + 1), topArea[2].x, topArea[2].centerY(), Graphics.VCENTER | Graphics.LEFT, 0xffffff);
		Painter.drawString(g, Lan.score + score, topArea[3].x, topArea[3].centerY(), Graphics.VCENTER | Graphics.LEFT, 0xffffff);
		if (!handler.started()) {
			// Shown as countdown / 30 + 1: 150 ticks show 6, 89 show 3 and 1 shows 1.
			Painter.drawString(g, Lan.ROUND + (handler.wave + 1) + "  " + (handler.countdown / 30 + 1), Global.halfScrW, topArea[5].bottom() + 40, Graphics.TOP | Graphics.HCENTER, 0, 0xffff00);
		}

		LevelWaveBean next = handler.nextRow();
		// The enemy preview is hidden once no wave remains, except in mode 2.
		if (next != null && (mode == 2 || handler.nextWave() < Level.datas[level].waves)) {
			Enemys.EnemysBean eb = Enemys.datas[next.enemyId];
			g.setFont(TowerDefenseCover.font0);
			CollisionArea a = topArea[4];
			Painter.drawString(g, eb.name, a.x, a.y, Graphics.TOP | Graphics.LEFT, 0xffffff);
			Painter.drawString(g, Lan.hp + (int) handler.hp(next, handler.nextWave()), a.x, a.y + a.height / 3, Graphics.TOP | Graphics.LEFT, 0x00ff00);
			Painter.drawString(g, Lan.sum + handler.nextSum() + (eb.walkType == BaseEnemy.WALK_SKY ? "  " + Lan.fly : ""), a.x, a.y + a.height * 2 / 3, Graphics.TOP | Graphics.LEFT, 0xffff00);
		}

		ui.getFrame(1).paintFrame(g);
		for (int i = 0; i < towerIds.length; i++) {
			CollisionArea a = barArea[i];
			int price = TurretDef.datas[towerIds[i]].price[0];
			// Frame 2 or 3 shows whether the slot's tower is affordable.
			ui.getFrame(money >= price ? 2 : 3).paintFrame(g, a.centerX(), a.centerY());
			icons[i].getFrame(0).paintFrame(g, a.centerX(), a.centerY() - 6);
			TowerDefenseGame.aniFont2.drawString(g, "$" + price, a.centerX(), a.bottom(), Graphics.BOTTOM | Graphics.HCENTER);
		}

		if (selected != null) {
			paintPanel(g);
		}
		if (dragSlot >= 0) {
			g.setColor(1f, 1f, 1f, 0.6f);
			// The dragged icon follows the finger at 60% opacity; the colour is reset so later HUD
			// drawing is opaque.
			icons[dragSlot].getFrame(0).paintFrame(g, hudX, hudY);
			g.setColor(1f, 1f, 1f, 1f);
		}
		paintAchievement(g);
	}

	private void paintPanel(Graphics g) {
		BaseTurret t = selected;
		TurretDef.TowerBean b = t.bean;
		ui.getFrame(4).paintFrame(g);
		CollisionArea a = panelArea[0];
		float line = a.height / 4;
		g.setFont(TowerDefenseCover.font0);
		// Shows the tower's name only up to its '('.
		Painter.drawString(g, Lan.type + b.name.substring(0, b.name.indexOf('(')), a.x, a.y, Graphics.TOP | Graphics.LEFT, 0xffffff);
		// Tower 4 adds Lan.dot to its damage line.
		Painter.drawString(g, Lan.damage + b.minatt[t.level] + "-" + b.maxatt[t.level] + (t.towerId == 4 ? " " + Lan.dot : ""), a.x, a.y + line, Graphics.TOP | Graphics.LEFT, 0xffffff);
		Painter.drawString(g, Lan.speed + b.delay[t.level], a.x, a.y + line * 2, Graphics.TOP | Graphics.LEFT, 0xffffff);
		Painter.drawString(g, Lan.range + t.getMaxSight(t.level), a.x, a.y + line * 3, Graphics.TOP | Graphics.LEFT, 0xffffff);
		// The upgrade button shows frame 5 when affordable and frame 6 otherwise; the price is
		// hidden at MAX_LEVEL.
		boolean canUp = t.level < BaseTurret.MAX_LEVEL && money >= b.price[t.level + 1];
		ui.getFrame(canUp ? 5 : 6).paintFrame(g, panelArea[1].centerX(), panelArea[1].centerY());
		if (t.level < BaseTurret.MAX_LEVEL) {
			Painter.drawString(g, "$" + b.price[t.level + 1], panelArea[1].centerX(), panelArea[1].bottom(), Graphics.TOP | Graphics.HCENTER, 0xffff00);
		}
		ui.getFrame(7).paintFrame(g, panelArea[2].centerX(), panelArea[2].centerY());
		Painter.drawString(g, "$" + sellPrice(t), panelArea[2].centerX(), panelArea[2].bottom(), Graphics.TOP | Graphics.HCENTER, 0xffff00);
	}

	/**
	 * The cover's achievement popup is drawn here while a level runs: it fades in as the cover's
	 * does, then goes at once (no fade-out).
	 */
	private void paintAchievement(Graphics g) {
		TowerDefenseCover c = TowerDefenseCover.instance;
		if (!c.showing) {
			return;
		}
		// alpha rises by 5 per HUD frame up to 500. The popup fades in over the first 51 frames,
		// while alpha is capped at 255, stays opaque until frame 100, then vanishes.
		c.alpha += 5;
		if (c.alpha >= 500) {
			c.showing = false;
			c.alpha = 0;
		}
		g.setColor(1f, 1f, 1f, Math.min(c.alpha, 255) / 256f);
		ui.getFrame(8).paintFrame(g);
		g.setFont(TowerDefenseCover.font0);
		Painter.drawString(g, Lan.achieveInfos0[c.achieveId] + "  +" + achievePoints[c.achieveId] + Lan.pointAdd10, popArea[0].x, popArea[0].y, Graphics.TOP | Graphics.LEFT, 0, 0xffffaa00);
		g.setFont(TowerDefenseCover.font1);
		Painter.drawString(g, Lan.achieveInfos1[c.achieveId], popArea[1].x, popArea[1].y, Graphics.TOP | Graphics.LEFT, 0, 0xff00ff00);
		g.setColor(1f, 1f, 1f, 1f);
	}

	// ------------------------------------------------------------------ achievements

	/**
	 * Unlocks once: the flag, its points, both records saved, and the cover's popup.
	 */
	public void achieve(int id) {
		TowerDefenseCover c = TowerDefenseCover.instance;
		// Each id unlocks only once, by the cover's saved flags, so repeated calls cost little.
		if (c.achieveUnlock[id]) {
			return;
		}
		c.achieveUnlock[id] = true;
		c.point += achievePoints[id];
		c.saveAchieveRMS();
		c.saveShopRMS();
		c.achieveId = id;
		c.alpha = 0;
		c.showing = true;
	}

	void killAchievements() {
		achieve(0);
		// The cover's kill total unlocks 20 to 23 at these thresholds.
		int[] sums = { 1000, 5000, 10000, 100000 };
		for (int i = 0; i < sums.length; i++) {
			if (TowerDefenseCover.allKilled >= sums[i]) {
				achieve(20 + i);
			}
		}
	}

	void winAchievements() {
		achieve(2);
		achieve(3 + diff);
		// Bit 1 is tower kind 1; a win without ever building it unlocks 10.
		if ((builtKinds & 2) == 0) {
			achieve(10);
		}
		int[] kinds = { 1, 4, 8 };
		for (int i = 0; i < kinds.length; i++) {
			// Building a single kind only, kind 0, 2 or 3 (bits 1, 4 or 8), unlocks 11, 12 or 13.
			if (builtKinds == kinds[i]) {
				achieve(11 + i);
			}
		}
		if (!upgraded) {
			achieve(14);
		}
		if (!sold) {
			achieve(15);
		}
		int n = towerSum();
		if (n <= 15) {
			achieve(16);
		}
		// Winning with one, two or three towers on the map unlocks 26, 25 or 24.
		if (n >= 1 && n <= 3) {
			achieve(27 - n);
		}
		if (life == 1) {
			achieve(27);
		}
	}

	// ------------------------------------------------------------------ the end of a level

	/**
	 * Win or loss: stars, the next level, the finish screen, reward points, the score table, and
	 * back to the cover.
	 */
	public void finish(boolean win) {
		TowerDefenseCover c = TowerDefenseCover.instance;
		if (win) {
			// Stars: no life lost gives 3, at least half left gives 2, and otherwise 1. Starting
			// from 20, 10 left gives 2 and 9 gives 1.
			int star = life >= startLife ? 3 : (life * 2 >= startLife ? 2 : 1);
			// Only a better result replaces the level's best.
			if (star > c.stars[level]) {
				c.stars[level] = star;
			}
			if (level + 1 < Statics.LV_SUM) {
				c.levelOpen[level + 1] = true;
			}
			c.saveStarRMS();
			winAchievements();
		}
		c.isWin = win;
		c.setFinishInfo(Lan.finishInfos0, new String[] { builds + "", kills + "", score + "", (handler.wave + 1) + "" });
		// One reward point per 2500 score: 7400 gives 2.
		int award = score / 2500;
		c.point += award;
		c.saveShopRMS();
		c.saveUserRMS();
		if (award > 0) {
			TowerDefenseMain.instance.handler.showToast(Lan.award0 + award + Lan.award1);
		}
		TowerDefenseMain.instance.handler.submitScore(score, level);
		// All four records are deleted, so neither the saved session nor the wave checkpoint is
		// left after a finished level.
		new DataBase("brivavan/", Statics.levelRecName).delete();
		new DataBase("brivavan/", Statics.levelTowerRecName).delete();
		new DataBase("brivavan/", Statics.levelRecNameTemp).delete();
		new DataBase("brivavan/", Statics.levelTowerRecNameTemp).delete();
		// As on the back-key path, the cover leaves its main menu for FINISH: only then does it
		// play the one-shot slide after which the finish panel is drawn.
		c.state = TowerDefenseCover.MAIN_MENU;
		backToCover().setState(TowerDefenseCover.FINISH);
	}

	/**
	 * Frees the level and hands over to the cover.
	 */
	TowerDefenseCover backToCover() {
		// Selection and drag are cleared so the next level starts with neither.
		selected = null;
		dragSlot = -1;
		clearEffects();
		map.clear();
		ui.clear();
		for (int i = 0; i < icons.length; i++) {
			icons[i].clear();
		}
		TowerDefenseCover c = TowerDefenseCover.instance;
		// The cover is re-initialised before it becomes current.
		c.init();
		game.currSubSys = c;
		if (Global.enableSound) {
			MusicPlayer.play("main.ogg");
		}
		return c;
	}

	void clearEffects() {
		for (int i = 0; i < bullets.size(); i++) {
			bullets.elementAt(i).clear();
		}
		for (int i = 0; i < lasers.size(); i++) {
			lasers.elementAt(i).clear();
		}
		for (int i = 0; i < explos.size(); i++) {
			explos.elementAt(i).clear();
		}
		// Bullets, lasers and explosions are cleared one by one before the lists are emptied;
		// particle systems are just dropped.
		bullets.removeAllElements();
		lasers.removeAllElements();
		explos.removeAllElements();
		particles.removeAllElements();
	}

	// ------------------------------------------------------------------ saved level

	/**
	 * Writes the level record (short level, mode, diff, then the session) and the tower-id record.
	 */
	public void save(String rec, String towerRec) {
		DataBase db = new DataBase("brivavan/", rec);
		save(db);
		// Each record is stored once it has been fully written.
		db.storeRec();
		DataBase tdb = new DataBase("brivavan/", towerRec);
		for (int i = 0; i < towerIds.length; i++) {
			tdb.putShort(towerIds[i]);
		}
		tdb.storeRec();
	}

	public void save(DataBase db) {
		db.putShort(level);
		db.putShort(mode);
		db.putShort(diff);
		db.putShort(handler.wave);
		db.putInt(handler.tick);
		db.putInt(handler.countdown);
		// The length is written first so load knows how many counts follow.
		db.putShort(handler.spawned.length);
		for (int i = 0; i < handler.spawned.length; i++) {
			db.putShort(handler.spawned[i]);
		}
		db.putInt(money);
		db.putInt(life);
		db.putInt(startLife);
		db.putInt(score);
		db.putInt(kills);
		db.putInt(builds);
		db.putInt(perfectRounds);
		db.putInt(builtKinds);
		db.putBool(upgraded);
		db.putBool(sold);
		// Each list is preceded by its count so load can read it back; towers are written before
		// enemies.
		db.putShort(towerSum());
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseTurret) {
				((BaseTurret) r).save(db);
			}
		}
		db.putShort(enemySum());
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy) {
				((BaseEnemy) r).save(db);
			}
		}
	}

	/**
	 * The tower ids: 4 in classic, 6 otherwise.
	 */
	public void loadTowerIds(DataInputStream din, int mode) throws IOException {
		// Mode 0 has 4 slots; modes 1 and 2 have 6.
		towerIds = new int[mode == 0 ? 4 : 6];
		for (int i = 0; i < towerIds.length; i++) {
			towerIds[i] = din.readShort();
		}
	}

	/**
	 * Reads what save wrote: the map is loaded again, towers rebuilt by id, enemies restored.
	 */
	public void load(DataInputStream din) throws IOException {
		// towerIds must already be set, by loadTowerIds, because loading the map builds the HUD
		// icons from them.
		setLevel(din.readShort(), din.readShort(), din.readShort(), towerIds);
		// Reloading the map reruns readEntrances and mapLoaded, which reloads the wave table and
		// sizes spawned before it is filled below.
		map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
		handler.wave = din.readShort();
		handler.tick = din.readInt();
		handler.countdown = din.readInt();
		int n = din.readShort();
		for (int i = 0; i < n; i++) {
			handler.spawned[i] = din.readShort();
		}
		money = din.readInt();
		life = din.readInt();
		startLife = din.readInt();
		score = din.readInt();
		kills = din.readInt();
		builds = din.readInt();
		perfectRounds = din.readInt();
		builtKinds = din.readInt();
		upgraded = din.readBoolean();
		sold = din.readBoolean();
		n = din.readShort();
		for (int i = 0; i < n; i++) {
			BaseTurret t = newTower(din.readShort());
			t.load(din);
			map.roleList.add(t);
			// Tower tiles are blocked again from their restored positions.
			map.pass[(int) t.y / PMap.tileWH][(int) t.x / PMap.tileWH] = 1;
		}
		n = din.readShort();
		for (int i = 0; i < n; i++) {
			BaseEnemy e = new BaseEnemy(entity, map);
			e.load(din);
			map.roleList.add(e);
		}
	}
}
