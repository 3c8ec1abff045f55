package com.app.event;

/**
 * 请求MemberInfo
 */
public class RequestMemberInfoEvent {
	
}
