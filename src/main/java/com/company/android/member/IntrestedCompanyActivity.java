/*
 * Shows the companies stored for the logged-in user. onCreate reads the auto-login flag from
 * shared preferences; if it is unset, a dialog offers the login screen and no list is loaded.
 * Otherwise a spinner shows while a worker thread fetches the list through TransWsdlToDa by the
 * stored phone number and posts message 10 or -4. The handler then builds the list on the UI
 * thread or shows a no-network toast. Tapping a row passes that company's fields to
 * IntrestedCompanyModifyActivity; the bottom buttons close this screen and open the channel,
 * search or recommend screen, and logout also clears the stored login.
 */
package com.company.android.member;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.Toast;

import com.company.android.LoginActivity;
import com.company.android.R;
import com.company.android.channel.ChannelActivity;
import com.company.android.common.ConstantControl;
import com.company.android.common.TransWsdlToDa;
import com.company.android.entity.Company;
import com.company.android.recommended.RecommendActivity;
import com.company.android.search.CompanySearchCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntrestedCompanyActivity extends Activity {
	/**
	 * Replaced by the worker thread and read on the UI thread; list row positions index it, so it
	 * must keep the same order as listItem.
	 */
	List<Company> companys = new ArrayList<Company>();
	private Button memberCenter_logOut_btn;
	private boolean isAutoLogin = false;
	private ListView intrestedCompanyListView;
	private ProgressDialog pDialog;
	/**
	 * Adapter rows, one map per company; rows are only appended, never cleared.
	 */
	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	private Button member_channel_btn;
	private Button member_search_btn;
	private Button member_recommend_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intrested_company_listview);
		checkIfAutoLogin();
		// Must run before getIntrestedCompanys, because it creates pDialog, which the loading path
		// shows and dismisses.
		findViews();
		if(isAutoLogin) {
			// Its return value is always null; the list arrives through the companys field and the
			// handler.
			getIntrestedCompanys();
		}
	}
	private void findViews() {
		memberCenter_logOut_btn = (Button)findViewById(R.id.memberCenter_logOut_btn);
		pDialog = new ProgressDialog(this); 
		intrestedCompanyListView = (ListView)findViewById(R.id.intrestedCompanyListView);
		member_channel_btn = (Button) findViewById(R.id.member_channel_btn);
		member_search_btn = (Button) findViewById(R.id.member_search_btn);
		member_recommend_btn = (Button) findViewById(R.id.member_recommed_btn);
		
		memberCenter_logOut_btn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Clears the stored login before the next screen opens, so that screen sees the
				// logged-out state.
				logout();
				Intent intent = new Intent();
				intent.setClass(IntrestedCompanyActivity.this, RecommendActivity.class);
				startActivity(intent);
				finish();
				Toast.makeText(IntrestedCompanyActivity.this, R.string.logOutSucc, Toast.LENGTH_SHORT).show();

			}
		});
		member_channel_btn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(IntrestedCompanyActivity.this, ChannelActivity.class);
				finish();
				startActivity(intent);
			}
		});
		member_search_btn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(IntrestedCompanyActivity.this, CompanySearchCenter.class);
				finish();
				startActivity(intent);
			}
		});
		member_recommend_btn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(IntrestedCompanyActivity.this, RecommendActivity.class);
				finish();
				startActivity(intent);
			}
		});

	}
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs on the UI
	 * thread, where views may be touched; 10 means the list loaded and -4 means the fetch returned
	 * null.
	 */
	private Handler myHander = new Handler() { 
		public void handleMessage(Message msg) { 
			if(msg.what == 10) {
				initIntrestedCompanyList();
			} else if (msg.what == -4) {
				// The dialog may already be gone, because the user can cancel it or onStop may
				// have dismissed it.
				if(pDialog.isShowing()) pDialog.dismiss();
				Toast.makeText(IntrestedCompanyActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
			}
		} };
	private List<Company> getIntrestedCompanys() {
		progressDialogShow();		
		new Thread(new Runnable() {
			public void run() {
				// Reads an empty string when no phone number is stored.
				String userPhoneNumber = getUserPhoneNumber();
				companys = new TransWsdlToDa().getIntrestedCampanyList(userPhoneNumber);
				// A null result is reported as no network; an empty list takes the success path
				// and shows an empty list.
				if(companys==null) {
					Message msg = new Message();
					msg.what = -4;
					myHander.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 10;
					myHander.sendMessage(msg);
				}
			} }).start();
		return null;
	}
	private void initIntrestedCompanyList() {
		pDialog.dismiss();
		if(companys == null ) {
			return;
		}
		for (Company c : companys) {
			HashMap<String,Object> map = new HashMap<String,Object>();
			
			map.put("intrestedCompanyLogo", c.getCompanyLogo());
			map.put("intrestedCompanyPhone", c.getCompanyPhone());
			map.put("intrestedCompanyTel", c.getCompanyTel());
			map.put("intrestedCompanyName", c.getCompanyName());
			map.put("intrestedCompanyAddress", c.getCompanyAddress());
			// String concatenation turns a null description into ":null".
			map.put("intrestedCompanyInfo", ":"+c.getCompanyDiscription());
			listItem.add(map);
		}
		// Keys map to view ids by position, so from[i] fills to[i]; for example,
		// "intrestedCompanyLogo" goes into R.id.intrestedcompanyLogo.
		SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,
				R.layout.intrested_company_item,
				new String[] {"intrestedCompanyLogo","intrestedCompanyPhone", "intrestedCompanyTel","intrestedCompanyName", "intrestedCompanyInfo","intrestedCompanyAddress"},
				new int[] {R.id.intrestedcompanyLogo, R.id.intrestedcompanyPhone, R.id.intrestedcompanyTel, R.id.intrestedcompanyName, R.id.intrestedcompanyInfo, R.id.intrestedcompanyAddress}
		);
		listItemAdapter.notifyDataSetChanged();
		// SimpleAdapter's own ImageView binding takes only a resource id or URI string, so Bitmap
		// logos are set here; returning false leaves text fields, and a null logo, to the default
		// binding.
		listItemAdapter.setViewBinder(new ViewBinder() {
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if(view instanceof ImageView && data instanceof Bitmap) {	
					ImageView iv = (ImageView)view;					
					iv.setImageBitmap((Bitmap)data);
					return true;
				} else return false;
			}
		});
		intrestedCompanyListView.setAdapter(listItemAdapter);
		
		intrestedCompanyListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row order matches companys because listItem was built from it in order; tapping
				// the third row (position 2) reads companys.get(2).
				String companyName = companys.get(position).getCompanyName();
				String fixNumber = companys.get(position).getCompanyTel();
				String recording  = companys.get(position).getRecording();
				String complaint = companys.get(position).getComplaint();
				String suggest = companys.get(position).getSuggest();
				String userPhoneNumber = getUserPhoneNumber();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("fixNumber", fixNumber);
				bundle.putString("userPhoneNumber", userPhoneNumber);
				bundle.putString("recording", recording);
				bundle.putString("complaint", complaint);
				bundle.putString("suggest", suggest);
				bundle.putString("companyName", companyName);
				intent.putExtras(bundle);
				intent.setClass(IntrestedCompanyActivity.this, IntrestedCompanyModifyActivity.class);
				finish();
				startActivity(intent);
			} 
		});
	}
	private String getUserPhoneNumber() {
		// AUTOLOGIN names the same preferences file that checkIfAutoLogin reads and logout clears.
		SharedPreferences settings = getSharedPreferences(ConstantControl.AUTOLOGIN, Context.MODE_PRIVATE);
		return settings.getString(ConstantControl.PHONENUMBER,"");
	}
	private void progressDialogShow() {
		//进度条
		   // 进度条的类型是圆形
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置标题
		pDialog.setTitle("提示"); 
		// 设置提示信息
		pDialog.setMessage("正在加载数据..."); 
		// 设置进度条是否可以按退回健取消 
		pDialog.setCancelable(true);  
		// Cancelling with back only hides the spinner; the worker thread keeps running, and its
		// message still fills or reports the list.
		pDialog.show();
	}
	@Override
	protected void onStop() {
	   // Dismisses a spinner still showing when the screen leaves view, so the dialog window is
	   // not left attached to a stopped activity.
	   if (pDialog != null && pDialog.isShowing()) {
		   pDialog.dismiss();
       }
	   super.onStop();   
    }
	private void checkIfAutoLogin() {
		// Defaults to false when the key is absent, so a first run counts as not logged in.
		isAutoLogin = getSharedPreferences(ConstantControl.AUTOLOGIN, Context.MODE_PRIVATE).getBoolean(ConstantControl.ISAUTOLOGIN,false);
		if(!isAutoLogin) {	
			Builder dlg = new Builder(this);
			dlg.setTitle(R.string.login_info);
			dlg.setMessage(R.string.login_mess);
			// The login screen opens on top of this one; because the list loads only in onCreate,
			// returning here does not load it.
			dlg.setNegativeButton(R.string.confirm,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int which) {
					Intent intent = new Intent();
					intent.setClass(IntrestedCompanyActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			// Does nothing; the dialog closes and the list stays empty.
			dlg.setPositiveButton(R.string.not_confirm, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			dlg.create().show();
		}
	}
	
	protected void logout() {
		SharedPreferences settings = getSharedPreferences(ConstantControl.AUTOLOGIN,Context.MODE_PRIVATE);
		// commit writes synchronously; blanking the name and phone and clearing ISAUTOLOGIN makes
		// the next onCreate show the login prompt.
		settings.edit().putString(ConstantControl.USERNAME,"").putString(ConstantControl.PHONENUMBER, "").putBoolean(ConstantControl.ISAUTOLOGIN, false).commit();
	}
}
