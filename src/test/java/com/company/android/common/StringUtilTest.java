/*
 * Tests StringUtil's checks at their boundaries: blank versus non-blank text; names with a digit,
 * space or hyphen; phones one digit short, one digit long or with the wrong first digit; and
 * images given as valid Base64, empty text or text outside the Base64 alphabet. The Robolectric
 * runner supplies android.util.Base64 and BitmapFactory on the JVM.
 */
package com.company.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	@Test
	public void emptyMeansNullOrBlank() {
		assertFalse(StringUtil.isNotEmpty(null));
		assertFalse(StringUtil.isNotEmpty(""));
		assertFalse(StringUtil.isNotEmpty("  "));
		assertTrue(StringUtil.isNotEmpty("a"));
	}

	@Test
	public void aNameHoldsChineseOrLatinLettersOnly() {
		assertTrue(StringUtil.isNameInputRight("Alice"));
		assertTrue(StringUtil.isNameInputRight("张三"));
		// Mixed scripts pass because both ranges sit in one character class.
		assertTrue(StringUtil.isNameInputRight("Li四"));
		assertFalse(StringUtil.isNameInputRight("Alice1"));
		assertFalse(StringUtil.isNameInputRight("Al ice"));
		assertFalse(StringUtil.isNameInputRight("李-四"));
	}

	@Test
	public void aPhoneIsElevenDigitsStartingWithOne() {
		assertTrue(StringUtil.isPhoneInputRight("13912345678"));
		assertFalse(StringUtil.isPhoneInputRight("1391234567"));
		assertFalse(StringUtil.isPhoneInputRight("139123456789"));
		assertFalse(StringUtil.isPhoneInputRight("23912345678"));
		assertFalse(StringUtil.isPhoneInputRight("1391234567a"));
	}

	@Test
	public void base64ImagesDecodeAndAnythingElseGivesNull() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("stubs/loanservice/logo_red.png"));
		// Encoded here with java.util.Base64 and decoded in StringUtil with android.util.Base64,
		// so both must use the standard alphabet. A width of 48 shows that real pixels were read.
		assertEquals(48, StringUtil.stringtoBitmap(Base64.getEncoder().encodeToString(png)).getWidth());
		assertNull(StringUtil.stringtoBitmap(""));
		// The percent signs are outside the Base64 alphabet, so decoding throws and the catch
		// returns null.
		assertNull(StringUtil.stringtoBitmap("%%not base64%%"));
	}
}
