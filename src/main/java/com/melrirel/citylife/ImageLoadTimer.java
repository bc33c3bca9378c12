/*
 * Loads a list of images in sequence, starting each one only after the previous image's progress
 * bar has gone away. imageload cancels any pending task, swaps in the new list and schedules a
 * task every 200 ms that posts a message to handlerimg. On the first tick the handler displays
 * item 0, then on each later tick it moves to the next item only when the previous item's progress
 * bar is GONE. It cancels the timer once the index reaches the list size.
 */
package com.melrirel.citylife;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.LoadImg;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImageLoadTimer {
	/**
	 * Index of the next image to display, kept across ticks.
	 */
	private int intloadimg = 0;
	private List<LoadImg> listLoadImgs = new ArrayList<LoadImg>();
	private ImageLoader imageLoader;
	private final Timer timerimg = new Timer();
	private TimerTask task;

	public ImageLoadTimer(Context context) {
		super();
		imageLoader = new ImageLoader(context);
	}

	public void imageload(List<LoadImg> list)

	{
		if (task != null)
			task.cancel();
		listLoadImgs = list;

		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handlerimg.sendMessage(message);
			}
		};
		// First tick runs at once, then one every 200 ms until the handler cancels the timer.
		timerimg.schedule(task, 0, 200);
	}

	// timerload images: show the next image once the previous one has finished loading
	final Handler handlerimg = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (intloadimg == 0) {
				imageLoader.DisplayImage(listLoadImgs.get(intloadimg).getUrl(),
						listLoadImgs.get(intloadimg).getImageView(),
						listLoadImgs.get(intloadimg).getProgressBar(),
						listLoadImgs.get(intloadimg).getFlage());

				intloadimg = intloadimg + 1;
			}
			// With three items, index 1 is shown only on a tick where item 0's progress bar is
			// GONE; a slow image holds back the whole queue, and any error from DisplayImage is
			// ignored.
			if (intloadimg != 0 && intloadimg < listLoadImgs.size() && listLoadImgs.get(intloadimg - 1).getProgressBar()
					.getVisibility() == (View.GONE)) {
				try {
					imageLoader.DisplayImage(listLoadImgs.get(intloadimg)
							.getUrl(), listLoadImgs.get(intloadimg)
							.getImageView(), listLoadImgs.get(intloadimg)
							.getProgressBar(), listLoadImgs.get(intloadimg).getFlage());
				} catch (Exception e) {
				}

				intloadimg = intloadimg + 1;
			}

			// Cancels the Timer itself and not just the task, which stops all further ticks.
			if (intloadimg == listLoadImgs.size())
				timerimg.cancel();
		};
	};

}
