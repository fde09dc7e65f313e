/*
 * Tests CompanySearchCenter. search types a name into the edit field and presses the search
 * button, and each test then waits for the result list's adapter or for a toast. The tests cover a
 * list of matches and a tap that opens a company's detail, the no_data toast, and a tap after a
 * second search that finds nothing. That tap still opens a row of the earlier results, because the
 * failed search leaves the shown list in place. The last test checks the bottom buttons.
 */
package com.company.android.search;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.company.android.AppTestBase;
import com.company.android.R;
import com.company.android.channel.ChannelActivity;
import com.company.android.common.CommpanyDeatilInfoActivity;
import com.company.android.member.IntrestedCompanyActivity;
import com.company.android.recommended.RecommendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CompanySearchCenterTest extends AppTestBase {

	private static CompanySearchCenter search(String name) {
		CompanySearchCenter activity = Robolectric.setupActivity(CompanySearchCenter.class);
		type(activity, R.id.companySearch_edit, name);
		click(activity, R.id.companySearch_btn);
		return activity;
	}

	@Test
	public void searchListsTheMatchesAndATapOpensTheDetail() throws Exception {
		CompanySearchCenter activity = search("贷款");
		ListView list = (ListView) activity.findViewById(R.id.searchCompanyListView);
		waitUntil(() -> list.getAdapter() != null);
		// Three companies match the search, and the name is read from the third row's companyName
		// view.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("光谷科技贷款", text(list.getAdapter().getView(2, null, list), R.id.companyName));
		list.performItemClick(null, 1, 1);
		assertEquals("02788880002", assertOpened(activity, CommpanyDeatilInfoActivity.class).getStringExtra("fixNumber"));
	}

	@Test
	public void noMatchShowsNoData() throws Exception {
		search("不存在");
		waitForToast(R.string.no_data);
	}

	@Test
	public void aTapAfterASearchThatFindsNothingOpensTheShownRow() throws Exception {
		CompanySearchCenter activity = search("贷款");
		ListView list = (ListView) activity.findViewById(R.id.searchCompanyListView);
		waitUntil(() -> list.getAdapter() != null);
		type(activity, R.id.companySearch_edit, "不存在");
		click(activity, R.id.companySearch_btn);
		waitForToast(R.string.no_data);
		// The failed search left the earlier rows in place, so position 1 opens the same company
		// as in the first test.
		list.performItemClick(null, 1, 1);
		assertEquals("02788880002", assertOpened(activity, CommpanyDeatilInfoActivity.class).getStringExtra("fixNumber"));
	}

	@Test
	public void theBottomButtonsOpenTheirScreens() throws Exception {
		CompanySearchCenter activity = Robolectric.setupActivity(CompanySearchCenter.class);
		// The ids and the activity classes are paired by their order.
		assertButtonsOpen(activity, new int[] {R.id.search_recommed_btn, R.id.search_channel_btn, R.id.search_member_btn},
				RecommendActivity.class, ChannelActivity.class, IntrestedCompanyActivity.class);
	}
}
