/*
 * Two static helpers: one packs four bytes into an int with b0 as the most significant byte, and
 * one grabs the current frame buffer and saves it as a PNG file.
 */
package com.brivavan.util;

import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.File;

public class AndroidTools
{
	private static int[] rgb;

	public static int byteToInt2(byte b0, byte b1, byte b2, byte b3)
	{
		int value = 0;
		// Masking with 0xff stops negative bytes from sign-extending; for example 0x01, 0x02,
		// 0x03, (byte)0xFF gives 0x010203FF, where an unmasked -1 would set every upper bit.
		value = (value << 8 | (b0 & 0xff)) << 8 | (b1 & 0xff);
		value = (value << 8 | (b2 & 0xff)) << 8 | (b3 & 0xff);
		return value;
	}

	/**
	 * Writes the game's frame buffer as a PNG at path (call it on the GL thread). "/sdcard/" names
	 * the external storage directory.
	 */
	public static File makeCapture(String path)
	{
		if (path.startsWith("/sdcard/")) {
			// substring(8) removes the eight characters of "/sdcard/", so "/sdcard/shot.png"
			// becomes shot.png inside the external storage directory.
			path = new File(Environment.getExternalStorageDirectory(), path.substring(8)).getPath();
		}
		int w = Gdx.graphics.getBackBufferWidth();
		int h = Gdx.graphics.getBackBufferHeight();
		// The true flag flips the rows vertically, because GL returns rows from bottom to top;
		// this makes the PNG upright.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		File file = new File(path);
		PixmapIO.writePNG(Gdx.files.absolute(file.getPath()), pixmap);
		// Frees the pixmap's native memory once the PNG has been written.
		pixmap.dispose();
		return file;
	}
}
