/*
 * Opens the company detail screen by fixNumber and checks the fields the service fills in. It also
 * checks the follow button, which toggles between the collection and collection_cancel labels, and
 * the service's refusals. Following needs the saved autoLogin phone: loggedIn provides it, a
 * changed phone triggers a refusal, and without it the button asks the user to log in. Each follow
 * state is confirmed with isCampanyIntrestedFromWSDL, which answers "1" or "0".
 */
package com.company.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.company.android.AppTestBase;
import com.company.android.LoginActivity;
import com.company.android.R;
import com.company.android.wsdl.InvokeWSDL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class CommpanyDeatilInfoActivityTest extends AppTestBase {
	private static final String TEL = "02788880003";

	private static CommpanyDeatilInfoActivity detail(String fixNumber) {
		// fixNumber is the only extra the screen is given; every service call in these tests
		// identifies the company by it.
		return Robolectric.buildActivity(CommpanyDeatilInfoActivity.class,
				new Intent().putExtra("fixNumber", fixNumber)).setup().get();
	}

	private static void followAndWait(CommpanyDeatilInfoActivity activity, int label) throws InterruptedException {
		click(activity, R.id.companyDetail_intrested_btn);
		// The label changes only after the worker's answer is posted back, so waiting on it also
		// waits for the service call.
		waitUntil(() -> text(activity, R.id.companyDetail_intrested_btn).equals(string(label)));
	}

	@Test
	public void detailShowsTheCompanyAndFollowTogglesItsLabel() throws Exception {
		loggedIn();
		CommpanyDeatilInfoActivity activity = detail(TEL);
		waitUntil(() -> text(activity, R.id.companyDetailName).equals("汉阳企业融资"));
		assertEquals(TEL, text(activity, R.id.companyDetailTel));
		assertEquals("13800000003", text(activity, R.id.companyDetailPhone));
		assertEquals("武汉市汉阳区龙阳大道3号", text(activity, R.id.companyDetailAddress));
		assertEquals("中小企业流动资金贷款", text(activity, R.id.companyDetailInfo));
		// The logo arrives as Base64 text; a non-null drawable shows it was decoded.
		assertNotNull(((ImageView) activity.findViewById(R.id.companyDetailLogo)).getDrawable());
		assertEquals(string(R.string.collection), text(activity, R.id.companyDetail_intrested_btn));
		// Following flips the label to collection_cancel; the next click unfollows and the label
		// returns to collection.
		followAndWait(activity, R.string.collection_cancel);
		waitForToast(R.string.intrest_success);
		assertEquals("1", new InvokeWSDL().isCampanyIntrestedFromWSDL(PHONE, TEL));
		followAndWait(activity, R.string.collection);
		assertEquals("0", new InvokeWSDL().isCampanyIntrestedFromWSDL(PHONE, TEL));
	}

	@Test
	public void aFollowedCompanyStartsWithCancel() throws Exception {
		loggedIn();
		// A last argument of 1 follows the company, so the screen must open already showing
		// cancel; the modify test passes 0 to unfollow.
		new InvokeWSDL().intrestCampanyFromWSDL(PHONE, TEL, 1L);
		CommpanyDeatilInfoActivity activity = detail(TEL);
		waitUntil(() -> text(activity, R.id.companyDetailName).length() > 0);
		assertEquals(string(R.string.collection_cancel), text(activity, R.id.companyDetail_intrested_btn));
	}

	@Test
	public void followShowsTheServiceRefusals() throws Exception {
		loggedIn();
		CommpanyDeatilInfoActivity unknown = detail("02700000000");
		// A number the service does not know gets no detail, and the screen reports this with the
		// network toast.
		waitForToast(R.string.no_network);
		click(unknown, R.id.companyDetail_intrested_btn);
		waitForToast(R.string.intrest_error_companyNameNotExit);
		// Changing only the saved phone to one that was never registered makes the service refuse
		// the follow for that reason instead.
		RuntimeEnvironment.getApplication().getSharedPreferences("autoLogin", Context.MODE_PRIVATE).edit()
				.putString("phoneNumber", "13700000000").commit();
		click(detail(TEL), R.id.companyDetail_intrested_btn);
		waitForToast(R.string.intrest_error_phoneNotExit);
	}

	@Test
	public void withoutLoginFollowAsksToLogIn() throws Exception {
		CommpanyDeatilInfoActivity activity = detail(TEL);
		waitUntil(() -> text(activity, R.id.companyDetailName).length() > 0);
		click(activity, R.id.companyDetail_intrested_btn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.login_mess), shadowOf(dialog).getMessage().toString());
		// The negative button is the one that opens LoginActivity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertOpened(activity, LoginActivity.class);
	}
}
