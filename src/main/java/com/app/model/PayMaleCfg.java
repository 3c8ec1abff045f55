/*
 * Payment prompt settings: the unread-count threshold, and the dialog text shown when there are
 * more messages.
 */
package com.app.model;

public class PayMaleCfg {
	/**
	 * 未读信数达到它时提示
	 */
	private int msgDialogNum;
	private DialogCfg moreMsgDialogCfg;

	public int getMsgDialogNum() {
		return msgDialogNum;
	}

	public DialogCfg getMoreMsgDialogCfg() {
		return moreMsgDialogCfg;
	}
}
