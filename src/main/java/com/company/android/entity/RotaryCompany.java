/*
 * Carries a company's name, telephone and a broad image bitmap, each read and written directly
 * with no validation.
 */
package com.company.android.entity;

import android.graphics.Bitmap;

public class RotaryCompany {
	
	private String companyName;
	/**
	 * Null until setBroadImage is called.
	 */
	private Bitmap broadImage;
	private String companyTel;
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public Bitmap getBroadImage() {
		return broadImage;
	}
	public void setBroadImage(Bitmap broadImage) {
		this.broadImage = broadImage;
	}
	public String getCompanyTel() {
		return companyTel;
	}
	public void setCompanyTel(String companyTel) {
		this.companyTel = companyTel;
	}

}
