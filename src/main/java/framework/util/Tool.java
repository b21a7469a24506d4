/*
 * Static helpers around images, data files, one shared Random, and a few integer and segment
 * calculations.
 */
package framework.util;

import cat.platform.android.resource.CatFileReader;

import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Images, data files, random numbers and a little geometry.
 */
public class Tool {
	private static final Random random = new Random();

	/** Loads an image through TextureManager; ".png" is added when the name has no extension. */
	public static Image getImage(String path) {
		// Only the part after the last '/' is checked, so "img/ui.v2/bar" becomes
		// "img/ui.v2/bar.png", while "img/bar.x" is left as it is.
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.indexOf('.') < 0) {
			path += ".png";
		}
		return new Image(path);
	}

	/** A game data file, buffered. */
	public static DataInputStream getDataInputStream(String path) {
		// Buffered by 8192 bytes; the caller closes the stream.
		return new DataInputStream(CatFileReader.read(path).read(8192));
	}

	/** 0..n-1 */
	public static int getRandom(int n) {
		// Zero or a negative n returns 0 instead of letting nextInt throw.
		return n <= 0 ? 0 : random.nextInt(n);
	}

	/** min..max, both included. */
	public static int getRandomIn(int min, int max) {
		// Bounds given in reverse are swapped: getRandomIn(5, 2) returns 2..5.
		if (max < min) {
			int t = min;
			min = max;
			max = t;
		}
		return min + random.nextInt(max - min + 1);
	}

	public static float getRandomFloat() {
		return random.nextFloat();
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	/** The integer square root (rounded down). */
	public static int sqrt(int n) {
		if (n <= 0) {
			return 0;
		}
		// The two loops correct any rounding in the double root, and the long products keep r*r
		// from overflowing. For n = 15, the result is r = 3.
		int r = (int) Math.sqrt(n);
		while ((long) r * r > n) {
			r--;
		}
		while ((long) (r + 1) * (r + 1) <= n) {
			r++;
		}
		return r;
	}

	/** Squared distance from (px, py) to the segment (x1, y1)-(x2, y2). */
	public static float pointToLineSq(float x1, float y1, float x2, float y2, float px, float py) {
		float dx = x2 - x1, dy = y2 - y1;
		float len = dx * dx + dy * dy;
		// t is the projection of the point onto the segment, clamped to 0..1. A zero-length
		// segment uses its first end. For segment (0,0)-(10,0) and point (15,3), t = 1.5 clamps to
		// 1, giving 5*5 + 3*3 = 34.
		float t = len == 0 ? 0 : ((px - x1) * dx + (py - y1) * dy) / len;
		if (t < 0) {
			t = 0;
		} else if (t > 1) {
			t = 1;
		}
		float ex = x1 + t * dx - px, ey = y1 + t * dy - py;
		return ex * ex + ey * ey;
	}

	/** Whether (px, py) lies in the rectangle (x, y, w, h), border included. */
	public static boolean inside(float px, float py, int x, int y, int w, int h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}
}
