/*
 * Loads a notice text from the web service and shows it, with a button that closes the screen.
 * getClaimInfo shows a spinner and starts a thread that stores the text in claimInfo and posts
 * code 10. The handler then calls initClaimPage on the main thread, which dismisses the spinner
 * and displays the text.
 */
package com.company.android.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.company.android.R;

public class AfficheActivity extends Activity {
	private Button annunciate_cancel_btn;
	private TextView affiche_text;
	private String claimInfo = null;
	private ProgressDialog pDialog;
	/**
	 * Code 10 is the only code handled, and the worker sends it after every fetch, whatever the
	 * fetch returned.
	 */
	private Handler myHander = new Handler() {
        public void handleMessage(Message msg) {
        	if(msg.what == 10){
        		initClaimPage();
        	}     	
        }
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.affiche);
		findViews();
		getClaimInfo();
	}
	
	private String getClaimInfo(){
		progressDialogShow();
		new Thread(new Runnable() {
            public void run() {
            	claimInfo = new TransWsdlToDa().getClaim();
				Message msg = new Message();
				msg.what = 10;
				myHander.sendMessage(msg);
            }
        }).start();
		
		return claimInfo;
		
	}

	private void initClaimPage() {
		pDialog.dismiss();
		// Reads claimInfo only after the worker has assigned it, because the message is sent after
		// the assignment.
		affiche_text.setText(claimInfo);
		
	}

	private void findViews() {
		affiche_text = (TextView) findViewById(R.id.affiche_tex);
		pDialog = new ProgressDialog(this);
		annunciate_cancel_btn = (Button) findViewById(R.id.annunciate_cancel_btn);
		
		annunciate_cancel_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	AfficheActivity.this.finish();
            }
        });

	}
	
	private void progressDialogShow(){
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setTitle("\u63d0\u793a");
		pDialog.setMessage("\u6b63\u5728\u52a0\u8f7d...");
		pDialog.setCancelable(true);
		pDialog.show();
	}
	
	@Override
	protected void onStop() {
		// Dismisses the loading spinner if the screen stops before the text arrives.
		if(pDialog.isShowing()){
			pDialog.dismiss();
		}
		super.onStop();
	}

}
