/*
 * Lets the user edit the complaint and suggestion notes kept for one followed company, or stop
 * following it. The launching intent supplies the company name, the current notes, the user's
 * phone number and the company's fixed number as extras. Each action button shows a spinner, runs
 * a web-service call on a new thread, and turns the returned code string into a Message.what
 * value. Two Handlers then show the matching Toast: one for edits and one for cancelling. Both the
 * on-screen back button and the system back key reopen IntrestedCompanyActivity and finish this
 * screen.
 */
package com.company.android.member;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.company.android.R;
import com.company.android.common.ConstantControl;
import com.company.android.common.TransWsdlToDa;
import com.company.android.entity.Company;

import java.util.ArrayList;
import java.util.HashMap;

public class IntrestedCompanyModifyActivity extends Activity{


	private Button collection_cancel;
	private Button complaint_btn;
	private Button suggest_btn;
	private Button member_back_btn;
	private EditText complaint_edit;
	private EditText suggest_edit;
	private TextView member_companyName_text;
	
	
	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.intrested_company_modify);
		findViews();
		// findViews has to run first, because initView writes into the edit fields that findViews
		// assigns.
		initView();
	}
	
	private void findViews() {
		collection_cancel = (Button)findViewById(R.id.collection_cancel);
		complaint_btn = (Button)findViewById(R.id.complaint_btn);
		suggest_btn = (Button)findViewById(R.id.suggest_btn);
		member_back_btn = (Button)findViewById(R.id.member_back_btn);
		
		complaint_edit = (EditText)findViewById(R.id.complaint_edit);
		suggest_edit = (EditText)findViewById(R.id.suggest_edit);
		member_companyName_text = (TextView)findViewById(R.id.member_companyName);
		
		collection_cancel.setOnClickListener(cancelConfirmListener());
		// The complaint and suggest buttons share one listener, and either one sends both boxes'
		// current text in a single request.
		complaint_btn.setOnClickListener(remarkConfirmListener());
		suggest_btn.setOnClickListener(remarkConfirmListener());
		member_back_btn.setOnClickListener(memberBackListener());
	}
	
	/**
	 * Builds the listener for saving the notes; results go to myHander, whose cases include -3,
	 * which the cancel path lacks.
	 */
	private OnClickListener remarkConfirmListener(){
		 OnClickListener confirmListener = new OnClickListener()
		 {
				@Override
				public void onClick(View v) {
					// Declared final so the worker thread can dismiss the dialog once the call
					// returns.
					final ProgressDialog pDialog = new ProgressDialog(IntrestedCompanyModifyActivity.this);
					pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pDialog.setTitle("提示");
					pDialog.setMessage("正在修改备案...");
					pDialog.setCancelable(true);
					pDialog.show();
					new Thread(new Runnable(){
						@Override
						public void run() {
							Company company = getRecordCompanyInfoFromPage();
							String userPhoneNumber = company.getUserPhoneNumber();
							String fixNumber = company.getCompanyTel();
							String recording = company.getRecording();
							String complaint = company.getComplaint();
							String suggest = company.getSuggest();
							TransWsdlToDa transWsdlToDa = new TransWsdlToDa();
							// The returned code maps straight to a what value. For example, "-3"
							// becomes what = -3, which myHander shows as the invalid-characters
							// message. Any string not listed below sends no message, so only the
							// dialog closes.
							String result = transWsdlToDa.modifyIntrestCampanyDiscription(userPhoneNumber, fixNumber, recording, complaint, suggest);
							pDialog.dismiss();
							if(result.equalsIgnoreCase("1")){
								Message msg = new Message();
								msg.what = 1;
								myHander.sendMessage(msg);
							}else if(result.equalsIgnoreCase("-1")){
								Message msg = new Message();
								msg.what = -1;
								myHander.sendMessage(msg);
							}else if(result.equalsIgnoreCase("-2")){
								Message msg = new Message();
								msg.what = -2;
								myHander.sendMessage(msg);
							}else if(result.equalsIgnoreCase("-3")){
								Message msg = new Message();
								msg.what = -3;
								myHander.sendMessage(msg);
							}else if(result.equalsIgnoreCase(ConstantControl.NO_NETWORK)){
								Message msg = new Message();
								msg.what = -4;
								myHander.sendMessage(msg);
							}
						}
						
					}).start();
				}
			};
			return confirmListener;
	}
	
	private OnClickListener memberBackListener(){
		OnClickListener memberBackListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(IntrestedCompanyModifyActivity.this, IntrestedCompanyActivity.class);
				startActivity(intent);
				finish();
			}	
		};
		return memberBackListener;
	}
	
	/**
	 * Builds the listener that stops following the company by calling intrestCampany with 0L as
	 * the third argument. Its results go to myHanderIntrestCampany, which shows short rather than
	 * long Toasts.
	 */
	private OnClickListener cancelConfirmListener(){
		 OnClickListener cancelListener = new OnClickListener()
		 {
				@Override
				public void onClick(View v) {
					final ProgressDialog pDialog = new ProgressDialog(IntrestedCompanyModifyActivity.this);
					pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pDialog.setTitle("提示");
					pDialog.setMessage("正在取消备案...");
					pDialog.setCancelable(true);
					pDialog.show();
					new Thread(new Runnable(){
						@Override
						public void run() {
							
							Company company = getRecordCompanyInfoFromPage();
							String userPhoneNumber = company.getUserPhoneNumber();
							String fixNumber = company.getCompanyTel();
							
							TransWsdlToDa transWsdlToDa = new TransWsdlToDa();
							String result = transWsdlToDa.intrestCampany(userPhoneNumber, fixNumber, 0L);
							pDialog.dismiss();
							// On "1" this screen first hands over to the company list and
							// finishes, and only then posts the success message.
							if(result.equalsIgnoreCase("1")){
								Intent intent = new Intent();
								intent.setClass(IntrestedCompanyModifyActivity.this, IntrestedCompanyActivity.class);
								startActivity(intent);
								finish();
								Message msg = new Message();
								msg.what = 1;
								myHanderIntrestCampany.sendMessage(msg);
							}else if(result.equalsIgnoreCase("-1")){
								Message msg = new Message();
								msg.what = -1;
								myHanderIntrestCampany.sendMessage(msg);
							}else if(result.equalsIgnoreCase("-2")){
								Message msg = new Message();
								msg.what = -2;
								myHanderIntrestCampany.sendMessage(msg);
							}
							else if(result.equalsIgnoreCase(ConstantControl.NO_NETWORK)){
								Message msg = new Message();
								msg.what = -4;
								myHanderIntrestCampany.sendMessage(msg);
							}
						}
						
					}).start();
				}
			};
			return cancelListener;
	}
	
	
	/**
	 * Collects the request fields into a Company. The two numbers come from intent extras,
	 * recording is always a single space, and complaint and suggest are read from the edit boxes,
	 * so an empty box sends an empty string.
	 */
	private Company getRecordCompanyInfoFromPage(){
		Company company = new Company();
		Bundle b = getIntent().getExtras();
		String userPhoneNumber = b.getString("userPhoneNumber");
		String fixNumber = b.getString("fixNumber");
		String recording = " ";
		String complaint = complaint_edit.getText().toString();
		String suggest = suggest_edit.getText().toString();
		
		if(recording == null) recording = " ";
		if(complaint == null) complaint = " ";
		if(suggest == null) suggest = " ";
		
		company.setUserPhoneNumber(userPhoneNumber);
		company.setCompanyTel(fixNumber);
		company.setRecording(recording);
		company.setComplaint(complaint);
		company.setSuggest(suggest);
		return company;		
	}
	
	
	/**
	 * Fills the screen from the extras "complaint", "suggest" and "companyName", so the user edits
	 * the notes that were passed in.
	 */
	private void initView() {
		Bundle b = getIntent().getExtras();
		String complaint = b.getString("complaint");
		String suggest = b.getString("suggest");
		String companyName = b.getString("companyName");
		
		complaint_edit.setText(complaint);
		suggest_edit.setText(suggest);
		member_companyName_text.setText(companyName);
	}

	/**
	 * Created while the activity is constructed on the main thread, so Toasts for the cancel
	 * results appear on the UI thread even though the worker thread posts them.
	 */
	private Handler myHanderIntrestCampany = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==1){
				Toast.makeText(IntrestedCompanyModifyActivity.this, R.string.intrest_success, Toast.LENGTH_SHORT).show();
			}else if(msg.what==-1){
				Toast.makeText(IntrestedCompanyModifyActivity.this, R.string.intrest_error_phoneNotExit, Toast.LENGTH_SHORT).show();
			}else if(msg.what==-2 ){
				Toast.makeText(IntrestedCompanyModifyActivity.this, R.string.intrest_error_companyNameNotExit, Toast.LENGTH_SHORT).show();
			}else if(msg.what==-4){
    			Toast.makeText(IntrestedCompanyModifyActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
    		}
		}
	};
	
	/**
	 * Shows long Toasts for the save-notes results; what values 1, -1, -2, -3 and -4 each have a
	 * message, and any other value is ignored.
	 */
	private Handler myHander = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==1){
				Toast.makeText(IntrestedCompanyModifyActivity.this, R.string.modifyIntrest_success, Toast.LENGTH_LONG).show();
			}else if(msg.what==-1){
				Toast.makeText(IntrestedCompanyModifyActivity.this, R.string.modifyIntrest_error_phoneNotExit, Toast.LENGTH_LONG).show();
			}else if(msg.what==-2 ){
				Toast.makeText(IntrestedCompanyModifyActivity.this, R.string.modifyIntrest_error_companyNameNotExit, Toast.LENGTH_LONG).show();
			}else if(msg.what==-3 ){
				Toast.makeText(IntrestedCompanyModifyActivity.this, R.string.modifyIntrest_error_invalidCharectors, Toast.LENGTH_LONG).show();
			}else if(msg.what==-4){
    			Toast.makeText(IntrestedCompanyModifyActivity.this, R.string.no_network, Toast.LENGTH_LONG).show();
    		}
		}
	};
	
	/**
	 * Replaces the default back behaviour: instead of only popping this screen, it starts
	 * IntrestedCompanyActivity again and finishes this one.
	 */
	public void onBackPressed(){
		Intent intent = new Intent();
		intent.setClass(this, IntrestedCompanyActivity.class);
		startActivity(intent);
		finish();		
	}
}
