/*
 * Read-only red-packet rule values: amount, channel count, length in hours, id, intercept count,
 * and the isAgain and isDouble int switches.
 */
package com.app.model;

/**
 * 红包策略
 */
public class RedPacketCfg {
	private int amount;
	private int channelNum;
	private int hoursLong;
	private String id;
	private int interceptNum;
	private int isAgain;
	private int isDouble;

	public int getAmount() {
		return amount;
	}

	public int getChannelNum() {
		return channelNum;
	}

	public int getHoursLong() {
		return hoursLong;
	}

	public String getId() {
		return id;
	}

	public int getInterceptNum() {
		return interceptNum;
	}

	public int getIsAgain() {
		return isAgain;
	}

	public int getIsDouble() {
		return isDouble;
	}
}
