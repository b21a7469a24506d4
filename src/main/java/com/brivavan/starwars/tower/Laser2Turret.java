/*
 * Fires a beam at one target on a set frame of the attack animation, and can boost and spread that
 * beam. On release, checkMorePower links up to two other ready laser turrets in range, makes them
 * attack and adds their power. Only if a link was made does checkSputter chain beams to nearby
 * enemies. addGroundSputter scatters short zero-damage beams around each hit point, and every beam
 * goes through addLaser into the shared laser list.
 */
package com.brivavan.starwars.tower;

import cat.platform.android.resource.SoundPlayer;

import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.bullet.ImageLaser;
import com.brivavan.starwars.enemy.BaseEnemy;

import framework.Global;
import framework.Sys;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Image;

public class Laser2Turret extends BaseTurret {
	public int power = 5;
	public boolean sputter = true;
	public boolean encourage = true;
	private int sputterTime = 2;
	private int sputterDistance = 180;
	public boolean groundSputter = true;
	private int groundSputterDistance = 100;
	public int moreSputterSum = 4;

	public int inColor = 0xFFFFFF;
	public int outColor = 0xd20501;
	public int laserDelay = 0;
	/**
	 * Beams start at this turret, and end at linked turrets, this many units above the base point.
	 */
	int extraY = 50;
	/**
	 * Sum of the linked turrets' power from the last checkMorePower call, added to both the beam
	 * power and its damage. Two linked turrets of power 5 give 10, so the beam power becomes 15.
	 */
	private int extraPower;
	private int extraLinkSum = 2;
	private static Image laserImg;
	public int powerAdd;
	public int sputterAdd;
	public int rangeAdd;

	public Laser2Turret(int index, Entity entity, PMap map) {
		super(index, entity, map);
		outColor = 0xff;
		extraPower = 0;
		setNeedRotate(false);
		int power = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LASER_POWER];
		if (power > 0) {
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LASER_POWER][power - 1];
		}
		int sputter = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LASER_SPUTTER];
		if (sputter > 0) {
			sputterAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LASER_SPUTTER][sputter - 1];
		}
		// With no sputter shop level this stays 2, the most enemies one chain can reach.
		sputterTime += sputterAdd;

		int range = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_PRISM];
		if (range > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_PRISM][range - 1];
		}
	}

	public void init() {
		super.init();
		if (laserImg == null) {
			laserImg = Tool.getImage(Sys.spriteRoot + "laser2.png");
		}
	}

	@Override
	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			att();
		}
		// the shot is released on a specific frame of the attack animation
		if (anim.currActionId == 1 && anim.currentFrameID == 7 && anim.currLast == Sys.FRAME_PER_MM && target != null) {
			boolean morePower = false;
			if (encourage) {
				morePower = checkMorePower();
			}
			addLaser((int) x, (int) y - extraY, (int) target.x, (int) target.y - target.height / 2, power + extraPower,
					true, laserDelay, (BaseEnemy) target,
					powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]) + extraPower);

			// Chaining needs at least one linked turret as well as the sputter flag.
			if (morePower && sputter) {
				checkSputter();
			}

			if (groundSputter) {
				addGroundSputter((int) target.x, (int) target.y - target.height / 2, groundSputterDistance);
			}
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "laser0.ogg");
			}
		}
		return super.extraMove(map);
	}

	private void addGroundSputter(float x, float y, int distance) {
		for (int i = 0; i < moreSputterSum; i++) {
			int degree = Tool.getRandom(360);
			int dist = Tool.getRandom(distance);
			// Each offset has a random length below distance, along a direction taken from a
			// random value.
			int x1 = (int) (Math.sin(degree) * dist);
			int y1 = (int) (Math.cos(degree) * dist);
			// These beams carry no target and zero hurt, and get no explosion.
			addLaser(x, y, x + x1, y + y1, power - 1, false, laserDelay, null, 0);

		}
	}

	private void addLaser(float x, float y, float tox, float toy, int power, boolean explo, int delay, BaseEnemy target,
			float hurt) {
		ImageLaser ls = new ImageLaser(x, y, tox, toy, power, laserImg, delay, target, hurt);
		TowerDefenseMapManager.lasers.addElement(ls);
		if (explo)
			TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "EXP01", tox, toy));
	}

	private void checkSputter() {
		BaseEnemy[] sputterEnemy = new BaseEnemy[sputterTime];
		int index = 0;
		Role role = map.roleList.start;
		while (role != null) {
			// Collects the first sputterTime enemies other than the target within 180 units, in
			// role list order, and stops once the array is full.
			if (!role.equals(target) && role instanceof BaseEnemy && role.getDistance(target) < sputterDistance) {
				if (index >= sputterEnemy.length) {
					break;
				}
				sputterEnemy[index] = (BaseEnemy) role;
				index++;
			}
			role = role.next;
		}

		// When fewer enemies are near, the unfilled slots stay null and are skipped.
		for (int i = 0; i < sputterEnemy.length; i++) {
			if (sputterEnemy[i] != null) {
				// Chained beams are one power weaker and roll fresh damage without extraPower;
				// their ground sputter uses half the distance, 50.
				addLaser(target.x, target.y - target.height / 2, sputterEnemy[i].x, sputterEnemy[i].y - sputterEnemy[i].height
						/ 2, power - 1, true, laserDelay, sputterEnemy[i],
						powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]));

				if (groundSputter) {
					addGroundSputter(sputterEnemy[i].x, sputterEnemy[i].y - sputterEnemy[i].height / 2,
							groundSputterDistance / 2);
				}
			}
		}
	}

	// links ready laser turrets in range to this one, adding their power to the shot
	private boolean checkMorePower() {
		extraPower = 0;
		int linkSum = 0;
		Role role = map.roleList.start;
		while (role != null) {
			if (role instanceof Laser2Turret && !role.equals(this)) {
				Laser2Turret lst = (Laser2Turret) role;
				// A link needs the other turret ready and strictly between this turret's min and
				// max sight, which includes this turret's rangeAdd.
				if (lst.canAtt() && lst.getDistance(this) < getMaxSight(level) && lst.getDistance(this) > getMinSight(level)) {
					extraPower += lst.power;
					lst.att();
					// Moves the linked turret's animation straight to the release frame.
					lst.anim.currentFrameID = 7;
					addLaser((int) x, (int) y - extraY, (int) lst.x, (int) lst.y - extraY, lst.power, false, laserDelay,
							null, 0);
					linkSum++;
					if (linkSum >= extraLinkSum) {
						break;
					}
				} else {
					lst.restoreState();
				}
			}
			role = role.next;
		}

		return linkSum != 0;
	}
}
