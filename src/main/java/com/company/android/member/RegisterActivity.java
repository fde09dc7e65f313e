/*
 * Registers a new member by name and phone number. The name is checked first, then the phone; if
 * either check fails, or a field is empty, a Toast code is posted without any network call. If
 * both pass, a worker thread calls registerFromWSDL and maps the result to a Message.what code for
 * myHander. On success it saves the credentials with auto-login enabled, opens RecommendActivity
 * and finishes. The notice button opens AfficheActivity on top of this screen without finishing
 * it.
 */
package com.company.android.member;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.company.android.R;
import com.company.android.common.AfficheActivity;
import com.company.android.common.ConstantControl;
import com.company.android.common.StringUtil;
import com.company.android.recommended.RecommendActivity;
import com.company.android.wsdl.InvokeWSDL;

public class RegisterActivity extends Activity {
	
	/**
	 * These keys and the file name in AUTOLOGIN are what any reader of the stored login info has
	 * to use.
	 */
	private static final String USERNAME = "userName";
	private static final String PHONENUMBER= "phoneNumber";
	private static final String ISAUTOLOGIN = "isAutoLogin";
	private static final String AUTOLOGIN = "autoLogin";
	private Button register_confirm_btn;
	private EditText name_text;
	private EditText phoneNumber_text;
	private Button affiche_btn;
	/**
	 * Written by the worker thread; only that thread compares it against the result constants.
	 */
	private String registerResult = null;
	/**
	 * name and phone are copied here by register so that the Runnable and saveLoginInfo can still
	 * read them after register returns.
	 */
	private String name = null;
	private String phone = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		findViews();
	}

	private void findViews() {
		phoneNumber_text = (EditText)findViewById(R.id.register_phoneNumber_edit);
		name_text = (EditText)findViewById(R.id.register_name_edit);
		affiche_btn = (Button)findViewById(R.id.affiche_btn);
		register_confirm_btn = (Button)findViewById(R.id.register_confirm_btn);
		affiche_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, AfficheActivity.class);
				startActivity(intent);
			}
		});
		register_confirm_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Passes the current text of both boxes; the checks happen inside register.
				register(name_text.getText().toString(), phoneNumber_text.getText().toString());
			}
		});
	}

	
	
	/**
	 * 提交注册
	 */
	public void register(String userName, String phoneNumber){
		
		// Empty fields are caught before any format check. For example, a valid name with an empty
		// phone posts 0 (the not-null message), not -6.
		if(!StringUtil.isNotEmpty(userName)||!StringUtil.isNotEmpty(phoneNumber))
			{  
				Message msg = new Message();
    			msg.what = 0;
    			myHander.sendMessage(msg);
				return;
			}
		this.name = userName;
		this.phone = phoneNumber;  
		// The name is checked before the phone, so if both are malformed the user only sees the
		// name error (-5).
		if(StringUtil.isNameInputRight(name)){
			if(StringUtil.isPhoneInputRight(phone)){
				final ProgressDialog pDialog = new ProgressDialog(this);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setTitle("提示");
				pDialog.setMessage("正在注册...");
				pDialog.setCancelable(true);
				pDialog.show();
				new Thread(new Runnable(){
					public void run() {
						InvokeWSDL invokeRegister = new InvokeWSDL();
						// Runs off the UI thread. The result is matched against ConstantControl
						// codes, and an unmatched result posts nothing.
						registerResult = invokeRegister.registerFromWSDL(name,phone);
						
						pDialog.dismiss();	
						// On success, the order is: post the Toast, persist the login, open
						// RecommendActivity, then close this screen.
						if(registerResult.equalsIgnoreCase(ConstantControl.REGISTER_SUCCESS)){
							Message msg = new Message();
							msg.what = 1;
							myHander.sendMessage(msg);
							Thread.currentThread().interrupt();
							
							// Saves the name and phone fields sent above.
							saveLoginInfo();
							
							Intent intent = new Intent();
							intent.setClass(RegisterActivity.this, RecommendActivity.class);
							startActivity(intent);
							finish();
							
						}else if(registerResult.equalsIgnoreCase(ConstantControl.REGISTER_ERROR_ALREADY_REGISTER)){
							Message msg = new Message();
							msg.what = -1;
							myHander.sendMessage(msg);
							Thread.currentThread().interrupt();
						}else if(registerResult.equalsIgnoreCase(ConstantControl.REGISTER_ERROR_INVALID_CHARACTER)){
							Message msg = new Message();
							msg.what = -2;
							myHander.sendMessage(msg);
							Thread.currentThread().interrupt();
						}else if(registerResult.equalsIgnoreCase(ConstantControl.NO_NETWORK)){
							Message msg = new Message();
							msg.what = -4;
							myHander.sendMessage(msg);
							Thread.currentThread().interrupt();
						}
				}
					
				}).start();
			}else
			{
				Message msg = new Message();
				msg.what = -6;
				myHander.sendMessage(msg);
				return;
			}	
		}else
		{
			Message msg = new Message();
			msg.what = -5;
			myHander.sendMessage(msg);
			return;
		}
		
	}
	
	/**
	 * commit() writes synchronously, so the values are stored before RecommendActivity starts.
	 */
	protected void saveLoginInfo() {
		// MODE_PRIVATE limits the "autoLogin" preferences file to this app.
		SharedPreferences settings = getSharedPreferences(AUTOLOGIN, MODE_PRIVATE);
		settings.edit().putString(USERNAME, name)
		.putString(PHONENUMBER, phone)
		.putBoolean(ISAUTOLOGIN, true).commit();
	}
	
	/**
	 * Created during construction on the main thread, so the worker's messages become Toasts on
	 * the UI thread. Codes 0, -5 and -6 come from local checks; 1, -1, -2 and -4 come from the
	 * server reply.
	 */
	private Handler myHander = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==1){
				Toast.makeText(RegisterActivity.this, R.string.register_success, Toast.LENGTH_SHORT).show();
				
			}else if(msg.what==-1){
				Toast.makeText(RegisterActivity.this, R.string.register_error_registered, Toast.LENGTH_SHORT).show();
			}else if(msg.what==-2 ){
				Toast.makeText(RegisterActivity.this, R.string.register_error_invalidCharacter, Toast.LENGTH_SHORT).show();
			}else if(msg.what==0){
    			Toast.makeText(RegisterActivity.this, R.string.login_notnull, Toast.LENGTH_SHORT).show();
    		}else if(msg.what==-4){
    			Toast.makeText(RegisterActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
    		}else if(msg.what==-5){
    			Toast.makeText(RegisterActivity.this, R.string.nameInput_error, Toast.LENGTH_SHORT).show();
    		}else if(msg.what==-6){
    			Toast.makeText(RegisterActivity.this, R.string.phoneInput_error, Toast.LENGTH_SHORT).show();
    		}
			
		}
		};
}
