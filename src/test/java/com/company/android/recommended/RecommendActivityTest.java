/*
 * Tests the home screen, RecommendActivity, under Robolectric. They cover the group list and
 * banner gallery it fills, the two replies it caches in the "homePageInfo" SharedPreferences, and
 * a pull that drops that cache and restarts the screen. They also cover the buttons and taps that
 * start other screens, and the gallery timer thread that destroy must end. The helpers build the
 * screen, read adapter rows and feed synthetic touches, advancing the shadow clock after each one
 * so that time-based code sees the gestures move.
 */
package com.company.android.recommended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.company.android.AppTestBase;
import com.company.android.R;
import com.company.android.channel.ChannelActivity;
import com.company.android.common.AfficheActivity;
import com.company.android.common.CommpanyDeatilInfoActivity;
import com.company.android.common.CompanyListActivity;
import com.company.android.member.IntrestedCompanyActivity;
import com.company.android.search.CompanySearchCenter;
import com.company.android.widget.SlideGallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

public class RecommendActivityTest extends AppTestBase {

	private static RecommendActivity home() throws InterruptedException {
		// setupActivity runs the whole start-up lifecycle, but the list's adapter may not be set
		// yet when it returns, so every caller that reads rows waits for it here.
		RecommendActivity activity = Robolectric.setupActivity(RecommendActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.recommendListView);
		waitUntil(() -> list.getAdapter() != null);
		return activity;
	}

	/** The row of a group; row 0 is the pull-to-refresh header. */
	private static View row(RecommendActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.recommendListView);
		// A null convertView makes the adapter build a new row each time, so a test can hold
		// several rows without one being recycled into another.
		return list.getAdapter().getView(position, null, list);
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are both the shadow clock's now; the 10 ms step after each
		// event gives later events later times, so a down, move and up sequence spans 20 ms.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		ShadowSystemClock.advanceBy(Duration.ofMillis(10));
	}

	/** A quick horizontal swipe, then the gallery's scroll animation runs to its end. */
	private static void fling(SlideGallery gallery, float fromX, float toX) {
		touch(gallery, MotionEvent.ACTION_DOWN, fromX, 50);
		// The midpoint move, such as 140 for a swipe from 250 to 30, gives the gallery a velocity
		// sample between the down and the up.
		touch(gallery, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50);
		touch(gallery, MotionEvent.ACTION_UP, toX, 50);
		// Runs one queued main-looper task for each 16 ms step, 100 steps or 1.6 s of clock time,
		// so that the scroll posted by the fling ends before the test reads the position.
		for (int i = 0; i < 100; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void homeShowsTheGroupsAndBannersAndCachesBothReplies() throws Exception {
		RecommendActivity activity = home();
		ListView list = (ListView) activity.findViewById(R.id.recommendListView);
		// Three rows are the pull-to-refresh header and the two groups.
		assertEquals(3, list.getAdapter().getCount());
		View first = row(activity, 1);
		assertEquals("热门推荐（下拉刷新）", text(first, R.id.item_text));
		assertNotNull(((ImageView) first.findViewById(R.id.image3)).getDrawable());
		assertNull(((ImageView) first.findViewById(R.id.image4)).getDrawable());
		assertEquals("新入驻", text(row(activity, 2), R.id.item_text));
		assertEquals(3, ((SlideGallery) activity.findViewById(R.id.mygallery)).getCount());
		SharedPreferences cache = activity.getSharedPreferences("homePageInfo", 0);
		// Both replies are stored as their raw strings, along with the isAutoLoding flag; the next
		// test shows that a later start reads them instead of calling the service.
		assertTrue(cache.getBoolean("isAutoLoding", false));
		assertTrue(cache.getString("recommendInfoFromWSDL", "").contains("热门推荐"));
		assertTrue(cache.getString("rotaryCompanyInfoFromWSDL", "").contains("02788880004"));
	}

	@Test
	public void theNextStartReusesTheCacheAndAPullDropsIt() throws Exception {
		home();
		// With the service closed, the second start can only fill the list from the cache, and the
		// absence of a toast shows that no call failed.
		server.close();
		RecommendActivity activity = home();
		ListView list = (ListView) activity.findViewById(R.id.recommendListView);
		assertEquals(3, list.getAdapter().getCount());
		assertNull(ShadowToast.getLatestToast());
		// A short drag is not enough.
		touch(list, MotionEvent.ACTION_DOWN, 100, 10);
		touch(list, MotionEvent.ACTION_MOVE, 100, 20);
		assertEquals(string(R.string.pull_to_refresh_pull_label), text(list, R.id.pull_to_refresh_text));
		touch(list, MotionEvent.ACTION_UP, 100, 20);
		assertNull(shadowOf(activity).getNextStartedActivity());
		touch(list, MotionEvent.ACTION_DOWN, 100, 10);
		touch(list, MotionEvent.ACTION_MOVE, 100, 300);
		assertEquals(string(R.string.pull_to_refresh_release_label), text(list, R.id.pull_to_refresh_text));
		touch(list, MotionEvent.ACTION_UP, 100, 300);
		assertEquals(string(R.string.pull_to_refresh_refreshing_label), text(list, R.id.pull_to_refresh_text));
		// After the release the screen has removed the cached reply, cleared isAutoLoding, started
		// itself again and finished.
		SharedPreferences cache = activity.getSharedPreferences("homePageInfo", 0);
		assertFalse(cache.contains("recommendInfoFromWSDL"));
		assertFalse(cache.getBoolean("isAutoLoding", true));
		assertOpened(activity, RecommendActivity.class);
		assertTrue(activity.isFinishing());
		// The restarted screen asks the service, which is down.
		Robolectric.setupActivity(RecommendActivity.class);
		waitForToast(R.string.no_network);
	}

	@Test
	public void buttonsLogosAndGroupSignsOpenTheirScreens() throws Exception {
		RecommendActivity activity = home();
		assertButtonsOpen(activity, new int[] {R.id.recommend_annunciate_btn, R.id.recommend_channel_btn, R.id.recommend_search_btn, R.id.recommend_member_btn},
				AfficheActivity.class, ChannelActivity.class, CompanySearchCenter.class, IntrestedCompanyActivity.class);
		View second = row(activity, 2);
		second.findViewById(R.id.image2).performClick();
		assertEquals("02788880006", assertOpened(activity, CommpanyDeatilInfoActivity.class).getStringExtra("fixNumber"));
		second.findViewById(R.id.item_sign).performClick();
		// The group sign passes the list its origin, the group id 2 and the group's name.
		Intent list = assertOpened(activity, CompanyListActivity.class);
		assertEquals("RECOMMEND", list.getStringExtra("from"));
		assertEquals(2L, list.getLongExtra("recommendId", 0));
		assertEquals("新入驻", list.getStringExtra("companyType"));
	}

	@Test
	public void galleryAdvancesFlingsOneStepWrapsAndOpensTheTappedCompany() throws Exception {
		RecommendActivity activity = home();
		SlideGallery gallery = (SlideGallery) activity.findViewById(R.id.mygallery);
		assertEquals(0, gallery.getSelectedItemPosition());
		// The timer moves the gallery from 0 to 1 without any touch.
		waitUntil(() -> gallery.getSelectedItemPosition() == 1); // the 7 s timer
		// A leftward swipe advances one banner, from 1 to 2, and the next one wraps from 2 to 0;
		// the rightward swipes go back from 0 to 2 and then to 1.
		fling(gallery, 250, 30);
		assertEquals(2, gallery.getSelectedItemPosition());
		fling(gallery, 250, 30);
		assertEquals(0, gallery.getSelectedItemPosition());
		fling(gallery, 30, 250);
		assertEquals(2, gallery.getSelectedItemPosition());
		fling(gallery, 30, 250);
		assertEquals(1, gallery.getSelectedItemPosition());
		gallery.getSelectedView().performClick();
		assertEquals("02788880004", assertOpened(activity, CommpanyDeatilInfoActivity.class).getStringExtra("fixNumber"));
	}

	@Test
	public void destroyingHomeStopsTheGalleryTimer() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<RecommendActivity> controller = Robolectric.buildActivity(RecommendActivity.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.recommendListView);
		waitUntil(() -> list.getAdapter() != null);
		// java.util.Timer names its threads "Timer-" plus a number; taking only new threads
		// excludes any left over from earlier tests, and get() fails if setup started none.
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
		controller.pause().stop().destroy();
		// Waits up to 5 s; a timer that the teardown did not cancel would keep this thread alive
		// and fail the check.
		timer.join(5000);
		assertFalse(timer.isAlive());
	}
}
