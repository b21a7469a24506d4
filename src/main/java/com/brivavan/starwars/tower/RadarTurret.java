/*
 * Radar tower: it never fires. Each tick it rebuilds inSight with the enemies in range, then
 * visits every eligible tower it covers. For each such tower it gathers the inSight lists of all
 * radars covering it and passes them through setExtraInSight. The range upgrade, read once in the
 * constructor, widens both what it sees and which towers it feeds.
 */
package com.brivavan.starwars.tower;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.enemy.BaseEnemy;

import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Does not shoot. Each tick it hands the enemies within its range to every tower within its range
 * (not the fire tower, which keeps to its own sight); a tower under several radars gets what all
 * of them see.
 */
public class RadarTurret extends BaseTurret {
	private int rangeAdd;
	private Vector<BaseEnemy> shared = new Vector<BaseEnemy>();

	public RadarTurret(int index, Entity entity, PMap map) {
		super(index, entity, map);
		setNeedRotate(false);
		int range = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_RADAR];
		if (range > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_RADAR][range - 1];
		}
	}

	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	private boolean covers(Role r) {
		// Strict less-than: a role exactly at the sight distance counts as outside.
		return r.getDistance(this) < getMaxSight(level);
	}

	private boolean shares(Role r) {
		return r instanceof BaseTurret && !(r instanceof RadarTurret) && !(r instanceof FireTurret) && covers(r);
	}

	protected boolean extraMove(PMap map) {
		inSight.clear();
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy && covers(r)) {
				inSight.addElement((BaseEnemy) r);
			}
		}
		if (!inSight.isEmpty() && !attking) {
			att();
		}
		// Radars later in the role list still hold last tick's inSight at this point, and an enemy
		// seen by two covering radars is added twice.
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (shares(r)) {
				// One vector is cleared and reused for every tower in this loop.
				shared.clear();
				for (Role radar = map.roleList.start; radar != null; radar = radar.next) {
					if (radar instanceof RadarTurret && ((RadarTurret) radar).covers(r)) {
						shared.addAll(((RadarTurret) radar).inSight);
					}
				}
				((BaseTurret) r).setExtraInSight(shared);
			}
		}
		return super.extraMove(map);
	}

	/**
	 * The towers it covered lose the shared sight; other radars hand theirs again on their tick.
	 */
	public void clear() {
		super.clear();
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (shares(r)) {
				((BaseTurret) r).extraSight.clear();
			}
		}
	}

	public void drawRange(Graphics g) {
		int r = getMaxSight(level);
		g.setColor2D(0x220088FF);
		// Fills the range disc, then outlines it with 36 straight chords of 10 degrees each.
		g.fillArc(x - r, y - r, r * 2, r * 2, 0, 360);
		g.setColor2D(0x880088FF);
		for (int i = 0; i < 360; i += 10) {
			g.drawLine((int) (x + r * MathUtils.cosDeg(i)), (int) (y + r * MathUtils.sinDeg(i)), (int) (x + r * MathUtils.cosDeg(i + 10)),
					(int) (y + r * MathUtils.sinDeg(i + 10)));
		}
	}
}
