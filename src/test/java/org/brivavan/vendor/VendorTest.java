/*
 * Tests Vendor's static link fields against a local VendorService started on port 80 for each
 * test. Each test runs in a fixed order: the class-wide file lock, then setUp saves every
 * non-final Vendor field and starts the server, then the test, then tearDown stops the server and
 * writes the saved values back. Vendor.init rewrites those static fields, so without the restore
 * one test's vendor would leak into the next.
 */
package org.brivavan.vendor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.channels.FileLock;
import java.util.Hashtable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

/** Vendor against the stand-in service; vendor-service.example is 127.0.0.1 by src/test/resources/hosts. */
@RunWith(RobolectricTestRunner.class)
public class VendorTest {
	/**
	 * Held from the first test to the last; lock() blocks while another process holds the same
	 * file, so only one run at a time binds port 80.
	 */
	static FileLock port80; // other worktrees' test runs on this machine use port 80 too
	HttpServer server;
	/**
	 * Keyed by Field, so the order links() returns does not matter; Hashtable rejects null values,
	 * so every non-final Vendor field must hold a value before setUp.
	 */
	Hashtable<Field, Object> saved = new Hashtable<Field, Object>();

	@BeforeClass
	public static void lockPort() throws Exception {
		port80 = new RandomAccessFile(new File(System.getProperty("java.io.tmpdir"), "vendor-service-80.lock"), "rw").getChannel().lock();
	}

	@AfterClass
	public static void unlockPort() throws Exception {
		// Closing the channel releases the lock taken in lockPort.
		port80.channel().close();
	}

	@Before
	public void setUp() throws Exception {
		// The snapshot is taken before the server starts, so it holds the class's own values;
		// get(null) reads static fields, which links() assumes all of them are.
		for (Field f : links())
			saved.put(f, f.get(null));
		server = VendorService.start(80);
	}

	@After
	public void tearDown() throws Exception {
		// Null when a test has already stopped the server itself.
		if (server != null)
			server.stop(0);
		// Runs even when the test failed, so the next test always starts from the saved links.
		for (Field f : links())
			f.set(null, saved.get(f));
	}

	/**
	 * Compacts the non-final fields to the front of the array in place, then copies that prefix;
	 * e.g. [final A, b, final C, d] gives n = 2 and [b, d].
	 */
	static Field[] links() {
		Field[] all = Vendor.class.getDeclaredFields();
		int n = 0;
		for (int i = 0; i < all.length; i++)
			if (!Modifier.isFinal(all[i].getModifiers()))
				all[n++] = all[i];
		Field[] links = new Field[n];
		System.arraycopy(all, 0, links, 0, n);
		return links;
	}

	@Test
	public void initWithAnotherVendorRewritesEveryLink() throws Exception {
		// The expected values are the server's getvendor row for "Orbit Play Ltd." with prefix
		// com.orbitplay; true means init changed the links.
		assertTrue(Vendor.init("Galaxy Wars FREE"));
		assertEquals("Orbit Play Ltd.", Vendor.orgVendor);
		assertEquals("market://search?q=pub:\"Orbit Play Ltd.\"", Vendor.vendor);
		assertEquals("market://details?id=com.orbitplay.starwarsfree_v1", Vendor.starwarsfree);
		for (Field f : links()) {
			String link = (String) f.get(null);
			// orgVendor* fields hold names and vendor holds the store search link, so neither has
			// a package; every other link must use the new prefix, either as a details URI or as a
			// bare package name.
			if (f.getName().startsWith("orgVendor") || f.getName().equals("vendor"))
				continue;
			assertTrue(f.getName() + " " + link, link.startsWith("market://details?id=com.orbitplay")
					|| link.startsWith("com.orbitplay."));
		}
	}

	@Test
	public void initWithSameVendorUnknownGameOrNoServiceKeepsLinks() throws Exception {
		// "Star Wars" answers with the vendor the links already name, and "Moon Wars" is not in
		// the server's table, so the server refuses it with FAIL_ERROR.
		assertFalse(Vendor.init("Star Wars"));
		assertFalse(Vendor.init("Moon Wars"));
		// With the server stopped the request fails; clearing the field stops tearDown from
		// stopping it twice.
		server.stop(0);
		server = null;
		assertFalse(Vendor.init("Galaxy Wars FREE"));
		// None of the three calls may have changed a field from its saved value.
		for (Field f : links())
			assertEquals(f.getName(), saved.get(f), f.get(null));
	}

	@Test
	public void getAdmobReturnsPublisherIdOrNull() {
		// The id comes from the server's getad row; the unknown game is refused, which gives null.
		assertEquals("a14f2c0de0000sw", Vendor.getAdmob("Galaxy Wars FREE"));
		assertNull(Vendor.getAdmob("Moon Wars"));
	}

	@Test
	public void storeLinksStartViewIntents() {
		// setup() takes the activity through create, start and resume; its shadow records
		// startActivity calls instead of launching anything.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// No init runs in this test, so the links are still the class's com.brivavan and "Cat
		// Studio Inc." values.
		Vendor.getNewDetails(activity, Vendor.starwarsfree);
		// Each call removes the intent it returns, so the call at 112 sees the second one.
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(Uri.parse("market://details?id=com.brivavan.starwarsfree_v1"), it.getData());
		Vendor.getVendorProducts(activity, Vendor.vendor);
		it = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(Uri.parse("market://search?q=pub:\"Cat Studio Inc.\""), it.getData());
	}
}
