package com.app.event;

/**
 * 隐藏输入法键盘
 */
public class EventHiddenSoftInput {
}
