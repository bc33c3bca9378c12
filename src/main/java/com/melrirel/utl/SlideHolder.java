package com.melrirel.utl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a slide-out menu panel (the first child, hidden at first) over the screen's content (the
 * second child). A swipe to the right opens the menu and a swipe to the left closes it, while
 * interception is allowed.
 */
public class SlideHolder extends FrameLayout {
	private static final int SWIPE = 60;
	private static boolean allowInterceptTouch = true;
	private View menu;
	private float downX;

	public SlideHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		menu = getChildAt(0);
		menu.setVisibility(View.GONE);
	}

	/**
	 * A list that scrolls turns interception off, so its scrolling is not taken for a swipe.
	 */
	public static void setAllowInterceptTouch(boolean allow) {
		allowInterceptTouch = allow;
	}

	public void open() {
		menu.setVisibility(View.VISIBLE);
		menu.bringToFront();
	}

	public void close() {
		menu.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return allowInterceptTouch && swiped(ev);
	}

	/**
	 * Takes the gestures that no child takes, so a swipe over plain content works too.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!allowInterceptTouch) {
			return false;
		}
		swiped(ev);
		return true;
	}

	private boolean swiped(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > SWIPE) {
			if (ev.getX() > downX) {
				open();
			} else {
				close();
			}
			return true;
		}
		return false;
	}
}
