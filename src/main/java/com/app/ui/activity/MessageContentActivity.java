/*
 * Shows one conversation with the member passed in the "userBase" extra and sends replies to them.
 * onCreate starts the message-list request and the relationship check together. onSuccess tells
 * the two apart by apiName: it stores the relationship, and otherwise rebuilds the rows from the
 * returned messages, which a send also returns. At send time the stored relationship decides
 * whether the message goes out or intercept runs instead. When the "msgBox" extra has unread
 * messages, it is marked read in the database, and RefreshMsgBoxEvent is posted once that save
 * completes.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.InterfaceUrlConstants;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.UpdateMsgStateEvent;
import com.app.model.ChatMsg;
import com.app.model.MsgBox;
import com.app.model.OtherCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetMsgListRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.UserDataRequest;
import com.app.model.response.CheckUserRelationshipResponse;
import com.app.model.response.GetMsgListResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 与一个会员的会话：消息列表和回复；打开时这封信标为已读
 */
public class MessageContentActivity extends YYBaseActivity implements NewHttpResponeCallBack {
	/**
	 * Required extra: onCreate dereferences it at once, so the activity must be started with
	 * "userBase" set, as ReceiveSayHelloListActivity does.
	 */
	private UserBase userBase;
	/**
	 * Each row is a single preformatted string built from R.string.message_line with the sender
	 * label and the message text.
	 */
	private ArrayAdapter<String> adapter;
	private EditText input;
	/**
	 * Null until the relationship check succeeds; until then sends are never intercepted.
	 */
	private CheckUserRelationshipResponse relationship;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_content_layout);
		userBase = (UserBase) getIntent().getSerializableExtra("userBase");
		((TextView) findViewById(R.id.message_title)).setText(userBase.getNickName());
		adapter = new ArrayAdapter<String>(this, R.layout.message_content_item);
		((ListView) findViewById(R.id.message_list)).setAdapter(adapter);
		input = (EditText) findViewById(R.id.message_input);
		findViewById(R.id.message_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means input made only of whitespace counts as empty and is not sent.
				String content = input.getText().toString().trim();
				if (content.length() == 0) {
					Tools.showToast(R.string.message_empty);
					return;
				}
				OtherCfg otherCfg = YYApplication.getInstance().getConfigInfo().getOtherCfg();
				User user = YYApplication.getInstance().getCurrentUser();
				// The checks run in order: empty text, then phone verification when the config
				// flag is 1 and the user has no mobile number, then interception; the message is
				// sent only if all of them pass.
				if (otherCfg != null && otherCfg.getPhoneVerificationForChatFlag() == 1 && user != null
						&& StringUtils.isEmpty(user.getMobile())) {
					// 配置要求先认证手机才能聊天
					startActivity(new Intent(MessageContentActivity.this, PhoneAuthDialog.class));
					return;
				}
				// Any nonzero interceptType blocks sending, and the typed text stays in the box.
				if (relationship != null && relationship.getInterceptType() != 0) {
					intercept();
					return;
				}
				// The send response is parsed as GetMsgListResponse, so onSuccess redraws the
				// whole conversation from it.
				RequestApiData.getInstance().sendMsg(new SendMsgRequest(userBase.getId(), content),
						GetMsgListResponse.class, MessageContentActivity.this);
			}
		});
		RequestApiData.getInstance().getMsgList(new GetMsgListRequest(userBase.getId()), GetMsgListResponse.class, this);
		RequestApiData.getInstance().checkUserRelationship(new UserDataRequest(userBase.getId()),
				CheckUserRelationshipResponse.class, this);

		MsgBox msgBox = (MsgBox) getIntent().getSerializableExtra("msgBox");
		// The read flag is written asynchronously; the event is posted from onSaveOk, so list
		// screens reload only after the read state is stored.
		if (msgBox != null && msgBox.getUnreadNum() > 0) {
			YouYuanDb.getInstance().setMsgBoxReadAsync(msgBox.getId(), new YouYuanDb.ISaveOkListener() {
				@Override
				public void onSaveOk() {
					EventBusHelper.getDefault().post(new RefreshMsgBoxEvent(true));
				}
			});
		}
	}

	/**
	 * 被拦截：去付费页；拦截次数到了注册时存的红包拦截数（0 为没有红包），这一次改为打开红包
	 */
	private void intercept() {
		// The count is kept per user id in "redpocket_cfg" and is committed before the comparison.
		// Example: with interceptNum 3, the first and second intercepts open the pay URL, the
		// third opens RedPocketActivity, and the fourth onward open the pay URL again. With
		// interceptNum 0 nothing matches, because the count starts at 1. Only reached from the
		// send click with a non-null relationship.
		SharedPreferences cfg = getSharedPreferences("redpocket_cfg", MODE_PRIVATE);
		String userId = YYApplication.getInstance().getCurrentUser().getId();
		int count = cfg.getInt(userId + "interceptCount", 0) + 1;
		cfg.edit().putInt(userId + "interceptCount", count).commit();
		if (count == cfg.getInt(userId + "interceptNum", 0)) {
			startActivity(new Intent(this, RedPocketActivity.class));
		} else {
			showWebViewActivity(relationship.getPayUrl(), "");
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog(getString(R.string.pull_refresh_loading));
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		// The relationship response never touches the message rows.
		if (InterfaceUrlConstants.URL_CHECKUSERRELATIONSHIP.equals(apiName)) {
			relationship = (CheckUserRelationshipResponse) object;
			// While sending is intercepted, the send button text and the input hint come from the
			// server response.
			if (relationship.getInterceptType() != 0) {
				((Button) findViewById(R.id.message_send)).setText(relationship.getBtnText());
				input.setHint(relationship.getContent());
			}
			return;
		}
		// Each message-list or send response replaces all rows rather than appending to them.
		adapter.clear();
		for (ChatMsg msg : ((GetMsgListResponse) object).getListMsg()) {
			// isSelf 1 labels the row with the "me" string; any other value uses the other
			// member's nickname.
			String name = msg.getIsSelf() == 1 ? getString(R.string.message_me) : userBase.getNickName();
			adapter.add(getString(R.string.message_line, name, msg.getText()));
		}
		if (InterfaceUrlConstants.URL_SENDMSG.equals(apiName)) {
			// The input is cleared only after the server accepts the send; on failure the text
			// stays for a retry.
			input.setText("");
			// 有了来往，最近联系人要刷新
			EventBusHelper.getDefault().post(new UpdateMsgStateEvent(true));
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		Tools.showToast(strMsg);
	}
}
