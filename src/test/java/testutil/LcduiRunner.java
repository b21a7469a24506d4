/*
 * Runs tests like Robolectric, but with a class-loader configuration that also loads
 * javax.microedition.lcdui classes inside the sandbox. Config copies the nine fields of
 * Robolectric's configuration by reflection, adds the lcdui prefix in shouldAcquire and changes
 * equality so that its sandbox is not reused for plain Robolectric tests.
 */
package testutil;

import java.lang.reflect.Field;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, except that the engine's javax.microedition.lcdui classes are loaded in
 * the sandbox like the rest of the program: Robolectric leaves every javax.* class to the system
 * class loader, where they would see a second copy of libGDX and the engine.
 */
public class LcduiRunner extends RobolectricTestRunner {
	public LcduiRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Called for each test method; the configuration Robolectric built is kept and only
		// wrapped.
		return new Config(super.createClassLoaderConfig(method));
	}

	static class Config extends InstrumentationConfiguration {
		Config(InstrumentationConfiguration c) {
			// The names must match the superclass's private fields, and their order must match its
			// constructor; a name that is not found makes get throw IllegalStateException and
			// fails the run.
			super(get(c, "classNameTranslations"), get(c, "interceptedMethods"), get(c, "instrumentedPackages"),
					get(c, "instrumentedClasses"), get(c, "classesToNotAcquire"), get(c, "packagesToNotAcquire"),
					get(c, "classesToNotInstrument"), get(c, "packagesToNotInstrument"), get(c, "classesToNotInstrumentRegex"));
		}

		@SuppressWarnings("unchecked")
		private static <T> T get(InstrumentationConfiguration c, String name) {
			try {
				Field f = InstrumentationConfiguration.class.getDeclaredField(name);
				f.setAccessible(true);
				// The cast is unchecked, so a field of the wrong type fails only at the
				// constructor call, with ClassCastException.
				return (T) f.get(c);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public boolean shouldAcquire(String name) {
			// The trailing dot covers the package and its subpackages, e.g.
			// javax.microedition.lcdui.Canvas; other javax names fall through to Robolectric's own
			// rule.
			return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
		}

		// a sandbox of its own, never shared with plain Robolectric tests
		@Override
		public boolean equals(Object o) {
			return o instanceof Config && super.equals(o);
		}

		@Override
		public int hashCode() {
			// Equal Configs still get equal hashes, but a plain configuration with the same fields
			// gets a different one.
			return super.hashCode() + 1;
		}
	}
}
