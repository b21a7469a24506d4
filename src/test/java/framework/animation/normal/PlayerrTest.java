/*
 * Writes a one-module, two-frame, one-action animation file and an 8x8 PNG under target/anitest,
 * then checks how Playerr loads, plays, measures and draws it. Loads of the same path share one
 * object and keep a count of users, so each test clears its Playerr to release it.
 */
package framework.animation.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.microedition.lcdui.Graphics;

import testutil.Gl;

public class PlayerrTest {
	/**
	 * Given without .bin; Playerr accepts the name with or without it, and both map to one loaded
	 * object.
	 */
	static final String PATH = "target/anitest/A";

	@BeforeClass
	public static void writeAnimation() throws Exception {
		Gl.start();
		new File("target/anitest").mkdirs();
		Pixmap img = new Pixmap(8, 8, Pixmap.Format.RGBA8888);
		PixmapIO.writePNG(new FileHandle("target/anitest/a.png"), img);
		img.dispose();
		// Fields are written in the order the loader reads them; a change to any count shifts
		// everything after it.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(PATH + ".bin"));
		out.writeByte(1);
		out.writeUTF("a.png");
		out.writeShort(1); // module 0: 4x6 at (0, 0) of a.png
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(4);
		out.writeShort(6);
		out.writeShort(2); // frames: 0 with module 0 at (-2, -6) and one area, 1 empty
		out.writeByte(1);
		out.writeShort(0);
		out.writeShort(-2);
		out.writeShort(-6);
		out.writeByte(1);
		// Frame 0's area is (-5, -5) sized 10x10, read back in
		// insideCountsTheBorderContainsDoesNot.
		out.writeShort(-5);
		out.writeShort(-5);
		out.writeShort(10);
		out.writeShort(10);
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(1); // action 0: frame 0 for 2 ticks, frame 1 for 1 tick
		out.writeBoolean(true);
		out.writeBoolean(false);
		out.writeShort(2);
		out.writeShort(0);
		out.writeShort(2);
		out.writeShort(1);
		out.writeShort(1);
		out.close();
	}

	@AfterClass
	public static void reset() {
		Gl.stop();
	}

	@Test
	public void actionPlaysItsLoopsThenEnds() {
		Playerr p = new Playerr(PATH);
		p.setAction(0, 2);
		// frame id and currLast after each tick; the second loop ends on the last frame
		int[] frame = { 0, 1, 0, 0, 1, 1 };
		int[] last = { 2, 1, 1, 2, 1, 1 };
		// Before any tick the player is on frame 0 with currLast 1, so frame 0's two ticks end
		// after the next call.
		assertEquals(0, p.currentFrameID);
		assertEquals(1, p.currLast);
		for (int i = 0; i < frame.length; i++) {
			assertFalse("tick " + i, p.isEnd());
			p.playAction();
			assertEquals("tick " + i, frame[i], p.currentFrameID);
			assertEquals("tick " + i, last[i], p.currLast);
			assertEquals(i == 5, p.isEnd());
		}
		// Once ended, further ticks stay on the last frame.
		p.playAction();
		assertEquals(1, p.currentFrameID);
		assertTrue(p.isEnd());
		// A loop count of -1 never ends, as 30 ticks show.
		p.setAction(0, -1);
		for (int i = 0; i < 30; i++) {
			p.playAction();
		}
		assertFalse(p.isEnd());
		assertTrue(p.ag.withCollisionBlock(0));
		assertFalse(p.ag.withHurtBlock(0));
		p.clear();
	}

	@Test
	public void loadedOncePerPathAndCounted() {
		Playerr a = new Playerr(PATH);
		Playerr b = new Playerr(PATH + ".bin");
		assertSame(a.ag, b.ag);
		assertEquals(PATH + ".bin", a.ag.path);
		AniGroup first = a.ag;
		// Clearing the same Playerr twice releases only once, so d still receives the cached
		// object.
		a.clear();
		a.clear();
		Playerr d = new Playerr(PATH);
		assertSame(first, d.ag);
		d.clear();
		// b's first clear drops the last user and its second is ignored; the next load reads the
		// file again.
		b.clear();
		b.clear();
		Playerr c = new Playerr(PATH);
		assertNotSame(first, c.ag);
		// The two-flag constructor loads its own copy rather than the cached one.
		assertNotSame(c.ag, new Playerr(PATH, false, false).ag);
	}

	@Test
	public void insideCountsTheBorderContainsDoesNot() {
		Playerr p = new Playerr(PATH);
		CollisionArea a = p.getFrame(0).getReformedCollisionArea(0, 100, 50);
		assertEquals(-5f, p.getFrame(0).getCollisionArea(0).x, 0);
		// Reformed to the anchor (100, 50): -5 + 100 = 95 and -5 + 50 = 45, so the area covers
		// 95..105 and 45..55.
		assertEquals(95f, a.x, 0);
		assertEquals(45f, a.y, 0);
		// inside counts both edges (95 and 105 pass, 105.5 fails); contains counts neither edge
		// yet holds the interior point (100, 50).
		assertTrue(a.inside(95, 45));
		assertFalse(a.contains(95, 45));
		assertTrue(a.inside(105, 55));
		assertFalse(a.contains(105, 50));
		assertTrue(a.contains(100, 50));
		assertFalse(a.inside(105.5f, 50));
		p.clear();
	}

	@Test
	public void piecesDrawnAtTheAnchorTurnedAroundIt() {
		final StringBuilder drawn = new StringBuilder();
		Graphics g = new Graphics() {
			public void draw(TextureRegion r, float x, float y) {
				drawn.append(x + "," + y + ";");
			}

			public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot) {
				drawn.append(x + "," + y + " " + ox + "," + oy + " " + w + "x" + h + " " + sx + " " + rot + ";");
			}
		};
		Playerr p = new Playerr(PATH);
		p.setAction(0, -1);
		p.paint(g, 100, 50);
		p.getFrame(0).paintFrame(g);
		p.setRotate(90);
		p.setScale(2, 2);
		p.paint(g, 100, 50);
		// Anchor (100, 50) plus the module offset (-2, -6) gives 98, 44; paintFrame alone adds the
		// offset to 400, 240; turned and scaled, the piece keeps that corner with origin 2, 6, the
		// anchor seen from the piece, scale 2 and 90 degrees.
		assertEquals("98.0,44.0;398.0,234.0;98.0,44.0 2.0,6.0 4.0x6.0 2.0 90.0;", drawn.toString());
		p.clear();
		g.dispose();
	}
}
