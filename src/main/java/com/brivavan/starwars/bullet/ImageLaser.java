/*
 * Shows a laser beam from a source to a target after a delay counted in ticks. When the delay runs
 * out, it damages and tints the target once, then thins the beam to zero over 10 ticks.
 */
package com.brivavan.starwars.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.starwars.enemy.BaseEnemy;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageLaser extends BaseBullet {

	private int step = 0;
	private int stepLimit = 10;

	public float tox;
	public float toy;

	private float laserPower;
	private float originalLaserPower;
	private Image laser;
	private int delayDisplay;
	private BaseEnemy target;
	private float hurt;
	private float distance;
	private float angle;

	public ImageLaser(float x, float y, float tox, float toy, int laserPower, Image img, int delayDisplay, BaseEnemy target, float hurt) {
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.laserPower = laserPower;
		this.originalLaserPower = laserPower;
		this.laser = img;
		this.delayDisplay = delayDisplay;
		this.target = target;
		this.hurt = hurt;

		distance = (float) Math.sqrt((tox - x) * (tox - x) + (y - toy) * (y - toy));
		angle = MathUtils.atan2(y - toy, x - tox) * MathUtils.radiansToDegrees;
	}

	public void paint(Graphics g, int offx, int offy) {
		// The beam stays hidden while the delay counts down. Once shown, it is drawn like the
		// filter laser but with normal blending.
		if(delayDisplay <= 0) {
			g.translate(-offx, -offy);
			g.draw(laser.region, x, y - laserPower, 0, laserPower, distance, laserPower * 2, 1, 1, 180 - angle);
			g.translate(offx, offy);
		}
	}

	public void logic() {
		if(delayDisplay > 0) {
			delayDisplay--;
		} else {
			// delayDisplay equals 0 exactly once and is then pushed to -1, so the damage applies a
			// single time. For example, a delay of 3 counts down over three ticks and hits on the
			// fourth. A negative starting delay never calls execute.
			if(delayDisplay == 0) {
				delayDisplay--;
				execute();
			}
			if(!dead) {
				laserPower = originalLaserPower * (stepLimit - step) / stepLimit;
				if(step < stepLimit) {
					step++;
				} else {
					dead = true;
				}
			}
		}
	}

	public void execute() {
		if (target != null) {
			target.hurt(hurt, false);
			target.setHurtColor(0xFF0088FF, 30, true);
		}
	}

	public void clear() {

	}

}
