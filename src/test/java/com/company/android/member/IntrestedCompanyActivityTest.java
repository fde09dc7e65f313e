/*
 * Exercises the member center. With a saved login it lists the followed companies, and a row opens
 * IntrestedCompanyModifyActivity with that follow's details as extras. Without a login it shows a
 * dialog that leads to LoginActivity and sets no adapter. Logout clears the saved login and
 * returns to RecommendActivity.
 */
package com.company.android.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.company.android.AppTestBase;
import com.company.android.LoginActivity;
import com.company.android.R;
import com.company.android.recommended.RecommendActivity;
import com.company.android.wsdl.InvokeWSDL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class IntrestedCompanyActivityTest extends AppTestBase {

	@Test
	public void theMemberCenterListsTheFollowsAndARowOpensTheEdit() throws Exception {
		loggedIn();
		InvokeWSDL service = new InvokeWSDL();
		// Two follows are set up through the service, in the order the list is expected to show
		// them.
		service.intrestCampanyFromWSDL(PHONE, "02788880001", 1L);
		service.intrestCampanyFromWSDL(PHONE, "02788880005", 1L);
		// Stores a complaint and leaves the suggestion empty, so the edit intent must carry an
		// empty suggest extra rather than null.
		service.modifyIntrestCampanyDiscriptionFromWSDL(PHONE, "02788880005", " ", "利息太高", "");
		IntrestedCompanyActivity activity = Robolectric.setupActivity(IntrestedCompanyActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.intrestedCompanyListView);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("汉口小额贷款", text(list.getAdapter().getView(0, null, list), R.id.intrestedcompanyName));
		// Row 1 is the second follow; its extras carry the company, the user's phone and the
		// stored texts.
		list.performItemClick(null, 1, 1);
		Intent edit = assertOpened(activity, IntrestedCompanyModifyActivity.class);
		assertEquals("02788880005", edit.getStringExtra("fixNumber"));
		assertEquals(PHONE, edit.getStringExtra("userPhoneNumber"));
		assertEquals("江城房屋抵押", edit.getStringExtra("companyName"));
		assertEquals("利息太高", edit.getStringExtra("complaint"));
		assertEquals("", edit.getStringExtra("suggest"));
	}

	@Test
	public void withoutLoginItAsksToLogIn() throws Exception {
		IntrestedCompanyActivity activity = Robolectric.setupActivity(IntrestedCompanyActivity.class);
		// The dialog appears during creation, so it already exists when setupActivity returns.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertOpened(activity, LoginActivity.class);
		// No adapter is set, showing that nothing was loaded without a login.
		assertNull(((ListView) activity.findViewById(R.id.intrestedCompanyListView)).getAdapter());
	}

	@Test
	public void logoutClearsTheLoginAndOpensHome() throws Exception {
		loggedIn();
		IntrestedCompanyActivity activity = Robolectric.setupActivity(IntrestedCompanyActivity.class);
		click(activity, R.id.memberCenter_logOut_btn);
		assertOpened(activity, RecommendActivity.class);
		// showedToast looks at every toast shown so far, not just the newest.
		assertTrue(ShadowToast.showedToast(string(R.string.logOutSucc)));
		SharedPreferences saved = activity.getSharedPreferences("autoLogin", 0);
		assertFalse(saved.getBoolean("isAutoLogin", true));
		// Logout keeps the keys but empties the phone and turns auto-login off, so neither default
		// passed here comes back.
		assertEquals("", saved.getString("phoneNumber", null));
	}
}
