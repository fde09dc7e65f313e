/*
 * Gallery that turns a horizontal fling into a single one-item step and wraps from either end to
 * the other. setAdapter keeps the adapter's bitmap array so onFling knows the last index, so the
 * adapter must be set through this overload before any fling.
 */
package com.company.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlideGallery extends Gallery {
	//图片对象
	private Bitmap[] picture;
	public SlideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void setAdapter(ImageAdapter adapter){
		super.setAdapter(adapter);
		picture = adapter.getPicture();
		}
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int kEvent = 0;
		// A finger moving right by at least 20 px gives DPAD_LEFT, the previous item; moving left
		// by at least 20 px gives DPAD_RIGHT.
		if (isScrollingLeft(e1, e2)) {
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else if (isScrollingRight(e1, e2)) {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// Wraps around the ends when the step can't move. With 5 pictures, a step back from 0
		// jumps to 4, and a step on from 4 jumps to 0.
		if(!onKeyDown(kEvent, null)) {
			if(this.getSelectedItemPosition()== 0)
				this.setSelection(picture.length-1);
			else if(this.getSelectedItemPosition()==(picture.length-1))
				this.setSelection(0);
		}
		// Gallery's own fling scrolling is skipped, so one fling moves at most one item.
		return false; 
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() - e1.getX() >= 20.0F;
	}

	private boolean isScrollingRight(MotionEvent e1, MotionEvent e2) {
		return e1.getX() - e2.getX() >= 20.0F;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
}
