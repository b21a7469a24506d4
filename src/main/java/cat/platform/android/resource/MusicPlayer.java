/*
 * Loads a list of libGDX Music tracks from relative paths and controls them by index or by file
 * name. init must run before any play, pause or stop call, because those calls read the static
 * arrays musicResStr and musics. The two arrays share positions one to one. A lookup by name adds
 * the suffix when it is missing and may map an alias through replace. It then picks the first path
 * that ends with the result.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicPlayer {

	public static String [] musicResStr ;//音乐或音效的文件的相对路径
	
	public static Music musics[];//一个音乐或音效
	
	public static String suffix = ".ogg";
	
	public static void setSuffix(String value) {
		suffix = value;
	}
	
	public static String [] replace;
	
	/**
	 * Every track loaded by this overload loops. The overload below takes a looping flag per
	 * track, indexed like mr.
	 */
	public static void init(String mr[]) {
		musicResStr = mr;
		musics = new Music[musicResStr.length];
		for (int i = 0; i < musics.length; i++) {
			musics[i] = Gdx.audio.newMusic(CatFileReader.read(musicResStr[i]));
			musics[i].setLooping(true);
		}
	}
	public static void init(String mr[],boolean [] looping) {
		// An empty list returns before the arrays are touched, so any tracks loaded earlier stay
		// in place.
		if (mr.length == 0) {
			return;
		}
		musicResStr = mr;
		musics = new Music[musicResStr.length];
		for (int i = 0; i < musics.length; i++) {
			musics[i] = Gdx.audio.newMusic(CatFileReader.read(musicResStr[i]));
			musics[i].setLooping(looping[i]);
		}
	}
	
	public static void play(int id) {
		musics[id].play();
	}
	
	public static void pause(int id) {
		musics[id].pause();
	}
	
	public static void stop(int id) {
		musics[id].stop();
	}
	
	public static void setReplace(String[] value) {
		replace = value;
	}
	/**
	 * For example, with suffix ".ogg" and musicResStr {"music/bg.ogg"}, play("bg") searches for
	 * "bg.ogg", matches index 0 and plays it. A name that matches nothing does nothing.
	 */
	public static void play(String s) {
		if (!s.endsWith(suffix)) {
			s += suffix;
		}
		int realSnd = -1;
		if (replace != null) {
			for (int i = 0; i < replace.length; ++i) {
				// The alias is compared after the suffix is added, so entries in replace need the
				// suffix too. A match swaps in the full path at the same index.
				if (replace[i].equals(s)) {
					s = musicResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < musicResStr.length; ++i) {
			if (musicResStr[i].endsWith(s)) {
				realSnd = i;
				break;
			}
		}
		
		if (realSnd != -1)
			play(realSnd);
	}
	
	/**
	 * This lookup matches on the end of the path only and does not consult replace.
	 */
	public static void pause(String s) {
		if (!s.endsWith(suffix)) {
			s += suffix;
		}
		for (int i = 0; i < musicResStr.length; ++i) {
			if (musicResStr[i].endsWith(s)) {
				pause(i);
				break;
			}
		}
	}
	
	public static void stop(String s) {
		if (!s.endsWith(suffix)) {
			s += suffix;
		}
		int realSnd = -1;
		if (replace != null) {
			for (int i = 0; i < replace.length; ++i) {
				if (replace[i].equals(s)) {
					s = musicResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < musicResStr.length; ++i) {
			if (musicResStr[i].endsWith(s)) {
				realSnd = i;
				break;
			}
		}
		
		if (realSnd != -1)
			stop(realSnd);
	}
}
