package com.app.event;

/**
 * 会员空间页面窗口状态改变
 */
public class MemberSpaceOnWIndowFocusEvent {

}
