/*
 * Static helpers with no shared state. The image decoder reuses the blank check, so null, empty or
 * whitespace-only text returns null before any decoding is tried.
 */
package com.company.android.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Input checks shared by login and registration, and the decoding of the Base64 images that the
 * service sends.
 */
public class StringUtil {

	public static boolean isNotEmpty(String text) {
		// Trimming first makes whitespace-only text count as empty, so "  " gives false just as
		// null and "" do.
		return text != null && text.trim().length() > 0;
	}

	/**
	 * Letters only: Chinese characters or Latin letters.
	 */
	public static boolean isNameInputRight(String name) {
		// matches() must cover the whole text, so one digit, space or hyphen anywhere rejects the
		// name; null is rejected before matching.
		return name != null && name.matches("[a-zA-Z\u4e00-\u9fa5]+");
	}

	/**
	 * An 11-digit mobile number that starts with 1.
	 */
	public static boolean isPhoneInputRight(String phone) {
		// The whole-string match fixes the length at exactly 11, so a 10-digit or 12-digit text
		// fails.
		return phone != null && phone.matches("1[0-9]{10}");
	}

	/**
	 * Returns null for an empty or undecodable text.
	 */
	public static Bitmap stringtoBitmap(String string) {
		if (!isNotEmpty(string)) {
			return null;
		}
		try {
			// Two failures both end as null. Text outside the Base64 alphabet makes decode throw,
			// and the catch handles it. Bytes that are not an image make decodeByteArray return
			// null.
			byte[] bytes = Base64.decode(string, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}
}
