/*
 * Backs the recommendation list: each row shows a group's type, a tappable sign and up to nine
 * company logos. Tapping the sign opens that group's company list, and tapping a logo opens one
 * company's detail screen. The row carries the data each click needs in the view's content
 * description, and the shared listeners read it back from there.
 */
package com.company.android.recommended;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.android.R;
import com.company.android.common.CommpanyDeatilInfoActivity;
import com.company.android.common.CompanyListActivity;
import com.company.android.entity.Recommend;

import java.util.List;

/**
 * Holds the caller's list reference directly, so getCount reflects that list's current size.
 */
public class RecommendListAdapter extends BaseAdapter {
	private Activity context;
	private List<Recommend> list ;
	public RecommendListAdapter(Activity context, List<Recommend> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, since Recommend ids are not exposed here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and convertView is not reused.
		LayoutInflater inflater = context.getLayoutInflater();
		View itemView = inflater.inflate(R.layout.recommend_item, null);
		Recommend recommend = this.list.get(position);
		ImageView item_sign = (ImageView)itemView.findViewById(R.id.item_sign); 
		TextView item_text = (TextView)itemView.findViewById(R.id.item_text);
		// Only the first row gets the pull-to-refresh hint appended to its type text.
		if(position == 0){
			item_text.setText(recommend.getRecommendType()+"（下拉刷新）");
		}else{
			item_text.setText(recommend.getRecommendType());
		}
		// Packs the id and type as "id##type", for example 12 and a type T give "12##T".
		// listenerRecommend splits on "##" to rebuild both, so a type that itself contains "##"
		// would be cut at that point.
		item_sign.setContentDescription((recommend.getRecommendId().toString()+"##"+recommend.getRecommendType().toString()));
		item_sign.setOnClickListener(listenerRecommend);
		
		ImageView image1 = (ImageView)itemView.findViewById(R.id.image1);
		ImageView image2 = (ImageView)itemView.findViewById(R.id.image2);
		ImageView image3 = (ImageView)itemView.findViewById(R.id.image3);
		ImageView image4 = (ImageView)itemView.findViewById(R.id.image4);
		ImageView image5 = (ImageView)itemView.findViewById(R.id.image5);
		ImageView image6 = (ImageView)itemView.findViewById(R.id.image6);
		ImageView image7 = (ImageView)itemView.findViewById(R.id.image7);
		ImageView image8 = (ImageView)itemView.findViewById(R.id.image8);
		ImageView image9 = (ImageView)itemView.findViewById(R.id.image9);
		// Slot n is filled only when the group has at least n companies; unused slots keep the
		// layout's default and get no click listener. Companies past the ninth are not shown.
		if((recommend.getConpanyList() != null) && (recommend.getConpanyList().size() >=1)){
			image1.setImageBitmap(recommend.getConpanyList().get(0).getCompanyLogo());
			// The company phone number is stored on the logo view and later passed to the detail
			// screen as fixNumber.
			image1.setContentDescription(recommend.getConpanyList().get(0).getCompanyTel());
			image1.setOnClickListener(listener);
		}
		if((recommend.getConpanyList() != null) && (recommend.getConpanyList().size() >=2)){
			image2.setImageBitmap(recommend.getConpanyList().get(1).getCompanyLogo());
			image2.setContentDescription(recommend.getConpanyList().get(1).getCompanyTel());
			image2.setOnClickListener(listener);
		}
		if((recommend.getConpanyList() != null) && (recommend.getConpanyList().size() >=3)){
			image3.setImageBitmap(recommend.getConpanyList().get(2).getCompanyLogo());
			image3.setContentDescription(recommend.getConpanyList().get(2).getCompanyTel());
			image3.setOnClickListener(listener);
		}
		if((recommend.getConpanyList() != null) && (recommend.getConpanyList().size() >=4)){
			image4.setImageBitmap(recommend.getConpanyList().get(3).getCompanyLogo());
			image4.setContentDescription(recommend.getConpanyList().get(3).getCompanyTel());
			image4.setOnClickListener(listener);
		}
		if((recommend.getConpanyList() != null) && (recommend.getConpanyList().size() >=5)){
			image5.setImageBitmap(recommend.getConpanyList().get(4).getCompanyLogo());
			image5.setContentDescription(recommend.getConpanyList().get(4).getCompanyTel());
			image5.setOnClickListener(listener);
		}
		if((recommend.getConpanyList() != null) && (recommend.getConpanyList().size() >=6)){
			image6.setImageBitmap(recommend.getConpanyList().get(5).getCompanyLogo());
			image6.setContentDescription(recommend.getConpanyList().get(5).getCompanyTel());
			image6.setOnClickListener(listener);
		}
		if((recommend.getConpanyList() != null) && (recommend.getConpanyList().size() >=7)){
			image7.setImageBitmap(recommend.getConpanyList().get(6).getCompanyLogo());
			image7.setContentDescription(recommend.getConpanyList().get(6).getCompanyTel());
			image7.setOnClickListener(listener);
		}
		if((recommend.getConpanyList() != null) && (recommend.getConpanyList().size() >=8)){
			image8.setImageBitmap(recommend.getConpanyList().get(7).getCompanyLogo());
			image8.setContentDescription(recommend.getConpanyList().get(7).getCompanyTel());
			image8.setOnClickListener(listener);
		}
		if((recommend.getConpanyList() != null) && (recommend.getConpanyList().size() >=9)){
			image9.setImageBitmap(recommend.getConpanyList().get(8).getCompanyLogo());
			image9.setContentDescription(recommend.getConpanyList().get(8).getCompanyTel());
			image9.setOnClickListener(listener);
		}
		return itemView;
	}
	
	/**
	 * Shared by all logo views; it reads the phone number from the tapped view's content
	 * description.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			String Description=v.getContentDescription().toString();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("fixNumber", Description);
			intent.putExtras(bundle);
			intent.setClass(context, CommpanyDeatilInfoActivity.class);
			context.startActivity(intent);
		}
	};
	
	/**
	 * Shared by all sign views; the "from" value RECOMMEND and the id and type go to
	 * CompanyListActivity.
	 */
	private View.OnClickListener listenerRecommend = new View.OnClickListener() {
		public void onClick(View v) {
			String[] arry = v.getContentDescription().toString().split("##");
			Long id = Long.valueOf(arry[0]);
			String RecommendType = arry[1];
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("from", "RECOMMEND");
			bundle.putLong("recommendId", id);
			bundle.putString("companyType", RecommendType);
			intent.putExtras(bundle);
			intent.setClass(context, CompanyListActivity.class);
			context.startActivity(intent);
		}
	};
}
