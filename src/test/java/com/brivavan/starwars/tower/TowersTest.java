/*
 * Builds the whole game once, takes its live map and cover, then places towers and enemies on that
 * map and drives their logic by hand through ticks. The tests check weapons, turning, the missile
 * pool, shop bonuses, the radar's shared sight and shields. All tests share the static map, the
 * cover, and the static bullet, laser and particle vectors of TowerDefenseMapManager. So reset
 * must run before each test, and inside loops that place new towers, or shots and shop levels from
 * one case leak into the next. Towers and enemies reach ticks only through tower and enemy, which
 * put them on map.roleList.
 */
package com.brivavan.starwars.tower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseDesktop;
import com.brivavan.starwars.TowerDefenseMain;
import com.brivavan.starwars.TowerDefenseMap;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.BaseBullet;
import com.brivavan.starwars.bullet.Bullet;
import com.brivavan.starwars.bullet.Light;
import com.brivavan.starwars.bullet.Missile;
import com.brivavan.starwars.bullet.ParabolaBullet;
import com.brivavan.starwars.enemy.BaseEnemy;

import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.perspective.RoleList;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

/**
 * The towers on a map of the running game: each fires its own weapon at an enemy of its kind,
 * shop bonuses, the radar's shared sight, shields.
 */
public class TowersTest {
	/**
	 * The index into this array is the tower id: tower loads the class named at that index and
	 * passes the same id to its constructor, so the ids the tests use (0 gatling, 1 freeze, 2
	 * missile, 4 fire, 5 bomb, 6 radar) depend on this order.
	 */
	static final String[] CLASSES = { "GatlinTurret", "FreezeTurret", "MissileTurret", "Laser2Turret", "FireTurret", "BombTurret", "RadarTurret",
			"BigLaserTurret" };
	static PMap map;
	static Entity entity = new Entity();
	static TowerDefenseCover cover;

	@BeforeClass
	public static void up() {
		Gl.start();
		// Emptying the external brivavan directory before create makes every run start from the
		// same files, not from what an earlier run left.
		Gdx.files.external("brivavan/").deleteDirectory();
		TowerDefenseMain main = new TowerDefenseMain(new TowerDefenseDesktop());
		main.create();
		map = main.game.mm.map;
		cover = main.game.cover;
	}

	@AfterClass
	public static void down() {
		reset();
		Gl.stop();
	}

	@Before
	public void fresh() {
		reset();
	}

	/**
	 * A fresh RoleList drops all towers and enemies; the three vectors are static and would
	 * otherwise keep shots and particles across tests; a new zeroed shopItemsLevel means no shop
	 * bonus applies until a test sets a level.
	 */
	static void reset() {
		map.roleList = new RoleList();
		TowerDefenseMapManager.bullets.clear();
		TowerDefenseMapManager.lasers.clear();
		TowerDefenseMapManager.particles.clear();
		cover.shopItemsLevel = new int[100];
	}

	static BaseTurret tower(int id, float x, float y) throws Exception {
		// Every class in CLASSES needs an (int, Entity, PMap) constructor; any reflection failure
		// is thrown out of the test.
		BaseTurret t = (BaseTurret) Class.forName("com.brivavan.starwars.tower." + CLASSES[id]).getConstructor(int.class, Entity.class, PMap.class)
				.newInstance(id, entity, map);
		t.setTrueLocation(x, y);
		map.roleList.add(t);
		return t;
	}

	static BaseEnemy enemy(int id, float x, float y) {
		BaseEnemy e = new BaseEnemy(id, entity, map);
		e.setBaseLoc(x, y);
		// 10000 hp keeps the enemy alive through every test, and the tests read any hit as hp
		// falling below 10000.
		e.initHp(10000);
		map.roleList.add(e);
		return e;
	}

	/** Ticks the roles, the bullets and lasers (dropping the dead) and the particle systems. */
	static void ticks(int n) {
		// Each tick runs roles first so towers can fire, then moves bullets and lasers, then
		// advances every particle system by 1/30 second.
		for (int i = 0; i < n; i++) {
			for (framework.map.sprite.Role r = map.roleList.start; r != null; r = r.next) {
				r.logic(map);
			}
			run(TowerDefenseMapManager.bullets);
			run(TowerDefenseMapManager.lasers);
			// Walked backwards, with a size check, because an update may take its own system, or
			// others, out of the list.
			for (int j = TowerDefenseMapManager.particles.size() - 1; j >= 0; j--) {
				if (j < TowerDefenseMapManager.particles.size()) {
					TowerDefenseMapManager.particles.get(j).onUpdate(1f / 30);
				}
			}
		}
	}

	static void run(Vector<BaseBullet> v) {
		// Backwards, so removing entry j shifts only entries that have already run.
		for (int j = v.size() - 1; j >= 0; j--) {
			v.get(j).logic();
			if (v.get(j).dead) {
				v.remove(j);
			}
		}
	}

	static boolean has(Vector<BaseBullet> v, Class<?> c) {
		for (int i = 0; i < v.size(); i++) {
			if (c.isInstance(v.get(i))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eachTowerHurtsAnEnemyOfItsKindWithItsWeapon() throws Exception {
		for (int id = 0; id < 8; id++) {
			// The RadarTurret is left out here; its effect is checked through other towers in the
			// radar test.
			if (id == 6) {
				continue;
			}
			reset();
			BaseTurret t = tower(id, 400, 240);
			// a flyer (Drone) for air-only and both-kind towers, else a Tank, between min and max sight
			BaseEnemy e = enemy(t.bean.bulletType == BaseTurret.BULLET_GROUND ? 2 : 3, 400 + (t.bean.minsight[0] + t.bean.maxsight[0]) / 2, 240);
			// The flags are ORed over ticks because a shot can be removed before the loop ends.
			boolean gatling = false, bolt = false, missile = false, flames = false;
			// Stops at the first damage or after 90 ticks, three seconds at 1/30 second each.
			for (int i = 0; i < 90 && e.hp == 10000; i++) {
				ticks(1);
				gatling |= has(TowerDefenseMapManager.bullets, Bullet.class);
				bolt |= has(TowerDefenseMapManager.lasers, Light.class);
				missile |= has(TowerDefenseMapManager.bullets, Missile.class);
				// Flames count when exactly two particle systems exist and the first is still
				// living.
				flames |= TowerDefenseMapManager.particles.size() == 2 && TowerDefenseMapManager.particles.get(0).getLifeCycle() > 0;
			}
			assertTrue(CLASSES[id], e.hp < 10000);
			// Each weapon shows up only for its own tower: Bullet for 0, a Light laser for 1,
			// Missile for 2, flames for 4.
			assertEquals(CLASSES[id], id == 0, gatling);
			assertEquals(CLASSES[id], id == 1, bolt);
			assertEquals(CLASSES[id], id == 2, missile);
			assertEquals(CLASSES[id], id == 4, flames);
			if (id == 1) {
				assertEquals(0.5f, e.speedBuffEffect, 0);
			}
		}
	}

	@Test
	public void aTowerAndItsShotTurnStraightDownToAnEnemyBelow() throws Exception {
		BaseTurret t = tower(0, 400, 240);
		// The enemy stands straight below the tower, at greater y, midway into its sight.
		enemy(2, 400, 240 + (t.bean.minsight[0] + t.bean.maxsight[0]) / 2);
		for (int i = 0; i < 90 && TowerDefenseMapManager.bullets.isEmpty(); i++) {
			ticks(1);
		}
		// The tower turns by angleStep a tick, so it may stop up to one step short; the bullet
		// must leave at exactly 180.
		assertEquals(180, t.angle, t.angleStep);
		assertEquals(180, TowerDefenseMapManager.bullets.get(0).angle);
	}

	@Test
	public void missileSmokeFadesAndFreesItsPoolSlotForTheNextMap() throws Exception {
		tower(2, 400, 240);
		BaseEnemy e = enemy(3, 480, 240);
		ticks(60);
		assertTrue(e.hp < 10000);
		Missile m = Missile.newObject(map, 0, 10, 0, 0, 1, 1, e);
		m.execute();
		CatParticleSystem smoke = m.particle;
		assertTrue(TowerDefenseMapManager.particles.contains(smoke));
		// Sixty more ticks let the smoke fade, leave the particle list and hand the missile back
		// to the pool.
		ticks(60);
		assertFalse(TowerDefenseMapManager.particles.contains(smoke));
		assertFalse(m.isInUse());
		// a freed missile or shell, taken again on another map, looks for its enemies there
		PMap other = new TowerDefenseMap(null);
		// Even a reused pool object must take the map passed in, not keep the one it last served.
		assertSame(other, Missile.newObject(other, 0, 10, 0, 0, 1, 1, e).map);
		// Clearing a shell at once frees its slot, so the next newObject can reuse it on the other
		// map.
		ParabolaBullet.newObject(0, map, 0, 0, 10, 10, 10, 1, 0).clear();
		assertSame(other, ParabolaBullet.newObject(0, other, 0, 0, 10, 10, 10, 1, 0).map);
	}

	@Test
	public void shopBonusOfLevelNIsEntryNMinusOne() throws Exception {
		// Level n adds entry n-1 of the bonus table: level 1 adds 40 to the gatling's sight, level
		// 10 adds 500.
		int base = tower(0, 0, 0).getMaxSight(0);
		cover.shopItemsLevel[TowerDefenseCover.LONG_RANGE_GATLIN] = 1;
		assertEquals(base + 40, tower(0, 0, 0).getMaxSight(0));
		cover.shopItemsLevel[TowerDefenseCover.LONG_RANGE_GATLIN] = 10;
		assertEquals(base + 500, tower(0, 0, 0).getMaxSight(0));
		cover.shopItemsLevel[TowerDefenseCover.LONG_RANGE_CANNON] = 1;
		// The cannon bonus applies to tower 5, measured against its unmodified bean.maxsight.
		assertEquals(tower(5, 0, 0).bean.maxsight[0] + 40, tower(5, 0, 0).getMaxSight(0));
		// Freeze effect level 2: 10 percent more slowing than the base half speed.
		reset();
		cover.shopItemsLevel[TowerDefenseCover.FREEZE_EFFECT] = 2;
		tower(1, 400, 240);
		BaseEnemy e = enemy(3, 440, 240);
		ticks(30);
		// The base 0.5 less the 0.1 of level 2 leaves 0.4.
		assertEquals(0.4f, e.speedBuffEffect, 0.0001f);
	}

	@Test
	public void radarSharesItsSightWithTowersInItsRangeButTheFireTower() throws Exception {
		// Radar at (300, 300), near 80 to its right, far 300 to its right, fire 80 below; the
		// second radar at 420 also covers near; the enemy is 90 left of the radar and 170 from
		// near.
		BaseTurret radar = tower(6, 300, 300);
		BaseTurret near = tower(0, 380, 300);
		BaseTurret far = tower(0, 600, 300);
		BaseTurret fire = tower(4, 300, 380);
		// a second radar that covers the gatling but sees nothing must not wipe the first's share
		tower(6, 420, 300);
		BaseEnemy e = enemy(2, 210, 300);
		// The enemy is beyond near's own sight, so any hit on it must come through the radar's
		// share.
		assertTrue(e.getDistance(near) > near.getMaxSight(0));
		ticks(1);
		assertTrue(near.extraSight.contains(e));
		// far lies outside the radar's range; fire lies inside it yet gets no share.
		assertTrue(far.extraSight.isEmpty());
		assertTrue(fire.extraSight.isEmpty());
		ticks(40);
		assertTrue(e.hp < 10000);
		// a removed radar takes its share with it
		radar.clear();
		assertTrue(near.extraSight.isEmpty());
	}

	@Test
	public void shieldTakesHitsAtHalfRateAndOverflowGoesToHp() {
		BaseEnemy e = enemy(0, 0, 0);
		e.initHp(100);
		e.shield = 10;
		e.hurt(8, false);
		// Damage 8 that is not physical costs the shield half, 4, leaving 6 and hp untouched.
		assertEquals(6, e.shield, 0);
		assertEquals(100, e.hp, 0);
		e.hurt(20, false);
		// Damage 20 against shield 6: the shield soaks 12 of it at half rate and the other 8 go to
		// hp, 100 to 92.
		assertEquals(92, e.hp, 0);
		// physical hits and hits on a spent shield go to hp in full
		e.hurt(5, false);
		assertEquals(87, e.hp, 0);
		e.shield = 10;
		e.hurt(5, true);
		// A physical hit of 5 skips the full shield: hp goes from 87 to 82 and the shield stays
		// 10.
		assertEquals(82, e.hp, 0);
		assertEquals(10, e.shield, 0);
	}
}
