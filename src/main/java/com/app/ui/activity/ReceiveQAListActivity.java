/*
 * The same list screen as ReceiveSayHelloListActivity, with its own title and rows filled from the
 * database's Q&A message list; all other behaviour is inherited.
 */
package com.app.ui.activity;

import com.app.R;
import com.app.db.YouYuanDb;
import com.app.model.MsgBox;

import java.util.List;

/**
 * 问答电台：收到的问答信，点开与那位会员的会话
 */
public class ReceiveQAListActivity extends ReceiveSayHelloListActivity {
	@Override
	protected int getTitleRes() {
		return R.string.letter_dir_qa;
	}

	@Override
	protected void loadList(YouYuanDb.IGetDBCallBack<List<MsgBox>> callBack) {
		YouYuanDb.getInstance().getQAMsgList(callBack);
	}
}
