/*
 * Holds shared constant values: meta-data key names, broadcast action strings, and integer or
 * string codes that pick a dialog, reply state, sign-in state or entrance. ConfigConstants reads
 * two of these meta keys, api_host and logFlag, through Tools when it loads.
 */
package com.app.constants;

/**
 * 公用静态变量
 */
public class Constants {
    /*****
     * meta data
     ******/
    public static final String META_VER_TYPE = "ver_type";	// 版本类型
    /**
     * ConfigConstants.getHost compares the api_host value against exact strings, so any other
     * spelling falls back to the official host.
     */
    public static final String META_API_HOST = "api_host";	// API指向，huluprep,hulumndev
    public static final String META_RELEASE = "release";	// 是否是正式版本
    /**
     * Read by ConfigConstants.isOpenLog into the final IS_LOG_DEBUG at class load, so a new value
     * only takes effect once the class is loaded again.
     */
    public static final String META_LOG_FLAG = "logFlag";	// 值为TRUE时打开log

    /*****
     * Intent广播类型
     ******/
    public static final String RECEIVER_AUTH_FAILED = "com.yy.AUTH_FAILED";
    /**
     * Each action string is distinct, so a receiver filtering on one action gets only that
     * broadcast; the two close-activity actions use a different prefix that senders and receivers
     * must match exactly.
     */
    public static final String RECEIVER_LOOP_VISITOR = "com.yy.LOOP_VISITOR";
    public static final String RECEIVER_LOOP_NOTIFICATION = "com.yy.LOOP_NOTIFICATION";
    public static final String RECEIVER_LOOP_NEARBY = "com.yy.LOOP_NEARBY";
    public static final String RECEIVER_LOOP_MSG_BOX_TWEET = "com.yy.LOOP_MSG_BOX_TWEET";
    // 推送私信消息广播
    public static final String RECEIVER_PUSH_PRIVATE_MSG = "com.yy.PUSH_PRIVATE_MSG";

    // 重新登录
    public static final String RECEIVER_RESET_LOGIN = "com.yy.RESET_LOGIN";
    // 同时关闭多个Activity广播
    public static final String RECEIVER_CLOSE_ACTIVITY_ACTION = "com.youyuan.CLOSE_ACTIVITY";
    //同时关闭首页HomeActivity
    public static final String RECEIVER_CLOSE_HOME_ACTIVITY_ACTION = "com.youyuan.CLOSE_HOME_ACTIVITY";
    // 昨日打招呼对话框
    public static final String RECEIVER_SHOW_YESTERDAY_SAYHELLO_DIALOG = "com.yy.SHOW_YESTERDAY_SAYHELLO_DIALOG";
    // 恢复爱打招呼接口失败提示广播
    public static final String RECEIVER_SHOW_SAYHELLO_ERROR = "com.yy.SHOW_SAYHELLO_ERROR";
    // 恢复爱打招呼接口失败多次提示广播
    public static final String RECEIVER_SHOW_SAYHELLO_ERROR_THREE = "com.yy.SHOW_SAYHELLO_ERROR_THREE";
    // 更换SessionId
    public static final String RECEIVER_UPDATE_SESSION_ID = "com.yy.UPDATE_SESSION_ID";

    /*****
     * 附近打招呼枚举
     ******/
    public static final int NEARBY_TYPE_DEFAULT = 0;
    /**
     * Codes 0 and 1 here and in the next groups are unique only within their group; the same
     * numbers mean other things elsewhere in this class.
     */
    public static final int NEARBY_TYPE_PERSON = 1;

    /*****
     * 附近打招呼枚举
     ******/
    public static final int NEARBY_SAY_HELLONO = 0;
    public static final int NEARBY_SAY_HELLOED = 1;

    /*****
     * 消息回复枚举
     ******/
    public static final int LMSG_PRAISE_NO = 0;
    public static final int LMSG_PRAISE_ED = 1;
    /**
     * Reply kinds are MSG_REPLY 1, MSG_ACCORD 2 and MSG_REPLY_COMMENT 3, separate from the praise
     * flags above that also use 1.
     */
    public static final int MSG_ACCORD = 2;
    public static final int MSG_REPLY = 1;
    public static final int MSG_REPLY_COMMENT = 3;
    /*****
     * 签到枚举
     ******/
    // 未签到
    public static final String LMSG_CARD_NO = "0";
    /**
     * Sign-in states are strings, so compare them with equals, not with the int dialog codes just
     * below.
     */
    public static final String LMSG_CARD_ONE = "1";
    public static final int LMSG_CARD_DIALOG = 1;
    public static final int LMSG_CARD_FINISH_DIALOG = 2;
    // 地域切换提示
    public static final int PROVINCE_CHANGE_DIALOG_TYPE = 1;
    // 拉黑私信
    public static final int PULL_BLACK_DIALOG_TYPE = 2;
    // 爱选择示例打招呼对话框
    public static final int SAY_HELLO_DIALOG_TYPE = 5;
    // 打招呼进入上传照片
    public static final int UPLOAD_IMAGE_TYPE = 4;
    // 咨询客服
    public static final int CUSTOMER_SERVICE_DIALOG_TYPE = 3;
    // 打招呼进退出dialog类型
    public static final int EXIT_DIALOG_TYPE = 6;
    // 公用dialog 通用字段
    public static final String FLAG_COMMOM_DIALOG_TYPE = "type";
    public static final String FLAG_COMMOM_DIALOG_OBJS = "objs";
    // 选择快捷回复标示
    public static final int FLAG_QUCIK_REPLY = 7;
    // 爱选择恢复原样
    public static final int FLAG_OVER_LOOK_TYPE = 8;
    // 打招呼进入录音
    public static final int FLAG_RECORD_SELECT_TYPE = 9;
    // 打招呼如果没有留言进入个性化留言
    public static final int FLAG_WOMAN_PERSONAL_LETTER = 10;
    public static final int FLAG_IDENTITY_AUTH = 11;
    public static final int FLAG_REAL_NAME_IDENTIFICATION =12;
    // for 配对
    public static final int FLAG_DISTURB_QUESTION = 13;
    public static final int FLAG_DISTURB_ANSWER = 14;
    public static final int FLAG_EXIT_RELEASE_THEME = 15;
    public static final int FLAG_DELETE_NOTIFICATION = 16;
    // 好评提示框
    public static final int FLAG_MARKET_PRAISE_DIALOG = 17;  
    public static final int FLAG_ONE_YUAN_DIALOG = 18;
    public static final int FLAG_SET_USER_IMAGE = 19;
    public static final int FLAG_DELETE_IMAGE = 20;
    public static final int FLAG_QA_MATCHING = 21;
    public static final int FLAG_QA_MATCHING_DIALOG = 22;
    public static final int FLAG_QA_MY_TAG = 23;
    // 找回密码
    public static final int FLAG_FIND_PASSWORD = 24;
    public static final String FLAG_EMPTY_IMAGE = "empty";
    public static final String FLAG_WOMAN_VOICE_DIALOG_TYPE = "dialogType";

    // 收信入口
    public static final String KEY_RECEIVE_LETTER_ENTRANCE = "entrance_1";
    /**
     * Values 1 and 2 choose between the two entrances stored under the key above.
     */
    public static final int VALUE_RECEIVE_LETTER_ENTRANCE_1 = 1;
    public static final int VALUE_RECEIVE_LETTER_ENTRANCE_2= 2;

}
