/*
 * Runs periodic background polling for messages, nearby posts and visitors using one-shot
 * AlarmManager alarms that each tick re-arms. onReceive dispatches on the intent action.
 * Connectivity changes set or clear the shared isOpenLoopPush preference flag, which the later
 * ticks read to decide whether to send a request or cancel their alarm. Server replies reach
 * analysisObj, either through this receiver's own onSuccess or through the anonymous callback in
 * refreshLoopMsg. analysisObj saves paging cursors such as times and ids back into YYPreferences
 * for the next request, then posts EventBus events or passes a PushMsg to ShowNotification. Every
 * start/stop pair builds a PendingIntent with the same component, action and request code, so
 * cancel matches the alarm that start scheduled.
 */
package com.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.UpdateMsgStateEvent;
import com.app.event.UpdateNewThingRedDotEvent;
import com.app.event.UpdateVisitorNumEvent;
import com.app.model.MsgBox;
import com.app.model.MsgBoxTweet;
import com.app.model.PushCfg;
import com.app.model.PushMsg;
import com.app.model.SeeMe;
import com.app.model.Tweet;
import com.app.model.UGCCfg;
import com.app.model.request.GetLoopMsgRequest;
import com.app.model.request.GetLoopVisitorRequest;
import com.app.model.request.GetTweetListRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetLoopMsgResponse;
import com.app.model.response.GetLoopVisitorResponse;
import com.app.model.response.GetTweetListResponse;
import com.app.model.response.TweetMsgListResponse;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * The receiver is also its own HTTP callback: requests sent from onReceive pass this, so their
 * results come back to onSuccess and onFailure.
 */
public class AlarmReceiver extends BroadcastReceiver implements NewHttpResponeCallBack {

    /**
     * Each alarm kind has its own request code (20, 30, 40, 50) and its own action, so their
     * PendingIntents stay distinct and arming one kind never replaces another kind's alarm.
     */
    public final static int NOTIFICATION_REQUEST_CODE = 20;
    public final static int MSG_BOX_TWEET_REQUEST_CODE = 40;
    public final static int NEAR_BY_REQUEST_CODE = 30;
    public final static int VISITOR = 50;
    public static final String     LOOP_TAG           = "loop";

    /**
     * Minimum gap in milliseconds between two refreshLoopMsg requests.
     */
    private static final long      lastIntervalTime = 2000;

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (LogUtils.DEBUG) {
            LogUtils.w(LOOP_TAG, "AlarmReceiver action " + action);
            FileUtils.writeFileSdcard("AlarmReceiver action " + action);
        }

        if (LogUtils.DEBUG) {
            LogUtils.w(LOOP_TAG, "AlarmReceiver 应用是否前台显示：" + Tools.isRunningForeground());
        }

        YYPreferences pref = YYPreferences.getInstance();

        ConnectivityManager connectivityManager = null;
        NetworkInfo info = null;
        // When the network is up, the notification alarm is armed only if the flag was false, and
        // then the flag is set. When the network is down, the flag is cleared and the method
        // returns early. A connectivity action matches none of the branches below, so on an
        // available network only the logging runs after this block.
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
            info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {

                String name = info.getTypeName();
                if (LogUtils.DEBUG) {
                    LogUtils.w(LOOP_TAG, "当前网络名称：" + name);
                }
                //开启轮询
                if (!pref.isOpenLoopPush()) {
                    startNotificationAlarm();
                    pref.setOpenLoopPush(true);
                }

            } else {
                if (LogUtils.DEBUG) {
                    LogUtils.w(LOOP_TAG, "网络状态已经改变，没有可用网络");
                }
                // With the flag false, the nearby and visitor ticks cancel their own alarms and
                // getNotification sends nothing. The notification alarm itself keeps re-arming.
                pref.setOpenLoopPush(false);
                return;
            }
        }

        if (LogUtils.DEBUG) {
            LogUtils.w(LOOP_TAG, "AlarmReceiver 是否开启轮询取信isOpenLoopPush：" + pref.isOpenLoopPush());
            FileUtils.writeFileSdcard("AlarmReceiver 是否开启轮询取信isOpenLoopPush：" + pref.isOpenLoopPush());
        }

        // After boot, the notification alarm is armed without checking the flag, and a local
        // broadcast with the fork action goes out to in-process listeners.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            startNotificationAlarm();
            Intent forkIntent = new Intent("com.youyuan.yyhl.start.fork");
            LocalBroadcastManager.getInstance(context).sendBroadcast(forkIntent);
        }
        //消息盒子轮询
        else if ("com.yy.LOOP_NOTIFICATION".equals(action)) {

            if (LogUtils.DEBUG) {
                FileUtils.writeFileSdcard("执行轮询start");
            }
            // The alarm is re-armed before the fetch, so the next tick is scheduled whether or not
            // the flag allows a request and whatever the request's outcome.
            startNotificationAlarm();
            getNotification();

        }
        //附近轮询
        else if ("com.yy.LOOP_NEARBY".equals(action)) {
            // The nearby alarm runs only while polling is enabled. Otherwise this tick cancels it,
            // and it stays off until startNearByAlarm is called again.
            if (pref.isOpenLoopPush()) {
                startNearByAlarm();

                // The gender sent is the inverse of the stored one: a stored 0 gives 1, and any
                // other value gives 0. The request carries the newest thing id saved by
                // analysisObj, so only newer items are asked for.
                int gender = pref.getGender() == 0 ? 1 : 0;
                GetTweetListRequest request = new GetTweetListRequest(gender,
                    pref.getNewestThingId(), "0", pref.getProvinceId());
                RequestApiData.getInstance()
                    .getTweetList(request, GetTweetListResponse.class, this);
            } else {
                stopNearByAlarm();
            }

        }
        //可见轮询
        else if ("com.yy.LOOP_VISITOR".equals(action)) {
            // The visitor alarm keeps re-arming while the app is in the background, but a request
            // goes out only in the foreground. It carries the last visitor time saved by
            // analysisObj.
            if (pref.isOpenLoopPush()) {
                startVisitorAlarm();

                // 轮询时判断是否是后台，如果是前台才轮询
                if (Tools.isRunningForeground()) {
                    // 轮询可见列表
                    GetLoopVisitorRequest request = new GetLoopVisitorRequest(
                        YYPreferences.getInstance().getVisitorLastTime());
                    RequestApiData.getInstance()
                        .getLoopVisitor(request, GetLoopVisitorResponse.class, this);
                }

            } else {
                stopVisitorAlarm();
            }
        }else if("com.yy.LOOP_MSG_BOX_TWEET".equals(action)){
        }
    }

    /**
     * The interval is picked by foreground state: getLoopTime in the foreground, getBgLoopTime in
     * the background. Both are passed on as seconds.
     */
    public static void startNotificationAlarm() {

        YYPreferences pref = YYPreferences.getInstance();
        long interval = Tools.isRunningForeground() ? pref.getLoopTime() : pref.getBgLoopTime();
        startNotificationAlarm(interval);
    }

    /**
     * interval is in seconds. For example, 30 gives a trigger time of now + 30000 ms. RTC alarms
     * do not wake a sleeping device; they are delivered when it next wakes.
     */
    public static void startNotificationAlarm(long interval) {

        Context mContext = YYApplication.getInstance();

        Intent requestIntent = new Intent();
        requestIntent.setClass(mContext, AlarmReceiver.class);
        requestIntent.setAction("com.yy.LOOP_NOTIFICATION");

        if (LogUtils.DEBUG) {
            // Element 1 of a fresh stack trace is the caller of this method, so the debug log
            // shows who scheduled the alarm.
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName()
                + "->"
                + tmpStaTraEle[1].getMethodName()
                + "->"
                + tmpStaTraEle[1].getLineNumber()
                + ":";
            String output = String.format(
                "[%s] %s",
                flag,
                "AlarmReceiver action "
                    + requestIntent.getAction()
                    + ", interval "
                    + interval
                    + ", isRunningForeground "
                    + Tools.isRunningForeground());
            LogUtils.d(LOOP_TAG, output);
            FileUtils.writeFileSdcard(
                "AlarmReceiver action "
                    + requestIntent.getAction()
                    + ", interval "
                    + interval
                    + ", isRunningForeground "
                    + Tools.isRunningForeground());
        }

        // With FLAG_UPDATE_CURRENT and a fixed request code and action, each call gets the same
        // PendingIntent back. set then replaces any pending notification alarm instead of adding a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                NOTIFICATION_REQUEST_CODE, requestIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, (System.currentTimeMillis() + 1000 * interval),
            pendingIntent);
    }

    /**
     * Cancelling works only because this intent equals the one built in
     * startNotificationAlarm(long) in component, action and request code. Change them together.
     */
    public static void stopNotificationAlarm() {

        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName()
                + "->"
                + tmpStaTraEle[1].getMethodName()
                + "->"
                + tmpStaTraEle[1].getLineNumber()
                + ":";
            String output = String.format(
                "[%s] %s",
                flag,
                "AlarmReceiver stopNotificationAlarm " + "关闭轮询 ");
            LogUtils.d(LOOP_TAG, output);
            FileUtils.writeFileSdcard("AlarmReceiver stopNotificationAlarm " + "关闭轮询 ");
        }

        Context mContext = YYApplication.getInstance();

        Intent intent = new Intent();
        intent.setClass(mContext, AlarmReceiver.class);
        intent.setAction("com.yy.LOOP_NOTIFICATION");

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);

    }

    /**
     * 立即取信
     */
    public static void refreshLoopMsg() {
        YYPreferences pref = YYPreferences.getInstance();
        YYApplication application = YYApplication.getInstance();
        long lastRefreshMsgTime = application.getLastRefreshMsgTime();
        if (LogUtils.DEBUG) {
            LogUtils.d(LOOP_TAG, "上一次刷新轮询消息时间：" + lastRefreshMsgTime);
            FileUtils.writeFileSdcard("上一次刷新轮询消息时间：" + lastRefreshMsgTime);
        }
        // The check reads the stored time again, not the local copy; the copy is used only for
        // logging.
        if (System.currentTimeMillis() - application.getLastRefreshMsgTime() < lastIntervalTime) {
            if (LogUtils.DEBUG) {
                LogUtils.d(LOOP_TAG, "距离上次请求轮询时间小于：" + lastIntervalTime);
                FileUtils.writeFileSdcard("距离上次请求轮询时间小于：" + lastIntervalTime);
            }
            return;
        }
        stopNotificationAlarm();

        // The time is stored before the request goes out, so a second call within 2000 ms is
        // throttled even if this request then fails.
        application.setLastRefreshMsgTime(System.currentTimeMillis());
        // The first argument is always 1 here, whereas getNotification sends 1 or 2 depending on
        // foreground state.
        GetLoopMsgRequest request = new GetLoopMsgRequest(1, pref.getMessageBoxId(),
                pref.getMessageTime());
        RequestApiData.getInstance()
            .getLoopMsg(request, GetLoopMsgResponse.class, new NewHttpResponeCallBack() {
                @Override public void onResponeStart(String apiName) {

                }

                @Override public void onLoading(String apiName, long count, long current) {

                }

                @Override public void onSuccess(String apiName, Object object) {
                    if (LogUtils.DEBUG) {
                        LogUtils.v(
                            LOOP_TAG,
                            "立即刷新轮询消息onSuccess apiName " + apiName + ", object " + object);
                        FileUtils.writeFileSdcard(
                            "立即刷新轮询消息onSuccess apiName " + apiName + ", object " + object);
                    }
                    // Replies go through the same static analysisObj as the scheduled poll, so
                    // cursors and notifications are handled the same way.
                    AlarmReceiver.analysisObj(apiName, object);
                }

                @Override public void onFailure(String apiName, Throwable t, int errorNo,
                                                String strMsg) {
                    if (LogUtils.DEBUG) {
                        LogUtils.v(LOOP_TAG, "onFailure apiName " + apiName + ", strMsg " + strMsg);
                        FileUtils.writeFileSdcard(
                            "onFailure apiName " + apiName + ", strMsg " + strMsg);
                    }
                }
            });
        // Called right after getLoopMsg returns, not from the callback. The re-arm therefore does
        // not wait for the response.
        startNotificationAlarm();
    }

    /**
     * Sends the scheduled loop-message request only while polling is enabled. The result arrives
     * at this receiver's onSuccess.
     */
    private void getNotification() {
        YYPreferences pref = YYPreferences.getInstance();
        if (LogUtils.DEBUG) {
            LogUtils.d(LOOP_TAG, "是否开启轮询推送：" + pref.isOpenLoopPush());
            FileUtils.writeFileSdcard("是否开启轮询推送：" + pref.isOpenLoopPush());
        }
        if (pref.isOpenLoopPush()) {

            GetLoopMsgRequest request = new GetLoopMsgRequest(
                Tools.isRunningForeground() ? 1 : 2, pref.getMessageBoxId(),
                pref.getMessageTime());
            RequestApiData.getInstance().getLoopMsg(request, GetLoopMsgResponse.class, this);

        }
    }

    @Override public void onResponeStart(String apiName) {

    }

    @Override public void onLoading(String apiName, long count, long current) {

    }

    /**
     * Delegates to the static analysisObj so that replies to onReceive requests and to
     * refreshLoopMsg share one code path.
     */
    @Override public void onSuccess(String apiName, Object object) {
        analysisObj(apiName, object);
    }

    /**
     * Branches on the runtime type of the reply. Each branch stores the cursor the next request of
     * that kind sends. Types that match no branch are only logged.
     */
    private static void analysisObj(String apiName, Object object) {
        if (object instanceof GetLoopMsgResponse) {
            GetLoopMsgResponse response = (GetLoopMsgResponse) object;

            YYPreferences pref = YYPreferences.getInstance();

            // Cursors are overwritten only by non-empty values, so a reply without them keeps the
            // previous position instead of resetting it.
            String lastTime = response.getLastTime();
            if (!StringUtils.isEmpty(lastTime)) {
                pref.setMessageTime(lastTime);
            }

            String lastMsgBoxId = response.getLastMsgBoxId();
            if (!StringUtils.isEmpty(lastMsgBoxId)) {
                pref.setMessageBoxId(lastMsgBoxId);
            }

            // Unread counts are copied into the application and announced only while the app is in
            // the foreground. Background replies leave the previous counts in place.
            if (Tools.isRunningForeground()) {
                // 若是前台，发送未读消息事件
                // 动态未读消息
                int tweetMsgUnreadNum = response.getTweetMsgUnreadNum();
                if (LogUtils.DEBUG) {
                    LogUtils.d("tweetMsgUnreadNum: " + tweetMsgUnreadNum);
                }
                YYApplication.getInstance().setTweetMsgUnreadNum(tweetMsgUnreadNum);

                // 好友未读消息
                int friendMsgUnreadNum = response.getFriendMsgUnreadNum();
                if (LogUtils.DEBUG) {
                    LogUtils.d("friendMsgUnreadNum: " + friendMsgUnreadNum);
                }

                // 通知消息状态变化
                if (friendMsgUnreadNum != -1) {
                    EventBusHelper.getDefault().post(new UpdateMsgStateEvent(true));
                }
                YYApplication.getInstance().setFriendMsgUnreadNum(friendMsgUnreadNum);
            }

            // The PushMsg is built and handed to ShowNotification even when the box list is null
            // or empty. In that case only the scalar fields are filled.
            ArrayList<MsgBox> listMsgBox = response.getListMsgBox();
            PushMsg pushMsg = new PushMsg();
            if (listMsgBox != null && listMsgBox.size() > 0) {
                pushMsg.setListMsgBox(listMsgBox);
                // For type 5 the first box in the list is also set as the single message box.
                if (response.getType() == 5) {
                    pushMsg.setMsgBox(listMsgBox.get(0));
                }
            }
            pushMsg.setNewReplyMsg(response.getNewReplyMsg());
            pushMsg.setText(response.getText());
            pushMsg.setTitle(response.getTitle());
            pushMsg.setType(response.getType());
            pushMsg.setUrl(response.getUrl());
            pushMsg.setUserBase(response.getUserBase());
            pushMsg.setCode(response.getCode());

            // 透传类型、图标、召回API数据
            pushMsg.setMsgType(response.getMsgType());
            pushMsg.setIconUrl(response.getIconUrl());
            pushMsg.setRecallClickUrl(response.getRecallClickUrl());
            pushMsg.setRecallLoadUrl(response.getRecallLoadUrl());
            ShowNotification.bindPushInfo(pushMsg);
        } else if (object instanceof GetTweetListResponse) {

            YYPreferences pref = YYPreferences.getInstance();
            // Replies that arrive after polling was turned off are dropped without saving
            // anything.
            if (!pref.isOpenLoopPush()) {
                return;
            }

            // lastId
            GetTweetListResponse response = (GetTweetListResponse) object;
            String lastMsgId = response.getLastTweetId();
            // The newest id is saved unless it is empty or "0", so a reply that has no newer items
            // does not move the cursor back.
            if (!StringUtils.isEmpty(lastMsgId) && !"0".equals(lastMsgId)) {
                pref.setNewestThingId(lastMsgId);
            }

            // tweetList
            ArrayList<Tweet> listTweet = response.getTweetList();
            if (listTweet != null && listTweet.size() > 0) {

                YouYuanDb db = YouYuanDb.getInstance();
                // The list is saved asynchronously under the current condition type. The red-dot
                // event is posted only from the save callback, so listeners read data that is
                // already stored.
                db.saveTweetListAsync(listTweet, pref.getConditionType(), new YouYuanDb.ISaveOkListener() {
                    @Override public void onSaveOk() {
                        // 刷新数据
                        EventBusHelper.getDefault().post(new UpdateNewThingRedDotEvent());
                    }
                });

            }
        } else if (object instanceof TweetMsgListResponse) {

            YYPreferences pref = YYPreferences.getInstance();
            if (!pref.isOpenLoopPush()) {
                return;
            }

            // lastId
            TweetMsgListResponse response = (TweetMsgListResponse) object;
            // The last id goes into a separate msg-box tweet cursor, with the same empty and "0"
            // rules as the nearby branch.
            String lastMsgId = response.getLastTweetId();
            if (!StringUtils.isEmpty(lastMsgId) && !"0".equals(lastMsgId)) {
                pref.setMsgBoxTweetLastId(lastMsgId);
            }

            // tweetList
            ArrayList<MsgBoxTweet> listTweet = response.getTweetList();
            if (listTweet != null && listTweet.size() > 0) {

                YouYuanDb db = YouYuanDb.getInstance();
            }
        }else if(object instanceof GetLoopVisitorResponse){

            YYPreferences pref = YYPreferences.getInstance();
            if (!pref.isOpenLoopPush()) {
                return;
            }

            // 保存最后边界时间
            GetLoopVisitorResponse response = (GetLoopVisitorResponse) object;
            // Storing the last time moves the window for the next visitor request. An empty value
            // keeps the old window.
            String lastTime = response.getLastTime();
            if (!StringUtils.isEmpty(lastTime)) {
                pref.setVisitorLastTime(lastTime);
            }

            // 通知界面刷新可见数据
            ArrayList<SeeMe> list = response.getListSeeMe();
            // num starts at "0". If the list is null, size() throws and the catch leaves "0". For
            // example, a list of three entries gives "3".
            String num = "0";
            try {
                num = String.valueOf(list.size());
            } catch (Exception e) {
            }
            // 通知界面刷新可见数量
            if (!StringUtils.isEquals(num, pref.getVisitorNum())) {
                pref.setVisitorNum(num);
                EventBusHelper.getDefault().post(new UpdateVisitorNumEvent());
            }
        }
        // The log runs for every reply, including types no branch handled.
        if (LogUtils.DEBUG) {
            LogUtils.v(LOOP_TAG, "onSuccess apiName " + apiName + ", object " + object);
            FileUtils.writeFileSdcard("onSuccess apiName " + apiName + ", object " + object);
        }
    }

    /**
     * Failures are only logged. The alarm for that kind was re-armed in onReceive before the
     * request, so the next tick retries.
     */
    @Override public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        if (LogUtils.DEBUG) {
            LogUtils.v(LOOP_TAG, "onFailure apiName " + apiName + ", strMsg " + strMsg);
            FileUtils.writeFileSdcard("onFailure apiName " + apiName + ", strMsg " + strMsg);
        }
    }

    /**
     * Arms a one-shot visitor tick a fixed 60 seconds ahead, under request code VISITOR. The
     * visitor branch of onReceive calls this again each time it fires.
     */
    public static void startVisitorAlarm() {
        YYApplication mContext = YYApplication.getInstance();
        long interval = 1 * 60;
        Intent requestIntent = new Intent();
        requestIntent.setClass(mContext, AlarmReceiver.class);
        requestIntent.setAction("com.yy.LOOP_VISITOR");

        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName()
                + "->"
                + tmpStaTraEle[1].getMethodName()
                + "->"
                + tmpStaTraEle[1].getLineNumber()
                + ":";
            String output = String.format(
                "[%s] %s",
                flag,
                "AlarmReceiver startVisitorAlarm 开启轮询 action "
                    + requestIntent.getAction()
                    + ", interval "
                    + interval
                    + ", isRunningForeground "
                    + Tools.isRunningForeground());
            LogUtils.i(LOOP_TAG, output);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, VISITOR, requestIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, (System.currentTimeMillis() + 1000 * interval),
            pendingIntent);
    }

    /**
     * Must build the same action and request code as startVisitorAlarm for cancel to find the
     * alarm.
     */
    public static void stopVisitorAlarm() {

        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName()
                + "->"
                + tmpStaTraEle[1].getMethodName()
                + "->"
                + tmpStaTraEle[1].getLineNumber()
                + ":";
            String output = String.format(
                "[%s] %s",
                flag,
                "AlarmReceiver stopVisitorAlarm " + "关闭轮询 ");
            LogUtils.i(LOOP_TAG, output);
        }

        Context mContext = YYApplication.getInstance();

        Intent intent = new Intent();
        intent.setClass(mContext, AlarmReceiver.class);
        intent.setAction("com.yy.LOOP_VISITOR");

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, VISITOR, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * The interval defaults to 120 seconds and is replaced by the configured UGC loop time when
     * both the config and its UGC part exist. For example, a configured 300 gives a trigger at now
     * + 300000 ms.
     */
    public static void startNearByAlarm() {
        YYApplication mContext = YYApplication.getInstance();

        long interval = 2 * 60;
        GetConfigInfoResponse response = mContext.getConfigInfo();
        if (response != null) {
            UGCCfg cfg = response.getUgcCfg();
            if (cfg != null) {
                interval = cfg.getUgcLoopTime();
            }
        }

        Intent requestIntent = new Intent();
        requestIntent.setClass(mContext, AlarmReceiver.class);
        requestIntent.setAction("com.yy.LOOP_NEARBY");

        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName()
                + "->"
                + tmpStaTraEle[1].getMethodName()
                + "->"
                + tmpStaTraEle[1].getLineNumber()
                + ":";
            String output = String.format(
                "[%s] %s",
                flag,
                "AlarmReceiver startNearByAlarm 开启轮询 action "
                    + requestIntent.getAction()
                    + ", interval "
                    + interval
                    + ", isRunningForeground "
                    + Tools.isRunningForeground());
            LogUtils.i(LOOP_TAG, output);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, NEAR_BY_REQUEST_CODE,
                requestIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, (System.currentTimeMillis() + 1000 * interval), pendingIntent);
    }

    /**
     * Matches the intent from startNearByAlarm in action and request code. Cancelling stops the
     * nearby loop, because only a firing tick re-arms it.
     */
    public static void stopNearByAlarm() {

        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName()
                + "->"
                + tmpStaTraEle[1].getMethodName()
                + "->"
                + tmpStaTraEle[1].getLineNumber()
                + ":";
            String output = String.format(
                "[%s] %s",
                flag,
                "AlarmReceiver startNearByAlarm " + "关闭轮询 ");
            LogUtils.i(LOOP_TAG, output);
        }

        Context mContext = YYApplication.getInstance();

        Intent intent = new Intent();
        intent.setClass(mContext, AlarmReceiver.class);
        intent.setAction("com.yy.LOOP_NEARBY");

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, NEAR_BY_REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * Same pattern as startNearByAlarm, but the override comes from the push config's tweet
     * message time, with request code MSG_BOX_TWEET_REQUEST_CODE.
     */
    public static void startMsgBoxTweetAlarm() {
        YYApplication mContext = YYApplication.getInstance();

        long interval = 2 * 60;
        GetConfigInfoResponse response = mContext.getConfigInfo();
        if (response != null) {
            PushCfg cfg = response.getPushCfg();
            if (cfg != null) {
                interval = cfg.getTweetMsgTime();
            }
        }

        Intent requestIntent = new Intent();
        requestIntent.setClass(mContext, AlarmReceiver.class);
        requestIntent.setAction("com.yy.LOOP_MSG_BOX_TWEET");

        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName()
                + "->"
                + tmpStaTraEle[1].getMethodName()
                + "->"
                + tmpStaTraEle[1].getLineNumber()
                + ":";
            String output = String.format(
                "[%s] %s",
                flag,
                "AlarmReceiver startNearByAlarm 开启轮询 action "
                    + requestIntent.getAction()
                    + ", interval "
                    + interval
                    + ", isRunningForeground "
                    + Tools.isRunningForeground());
            LogUtils.i(LOOP_TAG, output);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, MSG_BOX_TWEET_REQUEST_CODE,
                requestIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, (System.currentTimeMillis() + 1000 * interval), pendingIntent);
    }

    /**
     * Cancels the alarm armed by startMsgBoxTweetAlarm by rebuilding the same action and request
     * code.
     */
    public static void stopMsgBoxTweetAlarm() {

        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName()
                + "->"
                + tmpStaTraEle[1].getMethodName()
                + "->"
                + tmpStaTraEle[1].getLineNumber()
                + ":";
            String output = String.format(
                "[%s] %s",
                flag,
                "AlarmReceiver startNearByAlarm " + "关闭轮询 ");
            LogUtils.i(LOOP_TAG, output);
        }

        Context mContext = YYApplication.getInstance();

        Intent intent = new Intent();
        intent.setClass(mContext, AlarmReceiver.class);
        intent.setAction("com.yy.LOOP_MSG_BOX_TWEET");

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, MSG_BOX_TWEET_REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }
}
