/*
 * Fires lobbed bombs at the spot the target is predicted to reach during the bullet's flight.
 * extraMove loops the idle animation. On each ready, aimed frame it calls att, which plays the
 * firing action once and a level-dependent sound. fireBomb then builds the bullet and adds it to
 * the shared bullet list.
 */
package com.brivavan.starwars.tower;

import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.ParabolaBullet;
import com.brivavan.starwars.enemy.BaseEnemy;

import framework.Global;
import framework.Sys;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.util.Tool;

public class BombTurret extends BaseTurret {
	private int powerAdd;
	private int rangeAdd;

	public BombTurret(int index, Entity entity, PMap map) {
		super(index, entity, map);
		// The shop bonus of shop level n is entry n - 1. Level 0 leaves it at 0.
		int power = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.CANNON_POWER];
		if (power > 0) {
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.CANNON_POWER][power - 1];
		}
		int range = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_CANNON];
		if (range > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_CANNON][range - 1];
		}
	}

	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	/**
	 * Returns true directly instead of calling the base extraMove.
	 */
	protected boolean extraMove(PMap map) {
		anim.playAction();
		if (anim.isEnd()) {
			anim.setAction(0, -1);
		}
		if (canAtt() && inSight() && rotate()) {
			att();
			fireBomb();
		}
		return true;
	}

	private void fireBomb() {
		// lead the target by its movement direction over the bullet's flight time
		float addx = ((BaseEnemy) target).getNextX() - ((BaseEnemy) target).x;
		float addy = ((BaseEnemy) target).getNextY() - ((BaseEnemy) target).y;
		// Each axis gets the full lead of speed * frames, with the sign of the enemy's next step.
		// For speed 2 moving right, the aim point lies 2 * frames to the right. A diagonal mover
		// is led by that amount on both axes.
		float speed = ((BaseEnemy) target).getSpeed() * ParabolaBullet.frames;
		if (addx > 0) {
			addx = speed;
		} else if (addx < 0) {
			addx = -speed;
		} else {
			addx = 0;
		}

		if (addy > 0) {
			addy = speed;
		} else if (addy < 0) {
			addy = -speed;
		} else {
			addy = 0;
		}

		float targetx = ((BaseEnemy) target).x + addx;
		float targety = ((BaseEnemy) target).y + addy;

		// y - targety flips the screen's downward y axis.
		int angle = (int) (Math.atan2(y - targety, targetx - x) * MathUtils.radiansToDegrees);
		// Passes the level's hurtRange and a single damage roll, plus powerAdd, for the whole
		// bomb.
		ParabolaBullet pb = ParabolaBullet.newObject(level, map, x, y, targetx, targety, bean.hurtRange[level],
				powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]), angle);
		TowerDefenseMapManager.bullets.addElement(pb);
	}

	public void att() {
		canAtt = false;
		anim.setAction(1, 1);

		// Levels 0 and 1 play cannon1, level 2 and above cannon2.
		if (Global.enableSound)
			SoundPlayer.play(Sys.soundRoot + (level < 2 ? "cannon1.ogg" : "cannon2.ogg"));
	}
}
