package com.melrirel.utl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image on a worker thread and shows it on the main thread. The progress bar, if
 * any, is set GONE once the load has ended, whether or not an image came.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, null, false);
	}

	/**
	 * flag is carried by LoadImg; the load is the same either way.
	 */
	public void DisplayImage(final String url, final ImageView imageView, final ProgressBar progressBar,
			boolean flag) {
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null) {
					imageView.setImageBitmap((Bitmap) msg.obj);
				}
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
				}
				handler.sendMessage(handler.obtainMessage(1, bitmap));
			}
		}).start();
	}
}
