/*
 * Static resource folder paths, each defaulting to its bare folder name until Global.setRootSuffix
 * adds a prefix, together with engine switches held as global flags.
 */
package framework;

/**
 * Resource roots (filled by Global.setRootSuffix) and engine switches.
 */
public class Sys {
	public static String spriteRoot = "sprite/";
	public static String imgRoot = "img/";
	public static String soundRoot = "sound/";
	public static String defRoot = "def/";
	public static String particleRoot = "particle/";
	public static String mapRoot = "map/";

	public static boolean ENABLE_RADAR = false;
	public static boolean ENABLE_LOG = false;
	public static boolean BYTE_LOGIC_MAP = true;
	public static int FRAME_PER_MM = 1;
}
