/*
 * Supplies one full-size image per bitmap to a SlideGallery, each tied to the company at the same
 * position in rotaryCompanyList. A click on an image opens the company detail screen with that
 * company's tel number as fixNumber, carried on the view itself as its content description.
 * Touches are also handed to the gallery so a drag that starts on an image still reaches it.
 */
package com.company.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.company.android.common.CommpanyDeatilInfoActivity;
import com.company.android.entity.RotaryCompany;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private Bitmap[] picture;
	private List<RotaryCompany> rotaryCompanyList;
	private SlideGallery slideGallery;
	/**
	 * Reads back the tel number that getView stored, so it depends on every view having had
	 * setContentDescription called.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {
			String Description = v.getContentDescription().toString();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("fixNumber", Description);
			intent.putExtras(bundle);
			intent.setClass(context, CommpanyDeatilInfoActivity.class);
			context.startActivity(intent);
		}
	};
	

	/**
	 * Returns false so the touch stays unconsumed and the view's click listener still fires.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			slideGallery.onTouchEvent(event);
			return false;
		}
	};

	public ImageAdapter(Context context, Bitmap[] picture,
			List<RotaryCompany> rotaryCompanyList, SlideGallery slideGallery) {
		this.context = context;
		this.picture = picture;
		this.rotaryCompanyList = rotaryCompanyList;
		this.slideGallery = slideGallery;
	}

	public Bitmap[] getPicture() {
		return picture;
	}


	/**
	 * The count follows the bitmaps, so rotaryCompanyList must hold at least as many entries or
	 * getView's get call fails.
	 */
	public int getCount() {
		return picture.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RotaryCompany rotaryCompany = rotaryCompanyList.get(position);
		String fixNumber = rotaryCompany.getCompanyTel();
		// A fresh view is built on every call; convertView is not reused.
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(picture[position % picture.length]);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		imageView.setContentDescription(fixNumber);
		imageView.setOnClickListener(listener);
		imageView.setOnTouchListener(touchListener);
		return imageView;
	}

}
