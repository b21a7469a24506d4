/*
 * Runs StarWarsActivity under Robolectric with LcduiRunner and checks its Android side: layout,
 * score and shop dialogs, billing and store intents, toasts, the screenshot share, and
 * PromoteActivity's reward offers. start() builds the activity and hands the graphics backend an
 * 800 x 480 surface, which creates the game, so the cover is ready for every test. Dialogs and
 * toasts are posted to the main looper, so tests call idle() before reading them, and next() pops
 * each activity the code started, returning null if there is none.
 */
package com.brivavan.starwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.brivavan.common.GameBean;
import com.brivavan.common.PromoteActivity;
import com.brivavan.payment.Dungeons;
import com.brivavan.starwars.lan.Lan;
import com.guohead.sdk.GuoheAdLayout;

import framework.Sys;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import testutil.Gl;
import testutil.LcduiRunner;

/** The Android jobs of StarWarsActivity and PromoteActivity, with the game made by create(). */
@RunWith(LcduiRunner.class)
public class StarWarsActivityTest {
	private StarWarsActivity activity;
	private TowerDefenseCover cover;

	@Before
	public void start() {
		// Marked mounted so the code may write to external storage, as the screenshot test needs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the device's decoder: every sound opens as one second long
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource s) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		activity = Robolectric.buildActivity(StarWarsActivity.class).setup().get();
		// Set before the surface change below, which creates the game; stop() clears it.
		Gdx.gl = Gdx.gl20 = Gl.gl;
		// no GL surface exists here: hand the backend its size, which creates the game
		GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				return null;
			}
		});
		((AndroidGraphics) Gdx.graphics).onSurfaceChanged(gl10, 800, 480);
		// Set when the game was created, during the surface change.
		cover = TowerDefenseMain.instance.game.cover;
	}

	@After
	public void stop() {
		// Cleared so that later test classes do not draw through this test's GL.
		Gdx.gl = Gdx.gl20 = null;
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, where dialogs and toasts are created.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next() {
		// Removes and returns the next started intent, or null if there is none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void startsFullScreenWithTheGameUnderTheBanner() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(root.getChildAt(0) instanceof GLSurfaceView);
		assertTrue(root.getChildAt(1) instanceof GuoheAdLayout);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) root.getChildAt(1).getLayoutParams();
		// The banner is pinned to the top of the same layout as the GL view.
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		// The activity sets the language type and the sprite root.
		assertEquals(1, Lan.TYPE);
		assertEquals("td2_cn/rpg/sprite/", Sys.spriteRoot);
		assertSame(activity, StarWarsActivity.getInstance());
		assertSame(activity, TowerDefenseMain.instance.handler);
	}

	@Test
	public void submitScoreAsksTheNameAndOkEntersIt() {
		TowerDefenseMapManager mm = TowerDefenseMain.instance.game.mm;
		// Level 2, difficulty 1, at wave 4.
		mm.setLevel(2, 0, 1, new int[] { 0, 1, 2, 3 });
		mm.score = 9000;
		mm.handler.wave = 4;
		activity.submitScore(9000, 2);
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter your name", shadowOf(d).getTitle().toString());
		((EditText) shadowOf(d).getView()).setText("Ann");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Ann", cover.localName[20]);
		assertEquals(9000, cover.localScore[20]);
		assertEquals(1, cover.difficulty[20]);
		// The name goes into level 2's first row, 20, with rounds = wave + 1 = 5.
		assertEquals(5, cover.rounds[20]);

		mm.score = 20000;
		activity.submitScore(20000, 2);
		idle();
		d = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling closes the dialog and leaves the earlier row unchanged.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals(9000, cover.localScore[20]);
	}

	@Test
	public void shopTipsBuyPointsOpensTheBillingScreen() {
		float points = cover.point;
		activity.showEnterShopDialog("Not enough points");
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Not enough points", shadowOf(d).getMessage().toString());
		// The positive button opens the billing screen and gives no points by itself.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals(Dungeons.class.getName(), next().getComponent().getClassName());
		assertEquals(points, cover.point, 0);
	}

	@Test
	public void buyLevelOpensBillingAndExitAsksFirst() {
		// Only starts billing; the level is not marked bought yet.
		activity.buyLevel(5);
		assertEquals(Dungeons.class.getName(), next().getComponent().getClassName());
		assertFalse(cover.buyLevels[5]);
		activity.exitGame();
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the game?", shadowOf(d).getMessage().toString());
		// The negative button closes the question and the activity keeps running.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(d.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void toastsLinksNetworkAndVersion() {
		activity.showToast("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// no store installed: the view intent fails and a toast says so
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.showDetails("market://details?id=com.brivavan.crayoncannon");
		idle();
		assertEquals("Need Android Market.", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brivavan.crayoncannon"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "store.Main";
		// Once a store activity resolves the view intent, the same intent goes out.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, store);
		activity.showDetails("market://details?id=com.brivavan.crayoncannon");
		assertEquals(view.getData(), next().getData());

		assertTrue(activity.networkEnable());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, networkEnable() turns false.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(activity.networkEnable());
		assertEquals("1.6.0", activity.getVersionName());
	}

	@Test
	public void screenShotIsWrittenAndShared() {
		// A rendered frame is needed before there is something to capture.
		TowerDefenseMain.instance.render();
		activity.makeScreenShot("shot.png");
		idle();
		File shot = new File(Environment.getExternalStorageDirectory(), "shot.png");
		// The file lands in the root of external storage, and the dialog shows its path and the
		// image.
		assertTrue(shot.length() > 0);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(shot.getPath(), ((TextView) d.findViewById(R.id.textView1)).getText().toString());
		assertNotNull(((ImageView) d.findViewById(R.id.imageView1)).getDrawable());
		((EditText) d.findViewById(R.id.editText1)).setText("my base");
		// Share sends a chooser around a SEND intent with the file as its stream and the typed
		// text first; the second button closes the dialog.
		d.findViewById(R.id.imageButton1).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("my base"));
		d.findViewById(R.id.imageButton2).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void rewardOffersPayTheirPointsOnce() throws InterruptedException {
		activity.showRewardView();
		// Starts PromoteActivity from the intent that showRewardView() sent.
		ActivityController<PromoteActivity> pc = Robolectric.buildActivity(PromoteActivity.class, next()).setup();
		PromoteActivity promote = pc.get();
		ListView list = promote.initializer.gameList;
		assertEquals(5, list.getAdapter().getCount());
		float points = cover.point;

		// the rating offer: its link opens, the points come on return
		list.performItemClick(null, 2, 2);
		assertEquals("market://details?id=com.brivavan.starwars", next().getDataString());
		// Pausing and resuming acts as a return from the store: 800 points, a toast, and the offer
		// marked as got.
		pc.pause().resume();
		idle();
		assertEquals(points + 800, cover.point, 0);
		assertEquals("You got 800 reward points!", ShadowToast.getTextOfLatestToast());
		assertEquals(GameBean.GETTED, promote.storage.values[2]);
		cover.point = 0;
		// Reloading the shop record shows the reward was saved.
		cover.loadShopRMS();
		assertEquals(points + 800, cover.point, 0);

		// a package offer asks first and pays once the package is installed
		list.performItemClick(null, 4, 4);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.brivavan.neondefensefree", next().getDataString());
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.brivavan.neondefensefree";
		app.activityInfo.name = "com.brivavan.neondefensefree.Main";
		// The package is now found under the launcher intent, so the next resume pays this offer's
		// 400 points: 800 + 400 = 1200.
		shadowOf(promote.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
		pc.pause().resume();
		idle();
		assertEquals(points + 1200, cover.point, 0);

		// a got offer only shows the toast
		list.performItemClick(null, 4, 4);
		idle();
		assertEquals("You already got these points.", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		pc.pause().resume();
		assertEquals(points + 1200, cover.point, 0);

		// an offer not installed on return is checked again only while the screen lives
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		list.performItemClick(null, 3, 3);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.brivavan.neondefense", next().getDataString());
		pc.pause().resume();
		Set<Thread> checks = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		checks.removeAll(before);
		// A resume with the package still missing starts exactly one checking thread.
		assertEquals(1, checks.size());
		pc.pause().stop().destroy();
		Thread check = checks.iterator().next();
		// Once the screen is destroyed, the check thread finishes within 7 s.
		check.join(7000);
		assertFalse(check.isAlive());
	}
}
