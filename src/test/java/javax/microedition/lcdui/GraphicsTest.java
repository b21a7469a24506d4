/*
 * Draws through Graphics, which is a SpriteBatch (readField reads SpriteBatch fields from it), and
 * reads back the buffered vertices and the GL calls made. The checks cover the y-down to y-up
 * conversion of anchors, translate and clip on a 480-pixel-high screen. The numbers in the
 * comments below follow from that height.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

/** Graphics' y-down calls land in the batch's y-up axes (through the GL20 stand-in). */
public class GraphicsTest {
	@BeforeClass
	public static void up() {
		Gl.start();
	}

	@AfterClass
	public static void down() {
		Gl.stop();
	}

	private static float[] corner(Graphics g) {
		// SpriteBatch buffers the quads' vertices: x, y of its first corner (bottom-left).
		float[] v = (float[]) readField(g, "vertices");
		// idx is the next free slot, so idx - 20 starts the last quad.
		int i = (Integer) readField(g, "idx") - 20;
		return new float[] { v[i], v[i + 1] };
	}

	private static Object readField(Object o, String name) {
		try {
			java.lang.reflect.Field f = com.badlogic.gdx.graphics.g2d.SpriteBatch.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void anchoredImageAndClipUnderTranslate() {
		Graphics g = new Graphics();
		PixmapIO.writePNG(Gdx.files.local("target/gt/x.png"), new Pixmap(40, 20, Pixmap.Format.RGBA8888));
		Image img = new Image("target/gt/x.png");
		g.begin();
		// Centre anchor at (100, 100), y down: the image covers x 80..120, y 90..110, i.e. y-up 370..390.
		g.drawImage(img, 100, 100, Graphics.HCENTER | Graphics.VCENTER);
		// The image's bottom at y 110 becomes 480 - 110 = 370.
		assertArrayEquals(new float[] { 80, 370 }, corner(g), 0.01f);
		// Right-bottom anchor under translate(10, 30): covers x 70..110, y 110..130.
		g.translate(10, 30);
		g.drawImage(img, 100, 100, Graphics.RIGHT | Graphics.BOTTOM);
		// The anchor becomes (110, 130) after translate; the bottom at 130 gives 480 - 130 = 350.
		assertArrayEquals(new float[] { 70, 350 }, corner(g), 0.01f);
		// The clip moves with translate: (10, 30)+(5, 5) size 50x40 -> y-up bottom 480-75 = 405.
		g.setClip(5, 5, 50, 40);
		// The clip starts at (15, 35), and its bottom edge at y 75 becomes 480 - 75 = 405.
		assertArrayEquals(new Object[] { 15, 405, 50, 40 }, Gl.last.get("glScissor"));
		// The whole screen, whatever the translate, turns clipping off.
		g.setClip(-10, -30, 800, 480);
		assertArrayEquals(new Object[] { GL20.GL_SCISSOR_TEST }, Gl.last.get("glDisable"));
		g.translate(-10, -30);
		g.end();
		// Translating back by the same amounts returns transy to 0.
		assertEquals(0f, g.transy, 0f);
	}

	@Test
	public void fontMeasuresWithFreeType() {
		Font f = Font.getFont(0, 0, 0);
		assertTrue(f.stringWidth("WW") > f.stringWidth("W"));
		// Characters outside Latin are measured too, and come out wider than a single W.
		assertTrue(f.stringWidth("\u4f60\ud55c") > f.stringWidth("W"));
		// Italic is drawn plain: the same font.
		assertSame(f, Font.getFont(0, 2, 0));
	}
}
