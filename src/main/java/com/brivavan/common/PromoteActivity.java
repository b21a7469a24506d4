/*
 * A screen that lists reward offers and grants points once the user acts on one. onCreate loads
 * the stored claim states for an app key, builds the beans in a fixed order that matches
 * storage.values, and hands them to PromoListInitializer. A tap records the row index through
 * prepare. When the user returns, onResume checks that the action happened: the package is
 * installed, or the row needs no check. It then marks the row claimed, saves storage, passes the
 * points to the reward handler, and posts a toast and a list reload through handler. A package
 * check that fails on return continues on a background thread until it succeeds or the screen is
 * destroyed.
 */
package com.brivavan.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivavan.starwars.R;
import com.brivavan.starwars.StarWarsActivity;

import java.util.List;
import java.util.Vector;

public class PromoteActivity extends Activity {
	public PromoListInitializer		initializer;
	public Storage					storage	= new Storage();
	public Vector<GameBean>			beans	= new Vector<GameBean>();
	/**
	 * This default only prints the points. onCreate replaces it with the instance returned by
	 * StarWarsActivity.getInstance().
	 */
	private RewardHandler rewardHandler = new RewardHandler() {
		public void addRewardPoints(int points) {
			System.out.println("enmty reward handler, add points = "+points);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The app_key extra chooses which stored claim states storage loads.
		String appKey = intent.getExtras().getString("app_key");

		StarWarsActivity activity = StarWarsActivity.getInstance();
		setRewardHandler(activity);

		RelativeLayout relative = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.promo_gamelist, null);

		storage.init(appKey);
		beans.clear();
		addPromoItems(beans);
		// Bean i takes storage.values[i]. Reordering the entries in addPromoItems would pair rows
		// with other rows' stored states.
		for (int i = 0; i < beans.size(); i++) {
			beans.get(i).value = storage.values[i];
		}

		initializer = new PromoListInitializer(this, relative, beans);
		setContentView(relative);
	}

	/**
	 * If an entry's iconId decodes to null, addGame falls back to the default icon.
	 */
	private void addPromoItems(Vector<GameBean> beans) {
		beans.add(addGame(Html
						.fromHtml("Crayon Cannon Full(<font color=\"#ff0000\">$1.99</font>)"),
				Html.fromHtml("download to get <font color=\"#fd0000\">6000</font> reward points"),
				"market://details?id=com.brivavan.crayoncannonpro",
				com.google.ads.R.layout.admob_320_50_test, 6000, GameBean.CHECK_PACKAGE));
		
		beans.add(addGame(
				Html.fromHtml("Crayon Cannon <font color=\"#ff0000\">Free</font>"),
				Html.fromHtml("download to get <font color=\"#fd0000\">400</font> reward points"),
				"market://details?id=com.brivavan.crayoncannon",
				com.guohead.sdk.R.drawable.icon, 400, GameBean.CHECK_PACKAGE));
		
		beans.add(addGame(Html.fromHtml("Rate the game and write comments"),
				Html.fromHtml("rate to get <font color=\"#fd0000\">800</font> reward points"),
				"market://details?id=com.brivavan.starwars",
				R.drawable.ic_write_comments, 800, GameBean.NO_CHECK));
		
		beans.add(addGame(Html.fromHtml("Neon Defense Full(<font color=\"#ff0000\">$1.99</font>)"),
						Html.fromHtml("download to get <font color=\"#fd0000\">6000</font> reward points"),
						"market://details?id=com.brivavan.neondefense",
						R.drawable.ic_neondefense, 6000, GameBean.CHECK_PACKAGE));
		
		beans.add(addGame(Html.fromHtml("Neon Defense <font color=\"#ff0000\">Free</font>"),
				Html.fromHtml("download to get <font color=\"#fd0000\">400</font> reward points"),
				"market://details?id=com.brivavan.neondefensefree",
				R.drawable.ic_neondefense_free, 400, GameBean.CHECK_PACKAGE));
	}

	/**
	 * Index of the row waiting for its check. -1 means no row is waiting.
	 */
	private int	prepare	= -1;

	@Override
	protected void onResume() {
		super.onResume();
		// Only indices 0 through 99 are acted on.
		if (prepare >= 0 && prepare < 100) {
			GameBean bean = beans.get(prepare);
			boolean checked = false;
			if (bean.checkStyle == GameBean.CHECK_PACKAGE) {
				// Strips the market prefix so the package name remains, for example
				// com.brivavan.neondefense.
				final String pkg = bean.url
						.replace("market://details?id=", "");
				// If the package is not yet present on return, a worker thread rechecks every 5
				// seconds and keeps looping until the package appears or the screen is destroyed.
				if (!checkPackage(pkg, "")) {
					// Copied into a final local because prepare is reset to -1 long before the
					// thread finishes.
					final int inRunPrepare = prepare;
					new Thread(new Runnable() {
						public void run() {
							boolean checked = false;
							while (!checked && !destroyed) {
								try {
									Thread.sleep(5000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								checked = checkPackage(pkg, "");
								System.out.println("checking "+pkg+" "+checked);
							}

							// Grants only if the row is still NOT_GET. The toast and the reload
							// both go through handler, so the UI work runs on the thread that owns
							// it rather than on this worker.
							if (checked
									&& beans.get(inRunPrepare).value == GameBean.NOT_GET) {
								beans.get(inRunPrepare).value = GameBean.GETTED;
								storage.values[inRunPrepare] = GameBean.GETTED;
								storage.save();
								int points = beans.get(inRunPrepare).points;
								rewardHandler.addRewardPoints(points);
								String txt = getString(R.string.str_addpoints)
										.replaceAll("@@@", points + "");
								showToast(txt);
								handler.sendEmptyMessage(RELOAD_LIST);
							}
						}
					}).start();

				} else {
					checked = true;
				}
			} else if (bean.checkStyle == GameBean.NO_CHECK) {
				checked = true;
			}

			// Reached with checked true for NO_CHECK rows or when the package is already
			// installed. If the check fails, checked stays false here and the worker thread takes
			// over.
			if (checked && beans.get(prepare).value == GameBean.NOT_GET) {
				beans.get(prepare).value = GameBean.GETTED;
				storage.values[prepare] = GameBean.GETTED;
				storage.save();
				int points = beans.get(prepare).points;
				rewardHandler.addRewardPoints(points);
				String txt = getString(R.string.str_addpoints)
						.replaceAll("@@@", points + "");
				showToast(txt);
				handler.sendEmptyMessage(RELOAD_LIST);
			}

			// Cleared in every case, so a later resume does not check the same row again.
			prepare = -1;
		}
	}

	/** Set at destroy, so that a package check still waiting ends with the screen. */
	private volatile boolean destroyed;

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	public void setRewardHandler(RewardHandler rewardHandler) {
		this.rewardHandler = rewardHandler;
	}

	public void prepare(int index) {
		prepare = index;
	}

	/**
	 * The bean's value is left at 0, which equals NOT_GET, until onCreate copies in the stored
	 * values.
	 */
	public GameBean addGame(Spanned name, Spanned descript, String url,
			int iconId, int points, int checkStyle) {
		GameBean b = new GameBean();
		b.name = name;
		b.descript = descript;
		b.url = url;
		Bitmap icon = BitmapFactory.decodeResource(getResources(), iconId);
		if (icon == null) {
			icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_marketplace_apps);
		}
		b.icon = icon;
		b.points = points;
		b.checkStyle = checkStyle;
		return b;
	}

	/**
	 * Lists launcher activities and matches on either the package name or the class name. Callers
	 * here pass an empty activity name, so in practice the match is by package name.
	 */
	public boolean checkPackage(String packName, String actvityName) {
		boolean flag = false;

		PackageManager manager = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);

		for (ResolveInfo app : apps) { // 遍历
			String pkg = app.activityInfo.packageName; // 获得包名
			String cls = app.activityInfo.name; // 获得类名
			if (pkg.equals(packName) || cls.equals(actvityName)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	private final int	SHOW_TOAST	= 0;
	private final int	RELOAD_LIST	= 1;

	/**
	 * The Handler is created while the activity is constructed, so messages run on that thread.
	 * This lets the background package check show toasts and reload the list.
	 */
	protected Handler	handler		= new Handler() {
										public void handleMessage(Message msg) {
											switch (msg.what) {
											case SHOW_TOAST:
												Toast.makeText(
														PromoteActivity.this,
														msg.obj.toString(),
														msg.arg1).show();
												break;
											case RELOAD_LIST:
												initializer.reload(beans);
												break;
											}
										}
									};

	public void showToast(String message) {
		Message msg = new Message();
		msg.what = SHOW_TOAST;
		// arg1 is passed as the Toast duration.
		msg.arg1 = Toast.LENGTH_LONG;
		msg.obj = message;
		handler.sendMessage(msg);
	}
}
