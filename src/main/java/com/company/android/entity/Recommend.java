/*
 * Carries one recommended company's name, logo, telephone, numeric id and type, together with a
 * list of Company records. Each accessor reads or writes its field directly, with no validation;
 * every field, the list included, stays null until its setter is called.
 */
package com.company.android.entity;

import android.graphics.Bitmap;

import java.util.List;

public class Recommend {
	private String recommendCompanyName;
	private Bitmap recommendCompanyLogo;
	private String recommendCompanyTel;
	private Long recommendId;
	private String recommendType;
	public String getRecommendCompanyName() {
		return recommendCompanyName;
	}
	public void setRecommendCompanyName(String recommendCompanyName) {
		this.recommendCompanyName = recommendCompanyName;
	}
	public Bitmap getRecommendCompanyLogo() {
		return recommendCompanyLogo;
	}
	public void setRecommendCompanyLogo(Bitmap recommendCompanyLogo) {
		this.recommendCompanyLogo = recommendCompanyLogo;
	}
	public String getRecommendCompanyTel() {
		return recommendCompanyTel;
	}
	public void setRecommendCompanyTel(String recommendCompanyTel) {
		this.recommendCompanyTel = recommendCompanyTel;
	}
	public Long getRecommendId() {
		return recommendId;
	}
	public void setRecommendId(Long recommendId) {
		this.recommendId = recommendId;
	}
	public String getRecommendType() {
		return recommendType;
	}
	public void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}
	/**
	 * The setter stores the caller's list reference as given, so later changes to that list show
	 * through getConpanyList.
	 */
	private List<Company> conpanyList;

	public List<Company> getConpanyList() {
		return conpanyList;
	}
	public void setConpanyList(List<Company> conpanyList) {
		this.conpanyList = conpanyList;
	}

}
