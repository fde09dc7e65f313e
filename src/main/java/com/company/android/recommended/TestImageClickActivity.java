/*
 * Shows the textString passed in the launching intent's extras, with a button that starts
 * RecommendActivity.
 */
package com.company.android.recommended;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.company.android.R;

public class TestImageClickActivity extends Activity {
	private TextView textView;
	private Button rtnButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.test_image_click);
		textView = (TextView)findViewById(R.id.text_image_click);
		Bundle bundle = getIntent().getExtras();
		// If the intent was started without extras, bundle is null and this call throws.
		String textString = bundle.getString("textString");
		textView.setText(textString);
		
		rtnButton = (Button)this.findViewById(R.id.text_image_back);
		rtnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  Intent intent = new Intent();
				  // A new RecommendActivity is started without finishing this one, so this screen
				  // stays on the back stack.
				  intent.setClass(TestImageClickActivity.this, RecommendActivity.class);
				  startActivity(intent);
			}
		});
	}

}
