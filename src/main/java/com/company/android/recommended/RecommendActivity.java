/*
 * Shows a home screen with an auto-advancing image gallery of featured companies above a
 * pull-to-refresh list of recommendation groups. onCreate reads any cached service responses from
 * SharedPreferences, then a background thread uses the cache or calls the web service for both
 * data sets, parses them and posts a message to myHander. On the main thread that handler builds
 * the gallery, fills the list and writes the raw responses back to the cache. A pull-to-refresh
 * clears the cache and restarts the activity so the next load goes to the network.
 */
package com.company.android.recommended;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.company.android.R;
import com.company.android.channel.ChannelActivity;
import com.company.android.common.AfficheActivity;
import com.company.android.common.ConstantControl;
import com.company.android.common.TransWsdlToDa;
import com.company.android.entity.Company;
import com.company.android.entity.Recommend;
import com.company.android.entity.RotaryCompany;
import com.company.android.member.IntrestedCompanyActivity;
import com.company.android.search.CompanySearchCenter;
import com.company.android.widget.ImageAdapter;
import com.company.android.widget.PullToRefreshListView;
import com.company.android.widget.SlideGallery;
import com.company.android.wsdl.InvokeWSDL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The raw response strings are kept in fields so recommendInfoSave can persist exactly what was
 * parsed.
 */
public class RecommendActivity extends Activity {
	/**
	 * Next gallery position, written by the timer thread and read by handler.
	 */
	private int index = 0;
	private PullToRefreshListView recommendListView;
	private List<Recommend> recommendList = new ArrayList<Recommend>();
    private ProgressDialog pDialog;
    private Recommend recomend;
    private HashMap<Long,List<Company>> recommendMap = new HashMap<Long,List<Company>>();
    private SlideGallery slideGallery;
    private Bitmap[] picture;
    private Timer timer;
    private List<RotaryCompany> rotaryCompanyList = new ArrayList<RotaryCompany>();
    private Button recommend_member_btn,recommend_search_btn,recommend_channel_btn,recommend_annunciate_btn;
    private String rotaryCompanyInfoFromWSDL = null;
    private String recommendInfoFromWSDL = null;
    private String rotaryCompanyInfoFromApp = null;
    private String recommendInfoFromApp = null;
    /**
     * Copy of the stored ISAUTOLODING flag; isLoding becomes true only when that flag was saved as
     * true.
     */
    private boolean isAutoLoding = true;
    private boolean isLoding = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.recommend);
		findViews();
		// autoLoding must run before the load thread starts, because the thread reads the cache
		// fields it sets.
		autoLoding();
		getRetaryCompanyInfo();
	}

	/**
	 * Data is taken from the cache only when isLoding is set and the cached string is non-null;
	 * otherwise the service is called. A NO_NETWORK reply posts -4 and stops the load. No message
	 * at all is posted when parsing yields a null map.
	 */
	private void getRetaryCompanyInfo(){
		progressDialogShow();
		// 采用多线程处理
        new Thread(new Runnable() {
			@Override
			public void run() {
				if(isLoding && (recommendInfoFromApp != null)){
					recommendInfoFromWSDL = recommendInfoFromApp;
				}else{
					recommendInfoFromWSDL = new InvokeWSDL().getAllRecommendCampanyFromWSDL();
					if(recommendInfoFromWSDL.equalsIgnoreCase(ConstantControl.NO_NETWORK)){
						Message msg = new Message();
						msg.what = -4;
						myHander.sendMessage(msg);
						return ;
					}
				}
				// Each map key becomes one Recommend row, and the row's type comes from the first
				// company in that key's list.
				recommendMap = new TransWsdlToDa().getAllRecommendCampany(recommendInfoFromWSDL);
				if(recommendMap != null){
					Iterator<Map.Entry<Long,List<Company>>> i = recommendMap.entrySet().iterator();
					while (i.hasNext()) {
						Map.Entry<Long,List<Company>> recommenEntry = i.next();
						List<Company> val = recommenEntry.getValue(); 
						Long id = recommenEntry.getKey();
						recomend = new Recommend();
						recomend.setRecommendId(id);
						recomend.setRecommendType(val.get(0).getCompanyTpye());
						recomend.setConpanyList(val);
						recommendList.add(recomend);
					}
					// The rotary data is fetched only after the recommend data has parsed to a
					// non-null map.
					if(isLoding && (rotaryCompanyInfoFromApp != null)){
						rotaryCompanyInfoFromWSDL = rotaryCompanyInfoFromApp;
					}else{
						rotaryCompanyInfoFromWSDL = new InvokeWSDL().getRotaryFromWSDL();
						if(rotaryCompanyInfoFromWSDL.equalsIgnoreCase(ConstantControl.NO_NETWORK)){
							Message msg = new Message();
							msg.what = -4;
							myHander.sendMessage(msg);
							return ;
						}
					}
					rotaryCompanyList = new TransWsdlToDa().getRotary(rotaryCompanyInfoFromWSDL);
					// UI work is handed to myHander because views may only be touched on the main
					// thread.
					Message msg = new Message();
					msg.what = 10;
					myHander.sendMessage(msg);		
				}
			}
		}).start();
	}
	
	/**
	 * Copies each rotary company's broad image into picture, so the gallery and the timer's modulo
	 * use the same count.
	 */
	private void bulidGallery() {
		int imageCount = rotaryCompanyList.size();
		picture = new Bitmap[imageCount];
		for (int i = 0; i < imageCount; i++) {
			picture[i] = rotaryCompanyList.get(i).getBroadImage();
		}

		ImageAdapter adapter = new ImageAdapter(this, picture,
				rotaryCompanyList, this.slideGallery);
		this.slideGallery.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		timer = new Timer();
		// First advance after 7 s, then every 7 s, until onDestroy cancels it.
		timer.schedule(this.task, 7000, 7000);
	}

	/**
	 * Runs on the timer thread: it reads the current selection and adds one, then leaves the
	 * actual view change to handler on the main thread.
	 */
	private TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 2;
			index = slideGallery.getSelectedItemPosition();
			index++;
			handler.sendMessage(message);
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2: {
					// The guard avoids a modulo by zero when there are no images. With 3 images
					// and position 2 selected, index becomes 3 and 3 % 3 = 0, so the gallery wraps
					// to the first image.
					if (picture.length > 0) {
						slideGallery.setSelection(index % picture.length);
					}
				}
					break;
			}
		}
	};
	 
	private Handler myHander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 10 means both data sets are ready; -4 means the service reported no network.
			if(msg.what == 10){
				bulidGallery();
				// initRecommendList dismisses the progress dialog that was shown before the load
				// thread started.
				initRecommendList();
				recommendInfoSave();
			}else if(msg.what == -4){
				if(pDialog.isShowing()){
					pDialog.dismiss();
				}
				Toast.makeText(RecommendActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private void initRecommendList(){
		pDialog.dismiss();
		RecommendListAdapter listAdapter = new RecommendListAdapter(this,recommendList);
		listAdapter.notifyDataSetChanged();
		recommendListView.setAdapter(listAdapter);
	}

	private void findViews(){
		recommendListView = (PullToRefreshListView)findViewById(R.id.recommendListView);
		slideGallery = (SlideGallery) findViewById(R.id.mygallery);
		pDialog = new ProgressDialog(this);
		recommend_member_btn = (Button)findViewById(R.id.recommend_member_btn);
		recommend_search_btn = (Button)findViewById(R.id.recommend_search_btn);
		recommend_channel_btn= (Button)findViewById(R.id.recommend_channel_btn);
		recommend_annunciate_btn= (Button)findViewById(R.id.recommend_annunciate_btn);
		
		// Clearing both cached strings and setting ISAUTOLODING to false makes the restarted
		// activity leave isLoding false, so it fetches fresh data.
		recommendListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	Intent intent = new Intent();
            	SharedPreferences settings = getSharedPreferences(ConstantControl.HOMEPAGEINFO, Activity.MODE_PRIVATE);
            	settings.edit()
            			.putString(ConstantControl.ROTARYCOMPANYINFOFROMWSDL, null)
            			.putString(ConstantControl.RECOMMENDINFOFROMWSDL, null)
                        .putBoolean(ConstantControl.ISAUTOLODING, false)
                        .commit();
            	finish();
				intent.setClass(RecommendActivity.this, RecommendActivity.class);
				startActivity(intent);
            }
        });
		// The member, search and channel buttons finish this activity before opening the target
		// screen.
		recommend_member_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RecommendActivity.this, IntrestedCompanyActivity.class);
				finish();
				startActivity(intent);
			}
		});
		recommend_search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RecommendActivity.this, CompanySearchCenter.class);
				finish();
				startActivity(intent);
			}
		});
		recommend_channel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RecommendActivity.this, ChannelActivity.class);
				finish();
				startActivity(intent);
			}
		});
		// This button does not call finish, so Back returns to this screen.
		recommend_annunciate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RecommendActivity.this, AfficheActivity.class);
				startActivity(intent);
			}
		});
	}
	 
    private void progressDialogShow(){
    	pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据...");
		// A cancelable dialog lets the user dismiss it; the load thread keeps running and still
		// posts its message.
		pDialog.setCancelable(true);
		pDialog.show();
    }      
    
    @Override
    protected void onStop() {
   	 // Closes the dialog so it is not left showing while the activity is not visible.
   	 if(pDialog.isShowing()){
			pDialog.dismiss();
		}
    	super.onStop();
    }

    @Override
    protected void onDestroy() {
    	// timer is null when the gallery was never built, for example after a no-network result.
    	if(timer != null){
    		timer.cancel();
    	}
    	super.onDestroy();
    }
    
	/**
	 * Any NO_NETWORK marker is stored as null. Setting ISAUTOLODING to true makes the next launch
	 * reuse these strings instead of calling the service.
	 */
	private void recommendInfoSave() {
		if(rotaryCompanyInfoFromWSDL.equalsIgnoreCase(ConstantControl.NO_NETWORK)){
    		rotaryCompanyInfoFromWSDL = null;
    	}
		if(recommendInfoFromWSDL.equalsIgnoreCase(ConstantControl.NO_NETWORK)){
    		recommendInfoFromWSDL = null;
    	}
		SharedPreferences settings = getSharedPreferences(ConstantControl.HOMEPAGEINFO, Activity.MODE_PRIVATE);
		settings.edit()
				.putString(ConstantControl.ROTARYCOMPANYINFOFROMWSDL, rotaryCompanyInfoFromWSDL)
				.putString(ConstantControl.RECOMMENDINFOFROMWSDL, recommendInfoFromWSDL)
				.putBoolean(ConstantControl.ISAUTOLODING, true)
				.commit();
	}

	private void autoLoding(){
		SharedPreferences settings = getSharedPreferences(ConstantControl.HOMEPAGEINFO, Activity.MODE_PRIVATE);
		rotaryCompanyInfoFromApp = settings.getString(ConstantControl.ROTARYCOMPANYINFOFROMWSDL, "");
		recommendInfoFromApp = settings.getString(ConstantControl.RECOMMENDINFOFROMWSDL, "");
		isAutoLoding = settings.getBoolean(ConstantControl.ISAUTOLODING,false);
		if(isAutoLoding){
			isLoding = true;
		}
	}
}
