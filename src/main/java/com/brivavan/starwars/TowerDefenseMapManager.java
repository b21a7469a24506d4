package com.brivavan.starwars;

import com.brivavan.particle.CatParticleSystem;
import com.brivavan.starwars.bullet.BaseBullet;
import com.brivavan.starwars.bullet.Explo;

import framework.SimpleGame;
import framework.map.MapManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The running level: waves, enemies, towers, the in-game HUD, the end of a level, achievements and
 * the saved level (issues 6 and 8). This is the interface the other classes compile against.
 */
public class TowerDefenseMapManager extends MapManager {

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

	public int level;
	public int mode;
	public int diff;
	public int score;
	public int[] towerIds;
	public WaveHandler handler = new WaveHandler();

	/**
	 * Reward points of each achievement, one per Lan.achieveInfos0 entry.
	 */
	public int[] achievePoints = { 10, 20, 20, 20, 30, 50, 20, 30, 50, 80, 30, 30, 30, 30, 30, 20, 30, 10, 20, 50, 20, 50, 80, 200, 50, 80, 100, 50, 50, 80, 100, 150,
			10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30, 10, 20, 30 };

	public TowerDefenseMapManager(SimpleGame game) {
		super(game);
	}

	public void setLevel(int level, int mode, int diff, int[] towerIds) {
		this.level = level;
		this.mode = mode;
		this.diff = diff;
		this.towerIds = towerIds;
	}

	public void initDefaultStart() {
		score = 0;
		handler.wave = 0;
	}

	public void loadTowerIds(DataInputStream din, int mode) throws IOException {
		towerIds = new int[mode == 0 ? 4 : 6];
		for (int i = 0; i < towerIds.length; i++) {
			towerIds[i] = din.readShort();
		}
	}

	public void load(DataInputStream din) throws IOException {
		level = din.readShort();
		mode = din.readShort();
		diff = din.readShort();
	}

	/**
	 * The wave state of the running level.
	 */
	public static class WaveHandler {
		/**
		 * The wave being played or the next to come, 0-based.
		 */
		public int wave;
	}
}
