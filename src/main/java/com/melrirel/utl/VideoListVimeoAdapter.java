/*
 * Turns each Vimeo item into a list row, reusing convertView when the list hands one back and
 * inflating vimeo_list_item only when it is null. Every getView call sizes the thumbnail from the
 * width given to the constructor, starts a download through the adapter's single ImageLoader, sets
 * the title and attaches a new click listener for that item. The width is fixed for the adapter's
 * life.
 */
package com.melrirel.utl;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrirel.citylife.R;
import com.melrirel.citylife.WebViewPlayerActivity;
import com.melrirel.model.Vimeo;

import java.util.List;

/**
 * Rows of the Vimeo list: the thumbnail, as wide as the screen, and the title. A tap on a row
 * plays the video's url in WebViewPlayerActivity.
 */
public class VideoListVimeoAdapter extends ArrayAdapter<Vimeo> {
	private int width;
	private ImageLoader imageLoader;

	public VideoListVimeoAdapter(Context context, int width, List<Vimeo> list) {
		super(context, R.layout.vimeo_list_item, list);
		this.width = width;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.vimeo_list_item, parent, false);
		final Vimeo video = getItem(position);
		ImageView thumbnail = (ImageView) row.findViewById(R.id.videoimage);
		// The height keeps a 16:9 shape and is worked in int, so the fraction is dropped: a width
		// of 1080 gives 9720 / 16 = 607.
		thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16));
		// Each bind starts a new download thread, rebinds of a recycled row included. With no
		// progress bar passed, the bitmap is set only when it arrives, and nothing is set if the
		// load fails.
		imageLoader.DisplayImage(video.getThumbnail_medium(), thumbnail);
		((TextView) row.findViewById(R.id.videotitle)).setText(video.getTitle());
		// The listener is replaced on every bind, so a recycled row opens the item it now shows
		// and not the one it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), WebViewPlayerActivity.class);
				// startActivity from a Context that is not an Activity needs
				// FLAG_ACTIVITY_NEW_TASK, and the adapter's context may be one.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The player gets the video page's url, not the thumbnail url used above.
				intent.putExtra("url", video.getUrl());
				getContext().startActivity(intent);
			}
		});
		return row;
	}
}
