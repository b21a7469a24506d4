/*
 * Replaces Gdx.audio with a reflection proxy that counts each load and each play() per file name,
 * then checks SoundPlayer's lookup and repeat limits and MusicPlayer's lookup by name and by
 * replacement list.
 */
package cat.platform.android.resource;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

/** Sounds and tracks found by name, and sound repeats held back (audio counted by a proxy). */
public class SoundPlayerTest {
	/** Plays, and loads ("+" and the name), per file name. */
	static final Map<String, Integer> plays = new HashMap<String, Integer>();

	@BeforeClass
	public static void up() {
		Gl.start();
		// Every Audio method is treated as a load, with a FileHandle as its first argument. It
		// returns a proxy of the method's return type that counts play() calls under the bare file
		// name.
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[] { Audio.class }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				final String name = ((com.badlogic.gdx.files.FileHandle) a[0]).name();
				plays.put("+" + name, count("+" + name) + 1);
				return Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[] { m.getReturnType() }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						if (m.getName().equals("play")) {
							plays.put(name, count(name) + 1);
						}
						// Sound.play returns a long id, so a primitive 0 is returned for long;
						// everything else gets null.
						return m.getReturnType() == long.class ? 0L : null;
					}
				});
			}
		});
	}

	@AfterClass
	public static void down() {
		Gl.stop();
	}

	static int count(String name) {
		Integer n = plays.get(name);
		return n == null ? 0 : n;
	}

	@Test
	public void soundsFoundByNameAndRepeatsThrottled() throws Exception {
		// init loads each listed file once, keyed by name without its folder.
		SoundPlayer.init(new String[] { "s/gun.ogg", "s/boom.ogg" });
		assertEquals(1, count("+gun.ogg"));
		// Repeats of sound 0 within 200 ms are held back, and a length of 0 adds no further wait.
		SoundPlayer.minDivide[0] = 200;
		SoundPlayer.setSndLength(0, 0);
		SoundPlayer.play("gun", false);
		// "gun" and "gun.ogg" find the same sound, and this second play falls inside the 200 ms.
		SoundPlayer.play("gun.ogg", false);
		assertEquals(1, count("gun.ogg"));
		Thread.sleep(250);
		SoundPlayer.play("gun", false);
		assertEquals(2, count("gun.ogg"));
		// An unknown name plays nothing and does not throw.
		SoundPlayer.play("nothing");

		// Two slots of a 10 s sound: two copies play, the third waits for a slot.
		SoundPlayer.setSndLength(1, 10000);
		SoundPlayer.setMultiSum(1, 2);
		for (int i = 0; i < 3; i++) {
			SoundPlayer.play("boom");
			Thread.sleep(5);
		}
		// The third play finds both slots busy for 10 s, so the count stays at 2.
		assertEquals(2, count("boom.ogg"));
		// Not multi, a sound waits out its own length.
		SoundPlayer.play("boom", false);
		assertEquals(2, count("boom.ogg"));
	}

	@Test
	public void tracksFoundByNameOrReplacement() {
		// Tracks are also found by file name without extension.
		MusicPlayer.init(new String[] { "m/main.ogg", "m/win.ogg" }, new boolean[2]);
		MusicPlayer.play("win");
		assertEquals(1, count("win.ogg"));
		MusicPlayer.setReplace(new String[] { "old.ogg", "x.ogg" });
		MusicPlayer.play("old");
		// A name in the replacement list plays the track at the same index: "old.ogg" is entry 0,
		// so main.ogg plays.
		assertEquals(1, count("main.ogg"));
		// Cleared so later tests look tracks up by name alone.
		MusicPlayer.setReplace(null);
	}
}
