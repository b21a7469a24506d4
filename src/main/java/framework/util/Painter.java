/*
 * Draws strings in the Graphics' current font with an explicit RGB colour; the outlined form
 * stacks five passes.
 */
package framework.util;

import com.badlogic.gdx.graphics.Color;

import javax.microedition.lcdui.Graphics;

/**
 * Text in the Graphics' current Font: an RGB colour, the alpha taken from the batch colour.
 */
public class Painter {
	/**
	 * One Color is reused by every call, so a call overwrites the previous value.
	 */
	private static final Color c = new Color();

	public static void drawString(Graphics g, String s, float x, float y, int anchor, int color) {
		// The top byte of color is ignored. 0x80FF0000 draws opaque red when the batch alpha is 1.
		c.set(((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f, g.getColor().a);
		g.getFont().drawString(g, s, x, y, anchor, c);
	}

	/** Draws a one-pixel outline in outlineColor first, then the text in color. */
	public static void drawString(Graphics g, String s, float x, float y, int anchor, int outlineColor, int color) {
		// The four offsets cover left, right, up and down but not the corners. The text itself is
		// drawn last, so it sits on top.
		drawString(g, s, x - 1, y, anchor, outlineColor);
		drawString(g, s, x + 1, y, anchor, outlineColor);
		drawString(g, s, x, y - 1, anchor, outlineColor);
		drawString(g, s, x, y + 1, anchor, outlineColor);
		drawString(g, s, x, y, anchor, color);
	}
}
