package com.app.event;

/**
 * 新动态红点
 */
public class UpdateNewThingRedDotEvent {
}
