/*
 * Draws strings through AniFont.drawStringWithSplit into a Graphics that records each quad instead
 * of drawing it, then checks which cell each glyph lands in and which glyph it was.
 */
package framework.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Texture;

import framework.Global;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

/** What the cover's drawStringWithSplit draws: each glyph's cell, and which glyph it is. */
public class AniFontTest {
	// Cells 10 x 12 over a lower-case table.
	private final AniFont font = new AniFont("abcdefghijklmnopqrstuvwxyz".toCharArray(), 10, 12);
	private String cells;
	private final List<String> glyphs = new ArrayList<String>();

	@BeforeClass
	public static void up() {
		Gl.start();
	}

	@AfterClass
	public static void down() {
		Gl.stop();
	}

	/** Draws s wrapped within maxWidth; cells gets "column,line " and glyphs the page place of each glyph. */
	private void draw(String s, float maxWidth, int mode) {
		cells = "";
		glyphs.clear();
		Graphics g = new Graphics() {
			public void draw(Texture t, float[] v, int offset, int count) {
				// Each glyph is a quad of 20 floats, five per corner; offsets 0 and 10 are
				// opposite corners, so their midpoint is the cell's centre, turned back to y down
				// with scrHeight and divided by the 10x12 cell.
				for (int i = offset; i < offset + count; i += 20) {
					float x = (v[i] + v[i + 10]) / 2, y = Global.scrHeight - (v[i + 1] + v[i + 11]) / 2;
					cells += (int) (x / 10) + "," + (int) (y / 12) + " ";
					// The texture coordinates of the first corner identify the glyph.
					glyphs.add(v[i + 3] + "," + v[i + 4]);
				}
			}
		};
		g.begin();
		font.drawStringWithSplit(g, s, 0, 0, Graphics.TOP | Graphics.LEFT, 1f, maxWidth, mode, false);
		g.end();
		g.dispose();
	}

	@Test
	public void wrapsByWordAndByChar() {
		// 70 pixels hold 7 cells; a space takes a cell.
		draw("ab cd efghij kl", 70, AniFont.SPLIT_WORD);
		assertEquals("0,0 1,0 3,0 4,0 0,1 1,1 2,1 3,1 4,1 5,1 0,2 1,2 ", cells);
		draw("ab cdefgh\nij", 70, AniFont.SPLIT_CHAR);
		assertEquals("0,0 1,0 3,0 4,0 5,0 6,0 0,1 1,1 0,2 1,2 ", cells);
	}

	@Test
	public void unknownCharsAreLoweredOrDrawnAsTheyAre() {
		// The Korean tables lack some of the letters that their texts use.
		draw("Ab\ubcf4 c", 100, AniFont.SPLIT_WORD);
		// A sits at 0 and b at 1; the char missing from the table still takes cell 2, the space
		// takes 3 and c sits at 4.
		assertEquals("0,0 1,0 2,0 4,0 ", cells);
		String upper = glyphs.get(0);
		draw("a", 100, AniFont.SPLIT_WORD);
		// The upper-case A was drawn with the glyph of a.
		assertEquals(glyphs.get(0), upper);
	}
}
