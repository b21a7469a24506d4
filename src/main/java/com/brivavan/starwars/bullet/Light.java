/*
 * Draws a flickering lightning bolt from the source to a target point, building a new random
 * jagged path with branches on every paint. It dies on the sixth logic tick.
 */
package com.brivavan.starwars.bullet;

import framework.storage.DataBase;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Light extends BaseBullet {
	private int color = 0xD20501;

	private int splitSum = 2;
	private int splitDis = 25;

	private float power = 1; // 能量
	private float powerRelax = 0.45f; // 能量衰减
	private int unstable = 8; // 稳定性

	public int[] colors = new int[] { 0xffffff, 0x00ff, 0xbb, 0xffff00 };

	private int step = 0;
	private int stepLimit = 5;

	public int tox;
	public int toy;

	public Light(float x, float y, int tox, int toy, int power) {
		this.x = x;
		this.y = y;

		this.tox = tox;
		this.toy = toy;

		this.power = power;
	}

	public void paint(Graphics g, int offx, int offy) {
		g.translate(-offx, -offy);
		g.setColor2D(color);

		int currx = (int) x;
		int curry = (int) y;
		for (int i = 0; i < splitSum; i++) {
			drawLight(g, currx, curry, tox, toy, power);
		}

		g.translate(offx, offy);
	}

	/**
	 * Walks toward the target in splitDis-long steps taken from calcSpeed, stopping once either
	 * axis is within one step. Each step jitters sideways on the minor axis by up to unstable
	 * pixels. A final line joins the last point to a jittered target.
	 */
	private void drawLight(Graphics g, float sx, float sy, int tox, float ty, float power) {
		g.setColor2D(colors[Tool.getRandom(colors.length)]);

		float lastx = sx;
		float lasty = sy;

		float xadd = 0;
		float yadd = 0;

		float[] speed = calcSpeed(lastx, lasty, tox, ty, splitDis);

		while (Math.abs(lastx - tox) > Math.abs(speed[0]) && Math.abs(lasty - ty) > Math.abs(speed[1])) {
			lastx += speed[0];
			lasty += speed[1];

			xadd = 0;
			yadd = 0;
			for (int i = 0; i < splitSum; i++) {
				if (Math.abs(speed[0]) > Math.abs(speed[1])) {
					yadd = Tool.getRandomIn(-unstable, unstable);
				} else {
					xadd = Tool.getRandomIn(-unstable, unstable);
				}
				g.drawLine((int) sx, (int) sy, (int) (lastx + xadd), (int) (lasty + yadd));
				// Branching thins out as power falls. The draw is bounded by (1+power)*100 and
				// must exceed 100, and each branch drops power by powerRelax: the bound goes 200,
				// then 155, then 110, then 65.
				if (Tool.getRandom((int) ((1 + power) * 100)) > 100) {

					drawLight(g, (lastx + xadd), (lasty + yadd), tox, ty, power - powerRelax);
				}
			}
			// The last jitter is folded into the point, so the next segment starts where the drawn
			// zigzag ended.
			lastx += xadd;
			lasty += yadd;
			sx = lastx;
			sy = lasty;
		}

		xadd = Tool.getRandomIn(-unstable, unstable);
		yadd = Tool.getRandomIn(-unstable, unstable);
		g.drawLine((int) lastx, (int) lasty, tox + (int) xadd, (int) ty + (int) yadd);
	}

	public void logic() {
		if (dead){
			return;
		}

		if (step < stepLimit) {
			step++;
		} else {
			dead = true;
		}
	}

	public void clear() {
	}

	public void save(DataBase db) {
	}

	public void load(DataInputStream dis) throws IOException {
	}
}
