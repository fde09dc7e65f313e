/*
 * Searches companies by the text typed in the edit box, lists the matches, and offers three
 * buttons that leave for other screens. A tap on the search button shows a spinner and runs
 * getCompanyList on a new thread. That call stores the result in companys and posts code 10 to
 * myHander, which runs initCompanyList on the main thread. initCompanyList either builds the rows
 * or posts -4 or -20 for a toast. findViews, called from onCreate, creates the pDialog that every
 * handler branch touches.
 */
package com.company.android.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.company.android.R;
import com.company.android.channel.ChannelActivity;
import com.company.android.common.CommpanyDeatilInfoActivity;
import com.company.android.common.TransWsdlToDa;
import com.company.android.entity.Company;
import com.company.android.member.IntrestedCompanyActivity;
import com.company.android.recommended.RecommendActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanySearchCenter extends Activity {
	private EditText companySearch_edit;
	private Button companySearch_btn,search_channel_btn,search_member_btn,search_recommend_btn;
	private ListView companyListView;
	private ProgressDialog pDialog;
	/**
	 * Result of the last search: null counts as a failed call (the no-network toast), and a first
	 * element whose isExist is false counts as no match.
	 */
	List<Company> companys = new ArrayList<Company>();
	/**
	 * Rows behind the current adapter, one map per company keyed by the names bound in
	 * initCompanyList; the item click reads companyTel from here.
	 */
	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String,Object>>();
	/**
	 * Built along with the activity on the main thread, so it runs its messages there; -4 and -20
	 * close the spinner only if it is still open, then show a toast.
	 */
	private Handler myHander = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == 10){
				initCompanyList();
			}else if(msg.what == -4){
				if(pDialog.isShowing())
					pDialog.dismiss();
				Toast.makeText(CompanySearchCenter.this, R.string.no_network, Toast.LENGTH_SHORT).show();
			}else if(msg.what == -20){
				if(pDialog.isShowing())
					pDialog.dismiss();
				Toast.makeText(CompanySearchCenter.this, R.string.no_data, Toast.LENGTH_SHORT).show();
			}
		}
	};
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.compay_search_center);
        findViews();
    }
    private void findViews(){
    	pDialog = new ProgressDialog(this);
    	companyListView = (ListView) findViewById(R.id.searchCompanyListView);
    	companySearch_edit = (EditText) findViewById(R.id.companySearch_edit);
    	companySearch_btn = (Button) findViewById(R.id.companySearch_btn);
    	search_channel_btn = (Button) findViewById(R.id.search_channel_btn);
        search_member_btn = (Button) findViewById(R.id.search_member_btn);
       search_recommend_btn = (Button) findViewById(R.id.search_recommed_btn);
    	companySearch_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				progressDialogShow();
				// The search call runs off the main thread so the spinner keeps drawing; results
				// come back through myHander, not through the return value.
				new Thread(new Runnable(){
					public void run(){
						InputMethodManager imm = (InputMethodManager)getSystemService(
								Context.INPUT_METHOD_SERVICE);  
						imm.hideSoftInputFromWindow(companySearch_edit.getWindowToken() , 0); //隐藏软键盘
						getCompanyList();
					}
				}).start();
			}
		});
    	search_channel_btn.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent intent = new Intent();
        		intent.setClass(CompanySearchCenter.this, ChannelActivity.class);
        		// Each navigation button finishes this screen before starting the next, so Back
        		// from there doesn't return here.
        		CompanySearchCenter.this.finish();
        		startActivity(intent);
        	}
        });
        search_member_btn.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent intent = new Intent();
        		intent.setClass(CompanySearchCenter.this, IntrestedCompanyActivity.class);
        		CompanySearchCenter.this.finish();
        		startActivity(intent);
        	}
        });
        search_recommend_btn.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent intent = new Intent();
        		intent.setClass(CompanySearchCenter.this, RecommendActivity.class);
        		CompanySearchCenter.this.finish();
        		startActivity(intent);
        	}
        });
    }
    /**
     * Blocks on the search for the typed text, then posts code 10; initCompanyList reads the
     * stored companys field rather than this return value.
     */
    public List<Company> getCompanyList(){
		companys = new TransWsdlToDa().searchCampany(companySearch_edit.getText().toString());
		Message msg = new Message();
		msg.what = 10;
		myHander.sendMessage(msg);
		return companys;
	}
    public void initCompanyList(){
		// The spinner closes first, so the -4 and -20 branches of myHander find it hidden and only
		// show their toast.
		pDialog.dismiss();
		if(companys!=null){
			// Only the first element's flag decides between listing and the no-data message;
			// listItem is rebuilt from scratch each time.
			if(companys.get(0).isExist()){
				listItem = new ArrayList<HashMap<String, Object>>();
				for(Company company : companys){
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("companyLogo", company.getCompanyLogo());
					map.put("companyInfo", company.getCompanyDiscription());
					map.put("companyPhone", company.getCompanyPhone());
					map.put("companyName", company.getCompanyName());
					// Replaces the companyInfo value put above, so each row shows the description
					// after a colon.
					map.put("companyInfo", ":" + company.getCompanyDiscription());
					map.put("companyTel", company.getCompanyTel());
					map.put("companyAddress", company.getCompanyAddress());
					listItem.add(map);
				}
				// Keys and view ids pair by index, e.g. companyTel fills R.id.companyTel, so both
				// arrays must keep the same order.
				SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.company_item, 
						new String[]{"companyLogo","companyTel","companyPhone","companyName","companyInfo",
								"companyAddress"}, 
								new int[]{R.id.companyLogo,R.id.companyTel,R.id.companyPhone,R.id.companyName,
								R.id.companyInfo,R.id.companyAddress});
				// Bitmaps going to an ImageView are set here; returning false hands every other
				// value back to SimpleAdapter's own binding.
				listItemAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
					public boolean setViewValue(View view, Object data, String textRepresentation) {
						if (view instanceof ImageView && data instanceof Bitmap) {
							ImageView iv = (ImageView) view; 
							iv.setImageBitmap((Bitmap) data); 
							return true; 
							} 
						return false;
					}
					});
				listItemAdapter.notifyDataSetChanged();
				companyListView.setAdapter(listItemAdapter);
				companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position indexes listItem, the rows this adapter shows; a later search that
						// finds nothing replaces companys but keeps these rows.
						String fixNumber = (String) listItem.get(position).get("companyTel");
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("fixNumber", fixNumber);
						intent.putExtras(bundle);
						intent.setClass(CompanySearchCenter.this, CommpanyDeatilInfoActivity.class);
						startActivity(intent);
					}
				});
			}else{
				// A first company marked as not existing counts as no result: code -20 shows the
				// no-data toast.
				Message msg = new Message();
				msg.what = -20;
				myHander.sendMessage(msg);
			}
		}else{
			// A null list is reported as code -4, shown as the no-network toast.
			Message msg = new Message();
			msg.what = -4;
			myHander.sendMessage(msg);
		}
	}
    private void progressDialogShow(){
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载...");
		// Back can hide the spinner, but the search thread keeps running and still posts its
		// result.
		pDialog.setCancelable(true);
		pDialog.show();
	}
    @Override
	protected void onStop() {
		// Closes the spinner when the screen stops so it isn't left attached to a window no longer
		// shown.
		if(pDialog.isShowing()){
			pDialog.dismiss();
		}
		super.onStop();
	}
}
