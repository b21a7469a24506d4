/*
 * Writes small PNG files under target/tm and checks TextureManager's reference counting, including
 * the GL delete on the last unload and eviction from the cache. It also checks reading from an
 * image package, where entries are found by file name and other paths are read from disk.
 */
package cat.platform.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

public class TextureManagerTest {
	@BeforeClass
	public static void up() {
		Gl.start();
	}

	@AfterClass
	public static void down() {
		TextureManager.useImagePackage = false;
		Gl.stop();
	}

	private static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank Pixmap of the given size is enough, since only dimensions are checked.
		new PixmapIO.PNG().write(out, new Pixmap(w, h, Pixmap.Format.RGBA8888));
		return out.toByteArray();
	}

	@Test
	public void sharedTextureIsCountedAndDisposedWithItsLastUser() throws Exception {
		Gdx.files.local("target/tm/a.png").writeBytes(png(4, 4), false);
		Texture t = TextureManager.loadTexture("target/tm/a.png");
		// A second load returns the cached texture and raises its count to 2.
		assertSame(t, TextureManager.loadTexture("target/tm/a.png"));
		int handle = t.getTextureObjectHandle();
		// The earlier record is removed so the check below sees only deletes from this unload.
		Gl.last.remove("glDeleteTexture");
		TextureManager.unloadTexture("target/tm/a.png");
		assertNull(Gl.last.get("glDeleteTexture"));
		TextureManager.unloadTexture(t);
		// Unloading by the Texture object counts the same as by path; the count reaches 0 and the
		// GL handle is deleted.
		assertEquals(handle, Gl.last.get("glDeleteTexture")[0]);
		// Gone from the cache: the next load makes a new texture.
		assertNotSame(t, TextureManager.loadTexture("target/tm/a.png"));
		TextureManager.unloadTexture("target/tm/a.png");
	}

	@Test
	public void readsTexturesFromAnImagePackage() throws Exception {
		byte[] b = png(16, 8), c = png(2, 2);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		// Package layout: entry count, then per entry a name, an offset from the start of the data
		// and a length, then the data. Here c is at 0 and b is at c.length.
		d.writeInt(2);
		d.writeUTF("c.png");
		d.writeInt(0);
		d.writeInt(c.length);
		d.writeUTF("b.png");
		d.writeInt(c.length);
		d.writeInt(b.length);
		d.write(c);
		d.write(b);
		Gdx.files.local("target/tm/pack.bin").writeBytes(out.toByteArray(), false);
		Gdx.files.local("target/tm/d.png").writeBytes(png(4, 2), false);

		TextureManager.setUseImagePackage("target/tm/pack.bin");
		// Only the file name counts inside the package.
		Texture t = TextureManager.getTexture("td2/rpg/img/b.png");
		assertEquals(16, t.getWidth());
		assertEquals(8, t.getHeight());
		assertEquals(2, TextureManager.getTexture("c.png").getWidth());
		// Not packed: read from its own path.
		assertEquals(4, TextureManager.getTexture("target/tm/d.png").getWidth());
		// Reset so the next test reads textures from disk.
		TextureManager.useImagePackage = false;
	}
}
