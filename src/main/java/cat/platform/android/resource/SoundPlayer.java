/*
 * Loads short libGDX Sound effects and plays them by index or by file name, with limits on how
 * often each effect can restart. init sizes parallel arrays that are all indexed by sound id.
 * Callers fill sndLength and multiSum afterwards through their setters. minDivide entries stay
 * zero unless a caller writes them. play(int, boolean) compares the current time with
 * lastPlayTime, sndLength, minDivide and the multiSum slot timestamps to decide whether a new
 * start is allowed.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {

	public static String [] sndResStr ;//音效文件的相对路径
	
	private static long [] lastPlayTime;
    public static long[] minDivide;
    public static long[] sndLength;
	
	public static long[][] multiSum;
	
	public static Sound snds[];//一个音效
	
	public static String suffix = ".ogg";
	
	public static void setSuffix(String value) {
		suffix = value;
	}
	
	public static void init(String mr []) {
		
		if (mr.length == 0) {
			return;
		}
		sndResStr = mr;
		snds = new Sound[sndResStr.length];
		lastPlayTime = new long[sndResStr.length];
        sndLength = new long[sndResStr.length];
		minDivide = new long[sndResStr.length];
		multiSum = new long[sndResStr.length][];
		// A failed load is printed and leaves a null entry. The second pass retries that entry,
		// and play(int, boolean) returns early for any entry still null.
		for (int i = 0; i < snds.length; i++) {
			try {

				snds[i] = Gdx.audio.newSound(CatFileReader.read(sndResStr[i]));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The second pass loads only what the first could not, so no loaded sound is replaced.
		for (int i = 0; i < snds.length; i++) {
			if (snds[i] != null) {
				continue;
			}
			try {
				snds[i] = Gdx.audio.newSound(CatFileReader.read(sndResStr[i]));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The new slots all start at zero, so this id allows up to sum overlapping starts. After that,
	 * the oldest slot must have run sndLength milliseconds before it can be reused.
	 */
	public static void setMultiSum(int sndId, int sum) {
		multiSum[sndId] = new long[sum];
	}
	
	public static void setSndLength(int sndId,long length) {
		sndLength[sndId] = length;
	}
	
	public static void play(int id,boolean multiSound) {
        if(snds[id] == null) return;
		// Worked case: minDivide 50, sndLength 300, last start at 1000. At 1040 nothing plays. At
		// 1100 a multi-sound call can play, but a single-sound call waits until after 1300.
		if (System.currentTimeMillis() - lastPlayTime[id] > minDivide[id]) {
			
			if ((!multiSound && System.currentTimeMillis() - lastPlayTime[id] > sndLength[id])) {
				
			    snds[id].play(1.0f);
			    lastPlayTime[id] = System.currentTimeMillis();

			} else if(multiSound) {
				if (multiSum[id] != null) {
					// find the slot that started playing the longest time ago
					long firstPlay = Long.MAX_VALUE;
					int firstPlayId = 0;
					for (int i = 0; i < multiSum[id].length; ++i) {
						if (multiSum[id][i] < firstPlay) {
							firstPlay = multiSum[id][i];
							firstPlayId = i;
						}
					}
	
					// The oldest slot is reused only once its sound should have ended. A slot
					// started at 1000 with length 300 frees after 1300.
					if (sndLength[id] + firstPlay < System.currentTimeMillis()) {
						
						snds[id].play(1.0f);
						multiSum[id][firstPlayId] = System.currentTimeMillis();
						lastPlayTime[id] = System.currentTimeMillis();
					}
				} else {
				    snds[id].play(1.0f);
					lastPlayTime[id] = System.currentTimeMillis();
				}
			}
			
		}
	}
	
	public static String [] replace;
	
	public static void setReplace(String[] value) {
		replace = value;
	}
	
	/**
	 * The name is resolved as in the music player: the suffix is added, an alias in replace maps
	 * to the path at the same index, and the first path ending with the name is chosen.
	 */
	public static void play(String s,boolean multiSnd) {
		if (!s.endsWith(suffix)) {
			s += suffix;
		}
		int realSnd = -1;
		if (replace != null) {
			for (int i = 0; i < replace.length; ++i) {
				if (replace[i].equals(s)) {
					s = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; ++i) {
			if (sndResStr[i].endsWith(s)) {
				realSnd = i;
				break;
			}
		}
		if (realSnd != -1)
			play(realSnd, multiSnd);
	}
	
	/**
	 * Always plays in multi-sound mode.
	 */
	public static void play(String s) {
		if (!s.endsWith(suffix)) {
			s += suffix;
		}
		int realSnd = -1;
		if (replace != null) {
			for (int i = 0; i < replace.length; ++i) {
				if (replace[i].equals(s)) {
					s = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; ++i) {
			if (sndResStr[i].endsWith(s)) {
				realSnd = i;
				break;
			}
		}
		if (realSnd != -1)
			play(realSnd, true);
	}
}
