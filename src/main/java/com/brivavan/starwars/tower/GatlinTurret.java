/*
 * Gatling tower: it fires once it may attack, has a target in sight and has turned to face it. The
 * Bullet starts at the tower, heads toward the target's current spot and is queued in the map's
 * bullet list. Shop upgrades read once at build time add range and flat damage.
 */
package com.brivavan.starwars.tower;

import cat.platform.android.resource.SoundPlayer;

import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.Bullet;

import framework.Global;
import framework.Sys;
import framework.animation.normal.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.util.Tool;

/**
 * Turns toward its target and fires gatling bullets that hit within hurtRange of the aim point.
 */
public class GatlinTurret extends BaseTurret {
	private int powerAdd;
	private int rangeAdd;
	private int bulletSpeed = 24;

	public GatlinTurret(int index, Entity entity, PMap map) {
		super(index, entity, map);
		int power = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.GATLIN_POWER];
		if (power > 0) {
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.GATLIN_POWER][power - 1];
		}
		int range = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_GATLIN];
		if (range > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_GATLIN][range - 1];
		}
	}

	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			att();
			// The target position is copied now, so the bullet flies to where the enemy was;
			// damage is powerAdd plus the roll, e.g. 5 + 12 = 17.
			Bullet bullet = new Bullet(new Playerr(Sys.spriteRoot + "Bullet02"), map, x, y, target.x, target.y, bulletSpeed,
					bean.hurtRange[level], powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]), bean.bulletType);
			TowerDefenseMapManager.bullets.addElement(bullet);
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "machinegun.ogg");
			}
		}
		return super.extraMove(map);
	}
}
