/*
 * Shows a grid of channels fetched from a web service, plus three buttons that replace this screen
 * with the member, search and recommendation screens. onCreate binds the views and listeners, then
 * getCompanyList shows a spinner and starts a background thread that fills channelList and posts a
 * code to myHander. The handler runs on the main thread, because the activity creates it there. It
 * either builds the grid from channelList or dismisses the spinner and shows a no-network toast.
 * Tapping a grid cell opens CompanyListActivity for that channel.
 */
package com.company.android.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.company.android.R;
import com.company.android.common.CompanyListActivity;
import com.company.android.common.TransWsdlToDa;
import com.company.android.entity.Channel;
import com.company.android.member.IntrestedCompanyActivity;
import com.company.android.recommended.RecommendActivity;
import com.company.android.search.CompanySearchCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelActivity extends Activity {
	private Button channel_member_btn;
	private Button channel_search_btn;
	private Button channel_recommend_btn;
	private GridView gridview;
	private ProgressDialog pDialog;
	/**
	 * The loader thread writes this list and the handler reads it on the main thread; it is null
	 * after a failed fetch.
	 */
	List<Channel> channelList = new ArrayList<Channel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, or
		// it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.channel);
		// Must run before getCompanyList, because the spinner shown there uses the pDialog that
		// findViews creates.
		findViews();
		getCompanyList();
	}

	private void findViews() {
		gridview = (GridView) findViewById(R.id.gridview);
		pDialog = new ProgressDialog(this);
		channel_member_btn = (Button) findViewById(R.id.channel_member_btn);
		channel_search_btn = (Button) findViewById(R.id.channel_search_btn);
		channel_recommend_btn = (Button) findViewById(R.id.channel_recommed_btn);
		
        // Each navigation button finishes this activity before starting its target, so pressing
        // back there does not return to this screen.
        channel_member_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	Intent intent =new Intent();
				intent.setClass(ChannelActivity.this, IntrestedCompanyActivity.class);
				ChannelActivity.this.finish();
				startActivity(intent);
            }
        });
        channel_search_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	Intent intent =new Intent();
				intent.setClass(ChannelActivity.this, CompanySearchCenter.class);
				ChannelActivity.this.finish();
				startActivity(intent);
            }
        });
        channel_recommend_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	Intent intent =new Intent();
				intent.setClass(ChannelActivity.this, RecommendActivity.class);
				ChannelActivity.this.finish();
				startActivity(intent);
            }
        });
	}
	
	/**
	 * Code 10 means the fetch returned a list; -4 means it returned null.
	 */
	private Handler myHander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				initChannelList();
			} else if (msg.what == -4) {
				pDialog.dismiss();
				Toast.makeText(ChannelActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Shows the spinner, then fetches on a new thread so the network call stays off the main
	 * thread; the outcome reaches the UI only through myHander.
	 */
	public List<Channel> getCompanyList() {
		progressDialogShow();
		new Thread(new Runnable() {
			public void run() {
				channelList = new TransWsdlToDa().getChannelList();
				
				// A null list is the only failure signal the fetch gives, and it is mapped to code
				// -4.
				if(channelList == null){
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
		return channelList;
	}

	/**
	 * Builds one map per channel for SimpleAdapter; the map also keeps the id that the click
	 * listener reads back. An empty or null list yields an empty grid.
	 */
	private void initChannelList() {
		pDialog.dismiss();
		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		
		if (channelList != null && channelList.size() > 0) {
			for (int i = 0; i < channelList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemimg", R.drawable.phone_top_filter_life_bg);
				map.put("channelId", channelList.get(i).getChannelId());
				map.put("channelName", channelList.get(i).getChannelName());
				listitem.add(map);
			}
		}
		// Only the "channelName" key is bound, into the channel_item_button view of each cell.
		SimpleAdapter sa = new SimpleAdapter(this, listitem, R.layout.channel_item,
				new String[] { "channelName" }, new int[] { R.id.channel_item_button });

		gridview.setAdapter(sa);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The adapter returns the same HashMap that was added to listitem, which is why
				// this cast holds.
				HashMap<String, Object> item = (HashMap<String, Object>) parent
						.getItemAtPosition(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// For a channel with id 3, this puts channelId "3" and the channel's name as
				// companyType; CompanyListActivity parses "3" back to a Long and uses the name as
				// its title.
				bundle.putString("channelId", item.get("channelId").toString());
				bundle.putString("companyType", item.get("channelName").toString());
				// "CHANNEL" selects the channel branch in CompanyListActivity.getCompanyList.
				bundle.putString("from", "CHANNEL");
				intent.putExtras(bundle);
				intent.setClass(ChannelActivity.this, CompanyListActivity.class);
				startActivity(intent);
			}
		});

	}
	
	/**
	 * The dialog is cancelable, but cancelling it does not stop the loader thread; its message is
	 * still handled when it arrives.
	 */
	private void progressDialogShow(){
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setTitle("\u63d0\u793a");
		pDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
		pDialog.setCancelable(true);
		pDialog.show();
	}

	@Override
	protected void onStop() {
		// Dismisses a spinner that is still showing when the activity leaves the screen, for
		// example after a navigation button is tapped during loading.
		if(pDialog.isShowing()){
			pDialog.dismiss();
		}
		super.onStop();
	}

}
