package com.app.event;

/**
 * 更新来访者数量
 */
public class UpdateVisitorNumEvent {
	
}
