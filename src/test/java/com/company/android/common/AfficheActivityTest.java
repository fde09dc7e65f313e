/*
 * Reaches AfficheActivity through RegisterActivity's notice button and recreates it from the
 * intent that button started. It then waits for the notice text the service sends and checks that
 * cancel finishes the screen.
 */
package com.company.android.common;

import static org.junit.Assert.assertTrue;

import com.company.android.AppTestBase;
import com.company.android.R;
import com.company.android.member.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AfficheActivityTest extends AppTestBase {

	@Test
	public void noticeFromRegisterShowsTheClaimAndCancelCloses() throws Exception {
		RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		click(register, R.id.affiche_btn);
		// Built from the captured intent, so the screen sees exactly the extras RegisterActivity
		// put in.
		AfficheActivity activity = Robolectric.buildActivity(AfficheActivity.class,
				assertOpened(register, AfficheActivity.class)).setup().get();
		waitUntil(() -> text(activity, R.id.affiche_tex)
				.equals("本名录所列公司信息由各公司提供，仅供参考。借款前请核实对方资质，谨防诈骗。"));
		click(activity, R.id.annunciate_cancel_btn);
		assertTrue(activity.isFinishing());
	}
}
