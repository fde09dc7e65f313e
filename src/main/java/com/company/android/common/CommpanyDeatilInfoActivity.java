/*
 * Shows the details of one company, named by the "fixNumber" extra, and lets a logged-in user mark
 * or unmark it. getCompanyInfo reads the saved phone number and auto-login flag, shows a spinner,
 * and on a background thread asks whether the user already marked the company before fetching its
 * details. It posts 10 or -4 to myHander. The same handler also receives the codes from the mark
 * button's worker thread. ifIntrest holds the value sent on the next tap and flips after each
 * successful toggle.
 */
package com.company.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.company.android.LoginActivity;
import com.company.android.R;
import com.company.android.entity.Company;

public class CommpanyDeatilInfoActivity extends Activity {
	private TextView companyDetailName;
	private TextView companyDetailTel;
	private TextView companyDetailPhone;
	private TextView companyDetailAddress;
	private TextView companyDetailInfo;
	private ImageView companyDetailLogo;
	private Button companyDetail_back_btn;
	private Button companyDetail_intrested_btn;
	private Company company = null;
	private String fixNumber;
	/**
	 * Starts at 1. It becomes 0 once the company is marked, when the button shows the
	 * collection_cancel text, and returns to 1 after a successful unmark.
	 */
	private Long ifIntrest = 1l;
	private ProgressDialog pDialog;// 进度条
	/**
	 * Set by the loader thread when the service answers "1"; the handler reads it on code 10.
	 */
	private boolean isRemark = false;
	private String userPhoneNumber;
	/**
	 * Defaults to false when nothing is saved, so tapping the mark button then shows the login
	 * prompt instead.
	 */
	private boolean isAutoLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_detail_info);
		findViews();
		getCompanyInfo();
	}

	private Company getCompanyInfo() {
		SharedPreferences settings = getSharedPreferences(ConstantControl.AUTOLOGIN, MODE_PRIVATE);
		userPhoneNumber = settings.getString(ConstantControl.PHONENUMBER, "");
		isAutoLogin = settings.getBoolean(ConstantControl.ISAUTOLOGIN, false);
		
		// The launching intent must carry extras; CompanyListActivity supplies the company's tel
		// under "fixNumber".
		fixNumber = getIntent().getExtras().getString("fixNumber");
		company = new Company();
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setTitle("\u63d0\u793a");
		pDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
		pDialog.setCancelable(true);
		pDialog.show();
		new Thread(new Runnable() {
			public void run() {
				
				//Get The Intrest Remark
				String result = new TransWsdlToDa().isCampanyIntrested(userPhoneNumber, fixNumber);
				// An answer of "1" means this user has already marked the company.
				if(result.equalsIgnoreCase("1")){
					isRemark = true; 
				}
				//Get Company Info
				company = new TransWsdlToDa().getCampanyDetailInfo(fixNumber);
				if(company == null){
					Message msg = new Message();
					msg.what = -4;
					myHander.sendMessage(msg);
					pDialog.dismiss();
				}else{
					Message msg = new Message();
					msg.what = 10;
					myHander.sendMessage(msg);
				}
				
			}
		}).start();
		// Always returns null; the fetched company reaches the views through code 10.
		return null;
	}

	/**
	 * Codes: 1 is a successful toggle; -1, -2 and -3 are service errors; -4 means no network; 10
	 * means the details loaded.
	 */
	private Handler myHander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The long literal forces ifIntrest to unbox, so this compares values, not
				// references.
				if(ifIntrest == 1l){
					companyDetail_intrested_btn.setText(R.string.collection_cancel);
					ifIntrest = 0l;
				}else if(ifIntrest == 0l){
					companyDetail_intrested_btn.setText(R.string.collection);
					ifIntrest = 1l;
				}
				Toast.makeText(CommpanyDeatilInfoActivity.this, R.string.intrest_success, Toast.LENGTH_SHORT)
						.show();
			}else if(msg.what == -1){
				Toast.makeText(CommpanyDeatilInfoActivity.this, R.string.intrest_error_phoneNotExit, Toast.LENGTH_SHORT)
				.show();
			}else if(msg.what == -2){
				Toast.makeText(CommpanyDeatilInfoActivity.this, R.string.intrest_error_companyNameNotExit, Toast.LENGTH_SHORT)
				.show();
			}else if(msg.what == -3){
				Toast.makeText(CommpanyDeatilInfoActivity.this, R.string.login_error_numberInvalid, Toast.LENGTH_SHORT)
				.show();
			} else if(msg.what == -4){
				Toast.makeText(CommpanyDeatilInfoActivity.this, R.string.no_network, Toast.LENGTH_SHORT)
				.show();
			}else if(msg.what == 10){
				// An already-marked company starts with the cancel text and ifIntrest 0, so the
				// first tap sends 0.
				if(isRemark){
					companyDetail_intrested_btn.setText(R.string.collection_cancel);
					ifIntrest = 0l;
				}
				initCompanyDetailInfo();
			}
		}
	};

	private void initCompanyDetailInfo() {
		pDialog.dismiss();
		companyDetailName.setText(company.getCompanyName());
		companyDetailTel.setText(company.getCompanyTel());
		companyDetailPhone.setText(company.getCompanyPhone());
		companyDetailAddress.setText(company.getCompanyAddress());
		companyDetailInfo.setText(company.getCompanyDiscription());
		// The logo is a Bitmap prepared by the service layer.
		companyDetailLogo.setImageBitmap(company.getCompanyLogo());
	}

	private void findViews() {
		pDialog = new ProgressDialog(this);
		companyDetailName = (TextView) findViewById(R.id.companyDetailName);
		companyDetailTel = (TextView) findViewById(R.id.companyDetailTel);
		companyDetailPhone = (TextView) findViewById(R.id.companyDetailPhone);
		companyDetailAddress = (TextView) findViewById(R.id.companyDetailAddress);
		companyDetailInfo = (TextView) findViewById(R.id.companyDetailInfo);
		companyDetailLogo = (ImageView) findViewById(R.id.companyDetailLogo);
		companyDetail_intrested_btn = (Button) findViewById(R.id.companyDetail_intrested_btn);
		companyDetail_back_btn = (Button) findViewById(R.id.companyDetail_back_btn);
		companyDetail_intrested_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Logged-in users toggle through a worker thread; other users get a dialog
				// offering the login screen.
				if(isAutoLogin){
					// This local dialog shadows the field, so onStop dismisses only the loading
					// spinner, not this one.
					final ProgressDialog pDialog = new ProgressDialog(
							CommpanyDeatilInfoActivity.this);
					pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pDialog.setTitle("\u63d0\u793a");
					pDialog.setMessage("\u6b63\u5728\u5904\u7406\u5907\u6848...");
					pDialog.setCancelable(true);
					pDialog.show();
					new Thread(new Runnable() {
						public void run() {
							// Sends the current ifIntrest; the handler flips it only when the
							// result is "1".
							String intrestResult = new TransWsdlToDa().intrestCampany(userPhoneNumber,
									fixNumber, ifIntrest);
							pDialog.dismiss();
							// Results other than these five send no message, so no toast appears.
							if(intrestResult.equalsIgnoreCase("1")){
								Message msg = new Message();
								msg.what = 1;
								myHander.sendMessage(msg);
							}else if(intrestResult.equalsIgnoreCase("-1")){
								Message msg = new Message();
								msg.what = -1;
								myHander.sendMessage(msg);
							}else if(intrestResult.equalsIgnoreCase("-2")){
								Message msg = new Message();
								msg.what = -2;
								myHander.sendMessage(msg);
							}else if(intrestResult.equalsIgnoreCase("-3")){
								Message msg = new Message();
								msg.what = -3;
								myHander.sendMessage(msg);
							}else if(intrestResult.equalsIgnoreCase(ConstantControl.NO_NETWORK)){
								Message msg = new Message();
								msg.what = -4;
								myHander.sendMessage(msg);
							}
						}
					}).start();
				}else{
					AlertDialog.Builder dlg = new AlertDialog.Builder(CommpanyDeatilInfoActivity.this);
					dlg.setTitle(R.string.login_info);
					dlg.setMessage(R.string.login_mess);

					// The negative button carries the confirm label and opens LoginActivity; the
					// positive button only closes the dialog.
					dlg.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(CommpanyDeatilInfoActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});

					dlg.setPositiveButton(R.string.not_confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

					AlertDialog alert = dlg.create();
					alert.show();
				}
				
			}
		});

		companyDetail_back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommpanyDeatilInfoActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onStop() {
		// Dismisses the loading spinner if the screen stops while details are still loading.
		if(pDialog.isShowing()){
			pDialog.dismiss();
		}
		super.onStop();
	}

}
