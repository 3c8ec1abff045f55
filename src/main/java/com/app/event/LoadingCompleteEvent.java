package com.app.event;

/**
 *	加载完成事件
 */
public class LoadingCompleteEvent {
	
}
