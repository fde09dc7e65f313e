/*
 * Checks that TestImageClickActivity shows the textString extra from its intent in
 * text_image_click and that its back control starts RecommendActivity.
 */
package com.company.android.recommended;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.company.android.AppTestBase;
import com.company.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TestImageClickActivityTest extends AppTestBase {

	@Test
	public void showsItsTextAndBackOpensHome() throws Exception {
		Intent intent = new Intent().putExtra("textString", "图片说明");
		// buildActivity accepts the intent that carries the extra.
		TestImageClickActivity activity = Robolectric.buildActivity(TestImageClickActivity.class, intent).setup().get();
		assertEquals("图片说明", text(activity, R.id.text_image_click));
		click(activity, R.id.text_image_back);
		assertOpened(activity, RecommendActivity.class);
	}
}
