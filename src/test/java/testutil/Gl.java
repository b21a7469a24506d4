/*
 * Lets libGDX code create textures, batches and shaders in tests by answering every GL20 call
 * through a reflection proxy that records the arguments and returns fixed defaults. start() builds
 * one headless application, then wraps its Graphics so that width, height and the GL object come
 * from this class while every other call is passed through. The shared static state (last, width,
 * height, handles) is never reset by stop(), so it carries over from one test class to the next.
 */
package testutil;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: a GL20 stand-in (java.lang.reflect.Proxy) that lets textures, SpriteBatch and
 * shaders be made without a GPU, and a HeadlessApplication whose window is 800x480.
 * start() before the test class, stop() after it. The test drives its own listener
 * (create(), render()) on its own thread. {@link #last} keeps the arguments of each GL method's
 * last call, e.g. last.get("glScissor").
 */
public class Gl {
	/**
	 * Each call overwrites the entry for its method name; args is null for methods without
	 * parameters. Readers should lock on this map, as the handler does.
	 */
	public static final Map<String, Object[]> last = new HashMap<String, Object[]>();
	/**
	 * Read on every getWidth/getHeight call, so a test can change them between frames and the next
	 * call sees the new size.
	 */
	public static int width = 800, height = 480;
	/**
	 * Starts at 0 and is only incremented, so no handle is ever 0, the value GL uses for "no
	 * object"; ids keep growing across tests.
	 */
	private static int handles;
	private static HeadlessApplication app;

	public static final GL20 gl = (GL20) Proxy.newProxyInstance(Gl.class.getClassLoader(), new Class[] { GL20.class }, new InvocationHandler() {
		public Object invoke(Object proxy, Method m, Object[] args) {
			String n = m.getName();
			synchronized (last) {
				last.put(n, args);
			}
			Class<?> r = m.getReturnType();
			// Compile and link status queries write 1, so shader creation sees success; any other
			// pname, such as the info-log length, writes 0.
			if ((n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			if (r == int.class) {
				// Creation calls get the next id, e.g. glCreateShader gives 1, then
				// glCreateProgram gives 2; every other int query, such as a uniform location,
				// gives 0.
				return n.startsWith("glCreate") || n.startsWith("glGen") ? ++handles : 0;
			}
			if (r == boolean.class) {
				// Primitive return types need a non-null value, because a proxy that returns null
				// for them throws NullPointerException.
				return false;
			}
			if (r == float.class) {
				return 0f;
			}
			if (r == String.class) {
				// An empty string, so the shader info logs read as empty.
				return "";
			}
			// Reached for void methods and for object return types.
			return null;
		}
	});

	/** Starts a HeadlessApplication (no frames of its own) and puts the stand-in in Gdx.gl. */
	public static synchronized void start() {
		// Only the first start() builds the app; a later call without stop() wraps the current
		// wrapper again, which answers the same way.
		if (app == null) {
			HeadlessApplicationConfiguration c = new HeadlessApplicationConfiguration();
			c.updatesPerSecond = -1;
			app = new HeadlessApplication(new ApplicationAdapter() {
			}, c);
		}
		// The headless application's own Graphics, which receives every call the wrapper does not
		// answer itself.
		final Graphics mock = Gdx.graphics;
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Gl.class.getClassLoader(), new Class[] { Graphics.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				String n = m.getName();
				if (n.equals("getWidth") || n.equals("getBackBufferWidth")) {
					return width;
				}
				if (n.equals("getHeight") || n.equals("getBackBufferHeight")) {
					return height;
				}
				if (n.equals("getGL20")) {
					return gl;
				}
				try {
					return m.invoke(mock, args);
				} catch (InvocationTargetException e) {
					// Rethrows the exception the delegate threw, rather than the reflection
					// wrapper, so callers see the original type.
					throw e.getCause();
				}
			}
		});
		// Code that reads Gdx.gl directly and code that asks Gdx.graphics.getGL20() both get the
		// same recording proxy.
		Gdx.gl = gl;
		Gdx.gl20 = gl;
	}

	/** Resets Gdx.gl/gl20 and ends the application. */
	public static synchronized void stop() {
		// Gdx.graphics stays wrapped; only the GL fields and the app are cleared.
		Gdx.gl = null;
		Gdx.gl20 = null;
		if (app != null) {
			app.exit();
			// Cleared so that the next start() builds a fresh application.
			app = null;
		}
	}
}
