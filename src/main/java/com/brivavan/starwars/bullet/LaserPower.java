/*
 * Draws a shrinking glowing dot as two concentric filled circles, an outer colour under an inner
 * colour. powerBall drops by one each tick, and the dot dies when it reaches zero, including on
 * the first tick if it starts at zero.
 */
package com.brivavan.starwars.bullet;

import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class LaserPower extends BaseBullet {
	public int tox;
	public int toy;

	private int inColor = 0xFFFFFFFF;
	private int outColor = 0x88D20501;

	private int powerBall;

	public LaserPower(float x, float y, int powerBall, int inColor, int outColor) {

		this.x = x;
		this.y = y;

		this.powerBall = powerBall;
		this.inColor = inColor;
		this.outColor = outColor;
	}

	public void paint(Graphics g, int offx, int offy) {
		if (powerBall > 0) {
			int ltr = powerBall * 2;
			g.setColor2D(outColor);
			// The outer radius is twice powerBall, so powerBall 3 gives radius 6 in a 13-pixel
			// box. The inner circle has radius 5, which leaves a one-pixel rim of outer colour.
			g.fillArc((int) x - ltr - offx, (int) y - ltr - offy, ltr * 2 + 1, ltr * 2 + 1, 0, 360);
			g.setColor2D(inColor);
			ltr = powerBall * 2 - 1;
			g.fillArc((int) x - ltr - offx, (int) y - ltr - offy, ltr * 2 + 1, ltr * 2 + 1, 0, 360);

		}
	}

	public void logic() {
		if (dead){
			return;
		}

		if (powerBall > 0) {
			powerBall--;
		}

		if (powerBall == 0) {
			dead = true;
			return;
		}

	}

	public void clear() {
	}

	public void save(DataBase db) {
	}

	public void load(DataInputStream dis) throws IOException {
	}
}
