/*
 * Drives RegisterActivity, reached from LoginActivity's register button. A new name and phone are
 * registered and saved to autoLogin, the app opens RecommendActivity, and loginFromWSDL then
 * answers "1". Empty, badly formed or already registered input ends in its toast, and no screen is
 * opened.
 */
package com.company.android.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.company.android.AppTestBase;
import com.company.android.LoginActivity;
import com.company.android.R;
import com.company.android.recommended.RecommendActivity;
import com.company.android.wsdl.InvokeWSDL;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends AppTestBase {

	private static RegisterActivity registerWith(String name, String phone) {
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		type(activity, R.id.register_name_edit, name);
		type(activity, R.id.register_phoneNumber_edit, phone);
		click(activity, R.id.register_confirm_btn);
		return activity;
	}

	@Test
	public void registerFromLoginSavesTheLoginAndOpensHome() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.register_btn);
		assertOpened(login, RegisterActivity.class);
		RegisterActivity activity = registerWith(NAME, PHONE);
		assertOpened(activity, RecommendActivity.class);
		waitForToast(R.string.register_success);
		SharedPreferences saved = activity.getSharedPreferences("autoLogin", 0);
		assertEquals(PHONE, saved.getString("phoneNumber", null));
		assertTrue(saved.getBoolean("isAutoLogin", false));
		// Confirms with the service directly that the registration was stored.
		assertEquals("1", new InvokeWSDL().loginFromWSDL(NAME, PHONE));
	}

	@Test
	public void registerRefusesBadInputLocallyAndARegisteredPhone() throws Exception {
		// The same three local refusals as in the login test, except that here the empty field is
		// the name.
		String[] names = {"", "Alice1", NAME};
		String[] phones = {PHONE, PHONE, "1391234567"};
		int[] toasts = {R.string.login_notnull, R.string.nameInput_error, R.string.phoneInput_error};
		for (int i = 0; i < toasts.length; i++) {
			registerWith(names[i], phones[i]);
			waitForToast(toasts[i]);
		}
		// Registering a different name on the same phone first makes the service refuse the phone
		// as already registered.
		new InvokeWSDL().registerFromWSDL("Bob", PHONE);
		RegisterActivity activity = registerWith(NAME, PHONE);
		waitForToast(R.string.register_error_registered);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
