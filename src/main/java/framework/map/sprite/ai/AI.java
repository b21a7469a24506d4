/*
 * Moves a Role one tick along its path each time move() is called, and writes the step into
 * moveX/moveY and the facing into direct.
 */
package framework.map.sprite.ai;

import framework.map.perspective.PMap;
import framework.map.sprite.Role;

/**
 * Walks a role along its path: toward getNextX/Y at getSpeed() a tick, to the next entry on
 * arrival, facing the way it moves (0 down, 1 up, 2 left, 3 right).
 */
public class AI {
	public void move(Role r, PMap map) {
		// With no path, or once pIndex has passed the last entry, the role stands still and its
		// step reads as zero.
		if (r.path == null || r.pIndex >= r.path.length) {
			r.moveX = 0;
			r.moveY = 0;
			return;
		}
		float dx = r.getNextX() - r.x;
		float dy = r.getNextY() - r.y;
		float dist = (float) Math.sqrt(dx * dx + dy * dy);
		float speed = r.getSpeed();
		// When the target is no more than one step away, the role lands exactly on it and pIndex
		// moves on. At speed 4, a point 3 px away is reached with a 3 px step.
		if (dist <= speed) {
			r.pIndex++;
		} else {
			dx = dx / dist * speed;
			dy = dy / dist * speed;
		}
		r.moveX = dx;
		r.moveY = dy;
		r.x += dx;
		r.y += dy;
		// A diagonal tie faces up or down. A zero step leaves direct unchanged.
		if (Math.abs(dx) > Math.abs(dy)) {
			r.direct = dx < 0 ? 2 : 3;
		} else if (dy != 0) {
			r.direct = dy < 0 ? 1 : 0;
		}
	}
}
