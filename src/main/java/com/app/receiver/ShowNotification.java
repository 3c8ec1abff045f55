/*
 * Everything after the null check runs in the callback of the asynchronous save. That callback
 * posts the refresh event, requests the unread total (whose own callback posts the count), then
 * builds the notification. A push with no text is still stored and counted but never shown.
 */
package com.app.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.R;
import com.app.YYApplication;
import com.app.constants.ViewFromConstants;
import com.app.db.YouYuanDb;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.MsgBox;
import com.app.model.PushMsg;
import com.app.ui.activity.HomeActivity;
import com.app.util.EventBusHelper;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 轮询到的信：存进信箱，刷新信箱列表和未读数，再在通知栏提示，点开进信箱
 */
public class ShowNotification {
	private static final String CHANNEL_ID = "msg";
	/**
	 * Every notification uses this one id, so a new one replaces the previous one instead of
	 * stacking.
	 */
	private static final int NOTIFY_ID = 1;

	public static void bindPushInfo(final PushMsg pushMsg) {
		ArrayList<MsgBox> list = pushMsg.getListMsgBox();
		// A push with no box list stops here, so nothing is saved, refreshed or shown, even if it
		// has text.
		if (list == null) {
			return;
		}
		final YouYuanDb db = YouYuanDb.getInstance();
		// The events and the notification wait for this callback, so they fire only after the new
		// boxes are stored.
		db.saveMessageBoxAsync(list, new YouYuanDb.ISaveOkListener() {
			@Override
			public void onSaveOk() {
				EventBusHelper.getDefault().post(new RefreshMsgBoxEvent(false));
				db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
					@Override
					public void callBack(Integer count) {
						EventBusHelper.getDefault().post(new UpdateMsgCountEvent(count));
					}
				});
				showNotification(pushMsg);
			}
		});
	}

	private static void showNotification(PushMsg pushMsg) {
		if (StringUtils.isEmpty(pushMsg.getText())) {
			return;
		}
		Context context = YYApplication.getInstance();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android 8.0 and later need a channel; creating one that already exists has no effect, so
		// it is safe to do this on every call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.notification_channel_msg), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("from", ViewFromConstants.FROM_SHOW_MESSAGE);
		// NEW_TASK is needed to start an activity from the application context, and CLEAR_TOP
		// closes any activities above an existing HomeActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String title = pushMsg.getTitle();
		// An empty or null title falls back to the app name. Request code 0 with UPDATE_CURRENT
		// makes every notification share one pending intent, whose extras are updated each time.
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(StringUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
				.setContentText(pushMsg.getText())
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		manager.notify(NOTIFY_ID, builder.build());
	}
}
