package com.app.event;

/**
 * 刷新信箱动态
 */
public class RefreshMsgBoxTweetEvent {
}
