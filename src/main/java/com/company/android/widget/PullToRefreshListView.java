/*
 * Follows one touch gesture at a time in onTouchEvent. ACTION_DOWN records the start only when the
 * first row is visible. Each ACTION_MOVE compares the drag distance with the header's height and
 * switches the header label between pull and release. ACTION_UP calls the listener if the last
 * move was past that height, then resets both gesture fields. Every event is still passed to
 * ListView, so normal scrolling keeps working.
 */
package com.company.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.company.android.R;

/**
 * A ListView with a header row. At the top of the list, a drag down past the header's height
 * followed by a release calls the OnRefreshListener once.
 */
public class PullToRefreshListView extends ListView {
	private OnRefreshListener onRefreshListener;
	private TextView headerText;
	// Where the drag started, or -1 when it did not start at the top of the list.
	private float startY = -1;
	/**
	 * Set by the latest ACTION_MOVE, and only its value at ACTION_UP decides whether the refresh
	 * runs. Dragging back above the threshold before lifting therefore cancels it.
	 */
	private boolean isRelease = false;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with this list as parent but not attached, so its layout params suit the list.
		// addHeaderView then adds it as a non-selectable first row.
		headerText = (TextView) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		addHeaderView(headerText, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = (getFirstVisiblePosition() == 0) ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY >= 0) {
				// Example: with a header 60 px tall, a drag from y=10 to y=80 gives 70 > 60, so
				// lifting would refresh. A drag to y=70 gives exactly 60 and would not.
				isRelease = event.getY() - startY > headerText.getHeight();
				headerText.setText(isRelease ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isRelease && onRefreshListener != null) {
				headerText.setText(R.string.pull_to_refresh_refreshing_label);
				onRefreshListener.onRefresh();
			}
			// Reset on every ACTION_UP, whether or not the refresh ran, so the next gesture starts
			// from scratch.
			isRelease = false;
			startY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}
}
