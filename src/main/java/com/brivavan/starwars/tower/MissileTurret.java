/*
 * Missile tower: after the same attack checks as the other towers, it gets a Missile from
 * Missile.newObject aimed at the target enemy itself rather than a point. It sets the missile's
 * walkType from bulletType and adds it to the bullet list. Shop upgrades read in the constructor
 * add flat damage and range.
 */
package com.brivavan.starwars.tower;

import cat.platform.android.resource.SoundPlayer;

import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.Missile;
import com.brivavan.starwars.enemy.BaseEnemy;

import framework.Global;
import framework.Sys;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.util.Tool;

/**
 * Launches homing missiles that explode on their target, hurting within hurtRange of it.
 */
public class MissileTurret extends BaseTurret {
	private int powerAdd;
	private int rangeAdd;
	private float missileSpeed = 2;

	public MissileTurret(int index, Entity entity, PMap map) {
		super(index, entity, map);
		int power = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.MISSILE_POWER];
		if (power > 0) {
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.MISSILE_POWER][power - 1];
		}
		int range = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_MISSILE];
		if (range > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_MISSILE][range - 1];
		}
	}

	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			att();
			// Damage is rolled once here, e.g. bonus 8 plus roll 30 gives 38, and is passed along
			// with hurtRange for the hit area.
			Missile missile = Missile.newObject(map, level, bean.hurtRange[level], x, y, missileSpeed,
					powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]), (BaseEnemy) target);
			// Set after newObject returns, so it overrides whatever walkType the missile came
			// with.
			missile.walkType = bean.bulletType;
			TowerDefenseMapManager.bullets.addElement(missile);
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "missile.ogg");
			}
		}
		return super.extraMove(map);
	}
}
