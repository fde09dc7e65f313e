/*
 * Calls TransWsdlToDa against the seeded service and checks how records become entities. It covers
 * recommend groups with their companies, channels in order, a company list by channel, null when
 * nothing matches, a search with no match, and followed companies whose trailing fields are empty.
 * getsaa is checked through what it prints to System.out.
 */
package com.company.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.company.android.AppTestBase;
import com.company.android.entity.Channel;
import com.company.android.entity.Company;
import com.company.android.entity.Recommend;
import com.company.android.wsdl.InvokeWSDL;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

public class TransWsdlToDaTest extends AppTestBase {

	@Test
	public void theGroupListHoldsEachGroupWithItsCompanies() {
		List<Recommend> groups = new TransWsdlToDa().getRecommendTypeList();
		assertEquals(2, groups.size());
		assertEquals(Long.valueOf(1), groups.get(0).getRecommendId());
		assertEquals("热门推荐", groups.get(0).getRecommendType());
		List<Company> hot = groups.get(0).getConpanyList();
		assertEquals(3, hot.size());
		assertEquals("02788880005", hot.get(2).getCompanyTel());
		assertEquals("江城房屋抵押", hot.get(2).getCompanyName());
		assertNotNull(hot.get(2).getCompanyLogo());
		assertEquals(2, groups.get(1).getConpanyList().size());
	}

	@Test
	public void getsaaPrintsEveryFieldOfItsSample() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so every println reaches the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			TransWsdlToDa.getsaa();
		} finally {
			// Restored in finally, so a throwing getsaa cannot leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		// Each line separator becomes a bar, so an empty line shows as two bars side by side, and
		// the leading bar means the output starts with an empty line. Using System.lineSeparator
		// keeps the check right on any OS.
		assertEquals("|1|汉口||2|武昌||3|汉阳|", printed.toString().replace(System.lineSeparator(), "|"));
	}

	@Test
	public void severalRecordsParseInOrderAndNoRecordGivesNull() {
		TransWsdlToDa client = new TransWsdlToDa();
		List<Channel> channels = client.getChannelList();
		assertEquals(3, channels.size());
		assertEquals(Long.valueOf(3), channels.get(2).getChannelId());
		assertEquals("房屋贷款", channels.get(2).getChannelName());
		// Channel 1 with a second argument of 2 returns a single company, whose order value is 1.
		List<Company> belowTwo = client.getCampanyListByChannelId(1L, 2L);
		assertEquals(1, belowTwo.size());
		assertEquals(Long.valueOf(1), belowTwo.get(0).getCompanyOrderValue());
		assertNotNull(belowTwo.get(0).getCompanyLogo());
		// An unknown number and an unknown group id both give null, not an empty list.
		assertNull(client.getCampanyDetailInfo("02700000000"));
		assertNull(client.getRecommendCampanyListByType(9L));
	}

	@Test
	public void aSearchWithoutMatchGivesOneNotExistingCompany() {
		List<Company> found = new TransWsdlToDa().searchCampany("不存在");
		// No match still yields one entry flagged with isExist false, so a caller has to check the
		// flag rather than the list size.
		assertEquals(1, found.size());
		assertFalse(found.get(0).isExist());
	}

	@Test
	public void theInterestedListKeepsEmptyTrailingFields() {
		loggedIn();
		new InvokeWSDL().intrestCampanyFromWSDL(PHONE, "02788880004", 1L);
		Company followed = new TransWsdlToDa().getIntrestedCampanyList(PHONE).get(0);
		assertEquals("光谷科技贷款", followed.getCompanyName());
		assertEquals("武汉市洪山区光谷大道4号", followed.getCompanyAddress());
		// Empty trailing fields come back as empty strings rather than null, so the record split
		// keeps them.
		assertEquals("", followed.getRecording());
		assertEquals("", followed.getComplaint());
		assertEquals("", followed.getSuggest());
	}
}
