/*
 * Resolves a game path to a libGDX internal file handle; nothing is opened or read until the
 * handle is used.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Game files are internal files: the assets on Android, the classpath (or working folder) on the
 * desktop.
 */
public class CatFileReader {
	public static FileHandle read(String path) {
		return Gdx.files.internal(path);
	}
}
