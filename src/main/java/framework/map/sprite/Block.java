/*
 * A plain map sprite: bounds and depth that PMap uses for draw ordering, with empty paint and
 * clear for subclasses to fill in.
 */
package framework.map.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite of the map: position and size in map pixels, drawn in depth order with the roles.
 */
public class Block {
	public int id;
	public int x;
	public int y;
	public int width;
	public int height;
	public int hurtValue;
	/**
	 * Compared before the base line when PMap orders drawing; lower depth is drawn first.
	 */
	public int depth;

	public void paint(Graphics g, int viewX, int viewY) {
	}

	public void clear() {
	}
}
