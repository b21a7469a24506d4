/*
 * Each Image takes a counted texture from TextureManager for its path and draws through region.
 * recycle() gives the count back once; other holders of the same path keep the texture.
 */
package javax.microedition.lcdui;

import cat.platform.android.resource.ImageRegion;
import cat.platform.android.resource.TextureManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An image file as a region of a counted texture. Images listed in ImageRegion are stored padded;
 * the region covers only their real part.
 */
public class Image {
	public TextureRegion region;
	public String path;

	public Image(String path) {
		this.path = path;
		Texture t = TextureManager.loadTexture(path);
		// A listed image is cropped from its top-left corner to the width and height stored for
		// it, which leaves the padding out.
		int i = ImageRegion.find(path);
		if (i >= 0) {
			region = new TextureRegion(t, 0, 0, ImageRegion.widths[i], ImageRegion.heights[i]);
		} else {
			region = new TextureRegion(t);
		}
	}

	public int getWidth() {
		return region.getRegionWidth();
	}

	public int getHeight() {
		return region.getRegionHeight();
	}

	/** Gives the texture back to TextureManager (disposed with its last user). */
	public void recycle() {
		// Nulling path makes a second recycle() do nothing, so the count is decremented only once.
		// region still points at the texture afterwards.
		if (path != null) {
			TextureManager.unloadTexture(path);
			path = null;
		}
	}
}
