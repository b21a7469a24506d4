/*
 * Fires a pooled homing missile that chases one enemy, trailing smoke, and explodes on arrival.
 * newObject hands out a free or new pool slot, and set resets it and registers its particle system
 * with the map manager. Each logic call speeds the missile up and steers it toward the target's
 * mid-height point. Once it is within one step, execute deals damage and spawns an explosion. A
 * slot becomes free again only when its smoke particles have all died, so a pooled missile stays
 * taken until its trail has faded.
 */
package com.brivavan.starwars.bullet;

import cat.platform.android.resource.CatFileReader;
import cat.platform.android.resource.SoundPlayer;

import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

import framework.Global;
import framework.Sys;
import framework.animation.normal.Playerr;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Missile extends BaseBullet {
	/**
	 * Pool of reusable missiles; a null entry has never been built, and a non-null entry is free
	 * when isInUse is false.
	 */
	private static Missile[] nodes = new Missile[32];
	private static int currIndex = 0;
	/**
	 * Smoke definition shared by every missile, loaded lazily by the first constructor. If the
	 * read throws, the trace is printed and the partly filled def is still used.
	 */
	public static ParticleSystemDef def;
	public CatParticleSystem particle;
	
	private boolean inUse;
	public Playerr ani;
	public BaseEnemy target;
	public int r;
	public Missile(PMap map, int level,int r, float x, float y,float speed, int power,BaseEnemy target) {
		this.map = map;
		this.ani = new Playerr(Sys.spriteRoot+"Bullet00", true, true);
		
		if(def == null){
			def = new ParticleSystemDef();
			try {
				def.read(CatFileReader.read(Sys.particleRoot+"PSmoke.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Each missile owns its own particle system, built from the shared definition and reused
		// across pool lifetimes.
		particle = def.createParticleSystem(false);
		set(level,r, x, y, speed, power,target);
	}

	public Missile set(int level,int r, float x, float y, float speed, int power,BaseEnemy target) {
		this.setInUse(true);
		dead = false;
		this.r = r;
		this.x = x;
		this.y = y;
		this.power = power;
		this.lineSpeed = speed;
		this.target = target;
		ani.setAction(level, -1);
		
		// A maximal life cycle keeps the trail emitting while the missile flies; execute shortens
		// it to 1 so the system winds down and fires its die handler.
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x, y);
		particle.onUpdate(0.1f);
		// Added to the manager's particle list on every set, and removed again only by the die
		// handler below.
		TowerDefenseMapManager.particles.add(particle);
		// The die handler is what returns the slot to the pool, so setInUse(false) is never called
		// directly elsewhere in this class.
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler(){

			public void handle() {
				TowerDefenseMapManager.removeParticle(particle);
				setInUse(false);
			}
			
		});
		return this;
	}

	public void paint(Graphics g, int offx, int offy) {
		ani.paint(g, (int) x - offx, (int)  y - offy);
	}

	public void logic() {
		if (!dead) {
			// The speed grows 10% per tick, so a start speed of 4 becomes 4.4, then 4.84, then
			// about 5.32.
			this.lineSpeed*=1.1f;
			// If the distance to the aim point is already below one step, the missile snaps onto
			// the target and explodes instead of overshooting; for example, a 3-by-4 offset gives
			// distance 5, which a speed of 6 covers.
			if (Tool.sqrt((int) ((x - target.x) * (x - target.x) + (y - target.y+target.height/2)
					* (y - target.y+target.height/2))) < lineSpeed) {
				x = target.x;
				y = target.y-target.height/2;
				execute();
			} else {
				// Otherwise it moves one step of lineSpeed along the line to the target's point
				// half its height above its base, then faces the rotation derived from the new
				// heading.
				float[] speeds = calcSpeed(x, y, target.x, target.y-target.height/2, lineSpeed);
				x += speeds[0];
				y += speeds[1];
				getAngle();
				ani.setRotate(-angle);
				ani.playAction();
			}
			// The trail follows the missile every live tick, including the tick it explodes.
			particle.setPosition(x, y);
			
		}
	}

	public void clear() {

	}

	/**
	 * Marks the missile dead and lets the trail expire, damages every enemy within r of (tox, toy)
	 * whose walk type matches (or any enemy if the bullet hits both), then hurts the target once
	 * more with full power.
	 */
	public void execute() {
		dead = true;
		particle.setLifeCycle(1);
		for (Role start = this.map.roleList.start; start != null; start = start.next) {
			if (start instanceof BaseEnemy) {
				BaseEnemy be = (BaseEnemy) start;
				if ((tox - be.x) * (tox - be.x) + (toy - be.y)
						* (toy - be.y) < r * r) {
					if (walkType == be.bean.walkType
							|| walkType == BaseTurret.BULLET_BOTH) {
						be.hurt(power, false);
					}
				}
			}
		}

		target.hurt(power, false);
		TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"EXP02", x,
				y));

		if(Global.enableSound){
			// One of two explosion sounds is chosen at random, each with even odds.
			if(Tool.getRandomBoolean()) {
				SoundPlayer.play(Sys.soundRoot+"explo0.ogg");
			}else {
				SoundPlayer.play(Sys.soundRoot+"explo1.ogg");
			}
		}
	}

	/**
	 * Returns the first never-built or free slot, built or reset with these arguments. When all
	 * slots are busy, the array is doubled, keeping the old entries, and the call recurses; for
	 * example, with 32 busy missiles the pool grows to 64 and the new missile lands at index 32.
	 */
	public static Missile newObject(PMap map, int level,int r, float x, float y, float speed, int power,BaseEnemy target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Missile(map, level,r, x, y, speed, power,target);
				return nodes[i];
			}
			if (!nodes[i].isInUse()) {
				nodes[i].map = map;
				return nodes[i].set(level,r, x, y, speed, power,target);
			}
		}
		int size = nodes.length * 2;
		System.out.println("Missile Pool Doble List: " + size);
		Missile[] _nodes = new Missile[size];
		for (int i = 0; i < nodes.length; i++) {
			_nodes[i] = nodes[i];
		}

		nodes = _nodes;

		return newObject(map, level,r, x, y, speed, power,target);
	}
	
	
	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	public boolean isInUse() {
		return inUse;
	}

}
