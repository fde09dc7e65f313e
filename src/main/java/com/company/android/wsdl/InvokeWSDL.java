/*
 * Wraps each operation of one remote SOAP service as a blocking Java method that returns the
 * operation's reply as a string. Every method takes the same path: overwrite the shared operation
 * fields, build a SoapObject request with underscore-prefixed parameters, wrap it in a .NET-style
 * serialization envelope, post it with HttpTransportSE, then read the reply property named after
 * the operation plus "Result". Any exception on that path becomes ConstantControl.NO_NETWORK.
 * isCampanyIntrestedFromWSDL and searchCampanyFromWSDL add their own short codes, and setGoodUrl
 * reduces the same round trip to a true/false reachability check.
 */
package com.company.android.wsdl;

import android.util.Log;

import com.company.android.common.ConstantControl;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no configuration beyond four scratch fields, so an instance made with the no-argument
 * constructor can call any method in any order; no method depends on another having run first.
 */
public class InvokeWSDL {
    /**
     * Operation name, SOAP action, namespace and endpoint are assigned at the start of each method
     * and read later in that same method, so values left by an earlier call never reach a new
     * request; calls running at once on one instance all write these same four fields.
     */
    private String methodName = null;
    private String soapAction = null;
    private String namespace = null;
    private String url = null;
    /**
     * Nothing to prepare here, since every method fills in the fields it needs before building its
     * request.
     */
    public InvokeWSDL() {
    }
    //登录
    public String loginFromWSDL(String username,String phoneNumber) {
    	// These assignments must come first: the SoapObject below reads namespace and methodName,
    	// while the transport and the call read url and soapAction.
    	methodName = "login";
        soapAction = "http://tempuri.org/login";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";
		Log.i("loan", "login name is-----"+username);
    	SoapObject request = null;
    	// Never returned empty, because it is overwritten either by the loginResult text or by
    	// NO_NETWORK in the catch.
    	String resultString="";
        //构造soap请求消息
    	request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
       	// The property names, not the Java parameter names, become the child elements of the
       	// request, so renaming "_userName" or "_phoneNumber" changes what the server receives.
       	request.addProperty("_userName", username);
    	request.addProperty("_phoneNumber", phoneNumber);
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
    	envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
    	// dotNet = true tells ksoap2 to serialize the request in the form ASP.NET services expect;
    	// every method in this class sets it the same way.
    	envelope.dotNet = true;
    	envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        // With debug on, the transport keeps the raw request and response text after each call;
        // nothing in this class reads them.
        ht.debug=true;
        try {
        	// Blocks until the HTTP exchange ends; network or XML parsing errors thrown here skip
        	// the rest of the try block.
        	ht.call(soapAction, envelope); //调用WebService
        	// A reply whose body is not a SoapObject, such as a SOAP fault, fails this cast, and
        	// the catch below turns that into NO_NETWORK as well.
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	// toString() gives the result's text; if the result is a structured element, the
        	// caller gets ksoap2's printed form rather than parsed fields.
        	resultString = response.getProperty("loginResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			// The return value equals ConstantControl.NO_NETWORK whenever any step after the
			// envelope is built throws, whether the cause is the network, the cast or a missing
			// result property.
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    
    //注册
    public String registerFromWSDL(String username,String phoneNumber) {
    	// Same two parameters and same pipeline as loginFromWSDL; only the operation, action and
    	// result property name differ.
    	methodName = "newUserRegister";
        soapAction = "http://tempuri.org/newUserRegister";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";
		Log.i("loan", "login name is-----"+username);
    	SoapObject request = null;
    	String resultString="";
        //构造soap请求消息
    	request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
       	request.addProperty("_userName", username);
    	request.addProperty("_phoneNumber", phoneNumber);
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
    	envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
    	envelope.dotNet = true;
    	envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	// A reply that lacks newUserRegisterResult ends in an exception here and so yields
        	// NO_NETWORK, not an empty string.
        	resultString = response.getProperty("newUserRegisterResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    
    //获取渠道列表
    public String getChannelListFromWSDL() {
        // Takes no arguments, so the request element carries only the operation name.
        methodName = "getChannelList";
        soapAction = "http://tempuri.org/getChannelList";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";
		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	// Whatever the server places in getChannelListResult is returned unchanged; unlike
        	// searchCampanyFromWSDL, no check for an empty result is made here.
        	resultString = response.getProperty("getChannelListResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    
   //获取渠道推荐的公司列表
    public String getCampanyListByChannelIdFromWSDL(Long channelId,Long maxIndex) {
        // Both Long arguments are added as given under _channelId and _maxIndex; no range or null
        // check happens on the client.
        methodName = "getCampanyListByChannelId";
        soapAction = "http://tempuri.org/getCampanyListByChannelId";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";
		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
    	request.addProperty("_channelId", channelId);
    	request.addProperty("_maxIndex", maxIndex);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	resultString = response.getProperty("getCampanyListByChannelIdResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    //根据FixNumber获取公司的详情
    public String getCampanyDetailInfoFromWSDL(String fixNumber) {
        // The fix number alone selects the company; it goes out under _fixNumber and the detail
        // text comes back unchanged.
        methodName = "getCampanyDetailInfo";
        soapAction = "http://tempuri.org/getCampanyDetailInfo";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";

		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
    	request.addProperty("_fixNumber", fixNumber);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	resultString = response.getProperty("getCampanyDetailInfoResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    //提交用户对某个公司的兴趣
    public String intrestCampanyFromWSDL(String userPhoneNumber, String fixNumber, Long ifIntrest) {
        // Three values are sent: the phone number, the company fix number under _campanyFixNumber,
        // and ifIntrest under _intrest, which is passed through without any check of its value.
        methodName = "intrestCampany";
        soapAction = "http://tempuri.org/intrestCampany";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";

		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
    	request.addProperty("_phoneNumber", userPhoneNumber);
    	request.addProperty("_campanyFixNumber", fixNumber);
    	request.addProperty("_intrest", ifIntrest);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	resultString = response.getProperty("intrestCampanyResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    //获取用户对公司有兴趣的列表
    public String getIntrestedCampanyListFromWSDL(String phoneNumber) {
        // The phone number is the only key sent, under the same _phoneNumber name the login,
        // interest and evaluation requests use.
        methodName = "getIntrestedCampanyList";
        soapAction = "http://tempuri.org/getIntrestedCampanyList";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";

		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
    	request.addProperty("_phoneNumber", phoneNumber);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	resultString = response.getProperty("getIntrestedCampanyListResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    
    //修改用户对公司的评价信息
    public String modifyIntrestCampanyDiscriptionFromWSDL(String userPhoneNumber, String campanyFixNumber, String recording, String complaint, String suggest) {
        // All five strings are added as given, so empty text fields go to the server with no
        // client-side check.
        methodName = "modifyIntrestCampanyDiscription";
        soapAction = "http://tempuri.org/modifyIntrestCampanyDiscription";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";

		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
    	request.addProperty("_phoneNumber", userPhoneNumber);
    	request.addProperty("_campanyFixNumber", campanyFixNumber);
    	request.addProperty("_recording", recording);
    	request.addProperty("_complaint", complaint);
    	request.addProperty("_suggest", suggest);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	resultString = response.getProperty("modifyIntrestCampanyDiscriptionResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    //判断用户对公司是否感兴趣
    public String isCampanyIntrestedFromWSDL(String userPhoneNumber, String campanyFixNumber) {
    	// Unlike the other methods, this result can be settled without any network traffic.
    	String resultString="";
    	// The guard runs before any field is set or request built; for example a phone number of
    	// "" returns "-2" at once and sends nothing. campanyFixNumber is not checked.
    	if(userPhoneNumber==null || userPhoneNumber.length()==0){
    		resultString = "-2";
    	}else{
            // The fields are set only in this branch, so a "-2" return leaves them holding
            // whatever the previous call stored.
            methodName = "isCampanyIntrested";
            soapAction = "http://tempuri.org/isCampanyIntrested";
    		namespace = "http://tempuri.org/";
    		url = "https://www.loanservice.example/localloan.asmx";

            //根据WSDL文档，构造SoapObject对象
            SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
        	request.addProperty("_phoneNumber", userPhoneNumber);
        	request.addProperty("_campanyFixNumber", campanyFixNumber);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
            envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(url);
            ht.debug=true;
            try {
            	ht.call(soapAction, envelope); //调用WebService
            	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
            	// The method can therefore return three kinds of value: the server's
            	// isCampanyIntrestedResult text, "-2" for a missing phone number, or NO_NETWORK
            	// for any failure.
            	resultString = response.getProperty("isCampanyIntrestedResult").toString();
    		} catch (Exception e) {
    			e.printStackTrace();
    			resultString = ConstantControl.NO_NETWORK;
    		} 
    	}
		return resultString;
    }
    
    //根据公司名模糊搜索公司
    public String searchCampanyFromWSDL(String companyName) {
        methodName = "searchCampany";
        soapAction = "http://tempuri.org/searchCampany";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";

		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
    	// The name goes out as typed under _strName; the matching itself happens on the server.
    	request.addProperty("_strName", companyName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	// ksoap2 prints an empty complex result as "anyType{}"; that text is compared
        	// case-insensitively and mapped to "-20", so a reply with no records gives "-20"
        	// instead of the printed empty element.
        	if(response.getProperty("searchCampanyResult").toString().equalsIgnoreCase("anyType{}")){
        		resultString = "-20";//没有符合条件的记录
        	}else{
            	// Looks the property up a second time instead of reusing the first lookup; both
            	// reads come from the same response object and give the same text.
            	resultString = response.getProperty("searchCampanyResult").toString();
        	}
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;//网络通讯错误
		} 
		return resultString;
    }
    
    //获取Claim信息
    public String getClaimFromWSDL() {
        // No arguments, like getChannelListFromWSDL; the reply text in getClaimResult is returned
        // without an empty-result check.
        methodName = "getClaim";
        soapAction = "http://tempuri.org/getClaim";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";

		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	resultString = response.getProperty("getClaimResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    
    //获取轮播列表信息
    public String getRotaryFromWSDL() {
        // Same empty-request pattern as getClaimFromWSDL; only the operation and result names
        // differ.
        methodName = "getRotary";
        soapAction = "http://tempuri.org/getRotary";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";
		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	resultString = response.getProperty("getRotaryResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    
  //获取最热搜索条的页签列表
    public String getRecommendTypeListFromWSDL() {
        // Another parameterless call; the tab list comes back as the raw text of
        // getRecommendTypeListResult.
        methodName = "getRecommendTypeList";
        soapAction = "http://tempuri.org/getRecommendTypeList";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";

		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	resultString = response.getProperty("getRecommendTypeListResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
  //获取最热搜索里的公司列表
    public String getAllRecommendCampanyFromWSDL() {
        // Sends no tab id, while getRecommendCampanyListByTypeFromWSDL below narrows the same kind
        // of list with _recommendId.
        methodName = "getAllRecommendCampany";
        soapAction = "http://tempuri.org/getAllRecommendCampany";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";

		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	resultString = response.getProperty("getAllRecommendCampanyResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
  //根据页签ID获取最热条内的公司列表
    public String getRecommendCampanyListByTypeFromWSDL(Long recommendId) {
        methodName = "getRecommendCampanyListByType";
        soapAction = "http://tempuri.org/getRecommendCampanyListByType";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";

		String resultString="";
        //根据WSDL文档，构造SoapObject对象
        SoapObject request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
    	// The tab id is added as a Long without checks; any id the server rejects surfaces only
    	// through the returned text or NO_NETWORK.
    	request.addProperty("_recommendId", recommendId);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
        envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	// Returned as is, so callers must handle both the server's text and the NO_NETWORK
        	// constant.
        	resultString = response.getProperty("getRecommendCampanyListByTypeResult").toString();
		} catch (Exception e) {
			e.printStackTrace();
			resultString = ConstantControl.NO_NETWORK;
		} 
		return resultString;
    }
    //测试网络连通性
	public boolean setGoodUrl() {
    	// Probes the endpoint by calling the remote "plus" operation; success shows the service
    	// answered with something parseable, not that any particular business call will work.
    	methodName = "plus";
        soapAction = "http://tempuri.org/plus";
		namespace = "http://tempuri.org/";
		url = "https://www.loanservice.example/localloan.asmx";
    	SoapObject request = null;
        //构造soap请求消息
    	request = new SoapObject(namespace, methodName); //指定WebService的命名空间和调用的方法名
    	// Fixed operands 99 and 1; the returned sum is never compared with 100, only required to
    	// parse as an int.
    	request.addProperty("x", 99);
    	request.addProperty("y", 1);
    	// The probe builds a SOAP 1.2 envelope (VER12), while every other method in this class
    	// uses VER11.
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12); //生成调用WebService方法的SOAP请求消息。该信息由SoapSerializationEnvelope对象描述
    	envelope.setOutputSoapObject(request); //设置SOAP请求消息的内容
    	envelope.dotNet = true;
    	envelope.setOutputSoapObject(request);
    	HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug=true;
        try {
        	ht.call(soapAction, envelope); //调用WebService
        	SoapObject response = (SoapObject)envelope.bodyIn; //返回的响应信息
        	// The parsed number is discarded; parseInt throws NumberFormatException when the text
        	// is not an integer, for example "anyType{}" or "", and the catch turns that into
        	// false.
        	Integer.parseInt(response.getProperty("plusResult").toString());
		} catch (Exception e) {
			e.printStackTrace();
			// Failure is reported as false, not as a sentinel string, because this method only
			// answers whether the round trip worked.
			return false;
		} 
        // Reached only when the call, the cast, the property lookup and the parse all succeed.
        return true;
    }
}
