/*
 * Hands out greenrobot EventBus's default instance, so every caller posts and registers on the
 * same bus.
 */
package com.app.util;

import de.greenrobot.event.EventBus;

/**
 * 应用内事件总线
 */
public class EventBusHelper {
	public static EventBus getDefault() {
		return EventBus.getDefault();
	}
}
