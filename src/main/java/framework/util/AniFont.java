/*
 * Draws text in fixed cells: each character is mapped through the table, then drawn centred in its
 * cell with a TrueType font of the cell height. drawStringWithSplit wraps first with split(),
 * which measures by character count, and then draws each line through drawString. Colour and alpha
 * come from the batch colour at the time of the call.
 */
package framework.util;

import com.badlogic.gdx.graphics.Color;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A fixed-cell font over a character table: every known character takes a cell of w x h (times
 * the scale). A character not in the table is looked up in lower case, else drawn as it is; a
 * space takes a cell too. Glyphs come from the TrueType font, in the batch colour.
 */
public class AniFont {
	/**
	 * Split modes for drawStringWithSplit; they are compared by value, so they are not final.
	 */
	public static int SPLIT_WORD = 0;
	public static int SPLIT_CHAR = 1;

	public int chrAniHeight;
	public int chrWidth;
	private final char[] chars;
	private final Font font;
	private final Color color = new Color();
	private final char[] one = new char[1];

	public AniFont(char[] chars, int w, int h) {
		this.chars = chars;
		this.chrWidth = w;
		this.chrAniHeight = h;
		// The font is made once at the cell height and reused for every unscaled call.
		font = Font.getPixelFont(h);
	}

	/** The character drawn for c. */
	private char map(char c) {
		// An exact match wins over a lower-case one: with a table of "abc", 'a' stays 'a', 'A'
		// becomes 'a', and 'Z' is returned unchanged.
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == c) {
				return c;
			}
		}
		char l = Character.toLowerCase(c);
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == l) {
				return l;
			}
		}
		return c;
	}

	/** Width of s in pixels at the scale. */
	private float stringWidth(String s, float scale) {
		// Width counts characters, not glyph widths: 5 characters at chrWidth 10 and scale 2 give
		// 100.
		return s.length() * chrWidth * scale;
	}

	public void drawString(Graphics g, String s, float x, float y, int anchor) {
		drawString(g, s, x, y, anchor, 1f);
	}

	public void drawString(Graphics g, String s, float x, float y, int anchor, float scale) {
		float h = chrAniHeight * scale;
		// The anchor places the whole string box. With HCENTER, x 100 and width 60, drawing starts
		// at 70.
		x = Graphics.anchorX(x, stringWidth(s, scale), anchor);
		y = Graphics.anchorY(y, h, anchor);
		color.set(g.getColor());
		// Glyphs are made at the scaled size: a scaled-down page would drop their pixels.
		Font f = scale == 1f ? font : Font.getPixelFont(Math.max(1, Math.round(h)));
		float cell = chrWidth * scale;
		for (int i = 0; i < s.length(); i++) {
			char c = map(s.charAt(i));
			if (c != ' ') {
				one[0] = c;
				// Each glyph is centred in its cell, so narrow glyphs do not shift the ones that
				// follow.
				f.drawString(g, new String(one), x + cell / 2, y + h / 2, Graphics.HCENTER | Graphics.VCENTER, color);
			}
			// Every character, a space included, advances by exactly one cell.
			x += cell;
		}
	}

	/**
	 * Splits s into lines no wider than maxWidth: at spaces (SPLIT_WORD; a longer word keeps a
	 * line of its own) or between any characters (SPLIT_CHAR). '\n' always ends a line.
	 */
	private String[] split(String s, float scale, float maxWidth, int splitMode) {
		Vector<String> lines = new Vector<String>();
		// The -1 limit keeps trailing empty paragraphs: "a\n" gives "a" and "", so a final newline
		// adds a blank line.
		String[] paras = s.split("\n", -1);
		for (int p = 0; p < paras.length; p++) {
			String para = paras[p];
			String line = "";
			if (splitMode == SPLIT_WORD) {
				// Runs of spaces give empty words, which are joined back with their spaces.
				// Trailing spaces are dropped by String.split.
				String[] words = para.split(" ");
				for (int i = 0; i < words.length; i++) {
					String t = line.length() == 0 ? words[i] : line + " " + words[i];
					// The length test stops an empty line from being emitted before an over-wide
					// word. At chrWidth 10, scale 1 and maxWidth 50, "ab cd" (50) fits, while "ab
					// cde" (60) breaks into "ab" and "cde".
					if (line.length() > 0 && stringWidth(t, scale) > maxWidth) {
						lines.addElement(line);
						line = words[i];
					} else {
						line = t;
					}
				}
			} else {
				for (int i = 0; i < para.length(); i++) {
					String t = line + para.charAt(i);
					if (line.length() > 0 && stringWidth(t, scale) > maxWidth) {
						lines.addElement(line);
						line = "" + para.charAt(i);
					} else {
						line = t;
					}
				}
			}
			// Each paragraph's last line is always added, even when it is empty.
			lines.addElement(line);
		}
		String[] r = new String[lines.size()];
		lines.copyInto(r);
		return r;
	}

	/**
	 * Draws s wrapped within maxWidth, one line every chrAniHeight * scale; the anchor places
	 * each line. The last argument is not used by this font.
	 */
	public void drawStringWithSplit(Graphics g, String s, float x, float y, int anchor, float scale, float maxWidth, int splitMode, boolean unused) {
		String[] lines = split(s, scale, maxWidth, splitMode);
		for (int i = 0; i < lines.length; i++) {
			// Lines are stacked one scaled cell height apart from y, and each is anchored on its
			// own.
			drawString(g, lines[i], x, y + i * chrAniHeight * scale, anchor, scale);
		}
	}
}
