package framework.animation.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerrTest {
	static final String PATH = "target/anitest/A";
	static com.badlogic.gdx.Files files;

	@BeforeClass
	public static void writeAnimation() throws Exception {
		files = Gdx.files;
		Gdx.files = new HeadlessFiles();
		new File("target/anitest").mkdirs();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(PATH + ".bin"));
		out.writeByte(0); // images
		out.writeShort(0); // modules
		out.writeShort(2); // frames: 0 with one area, 1 with none
		out.writeByte(0);
		out.writeByte(1);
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
		Gdx.files = files;
	}

	@Test
	public void actionPlaysItsLoopsThenEnds() {
		Playerr p = new Playerr(PATH);
		p.setAction(0, 2);
		// frame id and currLast after each tick; the second loop ends on the last frame
		int[] frame = { 0, 1, 0, 0, 1, 1 };
		int[] last = { 2, 1, 1, 2, 1, 1 };
		assertEquals(0, p.currentFrameID);
		assertEquals(1, p.currLast);
		for (int i = 0; i < frame.length; i++) {
			assertFalse("tick " + i, p.isEnd());
			p.playAction();
			assertEquals("tick " + i, frame[i], p.currentFrameID);
			assertEquals("tick " + i, last[i], p.currLast);
			assertEquals(i == 5, p.isEnd());
		}
		p.playAction();
		assertEquals(1, p.currentFrameID);
		assertTrue(p.isEnd());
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
		a.clear();
		a.clear();
		Playerr d = new Playerr(PATH);
		assertSame(first, d.ag);
		d.clear();
		b.clear();
		b.clear();
		Playerr c = new Playerr(PATH);
		assertNotSame(first, c.ag);
		assertNotSame(c.ag, new Playerr(PATH, false, false).ag);
	}

	@Test
	public void insideCountsTheBorderContainsDoesNot() {
		Playerr p = new Playerr(PATH);
		CollisionArea a = p.getFrame(0).getReformedCollisionArea(0, 100, 50);
		assertEquals(-5f, p.getFrame(0).getCollisionArea(0).x, 0);
		assertEquals(95f, a.x, 0);
		assertEquals(45f, a.y, 0);
		assertTrue(a.inside(95, 45));
		assertFalse(a.contains(95, 45));
		assertTrue(a.inside(105, 55));
		assertFalse(a.contains(105, 50));
		assertTrue(a.contains(100, 50));
		assertFalse(a.inside(105.5f, 50));
		p.clear();
	}
}
