package framework.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import framework.Sys;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.map.sprite.StillBlock;
import framework.map.sprite.ai.AIList;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.microedition.lcdui.Graphics;

import testutil.Gl;

public class MapRulesTest {
	static String mapRoot, imgRoot;

	@BeforeClass
	public static void start() {
		Gl.start();
		mapRoot = Sys.mapRoot;
		imgRoot = Sys.imgRoot;
	}

	@AfterClass
	public static void stop() {
		Sys.mapRoot = mapRoot;
		Sys.imgRoot = imgRoot;
		Gl.stop();
	}

	static void writeSprites(DataOutputStream out, int depth) throws Exception {
		out.writeInt(1);
		out.writeBoolean(false);
		out.writeByte(0);
		out.writeUTF("rock");
		out.writeInt(64);
		out.writeInt(32);
		out.writeInt(16);
		out.writeInt(8);
		out.writeShort(0);
		out.writeShort(depth);
	}

	@Test
	public void mapFileLoadsPassTypesSizesAndStillBlocks() throws Exception {
		new File("target/maptest/img").mkdirs();
		Pixmap p = new Pixmap(16, 8, Pixmap.Format.RGBA8888);
		PixmapIO.writePNG(new com.badlogic.gdx.files.FileHandle("target/maptest/img/rock.png"), p);
		p.dispose();
		DataOutputStream out = new DataOutputStream(new FileOutputStream("target/maptest/T.map"));
		out.writeByte(0); // no tile images
		out.writeUTF("place");
		out.writeInt(32);
		out.writeInt(32);
		out.writeInt(40); // tiles across
		out.writeInt(20); // tiles down
		out.writeByte(1); // one layer: ints, then bytes
		for (int i = 0; i < 40 * 20; i++) {
			out.writeInt(-1);
		}
		out.write(new byte[40 * 20]);
		for (int x = 0; x < 40; x++) { // pass, x-major
			for (int y = 0; y < 20; y++) {
				out.writeByte(x == 3 && y == 1 ? 2 : 0);
			}
		}
		out.writeBoolean(true);
		out.writeInt(1);
		out.writeInt(5);
		out.writeInt(40);
		out.writeInt(50);
		writeSprites(out, 7);
		out.writeInt(0);
		writeSprites(out, 9);
		out.close();
		Sys.mapRoot = "target/maptest/";
		Sys.imgRoot = "target/maptest/img/";
		final int[] enemy = new int[3];
		MapManager mm = new MapManager(null) {
			public void loadEnemy(int enemyId, int x, int y) {
				enemy[0] = enemyId;
				enemy[1] = x;
				enemy[2] = y;
			}
		};
		PMap map = mm.map;
		map.loadMap("T.map", -1, -1, false, true);
		assertEquals(40, map.tileXSum);
		assertEquals(20, map.tileYSum);
		assertEquals(1280, map.mapRealWidth);
		assertEquals(640, map.mapRealHeight);
		assertEquals(2, map.getPassType(3, 1));
		assertEquals(0, map.getPassType(1, 3));
		assertEquals(1, map.getPassType(40, 0));
		assertArrayEquals(new int[] { 5, 40, 50 }, enemy);
		assertEquals(0, map.mapSprite.length);
		StillBlock b = (StillBlock) map.mapSprite_bottom[0];
		assertEquals("rock", b.name);
		assertEquals(16, b.img.getWidth());
		assertEquals(64, b.x);
		assertEquals(8, b.height);
		assertEquals(7, b.depth);
		assertEquals(9, map.mapSprite_top[0].depth);
		map.setMapOffset(1000, -5);
		assertEquals(1280 - 800, map.viewX);
		assertEquals(0, map.viewY);
		map.clear();
		assertNull(b.img);
		map.reload();
		assertTrue(b.img != null && !map.cleared);
		map.clear();
	}

	/**
	 * A 6x5 map with a wall at x = 2 from y = 0 to 3 (open at y = 4), and a role on tile (0, 0).
	 */
	static Role roleOnWalledMap(MapManager mm) {
		PMap map = mm.map;
		PMap.tileWH = 32;
		map.tileXSum = 6;
		map.tileYSum = 5;
		map.pass = new byte[5][6];
		for (int y = 0; y < 4; y++) {
			map.pass[y][2] = 1;
		}
		Role r = new Role();
		r.map = map;
		r.setLocation(16, 16);
		return r;
	}

	@Test
	public void pathGoesAroundWallsAndNoneWhenClosed() {
		MapManager mm = new MapManager(null);
		Role r = roleOnWalledMap(mm);
		int[] path = new Entity().request(r, 4, 0);
		assertNotNull(path);
		// down 4, right 4, up 4: the shortest way round
		assertEquals(13, path.length);
		assertEquals(0, path[0]);
		assertEquals(4, path[path.length - 1]);
		for (int i = 1; i < path.length; i++) {
			int x = path[i] & 0xffff;
			int y = path[i] >>> 16;
			int d = Math.abs(x - (path[i - 1] & 0xffff)) + Math.abs(y - (path[i - 1] >>> 16));
			assertEquals(1, d);
			assertEquals(0, mm.map.getPassType(x, y));
		}
		assertEquals(4 << 16 | 2, path[6]);
		assertNull(new Entity().request(r, 2, 1));
		mm.map.pass[4][2] = 1;
		assertNull(new Entity().request(r, 4, 0));
	}

	@Test
	public void roleFollowsItsPathTileByTile() {
		MapManager mm = new MapManager(null);
		Role r = roleOnWalledMap(mm);
		r.path = new Entity().request(r, 4, 0);
		r.pIndex = 1;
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
			assertEquals("tile " + i, dx > 0 ? 3 : dx < 0 ? 2 : dy > 0 ? 0 : 1, r.getDirect());
		}
		assertEquals(r.path.length, r.pIndex);
		mm.logic();
		assertEquals(144, r.x, 0);
		r.path = new Entity().request(r, 3, 0);
		r.pIndex = 1;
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
		MapManager mm = new MapManager(null);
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
		mm.paint(g);
		g.end();
		g.dispose();
		assertEquals("BbAC", order.toString());
	}
}
