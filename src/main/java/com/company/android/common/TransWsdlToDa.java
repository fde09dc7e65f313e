/*
 * Turns delimited text replies from the InvokeWSDL web service into Channel, Company,
 * RotaryCompany and Recommend objects, and into lists or maps of them. Every parser repeats one
 * scan: cut the text into rows between a row-start marker and a row-end marker, split each row on
 * a field separator, and read fields by position from index 1, decoding image fields with
 * StringUtil.stringtoBitmap. Most methods fetch their text through a new InvokeWSDL call, while
 * getRotary and getAllRecommendCampany parse a string the caller passes in. Text with no row-start
 * marker yields null rather than an empty list.
 */
package com.company.android.common;

import android.graphics.Bitmap;

import com.company.android.entity.Channel;
import com.company.android.entity.Company;
import com.company.android.entity.Recommend;
import com.company.android.entity.RotaryCompany;
import com.company.android.wsdl.InvokeWSDL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransWsdlToDa {

	/**
	 * Returns one Channel per row, with the id from field 1 and the name from field 2; a
	 * non-numeric id makes Long.valueOf throw NumberFormatException.
	 */
	public List<Channel> getChannelList() {
	
		List<String> tempList= new ArrayList<String>();
		List<Channel> channelList = new ArrayList<Channel>();	
		
		String channelListInfo=new InvokeWSDL().getChannelListFromWSDL();	
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=channelListInfo.indexOf("<%%^%%>");
		int rowEndpos=channelListInfo.indexOf("<%%$%%>");	
		
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)		
			{
				// The row body runs from 7 characters past the start marker up to the end marker;
				// for "<%%^%%><%%>1<%%>A<%%$%%>" the start is 0 and the end is 17, so the body is
				// "<%%>1<%%>A".
				String temp=channelListInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				// Both searches resume just past the current end marker, which works because the
				// start and end markers are both 7 characters long; each start marker must have an
				// end marker after it, since an end index of -1 makes substring throw.
				rowStartpos=channelListInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=channelListInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
			
				// Stops after the last row, so any text after the final end marker is ignored.
				if(rowStartpos==-1)
				{
					break;
				}
			}			
			for(int i=0;i<tempList.size();i++)
			{
				Channel channel=new Channel();
			
				// The row body begins with the separator, so split yields an empty fields[0];
				// "<%%>1<%%>A" becomes ["", "1", "A"], which is why reads start at index 1.
				String[] fields=tempList.get(i).split("<%%>");
			
				channel.setChannelId(Long.valueOf(fields[1].trim()));
				channel.setChannelName(fields[2].trim());			
				channelList.add(channel);
			}			
			return channelList;
		}		
		return null;
	}
	
	
	/**
	 * Fetches companies for a channel, passing channelId and maxIndex through to the service;
	 * fields 1 to 6 are telephone, phone, name, description, address and order value, and field 7
	 * holds the logo image text.
	 */
	public List<Company> getCampanyListByChannelId(Long channelId,Long maxIndex) {
		
		List<Company> companyList = new ArrayList<Company>();
				
		List<String> tempList= new ArrayList<String>();
			
		String companyListInfo=new InvokeWSDL().getCampanyListByChannelIdFromWSDL(channelId,maxIndex);	
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=companyListInfo.indexOf("<%%^%%>");
		int rowEndpos=companyListInfo.indexOf("<%%$%%>");	
		
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)
			{
				String temp=companyListInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				rowStartpos=companyListInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=companyListInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
				if(rowStartpos==-1)
				{
					break;
				}
			}			
			for(int i=0;i<tempList.size();i++)
			{
				Company company=new Company();			
				String[] fields=tempList.get(i).split("<%%>");			

				Bitmap logo=StringUtil.stringtoBitmap(fields[7].trim());
			
				company.setCompanyTel(fields[1].trim());
				company.setCompanyPhone(fields[2].trim());
				company.setCompanyName(fields[3].trim());
				company.setCompanyDiscription(fields[4].trim());
				company.setCompanyAddress(fields[5].trim());
				// The order value must be numeric text, otherwise Long.valueOf throws
				// NumberFormatException and no list is returned at all.
				company.setCompanyOrderValue(Long.valueOf(fields[6].trim()));
				company.setCompanyLogo(logo);
			
				companyList.add(company);
			
			
			}
			
			return companyList;
		}		
		return null;
	}
	
	
	/**
	 * Looks up one company by fix number; the loop builds a new Company for every row, so when
	 * there are several rows only the last one is returned. Here the logo is in field 6 and there
	 * is no order value.
	 */
	public Company getCampanyDetailInfo(String fixNumber) {
			
		List<String> tempList= new ArrayList<String>();
		Company company=null;
		
		String companyInfo=new InvokeWSDL().getCampanyDetailInfoFromWSDL(fixNumber);	
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=companyInfo.indexOf("<%%^%%>");
		int rowEndpos=companyInfo.indexOf("<%%$%%>");	
		
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)		
			{
				String temp=companyInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				rowStartpos=companyInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=companyInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
			
				if(rowStartpos==-1)
				{
					break;
				}
			}			
			for(int i=0;i<tempList.size();i++)
			{			
				company=new Company();
			
				String[] fields=tempList.get(i).split("<%%>");
			
				Bitmap logo=StringUtil.stringtoBitmap(fields[6].trim());			
			
				company.setCompanyTel(fields[1].trim());
				company.setCompanyPhone(fields[2].trim());
				company.setCompanyName(fields[3].trim());
				company.setCompanyDiscription(fields[4].trim());
				company.setCompanyAddress(fields[5].trim());
				company.setCompanyLogo(logo);
			
			}			
			return company;
		}		
		return null;
	}
	
	
	/**
	 * Sends the user's phone number, the company fix number and ifIntrest straight to the service
	 * and returns its reply string unparsed.
	 */
	public String intrestCampany(String userPhoneNumber, String fixNumber,
			Long ifIntrest) {	
		
		String result=new InvokeWSDL().intrestCampanyFromWSDL(userPhoneNumber,
				fixNumber, ifIntrest);
		
		return result;
	}
	
	/**
	 * Lists the companies a user follows, together with the user's recording, complaint and
	 * suggest notes in fields 7 to 9.
	 */
	public List<Company> getIntrestedCampanyList(String phoneNumber) {
		
		List<Company> companyList = new ArrayList<Company>();
				
		List<String> tempList= new ArrayList<String>();	
		
		String companyListInfo=new InvokeWSDL().getIntrestedCampanyListFromWSDL(phoneNumber);		
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=companyListInfo.indexOf("<%%^%%>");
		int rowEndpos=companyListInfo.indexOf("<%%$%%>");
		
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)		
			{
				String temp=companyListInfo.substring(rowStartpos + fixedRowStartString.length(), rowEndpos);			
				rowStartpos=companyListInfo.indexOf("<%%^%%>", rowEndpos + fixedRowStartString.length());
				rowEndpos=companyListInfo.indexOf("<%%$%%>", rowEndpos + fixedRowStartString.length());
				tempList.add(temp);			
			
				if(rowStartpos==-1)
				{
					break;
				}
			}			
			for(int i=0;i<tempList.size();i++)
			{
				Company company=new Company();
			
				// String.split drops trailing empty strings, so "<%%>a<%%><%%>" alone splits to
				// ["", "a"] and blank notes at the end would leave fields 7 to 9 missing; after
				// the replace it reads "<%%> a<%%> <%%> " and splits to ["", " a", " ", " "], and
				// trim turns each space back into an empty string.
				String[] fields=tempList.get(i).replace("<%%>","<%%> ").split("<%%>");
			
				Bitmap logo=StringUtil.stringtoBitmap(fields[6].trim());
			
				company.setCompanyTel(fields[1].trim());
				company.setCompanyPhone(fields[2].trim());
				company.setCompanyName(fields[3].trim());
				company.setCompanyDiscription(fields[4].trim());
				company.setCompanyAddress(fields[5].trim());
				company.setCompanyLogo(logo);
			
				company.setRecording(fields[7].trim());
				company.setComplaint(fields[8].trim());
				company.setSuggest(fields[9].trim());			
			
				companyList.add(company);
			}
			
			return companyList;
		}
		
		return null;
	}
	
	/**
	 * Sends the user's edited notes for one followed company to the service and returns its reply
	 * string unparsed.
	 */
	public String modifyIntrestCampanyDiscription(String userPhoneNumber, String _campanyFixNumber, String _recording, String _complaint, String _suggest) {
		
		String result=new InvokeWSDL().modifyIntrestCampanyDiscriptionFromWSDL(userPhoneNumber, _campanyFixNumber, _recording, _complaint, _suggest);
				
		return result;
	}
	
	
	/**
	 * Returns the service's raw reply for whether this user follows the company; the caller
	 * interprets the value.
	 */
	public String isCampanyIntrested(String userPhoneNumber,
			String campanyFixNumber) {
		
		String result=new InvokeWSDL().isCampanyIntrestedFromWSDL(userPhoneNumber,
				campanyFixNumber);
		
		return result;
	}	
	
	/**
	 * Searches companies by name. A reply of "-20" means nothing matched and yields a one-element
	 * list whose company has exist set to false, so callers check the exist flag of the first
	 * element rather than testing for an empty list.
	 */
	public List<Company> searchCampany(String companyName) {		
		
		List<Company> companyList = new ArrayList<Company>();		
		List<String> tempList= new ArrayList<String>();
		
		String companyListInfo=new InvokeWSDL().searchCampanyFromWSDL(companyName);	
		
		//判断有没有搜索到相应的单位
		if(companyListInfo.equalsIgnoreCase("-20"))
		{
			Company company = new Company();
			
			company.setExist(false);
			
			companyList.add(company);
			
			return companyList;
		}
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=companyListInfo.indexOf("<%%^%%>");
		int rowEndpos=companyListInfo.indexOf("<%%$%%>");	
		
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)		
			{
				String temp=companyListInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				rowStartpos=companyListInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=companyListInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
			
				if(rowStartpos==-1)
				{
					break;
				}
			}		
			for(int i=0;i<tempList.size();i++)
			{			
				Company company=new Company();			
				
				String[] fields=tempList.get(i).split("<%%>");			
				
				Bitmap logo=StringUtil.stringtoBitmap(fields[6].trim());
				
				company.setCompanyTel(fields[1].trim());
				company.setCompanyPhone(fields[2].trim());
				company.setCompanyName(fields[3].trim());
				company.setCompanyDiscription(fields[4].trim());
				company.setCompanyAddress(fields[5].trim());
				company.setCompanyLogo(logo);
				// Marking found companies true distinguishes them from the not-found placeholder
				// built above.
				company.setExist(true);				
				
				companyList.add(company);			
			}
			
			return companyList;
		}
		
		return null;
	}
	
	/**
	 * Returns field 1 of the last row, untrimmed unlike the other parsers, or null when the reply
	 * has no row-start marker.
	 */
	public String getClaim() {
		
		String result=ConstantControl.NO_NETWORK;
		List<String> tempList= new ArrayList<String>();	
		
		String claimInfo=new InvokeWSDL().getClaimFromWSDL();	
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=claimInfo.indexOf("<%%^%%>");
		int rowEndpos=claimInfo.indexOf("<%%$%%>");
		
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)		
			{
				String temp=claimInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				rowStartpos=claimInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=claimInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
			
				if(rowStartpos==-1)
				{
					break;
				}
			}		
			for(int i=0;i<tempList.size();i++)
			{			
				String[] fields=tempList.get(i).split("<%%>");
			
				result=fields[1];			
			}			
			return result;
		}		
		return null;
	}
	
	/**
	 * Parses text supplied by the caller without any service call; the fields are telephone, name
	 * and a banner image decoded with StringUtil.stringtoBitmap.
	 */
	public List<RotaryCompany> getRotary(String companyListInfo) {
		
		List<RotaryCompany> rotaryCompanyList = new ArrayList<RotaryCompany>();				
		List<String> tempList= new ArrayList<String>();	
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=companyListInfo.indexOf("<%%^%%>");
		int rowEndpos=companyListInfo.indexOf("<%%$%%>");
		
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)		
			{
				String temp=companyListInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				rowStartpos=companyListInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=companyListInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
			
				if(rowStartpos==-1)
				{
					break;
				}
			}	
			
			for(int i=0;i<tempList.size();i++)
			{
				RotaryCompany rotaryCompany=new RotaryCompany();
				
				String[] fields=tempList.get(i).split("<%%>");
				
				Bitmap broadimage=StringUtil.stringtoBitmap(fields[3].trim());
				
				rotaryCompany.setCompanyTel(fields[1].trim());
				rotaryCompany.setCompanyName(fields[2].trim());
				rotaryCompany.setBroadImage(broadimage);
				
				rotaryCompanyList.add(rotaryCompany);			
			}
			
			return rotaryCompanyList;
		}
		
		return null;
	}
	
	/**
	 * Loads every recommend type and then calls getRecommendCampanyListByType for each one, so a
	 * reply with N types costs N+1 service calls; a type whose company reply has no rows gets a
	 * null company list.
	 */
	public List<Recommend> getRecommendTypeList() {
	
		List<Recommend> recommendList=new ArrayList<Recommend>();
		
		List<String> tempList= new ArrayList<String>();	
		
		String recommendInfo=new InvokeWSDL().getRecommendTypeListFromWSDL();	
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=recommendInfo.indexOf("<%%^%%>");
		int rowEndpos=recommendInfo.indexOf("<%%$%%>");	
		
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)		
			{
				String temp=recommendInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				rowStartpos=recommendInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=recommendInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
			
				if(rowStartpos==-1)
				{
					break;
				}
			}			
			
			for(int i=0;i<tempList.size();i++)
			{
				Recommend recommend=new Recommend();			
				
				String[] fields=tempList.get(i).split("<%%>");
				
				Long id=Long.valueOf(fields[1].trim());
				
				recommend.setRecommendId(id);
				recommend.setRecommendType(fields[2].trim());
				
				// This call runs inside the loop and makes a separate service request for each
				// type id.
				List<Company> companyList=getRecommendCampanyListByType(id);
				
				recommend.setConpanyList(companyList);
				
				recommendList.add(recommend);			
			}
			
			return recommendList;
		}
		
		return null;
	}
	
	/**
	 * Uses the same row layout as the detail lookup: fields 1 to 5 are text and field 6 is the
	 * logo.
	 */
	public List<Company> getRecommendCampanyListByType(Long recommendId) {
		
		List<Company> companyList = new ArrayList<Company>();		
		List<String> tempList= new ArrayList<String>();
			
		String companyListInfo=new InvokeWSDL().getRecommendCampanyListByTypeFromWSDL(recommendId);	
			
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=companyListInfo.indexOf("<%%^%%>");
		int rowEndpos=companyListInfo.indexOf("<%%$%%>");	
		
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)		
			{
				String temp=companyListInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				rowStartpos=companyListInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=companyListInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
			
				if(rowStartpos==-1)
				{
					break;
				}
			}		
			
			for(int i=0;i<tempList.size();i++)
			{
				Company company=new Company();			
				
				String[] fields=tempList.get(i).split("<%%>");			

				Bitmap logo=StringUtil.stringtoBitmap(fields[6].trim());
			
				company.setCompanyTel(fields[1].trim());
				company.setCompanyPhone(fields[2].trim());
				company.setCompanyName(fields[3].trim());
				company.setCompanyDiscription(fields[4].trim());
				company.setCompanyAddress(fields[5].trim());
				company.setCompanyLogo(logo);			
				
				companyList.add(company);			
			}
			return companyList;
		}
		return null;
	}
	
	/**
	 * Groups caller-supplied rows into a map from recommend id to companies. Rows with the same id
	 * must be adjacent: ids 1,1,2 give {1:[a,b], 2:[c]}, but ids 1,2,1 start a new list for the
	 * second 1 and overwrite the entry, giving {1:[c], 2:[b]}.
	 */
	public HashMap<Long,List<Company>> getAllRecommendCampany(String recommendInfo) {		
		
		List<Company> companyList = new ArrayList<Company>();		
		HashMap<Long,List<Company>> recommendMap=new HashMap<Long, List<Company>>();		
		List<String> tempList= new ArrayList<String>();				
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=recommendInfo.indexOf("<%%^%%>");
		int rowEndpos=recommendInfo.indexOf("<%%$%%>");	
				
		if(rowStartpos!=-1)
		{		
			while(rowStartpos>=0)		
			{
				String temp=recommendInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				rowStartpos=recommendInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=recommendInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
			
				if(rowStartpos==-1)
				{
					break;
				}
			}		
		
			// Holds the previous row's id; starting at null makes the first row always open a new
			// list, because id.equals(null) is false.
			Long recommendId=null;
			
			for(int i=0;i<tempList.size();i++)
			{
				// Only the id of this Recommend is read back, as the map key.
				Recommend recommend=new Recommend();
				
				Company company=new Company();	
				
				String[] fields=tempList.get(i).split("<%%>");
						
				Long id=Long.valueOf(fields[1].trim());
				
				// 推荐类型变化时开始新的单位列表
				if(!id.equals(recommendId))
				{
					companyList = new ArrayList<Company>();				
				}
				
				recommend.setRecommendId(id);
				recommend.setRecommendType(fields[2].trim());
				
				// Field 2 fills both the recommend type and the company type; fields 3 to 5 are
				// telephone, name and logo.
				company.setCompanyTpye(fields[2].trim());
				company.setCompanyTel(fields[3].trim());
				company.setCompanyName(fields[4].trim());
				
				Bitmap bitmap=StringUtil.stringtoBitmap(fields[5].trim());
				
				company.setCompanyLogo(bitmap);
								
				companyList.add(company);
							
				// The map holds the same list object that later rows with this id append to, so
				// putting it again on each row keeps the entry current.
				recommendMap.put(recommend.getRecommendId(), companyList);
				
				recommendId=id;								
			}			
			
			return recommendMap;
		}	
		
		return null;
	}
	
	/**
	 * Runs the row scan on a fixed three-row sample and prints every trimmed field to standard
	 * output; each row prints an empty line for fields[0], then its number, then its name text.
	 */
	public static void getsaa()
	{
		List<String> tempList= new ArrayList<String>();
		String campanyInfo="<%%^%%><%%>1<%%>汉口"
				+ "<%%$%%>"
				+ "<%%^%%><%%>2<%%>武昌"
				+ "<%%$%%>"
				+ "<%%^%%><%%>3<%%>汉阳"
				+ "<%%$%%>"
				+ "";
		
		String fixedRowStartString="<%%^%%>";
		int rowStartpos=campanyInfo.indexOf("<%%^%%>");
		int rowEndpos=campanyInfo.indexOf("<%%$%%>");
				
		if(rowStartpos!=-1)
		{
			while(rowStartpos>=0)		
			{
				String temp=campanyInfo.substring(rowStartpos+fixedRowStartString.length(), rowEndpos);			
				rowStartpos=campanyInfo.indexOf("<%%^%%>", rowEndpos+fixedRowStartString.length());
				rowEndpos=campanyInfo.indexOf("<%%$%%>", rowEndpos+fixedRowStartString.length());
				tempList.add(temp);
			
				if(rowStartpos==-1)
				{
					break;
				}
			}		
			
			for(int i=0;i<tempList.size();i++)
			{				
				String[] fields=tempList.get(i).split("<%%>");				
				for (int j = 0; j < fields.length; j++) {
					System.out.println(fields[j].trim());
				}	
			}
		}		
	}
}
