/*
 * Opens CompanyListActivity with the extras sent either by the channel grid (from CHANNEL,
 * channelId as text) or by a recommend group (from RECOMMEND, recommendId as a long). It waits for
 * the adapter, which appears once the worker's list arrives. Rows are read by building views
 * straight from the adapter.
 */
package com.company.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.company.android.AppTestBase;
import com.company.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CompanyListActivityTest extends AppTestBase {

	private static CompanyListActivity open(Intent intent) throws InterruptedException {
		CompanyListActivity activity = Robolectric.buildActivity(CompanyListActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.companyListView);
		// The adapter is set only after the list arrives, so its presence marks the end of
		// loading.
		waitUntil(() -> list.getAdapter() != null);
		return activity;
	}

	private static String name(ListView list, int position) {
		// Asking the adapter for a fresh view reads any row, whatever is currently laid out on
		// screen.
		return text(list.getAdapter().getView(position, null, list), R.id.companyName);
	}

	@Test
	public void aChannelListsItsCompaniesByOrderAndATapOpensTheDetail() throws Exception {
		CompanyListActivity activity = open(new Intent().putExtra("from", "CHANNEL").putExtra("channelId", "1")
				.putExtra("companyType", "个人贷款"));
		assertEquals("个人贷款", text(activity, R.id.companyType_title));
		ListView list = (ListView) activity.findViewById(R.id.companyListView);
		// Three companies in order-value order, so position 2 below is the third company.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("汉口小额贷款", name(list, 0));
		assertEquals("武昌信用贷款", name(list, 1));
		assertEquals("楚天按揭服务", name(list, 2));
		assertEquals(":个人消费贷款，当天放款", text(list.getAdapter().getView(0, null, list), R.id.companyInfo));
		assertNotNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.companyLogo)).getDrawable());
		// Clicks the third row by position without a touch; the detail screen it opens must carry
		// that company's fixNumber.
		list.performItemClick(null, 2, 2);
		assertEquals("02788880006", assertOpened(activity, CommpanyDeatilInfoActivity.class).getStringExtra("fixNumber"));
		click(activity, R.id.companyList_back_btn);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aGroupListsItsCompanies() throws Exception {
		CompanyListActivity activity = open(new Intent().putExtra("from", "RECOMMEND").putExtra("recommendId", 2L)
				.putExtra("companyType", "新入驻"));
		ListView list = (ListView) activity.findViewById(R.id.companyListView);
		// Group 2 holds two companies, which are the second and third entries of the channel list
		// above.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("武昌信用贷款", name(list, 0));
		assertEquals("楚天按揭服务", name(list, 1));
	}
}
