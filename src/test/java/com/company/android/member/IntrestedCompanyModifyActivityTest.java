/*
 * Reaches IntrestedCompanyModifyActivity as a user does, through the member center's first row. It
 * checks that the screen shows the stored complaint and suggestion, that each save button stores
 * the texts through the service, and that the service's refusals become toasts. It also checks
 * that back and unfollow return to the member center. Results are read back with
 * getIntrestedCampanyList, whose first entry is the only follow in each test.
 */
package com.company.android.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.company.android.AppTestBase;
import com.company.android.R;
import com.company.android.common.TransWsdlToDa;
import com.company.android.entity.Company;
import com.company.android.wsdl.InvokeWSDL;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntrestedCompanyModifyActivityTest extends AppTestBase {
	private static final String TEL = "02788880002";

	/** The edit screen as the member center opens it for the one followed company. */
	private static IntrestedCompanyModifyActivity editFromMemberCenter() throws InterruptedException {
		IntrestedCompanyActivity member = Robolectric.setupActivity(IntrestedCompanyActivity.class);
		ListView list = (ListView) member.findViewById(R.id.intrestedCompanyListView);
		waitUntil(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		// Building from the captured intent gives the edit screen the same extras the member
		// center set.
		return Robolectric.buildActivity(IntrestedCompanyModifyActivity.class,
				assertOpened(member, IntrestedCompanyModifyActivity.class)).setup().get();
	}

	private static Company follow() {
		return new TransWsdlToDa().getIntrestedCampanyList(PHONE).get(0);
	}

	@Test
	public void theEditIsPrefilledAndEitherSaveStoresBothTexts() throws Exception {
		loggedIn();
		new InvokeWSDL().intrestCampanyFromWSDL(PHONE, TEL, 1L);
		new InvokeWSDL().modifyIntrestCampanyDiscriptionFromWSDL(PHONE, TEL, " ", "旧投诉", "旧建议");
		IntrestedCompanyModifyActivity activity = editFromMemberCenter();
		assertEquals("武昌信用贷款", text(activity, R.id.member_companyName));
		assertEquals("旧投诉", text(activity, R.id.complaint_edit));
		assertEquals("旧建议", text(activity, R.id.suggest_edit));
		type(activity, R.id.complaint_edit, "审批太慢");
		type(activity, R.id.suggest_edit, "希望简化手续");
		// The complaint button saves both fields, so the suggestion typed with it is stored too.
		click(activity, R.id.complaint_btn);
		waitForToast(R.string.modifyIntrest_success);
		assertEquals("审批太慢", follow().getComplaint());
		assertEquals("希望简化手续", follow().getSuggest());
		type(activity, R.id.suggest_edit, "多加分店");
		click(activity, R.id.suggest_btn);
		// Polled rather than asserted once, because no toast marks the end of this save.
		waitUntil(() -> "多加分店".equals(follow().getSuggest()));
	}

	@Test
	public void savingShowsTheServiceRefusals() throws Exception {
		loggedIn();
		new InvokeWSDL().intrestCampanyFromWSDL(PHONE, TEL, 1L);
		IntrestedCompanyModifyActivity activity = editFromMemberCenter();
		// The service refuses markup in the text as invalid characters.
		type(activity, R.id.complaint_edit, "<b>太慢</b>");
		click(activity, R.id.complaint_btn);
		waitForToast(R.string.modifyIntrest_error_invalidCharectors);
		// An argument of 0 ends the follow, so the next save fails because the company is no
		// longer followed.
		new InvokeWSDL().intrestCampanyFromWSDL(PHONE, TEL, 0L);
		type(activity, R.id.complaint_edit, "太慢");
		click(activity, R.id.complaint_btn);
		waitForToast(R.string.modifyIntrest_error_companyNameNotExit);
	}

	@Test
	public void cancelFollowAndBackReturnToTheMemberCenter() throws Exception {
		loggedIn();
		new InvokeWSDL().intrestCampanyFromWSDL(PHONE, TEL, 1L);
		IntrestedCompanyModifyActivity back = editFromMemberCenter();
		click(back, R.id.member_back_btn);
		assertOpened(back, IntrestedCompanyActivity.class);
		// Back both starts the member center and finishes the edit screen.
		assertTrue(back.isFinishing());
		IntrestedCompanyModifyActivity activity = editFromMemberCenter();
		click(activity, R.id.collection_cancel);
		assertOpened(activity, IntrestedCompanyActivity.class);
		// Unfollowing reports with the same toast as following, after which the service answers
		// "0".
		waitForToast(R.string.intrest_success);
		assertEquals("0", new InvokeWSDL().isCampanyIntrestedFromWSDL(PHONE, TEL));
	}
}
