/*
 * Lists the companies of a channel or of a recommendation type, chosen by the "from" extra, and
 * opens the detail screen for a tapped row. getCompanyList shows a spinner, reads the extras and
 * starts a background fetch that stores companys and posts 10 or -4. The handler builds the rows
 * through initCompanyList or shows a no-network toast. Each row maps company fields to
 * company_item views, with a custom binder for logos, and a tap passes the company's tel as
 * "fixNumber".
 */
package com.company.android.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.company.android.R;
import com.company.android.entity.Company;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyListActivity extends Activity {
	/**
	 * Taken from the "companyType" extra and used as the screen title in initCompanyList.
	 */
	private String companyType;
	List<Company> companys = new ArrayList<Company>();
	private ListView companyListView;
	private TextView companyType_title;
	private ProgressDialog pDialog;
	private Button companyList_back_btn;
	/**
	 * Rows are appended here and never cleared, so each call to initCompanyList adds to any rows
	 * already present.
	 */
	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_listview);
		// Bound before findViews; initCompanyList needs it when code 10 arrives.
		companyListView = (ListView) findViewById(R.id.companyListView);
		findViews();
		getCompanyList();
	}

	private void findViews() {
		companyType_title = (TextView) findViewById(R.id.companyType_title);
		pDialog = new ProgressDialog(this);
		companyList_back_btn = (Button) findViewById(R.id.companyList_back_btn);

		companyList_back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CompanyListActivity.this.finish();
			}
		});
	}

	private Handler myHander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				initCompanyList();
			} else if (msg.what == -4) {
	        	if(pDialog.isShowing()){
					pDialog.dismiss();
				}
				Toast.makeText(CompanyListActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public List<Company> getCompanyList() {
		progressDialogShow();
		Bundle bundle = this.getIntent().getExtras();
		// Compared without case to "CHANNEL" or "RECOMMEND"; any other value starts no fetch and
		// sends no message.
		String from = bundle.getString("from");
		companyType = bundle.getString("companyType");
		if(from.equalsIgnoreCase("CHANNEL")){
			// ChannelActivity sends the id as a string, so "3" parses to 3; a non-numeric string
			// throws NumberFormatException.
			final Long id = Long.valueOf(bundle.getString("channelId"));
			new Thread(new Runnable() {
				
				public void run() {
					companys = new TransWsdlToDa().getCampanyListByChannelId(id, ConstantControl.MAX_LONG);
					if(companys == null){
						Message msg = new Message();
						msg.what = -4;
						myHander.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = 10;
						myHander.sendMessage(msg);
					}
				}
			}).start();
		}else if(from.equalsIgnoreCase("RECOMMEND")){
			// The recommendation caller stores a long; Bundle.getLong gives 0 when the key is
			// absent.
			final Long id = bundle.getLong("recommendId");
			new Thread(new Runnable() {
				public void run() {
					companys = new TransWsdlToDa().getRecommendCampanyListByType(id);
					if(companys == null){
						Message msg = new Message();
						msg.what = -4;
						myHander.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = 10;
						myHander.sendMessage(msg);
					}
				}
			}).start();
		}

		return companys;
	}

	public void initCompanyList() {
		pDialog.dismiss();
		companyType_title.setText(companyType);
		// Code 10 is posted only for a non-null list, so this block runs on every success.
		if (companys != null) {
			for (Company company : companys) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("companyLogo", company.getCompanyLogo());
				map.put("companyInfo", company.getCompanyDiscription());
				map.put("companyPhone", company.getCompanyPhone());
				map.put("companyName", company.getCompanyName());
				// Replaces the value put two lines above, so a description "Bakery" shows as
				// ":Bakery".
				map.put("companyInfo", ":" + company.getCompanyDiscription());
				map.put("companyTel", company.getCompanyTel());
				map.put("companyAddress", company.getCompanyAddress());
				listItem.add(map);
			}
			// Keys and view ids pair by position, for example "companyTel" goes to
			// R.id.companyTel.
			SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.company_item, new String[] {
					"companyLogo", "companyTel", "companyPhone", "companyName", "companyInfo", "companyAddress" },
					new int[] { R.id.companyLogo, R.id.companyTel, R.id.companyPhone, R.id.companyName,
							R.id.companyInfo, R.id.companyAddress });

			// Bind logo bitmaps into image views; everything else uses the default binding
			listItemAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				public boolean setViewValue(View view, Object data, String textRepresentation) {
					boolean flag = false;
					// Returning true tells the adapter this view is handled; false keeps its
					// default binding for that view.
					if ((view instanceof ImageView) && (data instanceof Bitmap)) {
						ImageView iv = (ImageView) view;
						iv.setImageBitmap((Bitmap) data);
						flag = true;
					}
					return flag;
				}
			});
			listItemAdapter.notifyDataSetChanged();
			companyListView.setAdapter(listItemAdapter);
			companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(companys == null){
						Message msg = new Message();
						msg.what = -4;
						myHander.sendMessage(msg);
					}else{
						// The row position indexes companys directly, because the rows were
						// appended in the list's order.
						String fixNumber = companys.get(position).getCompanyTel();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("fixNumber", fixNumber);
						intent.putExtras(bundle);
						intent.setClass(CompanyListActivity.this, CommpanyDeatilInfoActivity.class);
						startActivity(intent);
					}
					
				}
			});

		}

	}
	
	private void progressDialogShow(){
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setTitle("\u63d0\u793a");
		pDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
		pDialog.setCancelable(true);
		pDialog.show();
	}
	
	@Override
	protected void onStop() {
		// Dismisses the spinner if the screen stops while the fetch is still running.
		if(pDialog.isShowing()){
			pDialog.dismiss();
		}
		super.onStop();
	}

}
