/*
 * Opens ChannelActivity against the service and waits for its grid to fill with three channels.
 * The first test checks that a real tap on a cell opens CompanyListActivity with that channel's
 * extras. The second checks that each bottom button opens its screen in turn.
 */
package com.company.android.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.company.android.AppTestBase;
import com.company.android.R;
import com.company.android.common.CompanyListActivity;
import com.company.android.member.IntrestedCompanyActivity;
import com.company.android.recommended.RecommendActivity;
import com.company.android.search.CompanySearchCenter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ChannelActivityTest extends AppTestBase {

	@Test
	public void theGridShowsTheChannelsAndATapOpensTheirCompanyList() throws Exception {
		ChannelActivity activity = Robolectric.setupActivity(ChannelActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// The grid fills only after the channel list comes back from a worker thread, so its child
		// count is polled rather than checked once.
		waitUntil(() -> grid.getChildCount() == 3);
		View cell = grid.getChildAt(1);
		// Index 1 is the second channel; the extras below show that its id is "2".
		assertEquals("企业贷款", text(cell, R.id.channel_item_button));
		// A tap on the cell, as a finger gives it, reaches the grid's item click.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// DOWN and UP at the same point, 50 ms apart, make a tap rather than a long press or a
		// scroll.
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the looper clock runs the callbacks the grid posted for the tap, including
		// delayed ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = assertOpened(activity, CompanyListActivity.class);
		// channelId travels as a String on this path, whereas the recommend path passes
		// recommendId as a long.
		assertEquals("CHANNEL", next.getStringExtra("from"));
		assertEquals("2", next.getStringExtra("channelId"));
		assertEquals("企业贷款", next.getStringExtra("companyType"));
	}

	@Test
	public void theBottomButtonsOpenTheirScreens() throws Exception {
		ChannelActivity activity = Robolectric.setupActivity(ChannelActivity.class);
		assertButtonsOpen(activity, new int[] {R.id.channel_recommed_btn, R.id.channel_search_btn, R.id.channel_member_btn},
				RecommendActivity.class, CompanySearchCenter.class, IntrestedCompanyActivity.class);
	}
}
