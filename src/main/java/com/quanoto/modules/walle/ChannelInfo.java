/*
 * Holds a channel name in a final field set once by the constructor.
 */
package com.quanoto.modules.walle;

import java.util.Map;

/**
 * 
 * 渠道信息
 * 
 */
public class ChannelInfo {

	/**
	 * 渠道
	 */
	public final String channel;

	public ChannelInfo(String channel, Map<String, String> extras) {
		this.channel = channel;
	}

}
