/*
 * Plays a one-shot explosion animation at a point. Finished instances go back to a static pool
 * keyed by animation path, so later explosions reuse animations that are already loaded.
 */
package com.brivavan.starwars.bullet;

import framework.animation.normal.Playerr;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class Explo extends BaseBullet {

	public float x;
	public float y;
	

	public Playerr ani;

	public Explo(Playerr ani, float x, float y) {
		this.ani = ani;
		set(x, y);
	}

	public Explo set(float x, float y) {
		this.x = x;
		this.y = y;

		dead = false;
		inUsing = true;

		// A random action is chosen, so repeated explosions vary. logic marks the explosion dead
		// once the animation reports its end.
		ani.setAction(Tool.getRandom(ani.getActionSum()), 1);
		return this;
	}

	public void paint(Graphics g, int offx, int offy) {
		if (!dead) {
			ani.paint(g, x - offx, y - offy);
		}
	}

	public void logic() {
		if (dead){
			return;
		}

		ani.playAction();
		if (ani.isEnd()){
			dead = true;
		}
	}

	public void clear() {
		// Only frees the pool slot; the animation stays loaded for the next newObject call with
		// the same path.
		inUsing = false;
	}

	private static Explo[] nodes = new Explo[64];

	private static int currIndex = 0;

	private boolean inUsing = false;

	public static Explo newObject(String aniPath, float x, float y) {
		if (!aniPath.endsWith(".bin")) {
			aniPath += ".bin";
		}

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				Playerr ani = new Playerr(aniPath);
				nodes[i] = new Explo(ani, x, y);
				return nodes[i];
			} else if (!nodes[i].inUsing && nodes[i].ani.ag.path.equals(aniPath)) {
				return nodes[i].set(x, y);
			}
		}

		// Every slot is filled and in use, so capacity doubles, for example from 64 to 128. The
		// retry then lands in the first new null slot, at index 64.
		int newSize = nodes.length * 2;
		System.out.println("Explo Pool Doble List: " + newSize);

		Explo[] newNodes = new Explo[newSize];

		for (int i = 0; i < nodes.length; i++) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;

		return newObject(aniPath, x, y);
	}
}
