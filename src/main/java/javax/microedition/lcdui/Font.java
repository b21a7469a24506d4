/*
 * Fonts are cached per style and pixel size, and their BitmapFont is built lazily from one shared
 * FreeType generator. Graphics and AniFont draw through drawString, which turns the anchor into a
 * top-left and then into batch coordinates.
 */
package javax.microedition.lcdui;

import cat.platform.android.resource.CatFileReader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Align;

import java.util.Vector;

/**
 * MIDP-style font made at run time from font/wqy-microhei.ttc (Latin, Chinese, Korean) with
 * gdx-freetype; glyphs are added as text needs them. Bold gets a one-pixel border in the text
 * colour; italic is drawn plain.
 */
public class Font {
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	/**
	 * The size codes are matched exactly by getFont; any other value gives the medium size.
	 */
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_LARGE = 16;

	public static final String FONT_PATH = "font/wqy-microhei.ttc";

	private static FreeTypeFontGenerator generator;
	/** Fonts already made, one per style and pixel size. */
	private static final Vector<Font> fonts = new Vector<Font>();

	private final int style;
	private final int pixelSize;
	private BitmapFont font;
	private final GlyphLayout layout = new GlyphLayout();

	private Font(int style, int pixelSize) {
		this.style = style;
		this.pixelSize = pixelSize;
	}

	public static Font getFont(int face, int style, int size) {
		// face is ignored. SIZE_SMALL gives 14 px, SIZE_LARGE 24 px, and anything else 18 px.
		return get(style, size == SIZE_SMALL ? 14 : size == SIZE_LARGE ? 24 : 18);
	}

	/** A plain font of the given pixel height (AniFont's cells). */
	public static Font getPixelFont(int px) {
		return get(STYLE_PLAIN, px);
	}

	private static Font get(int style, int px) {
		// Any style without the bold bit collapses to plain, so italic shares the plain cache
		// entry.
		if ((style & STYLE_BOLD) == 0) {
			style = STYLE_PLAIN;
		}
		// A linear search is used, and fonts are never removed, so each style and size pair is
		// built at most once.
		for (int i = 0; i < fonts.size(); i++) {
			Font f = fonts.get(i);
			if (f.style == style && f.pixelSize == px) {
				return f;
			}
		}
		Font f = new Font(style, px);
		fonts.addElement(f);
		return f;
	}

	/** The libGDX font, made on first use (it needs the GL context). */
	public BitmapFont getBitmapFont() {
		if (font == null) {
			// One generator serves every font and is never disposed here.
			if (generator == null) {
				generator = new FreeTypeFontGenerator(CatFileReader.read(FONT_PATH));
			}
			FreeTypeFontParameter p = new FreeTypeFontParameter();
			p.size = pixelSize;
			p.incremental = true;
			p.minFilter = p.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
			// DEFAULT_CHARS are made up front; incremental mode adds other characters on first
			// use.
			p.characters = FreeTypeFontGenerator.DEFAULT_CHARS;
			if ((style & STYLE_BOLD) != 0) {
				p.borderWidth = 1;
				// The white border is tinted by the colour passed at draw time.
				p.borderColor = Color.WHITE;
			}
			font = generator.generateFont(p);
			font.setUseIntegerPositions(true);
		}
		return font;
	}

	public int stringWidth(String s) {
		layout.setText(getBitmapFont(), s);
		// Rounded up, so a width of 10.2 counts as 11.
		return (int) Math.ceil(layout.width);
	}

	/**
	 * Draws s in colour c with its anchor point at (x, y), y-down logical coordinates, through
	 * the Graphics' translate.
	 */
	public void drawString(Graphics g, String s, float x, float y, int anchor, Color c) {
		BitmapFont f = getBitmapFont();
		// A target width of 0 with no wrap lays s out as given; newlines still break lines.
		layout.setText(f, s, c, 0, Align.left, false);
		x = Graphics.anchorX(x, layout.width, anchor);
		y = Graphics.anchorY(y, layout.height, anchor);
		// The anchor yields the logical top edge. flipY turns it into the y-up batch y, which
		// BitmapFont.draw takes as the top of the text, and the translation is added in batch
		// axes.
		f.draw(g, layout, x + g.transx, Graphics.flipY(y) + g.transy);
	}
}
