/*
 * A singly linked list of a map's roles threaded through Role.next. add walks to the tail, so new
 * roles are ticked and drawn after older ones.
 */
package framework.map.perspective;

import framework.map.sprite.Role;

/**
 * The roles of a map, linked through Role.next in the order they were added.
 */
public class RoleList {
	public Role start;

	public void add(Role r) {
		// Clearing next first stops a role that was in a list before from bringing its old
		// successors along.
		r.next = null;
		if (start == null) {
			start = r;
			return;
		}
		Role last = start;
		while (last.next != null) {
			last = last.next;
		}
		last.next = r;
	}

	/**
	 * A role that is not in the list leaves the list unchanged. The removed role keeps its next,
	 * so a walk standing on it can still move on.
	 */
	public void remove(Role r) {
		if (start == r) {
			start = r.next;
			return;
		}
		for (Role p = start; p != null; p = p.next) {
			if (p.next == r) {
				p.next = r.next;
				return;
			}
		}
	}
}
