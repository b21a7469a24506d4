/*
 * A map sprite that loops one action of a shared animation loaded from Sys.spriteRoot, advancing
 * it one tick each time it is painted. clear and reload pass through to the player. ag is
 * refreshed after reload because the player may then hold a different group.
 */
package framework.map.sprite;

import framework.Sys;
import framework.animation.normal.AniGroup;
import framework.animation.normal.Playerr;

import javax.microedition.lcdui.Graphics;

/**
 * A map sprite playing one action of an animation (from Sys.spriteRoot), anchored at (x, y).
 */
public class AnimatedBlock extends Block {
	public AniGroup ag;
	public Playerr anim;

	public void setAni(String aniFile, int actionNo) {
		anim = new Playerr(Sys.spriteRoot + aniFile);
		// -1 makes the sprite loop its action indefinitely.
		anim.setAction(actionNo, -1);
		ag = anim.ag;
	}

	public void paint(Graphics g, int viewX, int viewY) {
		// The tick happens inside paint, so the sprite advances once per draw call and only while
		// it is drawn.
		anim.playAction();
		anim.paint(g, x - viewX, y - viewY);
	}

	public void reload() {
		anim.reload();
		ag = anim.ag;
	}

	public void clear() {
		anim.clear();
	}
}
