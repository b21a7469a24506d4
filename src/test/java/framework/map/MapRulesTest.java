/*
 * Checks path finding on a small walled grid, a role walking that path under the manager's logic,
 * and the order in which the map draws roles and sprites. Each test builds a fresh manager and
 * map; only PMap.tileWH carries over, being static.
 */
package framework.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brivavan.starwars.TowerDefenseMap;

import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.map.sprite.ai.AIList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.microedition.lcdui.Graphics;

import testutil.Gl;

public class MapRulesTest {
	@BeforeClass
	public static void start() {
		Gl.start();
	}

	@AfterClass
	public static void stop() {
		Gl.stop();
	}

	/** A manager with the game's map, as TowerDefenseMapManager makes it. */
	static MapManager manager() {
		MapManager mm = new MapManager(null);
		mm.map = new TowerDefenseMap(mm);
		return mm;
	}

	/**
	 * A 6x5 map with a wall at x = 2 from y = 0 to 3 (open at y = 4), and a role on tile (0, 0).
	 */
	static Role roleOnWalledMap(MapManager mm) {
		PMap map = mm.map;
		PMap.tileWH = 32;
		map.tileXSum = 6;
		map.tileYSum = 5;
		// pass is indexed [y][x]; a nonzero entry blocks the tile.
		map.pass = new byte[5][6];
		for (int y = 0; y < 4; y++) {
			map.pass[y][2] = 1;
		}
		Role r = new Role();
		r.map = map;
		// Pixel (16, 16) is the centre of tile (0, 0) at 32 pixels a tile.
		r.setLocation(16, 16);
		return r;
	}

	@Test
	public void pathGoesAroundWallsAndNoneWhenClosed() {
		MapManager mm = manager();
		Role r = roleOnWalledMap(mm);
		// Each entry packs a tile as x in the low 16 bits and y in the high 16; the first is the
		// start tile and the last the goal.
		int[] path = new Entity().request(r, 4, 0);
		assertNotNull(path);
		// down 4, right 4, up 4: the shortest way round
		assertEquals(13, path.length);
		assertEquals(0, path[0]);
		assertEquals(4, path[path.length - 1]);
		// Every step moves one tile and lands on an open one.
		for (int i = 1; i < path.length; i++) {
			int x = path[i] & 0xffff;
			int y = path[i] >>> 16;
			int d = Math.abs(x - (path[i - 1] & 0xffff)) + Math.abs(y - (path[i - 1] >>> 16));
			assertEquals(1, d);
			assertEquals(0, mm.map.getPassType(x, y));
		}
		// Entry 6 is (2, 4), the gap in the wall.
		assertEquals(4 << 16 | 2, path[6]);
		// A goal on a wall tile gives null, as does closing the gap at y = 4.
		assertNull(new Entity().request(r, 2, 1));
		mm.map.pass[4][2] = 1;
		assertNull(new Entity().request(r, 4, 0));
	}

	@Test
	public void roleFollowsItsPathTileByTile() {
		MapManager mm = manager();
		Role r = roleOnWalledMap(mm);
		r.path = new Entity().request(r, 4, 0);
		r.pIndex = 1;
		// Speed 8 across 32-pixel tiles takes four logic calls per tile.
		r.setSpeed(8);
		r.ai = AIList.getAI(0, r);
		mm.map.roleList.add(r);
		for (int i = 1; i < r.path.length; i++) {
			int dx = (r.path[i] & 0xffff) - (r.path[i - 1] & 0xffff);
			int dy = (r.path[i] >>> 16) - (r.path[i - 1] >>> 16);
			for (int t = 0; t < 4; t++) {
				mm.logic();
			}
			assertEquals("tile " + i, (r.path[i] & 0xffff) * 32 + 16, r.x, 0);
			assertEquals("tile " + i, (r.path[i] >>> 16) * 32 + 16, r.y, 0);
			// Direction codes: 3 right, 2 left, 0 down, 1 up.
			assertEquals("tile " + i, dx > 0 ? 3 : dx < 0 ? 2 : dy > 0 ? 0 : 1, r.getDirect());
		}
		assertEquals(r.path.length, r.pIndex);
		// With pIndex at the path's end, further logic leaves the role at 144, the centre of tile
		// 4.
		mm.logic();
		assertEquals(144, r.x, 0);
		r.path = new Entity().request(r, 3, 0);
		r.pIndex = 1;
		// A fresh path toward tile 3 turns the role left and moves it one step of 8, to 136.
		mm.logic();
		assertEquals(2, r.getDirect());
		assertEquals(136, r.x, 0);
	}

	static Role drawnRole(final StringBuilder order, final String tag, float depth, float y) {
		Role r = new Role() {
			public void drawBody(Graphics g, int offx, int offy) {
				order.append(tag);
			}
		};
		r.depth = depth;
		r.y = y;
		return r;
	}

	@Test
	public void spritesAndRolesDrawnByDepthThenY() {
		final StringBuilder order = new StringBuilder();
		MapManager mm = manager();
		mm.map.roleList.add(drawnRole(order, "A", 0, 100));
		mm.map.roleList.add(drawnRole(order, "C", 10000, 10));
		mm.map.roleList.add(drawnRole(order, "B", 0, 50));
		Block b = new Block() {
			public void paint(Graphics g, int viewX, int viewY) {
				order.append("b");
			}
		};
		b.y = 60;
		b.height = 10;
		mm.map.mapSprite = new Block[] { b };
		Graphics g = new Graphics();
		g.begin();
		mm.map.drawSprites(mm.map.roleList, mm.map.mapSprite, g, 0, 0, true);
		g.end();
		g.dispose();
		// Depth sorts first and y second: B at 50, the block at 60, A at 100, then C with depth
		// 10000 though its y is only 10.
		assertEquals("BbAC", order.toString());
	}
}
