/*
 * Draws a laser image from a source point toward a target point using additive blending. Its
 * thickness shrinks linearly to zero over 20 ticks, and then it marks itself dead.
 */
package com.brivavan.starwars.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.starwars.enemy.BaseEnemy;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FilterImagelaser extends BaseBullet {

	private int step = 0;
	private int stepLimit = 20;

	public float tox;
	public float toy;

	private float laserPower;
	private float originalLaserPower;
	private Image laser;
	private BaseEnemy target;
	private float distance;
	private float angle;

	public FilterImagelaser(float x, float y, float tox, float toy, int laserPower, Image img, BaseEnemy target) {
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.laserPower = laserPower;
		this.originalLaserPower = laserPower;
		this.laser = img;
		this.target = target;

		distance = (float) Math.sqrt((tox - x) * (tox - x) + (y - toy) * (y - toy));
		// Angle in degrees of the line from the target back to the source.
		angle = MathUtils.atan2(y - toy, x - tox) * MathUtils.radiansToDegrees;
	}

	public void paint(Graphics g, int offx, int offy) {
		g.translate(-offx, -offy);

		// Additive blending brightens whatever is underneath. The reset after the draw returns
		// later drawing to normal alpha blending.
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

		// The image is stretched to the beam length and to twice laserPower in height. Its origin
		// sits at the left middle, so the rotation pivots on the source point.
		g.draw(laser.region, x, y - laserPower, 0, laserPower, distance, laserPower * 2, 1, 1, 180 - angle);

		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		g.translate(offx, offy);
	}

	public void logic() {
		if (dead) {
			return;
		}

		// Thickness falls linearly: with power 10, step 5 gives 10*15/20 = 7.5, and step 20 gives
		// 0 on the tick that sets dead.
		laserPower = originalLaserPower * (stepLimit - step) / stepLimit;

		if (step < stepLimit) {
			step++;
		} else {
			dead = true;
		}

	}

	public void execute() {

	}

	public void clear() {

	}

}
