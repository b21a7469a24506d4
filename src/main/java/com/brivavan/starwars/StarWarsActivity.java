/*
 * Hosts the tower defense game on Android and acts as the handler the game calls back into for
 * platform work. onCreate builds a fullscreen RelativeLayout with the libGDX render view
 * underneath and an ad banner laid over its top edge, then publishes the activity through the
 * static instance. Any callback that needs a dialog or toast builds a Message and posts it to the
 * handler, which runs it on the thread that created the activity. Purchases open the Dungeons
 * screen, rewards go into the shop points kept by the game's cover object, and both exit paths end
 * by killing the process.
 */
package com.brivavan.starwars;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brivavan.common.PromoteActivity;
import com.brivavan.common.RewardHandler;
import com.brivavan.payment.Dungeons;
import com.brivavan.starwars.lan.CN;
import com.brivavan.util.AndroidTools;
import com.brivavan.util.Share;
import com.guohead.sdk.GuoheAdLayout;
import com.guohead.sdk.GuoheAdManager;
import com.guohead.sdk.GuoheAdStateListener;

import framework.Global;

import java.io.File;

public class StarWarsActivity extends AndroidApplication implements RewardHandler, Application, ITowerDefenseHandler {
	/**
	 * Set as the last step of onCreate, so getInstance returns null before the first activity has
	 * finished creating.
	 */
	private static StarWarsActivity instance;

	private boolean inited;

	/**
	 * Created in onCreate; the handler's score case reads the live game state through it.
	 */
	private TowerDefenseMain main;
	
	private GuoheAdLayout adLayout; 
	
	private View gameView;
	
	/**
	 * Non-null only when initializeForView returned a GLSurfaceView; onPause and onResume forward
	 * to it only in that case.
	 */
	private GLSurfaceView gameSurfaceView;

	// UI work requested from the game thread is posted here
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on the codes declared below the handler; any other code falls to default
			// and is ignored.
			switch (msg.what) {
			// The sender puts the text in obj and the Toast duration in arg1: showToast uses
			// LENGTH_LONG, while showDetails uses LENGTH_SHORT.
			case SHOW_TOAST:
				Toast.makeText(StarWarsActivity.this, msg.obj.toString(), msg.arg1).show();
				break;
			case REC_SCORE: {
				// The values are read when the message is handled, not when submitScore posted it.
				// The wave is stored plus one, so an internal wave of 2 is saved as 3.
				final int lv = main.game.mm.level;
				final int dd = main.game.mm.diff;
				final int ww = main.game.mm.handler.wave + 1;
				final int ss = main.game.mm.score;
				final EditText nameText = new EditText(StarWarsActivity.this);
				nameText.setText(StarWarsActivity.this.getString(R.string.str_player));
				nameText.setMaxEms(8);
				new AlertDialog.Builder(StarWarsActivity.this)
						.setTitle(StarWarsActivity.this.getString(R.string.str_entername))
						.setIcon(android.R.drawable.ic_dialog_info).setView(nameText)
						.setPositiveButton(StarWarsActivity.this.getString(R.string.str_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Only the OK button stores a score; Cancel has no
										// listener, so nothing is recorded.
										String name = nameText.getText().toString();
										main.game.cover.putScore(name, ss, dd, ww, lv);
									}
								})
						.setNegativeButton(StarWarsActivity.this.getString(R.string.str_cancel), null).show();
				break;
			}
			case SHOW_SHOP_INFO: {
				// obj carries the text passed to showEnterShopDialog.
				String info = (String) msg.obj;
				AlertDialog shopDialog = new AlertDialog.Builder(StarWarsActivity.this).create();
				shopDialog.setTitle(StarWarsActivity.this.getString(R.string.str_tips));
				shopDialog.setMessage(info);
				DialogInterface.OnClickListener onBuyClick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						StarWarsActivity.this.startActivity(new Intent(StarWarsActivity.this, Dungeons.class));
					}
				};
				shopDialog.setButton(StarWarsActivity.this.getString(R.string.str_buypoints), onBuyClick);
				DialogInterface.OnClickListener onKnowClick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				};
				shopDialog.setButton2(StarWarsActivity.this.getString(R.string.str_knowthat), onKnowClick);
				shopDialog.show();
				break;
			}
			case SHOW_CAP: {
				// No dialog is shown when the capture file is null.
				final File cap = (File) msg.obj;
				if (cap != null) {
					final Dialog shareDialog = new Dialog(StarWarsActivity.this);
					shareDialog.setTitle(R.string.share_title);
					RelativeLayout shareLayout = (RelativeLayout) View.inflate(StarWarsActivity.this,
							R.layout.cap_share, null);
					shareDialog.setContentView(shareLayout);
					TextView pathText = (TextView) shareLayout.findViewById(R.id.textView1);
					pathText.setText(cap.getPath());
					ImageView preview = (ImageView) shareLayout.findViewById(R.id.imageView1);
					// Decodes the whole saved image file into the preview bitmap.
					Bitmap bitmap = BitmapFactory.decodeFile(cap.getPath());
					preview.setImageBitmap(bitmap);
					final EditText messageText = (EditText) shareLayout.findViewById(R.id.editText1);
					ImageButton shareButton = (ImageButton) shareLayout.findViewById(R.id.imageButton1);
					shareButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The device model is appended to whatever message the user typed
							// before sharing.
							Share.sharePic(StarWarsActivity.this, cap,
									StarWarsActivity.this.getString(R.string.share_title),
									StarWarsActivity.this.getString(R.string.share_email_title),
									messageText.getText().toString() + " \n Send By " + Build.MODEL,
									StarWarsActivity.this.getString(R.string.email));
						}
					});
					ImageButton closeButton = (ImageButton) shareLayout.findViewById(R.id.imageButton2);
					closeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							shareDialog.dismiss();
						}
					});
					shareDialog.show();
				}
				break;
			}
			case SHOW_EXIT:
				showExitDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Message codes shared by the senders below and handleMessage, so each one must stay distinct.
	 */
	private final int SHOW_UPGRADE = 3;
	private final int SHOW_TOAST = 4;
	private final int REC_SCORE = 5;
	private final int SHOW_SHOP_INFO = 6;
	private final int SHOW_CAP = 7;
	private final int SHOW_EXIT = 9;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		
		// requestWindowFeature must run before setContentView, which happens near the end of this
		// method; Android throws if the order is reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
		        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		
		main = new TowerDefenseMain(this);
		
		// Builds the render view that drives main; it is added first so the banner added later
		// draws above it.
		gameView=initializeForView(main);
		
		layout.addView(gameView);
		
		if(gameView instanceof GLSurfaceView) {
			gameSurfaceView=(GLSurfaceView) gameView;
		}
		
		GuoheAdManager.init("YOUR_GUOHE_APP_KEY");
		
		// Stretches the banner across the top edge, with its height wrapped to its content.
		RelativeLayout.LayoutParams adLp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		adLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		adLayout = new GuoheAdLayout(this);
		adLayout.setListener(new GuoheAdStateListener() {
			public void onFail() {
				Log.v("GuoheAd", "onFail");
			}
 
			public void onClick() {
				Log.v("GuoheAd", "OnClick");
			}

			public void onReceiveAd() {
				Log.v("GuoheAd", "OnReceiveAd");
			}

			public void onRefreshAd() {
				Log.v("GuoheAd", "OnRefreshAd");
			}

		});
		
		layout.addView(adLayout, adLp);
		
		setContentView(layout);
		// Published only after the content view is set, so callers of getInstance see a fully
		// built activity.
		instance = this;
	}

	public static StarWarsActivity getInstance() {
		return instance;
	}

	// reward

	public void showRewardView() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("app_key", "starwars");
		intent.putExtras(bundle);
		intent.setClass(StarWarsActivity.this, PromoteActivity.class);
		startActivity(intent);

	}

	public void addRewardPoints(int sum) {

		// Goes through the static TowerDefenseMain.instance rather than the main field, then saves
		// the shop data so the points persist.
		TowerDefenseMain.instance.game.cover.point += sum;
		TowerDefenseMain.instance.game.cover.saveShopRMS();

	}

	@Override
	public String getVersionName() {
		// Kept as the result only if the package lookup fails.
		String version = "1.5.5";
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public void checkinSDK(int money) {

	}

	@Override
	public void showEnterShopDialog(String str) {
		// Posted rather than shown directly, so the dialog is created on the handler's thread
		// whichever thread calls this.
		Message dialogMsg = new Message();
		dialogMsg.what = SHOW_SHOP_INFO;
		dialogMsg.obj = str;
		handler.sendMessage(dialogMsg);
	}

	@Override
	public void setEnableAdRequest(boolean enabled) {
	}

	@Override
	public void buyLevel(int level) {
		// Only opens the purchase screen; the level itself is not marked bought here.
		startActivity(new Intent(this, Dungeons.class));
	}

	@Override
	protected void onPause() {
		super.onPause();		
		// Pauses the GL view so its rendering stops while the activity is in the background.
		if(gameSurfaceView!=null) {
			gameSurfaceView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(gameSurfaceView!=null) {
			gameSurfaceView.onResume();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process once the activity is destroyed; exit() does the same.
		Process.killProcess(Process.myPid());
	}


	@Override
	public void checkVendor() {

	}

	public void makeScreenShot(String fileName) {
		try {
			// Saves the capture under /sdcard/ followed by fileName. If it throws, the error is
			// printed and no share dialog is posted.
			File cap = AndroidTools.makeCapture("/sdcard/" + fileName);

			Message dialogMsg = new Message();
			dialogMsg.what = SHOW_CAP;
			dialogMsg.obj = cap;
			handler.sendMessage(dialogMsg);

		} catch (Exception e1) {
			e1.printStackTrace();

		}
	}

	@Override
	public void exit() {
		Process.killProcess(Process.myPid());
	}

	public boolean networkEnable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// True whenever the system reports an active network object.
		return netInfo != null;
	}

	public boolean isLiteVersion() {
		return false;
	}

	public void showDetails(String url) {
		try {
			// If no activity can open the URL, a short toast is posted instead of crashing.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			Message dialogMsg = new Message();
			dialogMsg.what = SHOW_TOAST;
			dialogMsg.arg1 = Toast.LENGTH_SHORT;
			dialogMsg.obj = "Need Android Market.";
			handler.sendMessage(dialogMsg);
		}
	}

	@Override
	public void init() {
		// Selects the td2_cn/rpg/ asset root before CN.init runs.
		Global.setRootSuffix("td2_cn/rpg/");
		CN.init();
	}

	@Override
	public boolean isInited() {
		return inited;
	}

	@Override
	public void achievement(int id) {


		// Returns early when there is no network; otherwise it does nothing further either.
		if(!networkEnable()) return;

	}

	@Override
	public void submitScore(int score, int id) {


		// The name dialog is queued whatever the network state is, and it takes its numbers from
		// the game state rather than from the parameters.
		Message dialogMsg = new Message();
		dialogMsg.what = REC_SCORE;
		handler.sendMessage(dialogMsg);
		
		if(!networkEnable()) return;


	}

	@Override
	public void achievement(int id, float progress, int mode) {
		if(!networkEnable()) return;

	}


	@Override
	public void getLiteVersion() {

	}

	@Override
	public void getFullVersion() {

	}

	@Override
	public void openFeint() {

	}

	@Override
	public void showLeaderBoards() {

	}

	public void showToast(String str) {
		Message dialogMsg = new Message();
		dialogMsg.what = SHOW_TOAST;
		dialogMsg.arg1 = Toast.LENGTH_LONG;
		dialogMsg.obj = str;
		handler.sendMessage(dialogMsg);

	}


	@Override
	public void showVendor() {

	}

	public void exitGame() {
		// Posts SHOW_EXIT so the confirm dialog is built on the handler's thread; choosing Yes
		// calls exit() and kills the process.
		handler.sendEmptyMessage(SHOW_EXIT);
	}

	private void showExitDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(StarWarsActivity.this).create();

		alertDialog.setTitle(R.string.str_confirm);

		alertDialog.setMessage(getString(R.string.str_sureexit));

		DialogInterface.OnClickListener onYesClick = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StarWarsActivity.this.exit();
			}};
			alertDialog.setButton(getString(R.string.str_yes), onYesClick);

			DialogInterface.OnClickListener onNoClick = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// No only closes the dialog and leaves the game running.
					dialog.cancel();
				}};
				alertDialog.setButton2(getString(R.string.str_no), onNoClick);

				alertDialog.show();
	}

	public boolean enableComment() {
		return false;
	}

	@Override
	public void notifyEvents(String... events) {
		
	}

}
