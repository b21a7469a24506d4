/*
 * Supplies libGDX with a texture's pixels from a PNG stored inside a larger package file.
 * prepare() reads the file and decodes the slice at offset for length bytes into a Pixmap.
 * consumePixmap() hands that Pixmap over and returns the data to the unprepared state. Because
 * isManaged() is true, libGDX can run prepare and consume again to rebuild the texture after the
 * GL context is lost.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * A texture decoded from a PNG slice (offset, length) of an image package file.
 */
public class CatPackedTextureData implements TextureData {
	private final FileHandle file;
	private final int offset;
	private final int length;
	private final boolean useMipMaps;
	private Pixmap pixmap;
	private int width, height;
	private Format format;
	private boolean prepared;

	public CatPackedTextureData(FileHandle file, int offset, int length, boolean useMipMaps) {
		this.file = file;
		this.offset = offset;
		this.length = length;
		this.useMipMaps = useMipMaps;
	}

	public TextureDataType getType() {
		return TextureDataType.Pixmap;
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void prepare() {
		if (prepared) {
			throw new GdxRuntimeException("Already prepared");
		}
		// The whole package file is read on every prepare, but only the slice is decoded.
		byte[] bytes = file.readBytes();
		pixmap = new Pixmap(bytes, offset, length);
		width = pixmap.getWidth();
		height = pixmap.getHeight();
		format = pixmap.getFormat();
		prepared = true;
	}

	public Pixmap consumePixmap() {
		if (!prepared) {
			throw new GdxRuntimeException("Call prepare() first");
		}
		// Unprepared again, so a rebuild must call prepare first. The Pixmap now belongs to
		// libGDX, and disposePixmap() returning true asks it to dispose the Pixmap after upload.
		prepared = false;
		Pixmap p = pixmap;
		pixmap = null;
		return p;
	}

	public boolean disposePixmap() {
		return true;
	}

	public void consumeCustomData(int target) {
		throw new GdxRuntimeException("Not a custom texture");
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Format getFormat() {
		return format;
	}

	public boolean useMipMaps() {
		return useMipMaps;
	}

	public boolean isManaged() {
		return true;
	}
}
