/*
 * Signs a user in by name and phone number, checking the input on the device first and then asking
 * a web service on a background thread. Each outcome comes back as an integer code through a
 * Handler, which shows a matching toast. On success, the handler saves the name, phone and an
 * auto-login flag to shared preferences. On creation the views are bound first, then the stored
 * values are read. If the flag is set and both values are non-empty, the fields are filled and
 * login runs at once.
 */
package com.company.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.company.android.common.ConstantControl;
import com.company.android.common.StringUtil;
import com.company.android.member.RegisterActivity;
import com.company.android.recommended.RecommendActivity;
import com.company.android.wsdl.InvokeWSDL;

public class LoginActivity extends Activity {
	private EditText userName_text;
	private EditText phoneNumber_text;
	private Button confirm_btn;
	private Button register_btn;
	/**
	 * Reset to false at the start of each login call and set to true only inside the background
	 * thread, after a success reply.
	 */
	private boolean isLoginSuccess;

	/**
	 * Holds the arguments of the most recent login call. The background thread and loginInfoSave
	 * read this field and phone rather than the edit fields, so a later login call replaces what
	 * gets saved.
	 */
	private String name = null;
	private String phone = null;

	/**
	 * Code map: 1 is success, 0 is empty input, -5 is a bad name and -6 is a bad phone, all posted
	 * on the calling thread. The codes -1 to -4 mirror server replies and are posted from the
	 * background thread.
	 */
	private Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Saves the name and phone passed to login, not what the edit fields hold now.
				loginInfoSave();

				Toast.makeText(LoginActivity.this, R.string.login_success,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == -1) {
				Toast.makeText(LoginActivity.this,
						R.string.login_error_notRegistered, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == -2) {
				Toast.makeText(LoginActivity.this,
						R.string.login_error_invalidCharacter,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == -3) {
				Toast.makeText(LoginActivity.this,
						R.string.login_error_numberInvalid, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 0) {
				Toast.makeText(LoginActivity.this, R.string.login_notnull,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == -4) {
				Toast.makeText(LoginActivity.this, R.string.no_network,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == -5) {
				Toast.makeText(LoginActivity.this, R.string.nameInput_error,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == -6) {
				Toast.makeText(LoginActivity.this, R.string.phoneInput_error,
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		findViews();
		// Must follow findViews, because autoLogin writes into the edit fields bound there.
		autoLogin();

	}

	private void findViews() {
		this.userName_text = (EditText) findViewById(R.id.name_edit);
		this.phoneNumber_text = (EditText) findViewById(R.id.phone_edit);
		this.confirm_btn = (Button) findViewById(R.id.login_btn);
		this.register_btn = (Button) findViewById(R.id.register_btn);

		this.confirm_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login(userName_text.getText().toString(), phoneNumber_text
						.getText().toString());
			}
		});
		this.register_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);

				// On Android, finish only schedules this activity to close, so the registration
				// screen still starts.
				finish();

				startActivity(intent);
			}
		});

	}

	/**
	 * Checks run in a fixed order: emptiness, then name format, then phone format. The first
	 * failure posts its code and no request is sent. For example, name "a" with an empty phone
	 * posts 0, and the name format is never checked.
	 */
	public boolean login(String userName, String phoneNumber) {
		name = userName;
		phone = phoneNumber;
		isLoginSuccess = false;

		if ((StringUtil.isNotEmpty(name) && StringUtil.isNotEmpty(phone)) != true) {
			Message msg = new Message();
			msg.what = 0;
			myHander.sendMessage(msg);
			Thread.currentThread().interrupt();
		} else {
			if (!StringUtil.isNameInputRight(name)) {
				Message msg = new Message();
				msg.what = -5;
				myHander.sendMessage(msg);
				Thread.currentThread().interrupt();
			} else {
				if (!StringUtil.isPhoneInputRight(phone)) {
					Message msg = new Message();
					msg.what = -6;
					myHander.sendMessage(msg);
					Thread.currentThread().interrupt();
				} else {
						// The spinner is shown on the calling thread and dismissed by the
						// background thread as soon as any reply arrives, before the reply is
						// inspected.
						final ProgressDialog pDialog = new ProgressDialog(this);
						pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						pDialog.setTitle("提示");
						pDialog.setMessage("正在登录...");
						pDialog.setCancelable(true);
						pDialog.show();
						
						new Thread( new Runnable() {
							public void run() {
								// The web service call waits for its reply, which is why it runs
								// on its own thread rather than the caller's.
								InvokeWSDL invokeWSDL = new InvokeWSDL();
								String loginResult = invokeWSDL.loginFromWSDL(
										name, phone);
								pDialog.dismiss();

								// Only "1" and "-1" to "-4" are handled; any other reply shows no
								// message.
								if (loginResult.equalsIgnoreCase(ConstantControl.LOGIN_SUCCESS)) {
									Message msg = new Message();
									msg.what = 1;
									myHander.sendMessage(msg);
									Thread.currentThread().interrupt();

									// On success the recommendation screen is opened and this
									// activity is finished, so going back does not return to
									// login.
									Intent intent = new Intent();
									intent.setClass(LoginActivity.this,
											RecommendActivity.class);

									startActivity(intent);
									finish();

									isLoginSuccess = true;

								} else if (loginResult.equalsIgnoreCase(ConstantControl.LOGIN_ERROR_NOT_REGISTER)) {
									Message msg = new Message();
									msg.what = -1;
									myHander.sendMessage(msg);
									Thread.currentThread().interrupt();
								} else if (loginResult.equalsIgnoreCase(ConstantControl.LOGIN_ERROR_INVALID_CHARACTER)) {
									Message msg = new Message();
									msg.what = -2;
									myHander.sendMessage(msg);
									Thread.currentThread().interrupt();
								} else if (loginResult.equalsIgnoreCase(ConstantControl.LOGIN_ERROR_NUMBER_INVALID)) {
									Message msg = new Message();
									msg.what = -3;
									myHander.sendMessage(msg);
									Thread.currentThread().interrupt();
								} else if (loginResult.equalsIgnoreCase(ConstantControl.NO_NETWORK)) {
									Message msg = new Message();
									msg.what = -4;
									myHander.sendMessage(msg);
								}
							}
						}).start();
					}

			}
		}
		return isLoginSuccess;

	}

	/**
	 * Marks auto-login as on, so the next onCreate logs in without user input. commit writes the
	 * values synchronously before returning.
	 */
	protected void loginInfoSave() {
		SharedPreferences settings = getSharedPreferences(ConstantControl.AUTOLOGIN,
				MODE_PRIVATE);
		settings.edit()
				.putString(ConstantControl.USERNAME, name)
				.putString(ConstantControl.PHONENUMBER, phone)
				.putBoolean(ConstantControl.ISAUTOLOGIN, true).commit();

	}

	/**
	 * The defaults, an empty string and false, mean that a first run with nothing stored skips
	 * login and leaves the fields blank.
	 */
	private void autoLogin() {
		SharedPreferences settings = getSharedPreferences(ConstantControl.AUTOLOGIN,
				MODE_PRIVATE);
		String userName = settings.getString(ConstantControl.USERNAME, "");
		String phoneNumber = settings.getString(ConstantControl.PHONENUMBER, "");
		boolean isAutoLogin = settings.getBoolean(ConstantControl.ISAUTOLOGIN, false);

		if (isAutoLogin && StringUtil.isNotEmpty(userName)
				&& StringUtil.isNotEmpty(phoneNumber)) {
			userName_text.setText(userName);
			phoneNumber_text.setText(phoneNumber);
			login(userName, phoneNumber);
		}

	}
}
