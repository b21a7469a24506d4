/*
 * Binds promotion entries to a ListView inside the given layout and reacts to taps. Tapping a
 * claimed entry that needs a package check only shows a toast. Tapping an entry with no check
 * opens its URL at once. An entry with a package check first asks for confirmation in a dialog.
 * When the user opens an unclaimed entry, its index is passed to the activity as pending. On
 * resume, the activity decides whether the pending entry earns its points, then calls reload to
 * redraw the status column.
 */
package com.brivavan.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivavan.starwars.R;

import java.util.Vector;

public class PromoListInitializer {
	public Vector<GameBean>	gameBeans = new Vector<GameBean>();
	public String			filter;

	private RelativeLayout	layout;
	public ListView			gameList;
	public int				selectedFileId;
	public View				selectedView;

	public PromoListInitializer(final PromoteActivity activity,
			RelativeLayout layout, Vector<GameBean> beans) {
		this.layout = layout;
		gameList = (ListView) this.layout.findViewById(R.id.list);

		gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int index,
					long id) {
				if (index == -1) {
					return;
				}
				// Claimed rows that need a package check are not opened again. Claimed NO_CHECK
				// rows still open their URL but are not marked pending.
				if (gameBeans.get(index).value != GameBean.NOT_GET
						&& gameBeans.get(index).checkStyle != GameBean.NO_CHECK) {
					activity.showToast(activity
							.getString(R.string.str_gotpoints));
					return;
				} else if (gameBeans.get(index).checkStyle == GameBean.NO_CHECK) {
					Uri uri = Uri.parse(gameBeans.get(index).url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(it);

					if (gameBeans.get(index).value == GameBean.NOT_GET) {
						activity.prepare(index);
					}
				} else if (gameBeans.get(index).checkStyle == GameBean.CHECK_PACKAGE) {
					AlertDialog dlg = new AlertDialog.Builder(activity)
							.create();
					dlg.setTitle(R.string.str_confirm);

					dlg.setMessage(activity
							.getString(R.string.str_getpptsdescript));

					// Only the positive button is set. Dismissing the dialog another way leaves
					// nothing pending.
					DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							Uri uri = Uri.parse(gameBeans.get(index).url);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(it);

							activity.prepare(index);
						}
					};
					dlg.setButton("Yes", lis);
					dlg.show();

				}
			}
		});
		gameList.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				return false;
			}
		});
		// Records the long-pressed row. Returning false leaves the event unconsumed.
		gameList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				selectedView = view;
				selectedFileId = position;
				return false;
			}

		});

		reload(beans);
	}

	/**
	 * Each call builds a new adapter. The adapter's constructor also replaces the outer gameBeans
	 * field with the given vector, so the click listener reads the same list the rows display.
	 */
	public void reload(Vector<GameBean> gameBeans) {
		GameListAdapter adapter = new GameListAdapter(layout.getContext(),
				gameBeans);
		gameList.setAdapter(adapter);
		gameList.invalidate();
	}

	public String getFilter() {
		return filter;
	}

	/**
	 * Stores the filter, then redraws. The adapter never reads filter.
	 */
	public void setFilter(String filter) {
		this.filter = filter;

		reload(gameBeans);
	}

	private class GameListAdapter extends BaseAdapter {
		private Context							context;
		private Bitmap								iconDefault;

		public GameListAdapter(Context context, Vector<GameBean> gs) {
			this.context = context;
			gameBeans = gs;

			iconDefault = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_marketplace_apps);
		}

		public int getCount() {
			return gameBeans.size();
		}

		/**
		 * Returns the position itself, not the bean.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			GameBean mb = gameBeans.get(position);
			View view = LayoutInflater.from(context).inflate(
					R.layout.promo_gameitem, null);

			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			icon.setImageBitmap(mb.icon == null ? iconDefault : mb.icon);
			TextView name = (TextView) view.findViewById(R.id.txtfavname);
			name.setText(mb.name);

			TextView txtPath = (TextView) view.findViewById(R.id.txtfavpath);
			txtPath.setText(mb.descript);
			txtPath.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			
			TextView statusname = (TextView) view.findViewById(R.id.txtstatus);
			

			// Unclaimed rows show the not-got text in opaque green. Claimed rows keep the layout's
			// default text color.
			if (mb.value == GameBean.NOT_GET) {
				statusname.setTextColor(0xff00ad00);
				statusname.setText(R.string.str_notget);
			} else {
				statusname.setText(R.string.str_get);
			}
			return view;
		}
	}
}
