/*
 * Holds one company record: name, address, two phone strings, description, type, order value, logo
 * image, and per-user fields (user phone number, recording, complaint, suggestion) plus an
 * existence flag. Every accessor reads or writes its field as given, with no validation or
 * copying. In this document IntrestedCompanyActivity reads name, address, both phone strings,
 * description and logo to build list rows, and name, tel, recording, complaint and suggestion to
 * hand to the edit screen.
 */
package com.company.android.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Company implements Serializable {
	/**
	 * Fixed so serialized instances stay compatible across rebuilds; changing it makes earlier
	 * serialized forms fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 8555868241901551126L;
	private String companyName;
	private String companyAddress;
	private String companyPhone;
	private String companyDiscription;
	private String companyTel;
	private String companyTpye;
	/**
	 * Boxed Long, so it is null until set; unboxing it into a long while unset throws a
	 * NullPointerException.
	 */
	private Long companyOrderValue;
	private Bitmap companyLogo;
	private String userPhoneNumber;
	private String recording;
	private String complaint;
	private String suggest;
	/**
	 * Primitive flag, so it reads false until setExist is called.
	 */
	private boolean isExist;
	
	public String getCompanyTel() {
		return companyTel;
	}
	public void setCompanyTel(String companyTel) {
		this.companyTel = companyTel;
	}
	
	
	
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	public String getCompanyPhone() {
		return companyPhone;
	}
	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}
	public String getCompanyDiscription() {
		return companyDiscription;
	}
	public void setCompanyDiscription(String companyDiscription) {
		this.companyDiscription = companyDiscription;
	}
	public Long getCompanyOrderValue() {
		return companyOrderValue;
	}
	public void setCompanyOrderValue(Long companyOrderValue) {
		this.companyOrderValue = companyOrderValue;
	}
	public Bitmap getCompanyLogo() {
		return companyLogo;
	}
	public void setCompanyLogo(Bitmap companyLogo) {
		this.companyLogo = companyLogo;
	}
	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}
	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}
	public String getRecording() {
		return recording;
	}
	public void setRecording(String recording) {
		this.recording = recording;
	}
	public String getComplaint() {
		return complaint;
	}
	public void setComplaint(String complaint) {
		this.complaint = complaint;
	}
	public String getSuggest() {
		return suggest;
	}
	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}
	public String getCompanyTpye() {
		return companyTpye;
	}
	public void setCompanyTpye(String companyTpye) {
		this.companyTpye = companyTpye;
	}
	/**
	 * Static accessor that only returns the serialVersionUID constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Follows the boolean bean pattern: isExist and setExist read and write the isExist field.
	 */
	public boolean isExist() {
		return isExist;
	}
	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}
	
	
}
