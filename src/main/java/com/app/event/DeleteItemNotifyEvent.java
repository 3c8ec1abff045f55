package com.app.event;

/**
 * 删除动态成功
 */
public class DeleteItemNotifyEvent {
}
