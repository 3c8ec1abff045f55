package com.app.model;

/**
 * 信箱中的动态消息
 */
public class MsgBoxTweet {
}
