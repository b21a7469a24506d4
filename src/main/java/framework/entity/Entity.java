/*
 * Finds tile paths for roles using A* on the map's pass grid. request turns the role's pixel
 * position into a tile and searches in four directions over free tiles, with unit step costs and a
 * Manhattan estimate. It returns the path as packed ints, which Role.getNextX and getNextY decode
 * back into tile centres.
 */
package framework.entity;

import framework.map.perspective.PMap;
import framework.map.sprite.Role;

import java.util.PriorityQueue;

/**
 * Path finding on the pass grid of a role's map.
 */
public class Entity {
	/**
	 * Neighbour offsets in the order down, up, left, right, with y growing downward.
	 */
	private static final int[] DX = { 0, 0, -1, 1 };
	private static final int[] DY = { 1, -1, 0, 0 };

	/**
	 * A* over free tiles (pass 0), 4 neighbours, from the role's tile to (tx, ty). Returns the
	 * tiles from start to goal packed as x | y << 16, or null when the goal cannot be reached.
	 * The start tile itself need not be free.
	 */
	public int[] request(Role role, int tx, int ty) {
		byte[][] pass = role.map.pass;
		int h = pass.length;
		int w = pass[0].length;
		// Integer division of the pixel position: with tileWH 32, a role at (70, 33) starts on
		// tile (2, 1).
		int sx = (int) role.x / PMap.tileWH;
		int sy = (int) role.y / PMap.tileWH;
		if (sx < 0 || sy < 0 || sx >= w || sy >= h || tx < 0 || ty < 0 || tx >= w || ty >= h || pass[ty][tx] != 0) {
			return null;
		}
		// Per-tile arrays indexed by y * w + x: the cost so far, the predecessor used to rebuild
		// the path, and whether the tile has been expanded.
		int[] g = new int[w * h];
		int[] from = new int[w * h];
		boolean[] closed = new boolean[w * h];
		for (int i = 0; i < g.length; i++) {
			g[i] = Integer.MAX_VALUE;
		}
		// entries: (estimated length << 32) | tile, so the shortest estimate comes out first
		PriorityQueue<Long> open = new PriorityQueue<Long>();
		int start = sy * w + sx;
		int goal = ty * w + tx;
		g[start] = 0;
		from[start] = -1;
		// Putting the cost in the high 32 bits makes Long ordering compare estimates first. The
		// tile index fits in the low bits because it is non-negative and below w * h.
		open.add(((long) (Math.abs(tx - sx) + Math.abs(ty - sy)) << 32) | start);
		while (!open.isEmpty()) {
			// Truncating to the low 32 bits drops the estimate and keeps the tile index.
			int c = (int) (long) open.poll();
			if (c == goal) {
				int n = 0;
				// The chain back to the start, whose predecessor is -1, is counted first to size
				// the array. It is then filled from the end, so index 0 is the start tile.
				for (int i = c; i != -1; i = from[i]) {
					n++;
				}
				int[] path = new int[n];
				for (int i = c; i != -1; i = from[i]) {
					// x goes in the low 16 bits and y above it; for example, tile (3, 2) packs to
					// 0x00020003.
					path[--n] = (i % w) | ((i / w) << 16);
				}
				return path;
			}
			// A tile can be queued several times with different estimates; the later copies are
			// skipped here once the tile is closed.
			if (closed[c]) {
				continue;
			}
			closed[c] = true;
			int cx = c % w;
			int cy = c / w;
			for (int d = 0; d < 4; d++) {
				int nx = cx + DX[d];
				int ny = cy + DY[d];
				if (nx < 0 || ny < 0 || nx >= w || ny >= h || pass[ny][nx] != 0) {
					continue;
				}
				int nb = ny * w + nx;
				// With unit steps the Manhattan estimate never overestimates, so the first time
				// the goal is polled its cost is minimal.
				if (!closed[nb] && g[c] + 1 < g[nb]) {
					g[nb] = g[c] + 1;
					from[nb] = c;
					open.add(((long) (g[nb] + Math.abs(tx - nx) + Math.abs(ty - ny)) << 32) | nb);
				}
			}
		}
		return null;
	}
}
