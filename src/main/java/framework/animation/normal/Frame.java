/*
 * Draws one animation frame by placing its module regions around an anchor point, and exposes its
 * collision rectangles, optionally shifted by an offset. The shorter paintFrame overloads fall
 * through to the full one with no rotation and unit scale, and the shortest puts the anchor at the
 * screen centre.
 */
package framework.animation.normal;

import framework.Global;

import javax.microedition.lcdui.Graphics;

/**
 * Pieces (module, top-left relative to the anchor, y down) and collision areas (relative to the
 * anchor).
 */
public class Frame {
	AniGroup ag;
	public int[] pieceModule;
	public int[] pieceX;
	public int[] pieceY;
	public CollisionArea[] areas;

	public void paintFrame(Graphics g) {
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	public void paintFrame(Graphics g, float x, float y) {
		paintFrame(g, x, y, 0, 1, 1);
	}

	/**
	 * Draws the pieces turned by rotate degrees and scaled around the anchor (x, y).
	 */
	void paintFrame(Graphics g, float x, float y, float rotate, float sx, float sy) {
		for (int i = 0; i < pieceModule.length; i++) {
			Module m = ag.modules[pieceModule[i]];
			// The plain draw is used only for an untransformed frame. Otherwise each piece gets
			// the negated piece offset as its origin, which is the anchor measured from the
			// piece's top-left, so all pieces turn and scale about the same point.
			if (rotate == 0 && sx == 1 && sy == 1) {
				g.draw(m.textureRegion, x + pieceX[i], y + pieceY[i]);
			} else {
				g.draw(m.textureRegion, x + pieceX[i], y + pieceY[i], -pieceX[i], -pieceY[i], m.w, m.h, sx, sy, rotate);
			}
		}
	}

	public CollisionArea getCollisionArea(int index) {
		return areas[index];
	}

	public CollisionArea getReformedCollisionArea(int index, float ox, float oy) {
		CollisionArea a = areas[index];
		// Each call returns a new rectangle offset by (ox, oy), so the frame's own areas, which
		// every user of the group shares, never move.
		return new CollisionArea(a.x + ox, a.y + oy, a.width, a.height);
	}

	public CollisionArea[] getReformedCollisionAreas(float ox, float oy) {
		CollisionArea[] r = new CollisionArea[areas.length];
		for (int i = 0; i < r.length; i++) {
			r[i] = getReformedCollisionArea(i, ox, oy);
		}
		return r;
	}
}
