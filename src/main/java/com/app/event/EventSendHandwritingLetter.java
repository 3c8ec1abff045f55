package com.app.event;

/**
 * 发出手写信
 */
public class EventSendHandwritingLetter {
}
