/*
 * Fills a list view with app promotion rows built from MoreAppEntry records. getView inflates or
 * reuses a row through a ViewHolder, fills in the title, the description and an icon read from the
 * app's assets, then shows either an open or an install button depending on
 * PackageUtil.isAppInstalled. The install button logs a FlurryAgent event and opens the entry's
 * store page, and the open button launches the package. setEntries swaps the list reference
 * without calling notifyDataSetChanged.
 */
package com.melrafen.photocollage;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.zentertain.common.util.PackageUtil;
import com.zentertain.photocollage2.R;

import java.io.InputStream;
import java.util.List;

public class MoreAppsAdapter extends BaseAdapter {
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView iconView;
		TextView titleView;
		TextView contentView;
		Button installButton;
		Button openButton;
	}

	private List<MoreAppEntry> entries;
	private Context context;

	public MoreAppsAdapter(Context context, List<MoreAppEntry> entries) {
		this.context = context;
		this.entries = entries;
	}

	public void setEntries(List<MoreAppEntry> entries) {
		this.entries = entries;
	}

	/**
	 * A null list counts as empty, so the list shows no rows before entries are supplied.
	 */
	public int getCount() {
		if (entries == null || entries.isEmpty()) {
			return 0;
		}
		return entries.size();
	}

	public Object getItem(int position) {
		return entryAt(position);
	}

	/**
	 * Any failure, such as a null list or an index outside 0..size-1, is printed and returned as
	 * null rather than thrown.
	 */
	public MoreAppEntry entryAt(int index) {
		try {
			return entries.get(index);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_more_app, null);
			holder = new ViewHolder();
			holder.iconView = convertView
					.findViewById(R.id.item_image_view);
			holder.titleView = convertView
					.findViewById(R.id.item_title);
			holder.contentView = convertView
					.findViewById(R.id.item_content);
			holder.installButton = convertView
					.findViewById(R.id.item_install_button);
			holder.openButton = convertView
					.findViewById(R.id.item_open_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Unlike entryAt, this indexes the list directly, so it relies on position being below
		// getCount.
		final MoreAppEntry item = entries.get(position);
		holder.titleView.setText(item.title);
		holder.contentView.setText(item.content);
		
		// A recycled row still holds the previous entry's icon, so the null case clears it
		// explicitly.
		if (item.iconPath != null) {
			try (InputStream icon = context.getAssets().open(
					"images/more_app/" + item.iconPath)) {
				holder.iconView.setImageBitmap(BitmapFactory.decodeStream(icon));
			} catch (Exception e) {
			}
		} else {
			holder.iconView.setImageDrawable(null);
		}

		// INVISIBLE rather than GONE keeps both buttons' space reserved, so the row layout doesn't
		// shift between the two states.
		if (PackageUtil.isAppInstalled(context, item.packageName)) {
			holder.openButton.setVisibility(View.VISIBLE);
			holder.installButton.setVisibility(View.INVISIBLE);
		} else {
			holder.openButton.setVisibility(View.INVISIBLE);
			holder.installButton.setVisibility(View.VISIBLE);
		}
		
		// Listeners are reassigned on every bind, because a reused row's buttons would otherwise
		// act on the entry that row showed before.
		holder.installButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FlurryAgent.logEvent("Install " + item.title + ".");
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + item.packageName);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		});
		
		holder.openButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(item.packageName);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
