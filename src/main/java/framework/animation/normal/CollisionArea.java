/*
 * An axis-aligned float rectangle used for a frame's collision areas, with point tests, in-place
 * translation and edge helpers.
 */
package framework.animation.normal;

/**
 * A rectangle of a frame. inside() counts the border as in, contains() does not.
 */
public class CollisionArea {
	public float x;
	public float y;
	public float width;
	public float height;

	public CollisionArea(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean inside(float px, float py) {
		// Example: for x 0 and width 10, inside(10, y) is true on the right edge, while
		// contains(10, y) is false there.
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public boolean contains(float px, float py) {
		return px > x && px < x + width && py > y && py < y + height;
	}

	/**
	 * This moves the instance itself. Frame.getReformedCollisionArea returns an offset copy
	 * instead, which leaves the frame's stored areas untouched.
	 */
	public void translate(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}

	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}
}
