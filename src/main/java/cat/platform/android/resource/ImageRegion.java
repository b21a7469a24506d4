/*
 * A static table of parallel paths, widths and heights, replaced as a whole by set(). find() looks
 * an image up by exact path or by a slash-led path suffix.
 */
package cat.platform.android.resource;

/**
 * The real sizes of the images that are stored padded to power-of-two sides. Paths are relative
 * to the root suffix, so a full path matches an entry it ends with.
 */
public class ImageRegion {
	public static String[] paths = new String[0];
	public static int[] widths = new int[0];
	public static int[] heights = new int[0];

	public static void set(String[] p, int[] w, int[] h) {
		paths = p;
		widths = w;
		heights = h;
	}

	/** Index of the entry for this path, or -1 when it is not listed. */
	public static int find(String path) {
		for (int i = 0; i < paths.length; i++) {
			// Matching "/" plus the entry keeps entry a.png from matching ui/ba.png; the first
			// match in table order wins.
			if (path.equals(paths[i]) || path.endsWith("/" + paths[i])) {
				return i;
			}
		}
		return -1;
	}
}
