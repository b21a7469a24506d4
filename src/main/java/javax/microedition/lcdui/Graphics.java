/*
 * A SpriteBatch subclass that makes the game's y-down calls work on libGDX. Every draw adds
 * transx/transy and flips y through flipY. Shapes use a shared 1x1 white texture tinted by
 * color2D, with the batch colour saved and restored around each shape. Scissor clipping set by
 * setClip stays on until a full-screen clip or end().
 */
package javax.microedition.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import framework.Global;

/**
 * A SpriteBatch that takes J2ME-style calls: logical coordinates with y pointing down, origin
 * top-left, moved by translate() and flipped onto the batch's y-up axes (H = Global.scrHeight).
 * transx/transy hold the translation in the batch's own y-up axes. The batch draws through its
 * camera, set up on begin().
 */
public class Graphics extends SpriteBatch {
	/**
	 * Anchor bits are combined with |. Horizontal and vertical bits are read separately.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	/**
	 * translate(10, 20) followed by fillRect(0, 0, 5, 5) covers batch y H-25..H-20, which is
	 * logical 20..25.
	 */
	public float transx, transy;
	public final OrthographicCamera camera = new OrthographicCamera();
	/** Colour of shapes (setColor2D); the batch colour tints images only. */
	public final Color color2D = new Color(1, 1, 1, 1);

	private Font font;
	private boolean clipping;
	private static TextureRegion white;
	private final Color saved = new Color();
	private final Rectangle area = new Rectangle(), scissor = new Rectangle();
	private final float[] verts = new float[20];

	public Graphics() {
		// A y-up orthographic camera the size of the logical screen; its changes take effect on
		// the next begin().
		camera.setToOrtho(false, Global.scrWidth, Global.scrHeight);
	}

	/** The batch y (y-up) of a logical y (y-down), without translation. */
	public static float flipY(float y) {
		return Global.scrHeight - y;
	}

	@Override
	public void begin() {
		camera.update();
		setProjectionMatrix(camera.combined);
		super.begin();
	}

	@Override
	public void end() {
		super.end();
		// Scissoring is turned off at end() so a clip cannot carry over into drawing outside this
		// batch.
		if (clipping) {
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
			clipping = false;
		}
	}

	public void translate(int dx, int dy) {
		transx += dx;
		transy -= dy;
	}

	/** ARGB; a zero alpha byte means opaque. */
	public void setColor2D(int c) {
		int a = (c >>> 24) & 0xff;
		// Most game colours are plain 0xRRGGBB, so a zero alpha byte is read as opaque. 0xFF0000
		// is opaque red, and 0x80FF0000 is half-transparent red.
		color2D.set(((c >> 16) & 0xff) / 255f, ((c >> 8) & 0xff) / 255f, (c & 0xff) / 255f, a == 0 ? 1f : a / 255f);
	}

	public void setFont(Font f) {
		font = f;
	}

	public Font getFont() {
		if (font == null) {
			// The default font is the 18 px plain one.
			font = Font.getFont(0, 0, 0);
		}
		return font;
	}

	private static TextureRegion white() {
		if (white == null) {
			// One opaque white pixel, stretched and tinted, draws every shape, and is shared by
			// all instances.
			Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			p.setColor(Color.WHITE);
			p.fill();
			white = new TextureRegion(new Texture(new PixmapTextureData(p, null, false, false, true)));
		}
		return white;
	}

	private void shapeColor() {
		saved.set(getColor());
		setColor(color2D);
	}

	public void fillRect(int x, int y, int w, int h) {
		shapeColor();
		// The bottom edge y + h is flipped because the batch places a sprite by its lower-left
		// corner.
		super.draw(white(), x + transx, flipY(y + h) + transy, w, h);
		setColor(saved);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		// dy is taken as y1 - y2 because the angle is measured in y-up axes. The line
		// (0,0)-(10,10) gets -45 degrees and runs down-right on screen.
		float dx = x2 - x1, dy = y1 - y2;
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
		shapeColor();
		// The origin (0, 0.5) turns the 1 px-thick strip about its start and centres it on the
		// line. The minimum length of 1 keeps a zero-length line visible as a dot.
		super.draw(white(), x1 + transx, flipY(y1) + transy - 0.5f, 0, 0.5f, Math.max(len, 1), 1, 1, 1, angle);
		setColor(saved);
	}

	/**
	 * Fills the pie of the ellipse in the box (x, y, w, h) from startAngle through arcAngle
	 * degrees, counter-clockwise from three o'clock, as triangles of the white texture.
	 */
	public void fillArc(float x, float y, int w, int h, int startAngle, int arcAngle) {
		shapeColor();
		TextureRegion t = white();
		// The colour is baked into each vertex. At this point the batch colour is color2D, set by
		// shapeColor.
		float c = getColor().toFloatBits();
		float cx = x + w / 2f + transx, cy = flipY(y + h / 2f) + transy;
		// About one triangle per 10 degrees, at least 4: 360 gives 37, and 20 gives 4.
		int steps = Math.max(4, Math.abs(arcAngle) / 10 + 1);
		float u = (t.getU() + t.getU2()) / 2, v = (t.getV() + t.getV2()) / 2;
		for (int i = 0; i < steps; i++) {
			double a0 = Math.toRadians(startAngle + arcAngle * (double) i / steps);
			double a1 = Math.toRadians(startAngle + arcAngle * (double) (i + 1) / steps);
			// Angles grow counter-clockwise in y-up axes, which is also counter-clockwise on
			// screen. sin is scaled by h/2 and cos by w/2 to follow the ellipse.
			float[] p = { cx, cy, cx + (float) Math.cos(a0) * w / 2, cy + (float) Math.sin(a0) * h / 2,
					cx + (float) Math.cos(a1) * w / 2, cy + (float) Math.sin(a1) * h / 2 };
			for (int k = 0; k < 4; k++) {
				// The batch takes quads of 4 vertices with 5 floats each. The fourth vertex
				// repeats the third (points 0, 1, 2, 2), so the quad draws as one triangle.
				int j = Math.min(k, 2) * 2;
				verts[k * 5] = p[j];
				verts[k * 5 + 1] = p[j + 1];
				verts[k * 5 + 2] = c;
				verts[k * 5 + 3] = u;
				verts[k * 5 + 4] = v;
			}
			super.draw(t.getTexture(), verts, 0, 20);
		}
		setColor(saved);
	}

	/** The left edge of a box w wide whose anchor point is at x. */
	public static float anchorX(float x, float w, int anchor) {
		// HCENTER is checked before RIGHT, and LEFT or no bit leaves x unchanged: anchorX(100, 40,
		// HCENTER) is 80.
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	/** The top edge of a box h high whose anchor point is at y (y down). */
	public static float anchorY(float y, float h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		float w = img.getWidth(), h = img.getHeight();
		// The anchored top edge plus h is the bottom edge, which is flipped into the batch's
		// lower-left y.
		super.draw(img.region, anchorX(x, w, anchor) + transx, flipY(anchorY(y, h, anchor) + h) + transy, w, h);
	}

	/** Draws the region with its top-left at (x, y), y-down. */
	@Override
	public void draw(TextureRegion r, float x, float y) {
		super.draw(r, x + transx, flipY(y + r.getRegionHeight()) + transy, r.getRegionWidth(), r.getRegionHeight());
	}

	/**
	 * y-down: the region covers (x, y)..(x + w, y + h) and turns about (x + originX, y +
	 * originY); the rotation is passed on unchanged, as the game computes it for y-up.
	 */
	@Override
	public void draw(TextureRegion r, float x, float y, float originX, float originY, float w, float h, float scaleX, float scaleY, float rotation) {
		// The batch measures the origin from the bottom, so originY is mirrored as h - originY.
		super.draw(r, x + transx, flipY(y + h) + transy, originX, h - originY, w, h, scaleX, scaleY, rotation);
	}

	/**
	 * Limits drawing to the rectangle (y-down, moved by translate), through the camera onto the
	 * window. A clip covering the whole logical screen turns clipping off.
	 */
	public void setClip(int x, int y, int w, int h) {
		// Sprites already queued are flushed first, so they are drawn under the old clip.
		flush();
		// ly takes back the y-down translation that translate() stored negated in transy.
		float lx = x + transx, ly = y - transy;
		// A clip that reaches every edge of the logical screen turns scissoring off instead of
		// setting a full-screen scissor.
		if (lx <= 0 && ly <= 0 && lx + w >= Global.scrWidth && ly + h >= Global.scrHeight) {
			if (clipping) {
				Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
				clipping = false;
			}
			return;
		}
		area.set(lx, flipY(ly + h), w, h);
		// calculateScissors maps the batch rectangle through the camera and transform to window
		// pixels. HdpiUtils then scales those to back-buffer pixels.
		ScissorStack.calculateScissors(camera, getTransformMatrix(), area, scissor);
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		HdpiUtils.glScissor((int) scissor.x, (int) scissor.y, (int) Math.ceil(scissor.width), (int) Math.ceil(scissor.height));
		clipping = true;
	}
}
