/*
 * Mutable holder filled through its setters. Both fields stay null until set, and nothing checks
 * them.
 */
package com.company.android.entity;

/**
 * One channel of the channel grid: its id and name.
 */
public class Channel {
	private Long channelId;
	private String channelName;
	public Long getChannelId() {
		return channelId;
	}
	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

}
