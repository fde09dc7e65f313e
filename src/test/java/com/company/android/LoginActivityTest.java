/*
 * Drives LoginActivity through its form against the service. A saved login logs in on start. A
 * good login stores the autoLogin preferences and opens RecommendActivity. Local checks and
 * service answers each end in a specific toast with no screen opened. loginWith fills both fields
 * and clicks before returning, so each test only waits for the outcome.
 */
package com.company.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.company.android.recommended.RecommendActivity;
import com.company.android.wsdl.InvokeWSDL;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

	private static LoginActivity loginWith(String name, String phone) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		type(activity, R.id.name_edit, name);
		type(activity, R.id.phone_edit, phone);
		click(activity, R.id.login_btn);
		return activity;
	}

	@Test
	public void aSavedLoginLogsInAtStartAndOpensHome() throws Exception {
		loggedIn();
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		assertEquals(NAME, text(activity, R.id.name_edit));
		assertEquals(PHONE, text(activity, R.id.phone_edit));
		// No click is needed here: creating the activity with saved preferences is enough to fill
		// the fields and open the home screen.
		assertOpened(activity, RecommendActivity.class);
		waitForToast(R.string.login_success);
	}

	@Test
	public void withoutASavedLoginTheFormWaits() throws Exception {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		// A condition that is already true just idles the looper once, letting anything posted
		// during creation run before the checks.
		waitUntil(() -> true);
		assertEquals("", text(activity, R.id.name_edit));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void loginSavesTheLoginAndOpensHome() throws Exception {
		// The user must be registered first, otherwise the service refuses the login, as the last
		// test shows.
		new InvokeWSDL().registerFromWSDL(NAME, PHONE);
		LoginActivity activity = loginWith(NAME, PHONE);
		assertOpened(activity, RecommendActivity.class);
		waitForToast(R.string.login_success);
		SharedPreferences saved = activity.getSharedPreferences("autoLogin", 0);
		assertEquals(NAME, saved.getString("userName", null));
		assertEquals(PHONE, saved.getString("phoneNumber", null));
		assertTrue(saved.getBoolean("isAutoLogin", false));
	}

	@Test
	public void loginRefusesAnEmptyFieldABadNameAndABadPhoneLocally() throws Exception {
		// With the server closed, these toasts can only come from checks that need no request.
		server.close();
		String[] names = {NAME, "Alice1", NAME};
		// Row by row: an empty phone, a name with a digit, and a 10-digit phone, each paired with
		// the toast it should raise.
		String[] phones = {"", PHONE, "1391234567"};
		int[] toasts = {R.string.login_notnull, R.string.nameInput_error, R.string.phoneInput_error};
		for (int i = 0; i < toasts.length; i++) {
			LoginActivity activity = loginWith(names[i], phones[i]);
			waitForToast(toasts[i]);
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void loginShowsTheServiceRefusalAndANetworkFailure() throws Exception {
		LoginActivity activity = loginWith(NAME, PHONE);
		waitForToast(R.string.login_error_notRegistered);
		// The unregistered login got the service's refusal. With the server now closed, the same
		// login gives the network toast instead.
		server.close();
		loginWith(NAME, PHONE);
		waitForToast(R.string.no_network);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
