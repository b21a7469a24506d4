/*
 * Freeze tower: an attack adds a Light beam to the laser list and deals a random hit between the
 * level's minatt and maxatt. It also slows the enemy through a timed speed buff, tints it and may
 * play a sound. The shop effect and range upgrades are read once, in the constructor.
 */
package com.brivavan.starwars.tower;

import cat.platform.android.resource.SoundPlayer;

import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.Light;
import com.brivavan.starwars.enemy.BaseEnemy;

import framework.Global;
import framework.Sys;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.util.Tool;

/**
 * Strikes its target with a bolt: small damage, and its speed times (50 - effect bonus) percent
 * for freezeTime ticks.
 */
public class FreezeTurret extends BaseTurret {
	private int effectAdd;
	private int rangeAdd;
	private int freezeTime = 40;

	public FreezeTurret(int index, Entity entity, PMap map) {
		super(index, entity, map);
		// Shop level 0 means not bought; level n reads entry n-1 of that item's data row.
		int effect = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.FREEZE_EFFECT];
		if (effect > 0) {
			effectAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.FREEZE_EFFECT][effect - 1];
		}
		int range = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_FREEZE];
		if (range > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_FREEZE][range - 1];
		}
	}

	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			att();
			BaseEnemy enemy = (BaseEnemy) target;
			TowerDefenseMapManager.lasers.addElement(new Light(x, y, (int) enemy.x, (int) enemy.y - enemy.height / 2, 1));
			enemy.hurt(Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]), false);
			// 100f keeps this in float: effectAdd 10 gives (50-10)/100 = 0.4, and no upgrade gives
			// 0.5; int division would give 0 for both.
			enemy.addBuffSpeed((50 - effectAdd) / 100f, freezeTime);
			enemy.setHurtColor(0x8800AAFF, 5, false);
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "laser1.ogg");
			}
		}
		return super.extraMove(map);
	}
}
