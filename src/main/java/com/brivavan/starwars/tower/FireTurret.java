/*
 * Drives a flamethrower turret with two particle emitters placed at collision areas 0 and 1 of the
 * current animation frame. The particle definition is loaded once and shared. Each instance
 * creates its own two systems, keeps their velocity initializers and registers them in the shared
 * particle list, which clear must later undo. Each frame, extraMove moves the emitters with the
 * animation. While a target is in sight it aims the flames and burns enemies around the target;
 * otherwise it stops emitting.
 */
package com.brivavan.starwars.tower;

import cat.platform.android.resource.CatFileReader;
import cat.platform.android.resource.SoundPlayer;

import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.enemy.BaseEnemy;

import framework.Global;
import framework.Sys;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

public class FireTurret extends BaseTurret {

	/**
	 * Created and read on the first construction; a read failure is only printed.
	 */
	private static ParticleSystemDef def;
	private int powerAdd;
	private int hurtRangeAdd;
	private CatParticleSystem fire;
	private CatParticleSystem fire2;
	private VelocityInitializer speed;
	private VelocityInitializer speed2;

	public boolean inSight() {
		extraSight.clear();
		return super.inSight();
	}

	public FireTurret(int index, Entity entity, PMap map) {
		super(index, entity, map);

		int power = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.FIRE_POWER];
		if (power > 0) {
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.FIRE_POWER][power - 1];
		}
		power = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.BIG_FIRE];
		if (power > 0) {
			hurtRangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.BIG_FIRE][power - 1];
		}

		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(CatFileReader.read(Sys.particleRoot + "PFire.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		fire = def.createParticleSystem(true);
		float fx = x, fy = y;
		fx += anim.getCurrFrame().getCollisionArea(0).centerX();
		fy += anim.getCurrFrame().getCollisionArea(0).centerY();

		fire.setPosition(fx, fy);

		ArrayList<IParticleInitializer> initializers = fire.getParticleInitializers();
		for (int i = 0; i < initializers.size(); i++) {
			IParticleInitializer in = initializers.get(i);
			if (in instanceof VelocityInitializer) {
				speed = (VelocityInitializer) in;
				// Velocity starts at zero so the flame does not travel until a target is aimed at;
				// only the first velocity initializer found is kept.
				speed.setVelocity(0, 0, 0, 0);
				break;

			}
		}
		TowerDefenseMapManager.particles.add(fire);

		fire2 = def.createParticleSystem(true);
		float fx2 = x, fy2 = y;
		fx2 += anim.getCurrFrame().getCollisionArea(1).centerX();
		fy2 += anim.getCurrFrame().getCollisionArea(1).centerY();

		fire2.setPosition(fx2, fy2);

		initializers = fire2.getParticleInitializers();
		for (int i = 0; i < initializers.size(); i++) {
			IParticleInitializer in = initializers.get(i);
			if (in instanceof VelocityInitializer) {
				speed2 = (VelocityInitializer) in;
				speed2.setVelocity(0, 0, 0, 0);
				break;

			}
		}
		TowerDefenseMapManager.particles.add(fire2);
	}

	public void clear() {
		super.clear();
		// Takes both emitters out of the shared particle list, where the constructor registered
		// them.
		TowerDefenseMapManager.removeParticle(fire);
		TowerDefenseMapManager.removeParticle(fire2);
	}

	protected boolean extraMove(PMap map) {

		float fx = x, fy = y;
		fx += anim.getCurrFrame().getCollisionArea(0).centerX();
		fy += anim.getCurrFrame().getCollisionArea(0).centerY();
		fire.setPosition(fx, fy);
		float fx2 = x, fy2 = y;
		fx2 += anim.getCurrFrame().getCollisionArea(1).centerX();
		fy2 += anim.getCurrFrame().getCollisionArea(1).centerY();
		fire2.setPosition(fx2, fy2);

		if (inSight()) {
			// Picks the animation action for the current angle; for example, angle 90 with an
			// angleStep of 10 selects action 9.
			anim.setAction(angle / angleStep, -1);
			if (rotate()) {
				if (Global.enableSound) {

					SoundPlayer.play(1, false);
				}
				// Dividing by 0.5 gives the speed that covers the gap to the target's mid-height
				// in half a time unit; a target 100 units away yields 200.
				float speedX = (target.x - fx) / 0.5f;
				float speedY = (target.y - target.height / 2 - fy) / 0.5f;
				// A life cycle of Integer.MAX_VALUE keeps the flame emitting while aimed; the else
				// branch sets it to 0 to stop it.
				fire.setLifeCycle(Integer.MAX_VALUE);
				speed.setVelocity(-speedX, -speedX, speedY, speedY);

				speedX = (target.x - fx2) / 0.5f;
				speedY = (target.y - target.height / 2 - fy2) / 0.5f;
				fire2.setLifeCycle(Integer.MAX_VALUE);
				speed2.setVelocity(-speedX, -speedX, speedY, speedY);
				// burn every enemy within the hurt range around the target
				Role role = map.roleList.start;
				while (role != null) {
					if (role instanceof BaseEnemy) {
						// No cooldown is checked here, so enemies in range take a fresh damage
						// roll and a red hurt tint on every frame the turret stays aimed.
						if (role.getDistance(target) < getHurtRange(level)) {
							((BaseEnemy) role).hurt(powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]),
									false);
							((BaseEnemy) role).setHurtColor(0x88FF0000, 1, false);
						}
					}
					role = role.next;
				}
			}
		} else {
			fire.setLifeCycle(0);
			fire2.setLifeCycle(0);
		}
		return super.extraMove(map);
	}

	/**
	 * The level's base hurt range plus the BIG_FIRE shop bonus.
	 */
	private int getHurtRange(int level) {
		return bean.hurtRange[level] + hurtRangeAdd;
	}

	public void setLocation(float x, float y) {
		super.setLocation(x, y);
	}

	public void drawBody(Graphics g, int offx, int offy) {
		super.drawBody(g, offx, offy);
	}
}
