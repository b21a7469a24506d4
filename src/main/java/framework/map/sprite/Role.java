/*
 * A moving map character linked into its map's RoleList. Each tick, either a subclass's extraMove
 * or the attached AI moves it, and then its animation advances. Paths from Entity.request are
 * followed through path and pIndex, with getNextX and getNextY turning the packed tile entry into
 * the pixel centre to head for. setRect sets width and height, which inScreen uses.
 */
package framework.map.sprite;

import framework.animation.normal.Frame;
import framework.animation.normal.Module;
import framework.animation.normal.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.ai.AI;

import javax.microedition.lcdui.Graphics;

/**
 * A moving sprite of the map, a node of PMap.roleList. Its anchor (x, y) is where its animation is
 * drawn; direct is its facing: 0 down, 1 up, 2 left, 3 right.
 */
public class Role {
	public float x;
	public float y;
	public int width;
	public int height;
	public Role next;
	public Role target;
	public Playerr anim;
	public PMap map;
	public Entity entity;
	public int id;
	public String name;
	public float depth;
	public int[] path;
	public int pIndex;
	public float moveX;
	public float moveY;
	public float speed;
	public int direct;
	public AI ai;

	public Role() {
	}

	/**
	 * parent is not stored; only the key, the data and the map are kept.
	 */
	public Role(int key, Role parent, Entity data, PMap map) {
		this.id = key;
		this.entity = data;
		this.map = map;
	}

	public void init() {
	}

	/**
	 * One tick: extraMove, else the AI moves the role; then the animation follows the state.
	 */
	public void logic(PMap map) {
		// When extraMove returns true, the AI is skipped for that tick, but the animation still
		// advances.
		if (!extraMove(map) && ai != null) {
			ai.move(this, map);
		}
		playAniState(map);
	}

	protected boolean extraMove(PMap map) {
		return false;
	}

	protected void playAniState(PMap map) {
		if (anim != null) {
			anim.playAction();
		}
	}

	public void setBaseLoc(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Not kept: nothing in this engine collides roles. */
	public void setCollidable(boolean collidable) {
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed() {
		return speed;
	}

	/**
	 * Centre of the path's next tile, or the position when the path is done.
	 */
	public float getNextX() {
		if (path == null || pIndex >= path.length) {
			return x;
		}
		// Unpacks x from the low 16 bits and returns the tile centre; with tileWH 32, the entry
		// for tile (3, 2) gives x 112.
		return (path[pIndex] & 0xffff) * PMap.tileWH + (PMap.tileWH >> 1);
	}

	public float getNextY() {
		if (path == null || pIndex >= path.length) {
			return y;
		}
		// The unsigned shift takes the upper 16 bits as y; for tile (3, 2) this gives 80.
		return (path[pIndex] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
	}

	public int getDirect() {
		return direct;
	}

	public float getDistance(Role other) {
		float dx = other.x - x;
		float dy = other.y - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Size of the bounding box of the animation's first frame.
	 */
	public void setRect() {
		// Only frame 0 of the group is measured, so the size stays the same whatever action is
		// playing; anim has to be set first.
		Frame f = anim.getFrame(0);
		int l = 0, t = 0, r = 0, b = 0;
		for (int i = 0; i < f.pieceModule.length; i++) {
			Module m = anim.ag.modules[f.pieceModule[i]];
			// i == 0 seeds the four edges from the first piece; a frame with no pieces leaves
			// width and height at 0. For example, pieces at (-16, -32) 32x32 and (-8, 0) 16x8 give
			// 32x40.
			if (i == 0 || f.pieceX[i] < l) {
				l = f.pieceX[i];
			}
			if (i == 0 || f.pieceY[i] < t) {
				t = f.pieceY[i];
			}
			if (i == 0 || f.pieceX[i] + m.w > r) {
				r = f.pieceX[i] + m.w;
			}
			if (i == 0 || f.pieceY[i] + m.h > b) {
				b = f.pieceY[i] + m.h;
			}
		}
		width = r - l;
		height = b - t;
	}

	/**
	 * The box is centred on x and reaches up from y by height.
	 */
	public boolean inScreen(int viewX, int viewY, int w, int h) {
		// Example: width 32 and height 48 at (100, 200) cover x 84 to 116 and y 152 to 200, and
		// the role counts as on screen if any of that overlaps the view, edges included.
		return x + (width >> 1) >= viewX && x - (width >> 1) <= viewX + w && y >= viewY && y - height <= viewY + h;
	}

	public void paint(Graphics g, int viewX, int viewY) {
		drawBody(g, viewX, viewY);
	}

	public void drawBody(Graphics g, int offx, int offy) {
		if (anim != null) {
			// The anchor is moved into screen space by subtracting the view offset.
			anim.paint(g, x - offx, y - offy);
		}
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
		}
	}

	public void reload() {
		if (anim != null) {
			anim.reload();
		}
	}
}
