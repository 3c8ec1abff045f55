/*
 * Event carrying the matchmaker-service state as a public, mutable flag.
 */
package com.app.event;

/**
 * 红娘服务状态
 */
public class EventMatchmakerService {
	public boolean isMatchmakerUser;
}
