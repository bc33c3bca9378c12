package com.melrirel.utl;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One image for ImageLoadTimer: where it comes from and the views that show it and its loading.
 */
public class LoadImg {
	private String url;
	private ImageView imageView;
	private ProgressBar progressBar;
	private Boolean flage;

	public LoadImg(String url, ImageView imageView, ProgressBar progressBar, Boolean flage) {
		this.url = url;
		this.imageView = imageView;
		this.progressBar = progressBar;
		this.flage = flage;
	}

	public String getUrl() {
		return url;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public Boolean getFlage() {
		return flage;
	}
}
