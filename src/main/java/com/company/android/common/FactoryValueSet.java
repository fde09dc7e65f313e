/*
 * Holds a shared refresh flag in a single lazily created instance; getInstance builds it on the
 * first call and returns that same object afterward.
 */
package com.company.android.common;

public class FactoryValueSet {
	private static FactoryValueSet uniqueInstance=null;
	
	public boolean isRefresh;
	
	public static FactoryValueSet getInstance(){
		if(uniqueInstance==null)
		{
        	uniqueInstance=new FactoryValueSet();       	
		}
    	return uniqueInstance;
   }

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	
	
}
