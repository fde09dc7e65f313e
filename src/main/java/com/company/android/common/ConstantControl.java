/*
 * Holds app-wide constants: preference keys for user name, phone number and auto login, string
 * result codes for login and registration, cache names for home-page data, and one mutable static
 * refresh flag that isISREFRESH and setISREFRESH read and write.
 */
package com.company.android.common;

public class ConstantControl {
	public final static Long MAX_LONG = Long.MAX_VALUE;
	//登录相关
	public final static String USERNAME="userName";
	public final static String PHONENUMBER="phoneNumber";
	public final static String AUTOLOGIN="autoLogin";
	public final static String LOGIN_SUCCESS="1";
	public final static String LOGIN_ERROR_NOT_REGISTER="-1";
	public final static String LOGIN_ERROR_INVALID_CHARACTER="-2";
	public final static String LOGIN_ERROR_NUMBER_INVALID="-3";
	public final static String NO_NETWORK="-4";
	//注册相关
	public final static String REGISTER_ERROR_ALREADY_REGISTER="-1";
	public final static String REGISTER_ERROR_INVALID_CHARACTER="-2";
	public final static String REGISTER_SUCCESS="1";
	
	//主界面缓存名
	public final static String HOMEPAGEINFO="homePageInfo";
	public final static String RECOMMENDINFOFROMWSDL="recommendInfoFromWSDL";
	public final static String ROTARYCOMPANYINFOFROMWSDL="rotaryCompanyInfoFromWSDL";
	
	public final static String ISAUTOLOGIN="isAutoLogin";
	public final static String ISAUTOLODING="isAutoLoding";
	public static boolean ISREFRESH = false;
	
	public static boolean isISREFRESH() {
		return ISREFRESH;
	}

	public static void setISREFRESH(boolean iSREFRESH) {
		ISREFRESH = iSREFRESH;
	}	
}
