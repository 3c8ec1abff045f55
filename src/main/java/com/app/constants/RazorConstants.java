/*
 * Collects string keys as public static final constants, one for each user action, screen, dialog
 * or outcome, with no methods or state of its own. Each is a compile-time constant, so Java copies
 * the literal into any class that refers to it, and those classes must be recompiled when a value
 * changes. Other code sees the value, not the constant name, and values are matched exactly, so
 * case, underscores and spelling are all part of the key. Several flows use related keys that mark
 * entering a page, acting on it and finishing it successfully.
 */
package com.app.constants;

public class RazorConstants {

    /**
     * Not every click key carries the BTN_ prefix (IMAGE_ITEM_CLICK and FEEDBACK_CLICK, for
     * example, do not), so group keys by their values rather than by constant prefix.
     */
    public static final String BTN_BACK = "btnBack"; // 后退按钮

    public static final String CHAT_FACE_ICON_CLICK = "chatFaceIconClick"; // 聊天表情图标点击

    public static final String CHAT_SEND_ICON_CLICK = "chatSendIconClick"; // 聊天发送图标点击

    public static final String CHAT_QUICKRE_PLY_ICON_CLICK = "chatQuickReplyIconClick"; // 聊天快速回复图标点击

    public static final String CHAT_VOICE_ICON_CLICK = "chatVoiceIconClick"; // 聊天语音图标点击

    public static final String CHAT_VOICESS_ITEM_CLICK = "chatVoicesItemClick"; // 聊天语音快速回复item点击

    public static final String CHAT_EDIT_ICON_CLICK = "chatEditIconClick"; // 聊天编辑图标点击

    public static final String BTN_CHAT_SEND_FAILURE_ICON_CLICK = "chatSendFailureIconClick"; // 聊天发送失败图标点击

    /**
     * SAY_HELLO_Three_SUCCESS pairs with SAY_HELLO_Three_CHOICE_GO below; unlike the SAY_HELLO_Out
     * group further down, this flow has no click-count key between entry and success.
     */
    public static final String SAY_HELLO_Three_SUCCESS = "sayHelloThreeSuccess"; // 成功按钮

    public static final String SAY_HELLO_Three_CHOICE_GO = "sayHelloThreeChoiceGo";

    public static final String IMAGE_ITEM_CLICK = "imageItemClick"; // 图片item点击

    public static final String CHAT_REPLAY_SELF_INTRODUCTION_CLICK = "chatReplayAndSelfIntroductionClick"; // 调查问答女自我介绍

    public static final String CHAT_REPLAY_AND_CONTACT_WAY_CLICK = "chatReplayAndContactWayClick"; // 女同意提供联系方式

    /**
     * This value is snake case while most of its neighbours are camel case; because keys match
     * exactly, keep the spelling as it is rather than bringing it in line with the others.
     */
    public static final String USER_PHOTO_LOCKED_CLICK = "user_photo_locked_click"; // 在个人空间点击未打开照片后请求发送快速回复

    public static final String HELP_ANSWER_CLICK = "helpAnswerClick"; // 帮助的常见问题点击

    public static final String FEEDBACK_CLICK = "feedbackClick"; // 意见反馈点击

    public static final String SETTING_USER_INFO_CLICK = "settingUserInfoClick"; // 果式二设置页的用户信息点击

    public static final String NEWTHING_HELLO = "newthing_hello";

    public static final String CLICK_RECORD_VOICE = "onClickRecord"; // 录制语音聊天item点击

    public static final String SHOW_CONTACT_DIALOG = "showContactDialog"; // 显示联系方式提供dialog

    /**
     * The show-dialog keys mark a dialog being displayed and are separate from the click keys for
     * buttons inside it, so a display and a tap carry different values.
     */
    public static final String SHOW_SAYHELLO_DIALOG = "showSayHelloDialgo"; // 显示打招呼dialog

    public static final String SHOW_RECORD_VOICE = "showRecordVoiceDialgo"; // 显示录制语音

    /**
     * Single and batch greeting taps have separate keys, and the register-time batch greeting
     * below uses its own reg-prefixed value, so none of the three collide.
     */
    public static final String BTN_SAYHELLO = "sayHello";

    public static final String BTN_BATCH_SAYHELLO = "batchSayHello";

    public static final String REGISTER_BATCHSAYHELLO = "regBatchSayHello";

    public static final String BTN_SOLDIER_AUTHENTICATION_CLICK = "soldierAuthenticationClick";//果冻一消息盒子士兵认证点击

    public static final String BTN_ADVERTISEMENT_ICON_CLICK = "advertisementIconClick";//果冻一广告图标点击

    public static final String BTN_SEARCH_ADVERTISEMENT_ICON_CLICK = "searchAdvertisementIconClick"; // 搜索广告图标点击

    public static final String BTN_YUAN_FENADVERTISEMENT_ICON_CLICK = "yuanfenAdvertisementIconClick"; // 我的果冻广告图标点击

    public static final String BTN_NEARBY_ADVERTISEMENT_ICON_CLICK = "nearbyAdvertisementIconClick";//果冻二交友广告图标点击

    public static final String BTN_CHAT_GET_CLICK = "chatGetClick"; // 果冻二聊天获取点击

    public static final String BTN_STOP_RECORD_CLICK = "stopRecordBtnClick"; // 果冻二停止录音点击

    public static final String BTN_START_RECORD_CLICK = "startRecordBtnClick"; // 果冻二开始录音点击

    public static final String BTN_RECORD_CLICK = "recordBtnClick"; // 果冻二录音点击

    public static final String BTN_RECORD_AGAIN_CLICK = "recordAgainBtnClick"; // 果冻二重新录音点击

    public static final String BTN_REPORT_CLICK = "reportBtnClick"; // 果冻二聊天举报点击

    public static final String BTN_VIP_MEMBER = "vipMember";//果冻一消息盒子Vip会员

    public static final String BTN_HEAD_MENU_CLICK = "headMenuClick";//标题栏的菜单按钮点击

    /**
     * Every SHOW_TAB_ value ends in Tab. The value of SHOW_TAB_NEARBY is also the value of
     * ViewFromConstants.FROM_TAB_NEARBY, so a raw string comparison cannot tell which constant
     * produced it.
     */
    public static final String SHOW_TAB_MYSPACE = "mySpaceTab"; // 我的空间tab

    public static final String SHOW_TAB_NOTIFICATION = "notificationTab"; // 消息中心tab

    public static final String SHOW_TAB_NEARBY = "nearbyTab"; // 交友tab

    public static final String SHOW_TAB_SEARCH = "searchTab"; // 搜索tab

    public static final String SHOW_TAB_YUANFEN = "yuanFenTab";

    public static final String SHOW_TAB_RECENTLY_CONTACT = "recentlyContactTab";//最近联系人

    public static final String SHOW_TAB_MSGBOX = "msgBoxTab";//果冻一消息盒子

    /**
     * 短信验证点击事件
     */
    public static final String BTN_GET_SHORT_MESSAGE_AUTHENTICATION_CLICK = "getShortMessageAuthenticationClick";

    /**
     * 手机验证点击事件
     */
    public static final String BTN_PHONE_NUMBER_IDENTIFICATION_CLICK = "phoneNumberIdentificationClick";

    /**
     * 果冻二搜索条目
     */
    public static final String SEARCH_ITEM_CLICK = "searchItemClick";

    public static final String DOWN_APK = "downApk"; // 下载果冻一apk事件

    /**
     * The values of the later hn keys (hnChoiceGoUp, hnSuccess) are shorter than their constant
     * names, so search by value when tracing them.
     */
    public static final String HN_CHOICE_GO = "hnChoiceGo"; //hn选择输入页显示

    public static final String HN_CHOICE_GO_UPLOAD = "hnChoiceGoUp";

    public static final String HN_CHOICE_GO_SUCCESS = "hnSuccess";

    /**
     * In this group and in the ASK_PHOTOS and NO_HEAD groups, the constant ending in _UPLOAD holds
     * a value ending in ClickCount. The stored key therefore names a click count, not an upload.
     */
    public static final String AD_VOICE_CHOICE_GO = "adVoiceChoiceGo"; //轮播图语音页显示

    public static final String AD_VOICE_CHOICE_GO_UPLOAD = "adVoiceClickCount";

    public static final String AD_VOICE_GO_SUCCESS = "adVoiceSuccess";

    public static final String ASK_PHOTOS_CHOICE_GO = "askPhotoChoiceGo"; //询问照片页显示

    public static final String ASK_PHOTOS_CHOICE_GO_UPLOAD = "askPhotoClickCount";

    public static final String ASK_PHOTOS_SUCCESS = "askPhotoSuccess";

    public static final String NO_HEAD_CHOICE_GO = "noHeadChoiceGo"; //无头像完善页进入

    public static final String NO_HEAD_CHOICE_GO_UPLOAD = "noHeadClickCount"; //无头像完善页上传

    public static final String NO_HEAD_GO_SUCCESS = "noHeadSuccess"; //无头像完善页成功标识

    public static final String ANEW_HINT_UPLOAD_PHOTO_SUCCEED = "anewHintUploadPhotoSucceed"; //重新提示补充资料上传图片成功标识

    public static final String INTO_MEMBER_SPACE = "into_member_space"; // 被打招呼进入个人详情

    /**
     * The values of all three RECALL_ keys here, and of RECALL_MEMBER_SPACE further down, start
     * with recall_ in snake case; INTO_MEMBER_SPACE sits among them but does not share that
     * prefix.
     */
    public static final String RECALL_SAYHELLO = "recall_sayHello"; // 被打招呼点击发送消息

    public static final String RECALL_NOTIFICATION = "recall_notification"; // 被打招呼点击推送消息

    public static final String RECALL_CLICK = "recall_click";

    public static final String OTHER_JIHUO = "jihuo"; // 激活

    public static final String OTHER_START_APP = "startApp"; // 启动应用

    // 注册页面登陆
    public static final String BTN_LOGIN_CLICK = "loginBtnClick";

    // 注册页面忘记密码
    public static final String BTN_GET_PASSWORD_CLICK = "getPasswordBtnClick";

    // 注册页面注册
    public static final String BTN_REGIST_CLICK = "registBtnClick";

    // 注册页面清空输入的密码点击
    public static final String BTN_CLEAR_INPUT_PASSWORD_CLICK = "clearInputPasswordBtnClick";

    /**
     * Each entrance button has a click key here and a Register key further down
     * (BTN_MEN_ENTRANCE_REGISTER, BTN_WOMEN_ENTRANCE_REGISTER). The pairs share a value prefix but
     * remain distinct keys.
     */
    public static final String BTN_MEN_ENTRANCE_CLICK = "menEntranceBtnClick";

    public static final String BTN_WOMEN_ENTRANCE_CLICK = "womenEntranceBtnClick";

    // 加载更多点击
    public static final String LIST_ITEM_CLICK = "listItemClick";

    // 新注册进来第一次选择男女成功标识
    public static final String REGIST_FIRST_SUCCESS = "registFirstSuccess";

    // 新注册进来第一次选择男女点击女性
    public static final String REGIST_FIRST_GO = "registFirstGo";

    public static final String NO_HEAD_IMG_MALE_CHAT = "noHeadImgChat"; // 攻无头像图片，兼收果冻二传的聊天数据激活流程

    /**
     * The recharge keys share the RechargeClick suffix, except INTEGRITY_UPGRADE_RECHARGE_CLICK,
     * whose value is integrityUpgradeClick; a suffix match on RechargeClick would miss it.
     */
    public static final String RECEIVE_LETTERS_RECHARGE_CLICK = "receiveLettersRechargeClick"; // 收信充值

    public static final String VIP_RECHARGE_CLICK = "vipRechargeClick"; // vip充值

    public static final String WRITE_LETTERS_RECHARGE_CLICK = "writeLettersRechargeClick"; // 写信充值

    public static final String WELFARE_RECHARGE_CLICK = "welfareRechargeClick"; // 福利充值

    public static final String DOUBI_RECHARGE_CLICK = "doubiRechargeClick";

    public static final String INTEGRITY_UPGRADE_RECHARGE_CLICK = "integrityUpgradeClick"; // 诚信升级充值

    /**
     * Each of the two push channels has a show key and a click key, so a notification being shown
     * and one being opened carry different values.
     */
    public static final String XGPUSH_SHOW = "xgpushShow";

    public static final String XGPUSH_CLICK = "xgpushClick";

    public static final String JPUSH_SHOW = "jpushShow";

    public static final String JPUSH_CLICK = "jpushClick";

    public static final String SECURITY_CENTER_CLICK = "securityCenterClick"; // 安全中心点击

    public static final String TRY_MATCHING = "try_matching"; // 试试匹配

    public static final String WHO_LOOK_ME_CLICK = "whoLookMeClick"; // 谁看过我

    public static final String PERFECT_INFO_CLICK = "perfectInfoClick"; // 完善资料

    public static final String SETTING_CHECK_UPDATE_CLICK = "settingCheckUpdateClick"; // 设置检测更新

    public static final String SETTING_REPLY_CLICK = "settingReplyClick"; // 信默信回

    public static final String SETTING_AVOID_INTERFERENCE_CLICK = "settingAvoidInterferenceClick"; // 设置免打扰

    public static final String SETTING_ABOUT_CLICK = "settingAboutClick"; // 设置关于

    public static final String SETTING_CUSTOM_CALL_CLICK = "settingCustomCallClick"; // 设置客服热线

    public static final String SETTING_INTEGRITY_AUTH_CLICK = "settingIntegrityAuthClick"; //设置诚信认证

    public static final String SETTING_CANCLE_QQ = "settingCancelQQClick"; //取消QQ绑定

    public static final String SETTING_LOVER_WOMEN_CLICK = "settingLoverWomenClick"; // 设置喜欢女神

    public static final String NEXT_BTN = "nextBtn"; // 下一步按钮

    public static final String BTN_DENTITY_AUTHENTICATION_CLICK = "dentityAuthenticationClick"; // 身份认证点击

    public static final String BTN_MARRIAGE_SEEKING_CONDITION_CLICK = "marriageSeekingConditionClick"; // 婚寻条件详情

    public static final String BTN_MODIFY_PASSWORD_CLICK = "modifyPasswordClick"; // 密码修改点击

    public static final String BTN_LOOK_CAUSE_CLICK = "lookCauseClick"; // 查看原因点击

    public static final String BTN_SURE_SAVE_CLICK = "sureSaveClick"; // 确定保存点击

    public static final String BTN_REFRESH = "btnRefresh"; // 刷新按钮

    public static final String BTN_UNREAD = "btnUnread"; // 未读消息

    /**
     * The generic settings button key is separate from the settingXxxClick values for individual
     * settings items, so tapping the entry and tapping an item inside settings give different
     * values.
     */
    public static final String BTN_SETTING_CLICK = "settingBtnClick"; // 设置

    /**
     * Adding to and removing from the blacklist use two keys rather than one key with a flag; the
     * follow pair and the push switch pair below work the same way.
     */
    public static final String BTN_DRAG_BLACK_CLICK = "dragBlackBtnClick"; // 拖入黑名单

    public static final String BTN_UN_DRAG_BLACK_CLICK = "unDragBlackBtnClick"; // 拖出黑名单

    public static final String ATTENTION_CLICK = "attentionClick"; // 关注点击

    public static final String BTN_ATTENTION_OPPOSITE_SIDE_CLICK = "attentionOppositeSideClick"; // 关注对方

    public static final String BTN_UNATTENTION_OPPOSITE_SIDE_CLICK = "unAttentionOppositeSideClick"; // 取消关注对方

    public static final String BTN_CHANGE_USER_CLICK = "changeUserBtnClick"; // 切换账号

    public static final String BTN_DELETE_CLICK = "deleteBtnClick"; // 删除

    public static final String BTN_PUSH_SWITCH_OPEN_CLICK = "pushSwitchOpenBtnClick"; // 推送开

    public static final String BTN_PUSH_SWITCH_OFF_CLICK = "pushSwitchOffBtnClick"; // 推送关

    public static final String BTN_OPEN_OR_CLOSE_MORE_ACCOUNT_CLICK = "openOrCloseMoreAccountBtnClick"; // 打开或关闭更多账号

    public static final String USER_IMAGE_CLICK = "userImageClick"; // 点击个人空间图片

    public static final String BTN_MEN_ENTRANCE_REGISTER = "menEntranceBtnRegister";

    public static final String BTN_WOMEN_ENTRANCE_REGISTER = "womenEntranceBtnRegister";

    public static final String BTN_USER_ICON_UPLOAD_CLICK = "userIconUpLoadClick"; // 点击个人中心用户头像上传

    /**
     * Both snake-case values describe something not installed rather than a click, unlike most
     * keys in this class.
     */
    public static final String NOT_INSTALL_WXPAY = "not_install_wxpay";

    public static final String NOT_INSTALL_ALIPAY = "not_install_alipay";

    /**
     * All four service keys contain RedN in their values; the modification key and the condition
     * key differ only in the words after it.
     */
    public static final String BTN_GET_REDN_SERVICE_CLICK = "getRedNServiceBtnClick"; // 自助果冻二点击

    public static final String BTN_UNSUBSCRIBE_REDN_SERVICE_CLICK = "unsubscribeRedNServiceBtnClick"; // 自助果冻二退订

    public static final String BTN_MODIFICATION_REDN_SERVICE_CLICK = "modificationRedNSelfHelpBtnClick"; // 自助果冻二修改

    public static final String BTN_MODIFICATION_REDN_SERVICE_CONDITION_CLICK = "modificationRedNServiceConditionBtnClick"; // 果冻二征友条件

    /**
     * Snake-case value; keep it byte for byte, as with the other snake-case keys.
     */
    public static final String USER_PRAISE = "user_parise"; // 用户点赞数显示

    public static final String RECALL_MEMBER_SPACE = "recall_member_space"; // 果冻一个人空间推回

    /**
     * The record, upload and success keys for small videos follow the same order of entry, action
     * and completion as the GO, UPLOAD and SUCCESS groups above.
     */
    public static final String CLICK_VIDEO_PLAY = "clickVideoPlay"; // 点击播放小视频

    public static final String CLICK_VIDEO_RECORD = "clickVideoRecord"; // 点击录制小视频
    public static final String CLICK_VIDEO_RECORD_UPLOAD = "clickVideoRecordUpload"; // 点击小视频上传
    public static final String CLICK_VIDEO_RECORDSUCCESS = "clickVideoRecordSuccess"; // 看视频上传成功

    public static final String PREVICE_PICTURE_SUCCESS = "previewPictureSuccess"; // 预览图看图成功

    public static final String PREVICE_PICTURE_GO = "previewPictureGo"; // 预览图看图点击

    public static final String YUANFEN_SHOW_UPLOAD_IMG = "yfShowUploadImg"; // 我的果冻开始上传图像

    public static final String YUANFEN_CLICK_UPLOAD_IMG = "yfOnClickUpload"; // 和喜欢的人聊聊上传图片点击

    public static final String TO_USER_INFO = "yfToUserInfo"; // 跳转用户信息

    /**
     * praisesBtnClick here and praiseBtnClick under TAB_PRAISE_CLICK differ by one letter. They
     * are separate keys, and merging them would fold two sources into one.
     */
    public static final String BTN_PRAISES_CLICK = "praisesBtnClick"; // 点赞按钮点击

    public static final String YUANFEN_VOICE_SUCCESS = "yuanfenVoiceSuccess"; // 我的果冻发送语音

    public static final String YUANFEN_VOICE_GO = "yuanfenVoiceGo";

    /**
     * nearbyFragmentTab is a different key from nearbyTab, the value of SHOW_TAB_NEARBY.
     */
    public static final String TAB_NEARBYFRAGMENT = "nearbyFragmentTab"; // 广场

    public static final String TAB_PRAISE_CLICK = "praiseBtnClick"; // 点赞

    /**
     * The reply flow and the letter-writing flow have only GO and SUCCESS keys, with no
     * click-count step between them.
     */
    public static final String REPLY_AND_INTRODUCE_SUCCESS = "replyAndIntroduceSuccess"; // 回复同意并主动介绍

    public static final String REPLY_AND_INTRODUCE_GO = "replyAndIntroduceGo";

    public static final String WRITTEN_LETTER_SUCCESS = "writtenLetterSuccess"; // 写信

    public static final String WRITTEN_LETTER_GO = "writtenLetterGo"; // 写信

    /**
     * The SAY_HELLO_Out group has all three steps, and its UPLOAD constant again holds a
     * ClickCount value.
     */
    public static final String SAY_HELLO_Out_CHOICE_GO = "sayHelloOutChoiceGo";

    public static final String SAY_HELLO_Out_CHOICE_GO_UPLOAD = "sayHelloOutClickCount";

    public static final String SAY_HELLO_Out_SUCCESS = "sayHelloOutSuccess";

    public static final String REDPOCKET_DIALOG = "redPocketDialog"; // 红包提醒弹窗显示

    public static final String REDPOCKET_USE_NOW = "redPocketUseNow"; // 红包提醒弹窗点击

    public static final String REDPOCKET_ACTIVITY = "redPocketActivity"; //前往红包领取页面

    public static final String BTN_NEWTHING_PUBLISH_CLICK = "newThingPublishBtnClick"; // 新鲜事发布点击

    /**
     * These tweet and topic constants carry a TAB_ prefix, yet most of their values end in
     * BtnClick, so here the prefix does not mean a tab display. TAB_NEW_THINGFRAGMENT and
     * TAB_MYTWEETFRAGMENT are the ones whose values end in Tab.
     */
    public static final String TAB_MY_RELEASE_TWEET_CLICK = "myReleaseTweetBtnClick"; //点击我的发布管理

    public static final String TAB_MY_PARTICIPATION_TWEET_CLICK = "myParticipationTweetBtnClick"; //点击查看我参与的推文

    public static final String TAB_REPLY_CLICK = "replyBtnClick"; //点击查看回复界面

    public static final String TAB_COMMENT_CLICK = "commentBtnClick"; //点击查看评论界面

    public static final String TAB_DELETE_THEME_CLICK = "deleteThemeBtnClick"; //点击删除话题

    public static final String TAB_EDIT_RELEASE_THEME_CLICK = "editReleaseThemeBtnClick"; //点击编辑再次发布话题

    public static final String TAB_MY_RELEASE_TWEET_MORE_CLICK = "myReleaseTweetMoreBtnClick"; //点击查看更多发布的推文

    public static final String TAB_MY_PARTICIPATION_TWEET_MORE_CLICK = "myParticipationTweetMoreBtnClick"; //点击查看更多我参与的推文

    public static final String TAB_RELEASE_THEME_CLICK = "releaseThemeBtnClick"; //点击进入发布话题界面

    public static final String TAB_TAG_ITEM_CLICK  = "tagItemBtnClick"; //点击标签

    public static final String TAB_NEW_THINGFRAGMENT = "newThingFragmentTab"; // 新鲜事

    public static final String TAB_COMMENT_NUM_CLICK = "commentNumBtnClick"; //帖子下面评论数

    /**
     * This value ends in ButtonClick rather than BtnClick, so a suffix match on BtnClick would
     * skip it.
     */
    public static final String TAB_TAG_MORE_BUTTON_CLICK = "tagMoreButtonClick"; //点击更多标签

    public static final String TAB_MYTWEETFRAGMENT = "myTweetFragmentTab"; //我的帖子主界面

    public static final String SHOW_GOOD_FAITH_SERVICE_DIALOG = "goodFaithServiceDialog"; // 果冻二 诚服说明

    /**
     * The value starts with an upper-case O, unlike the camel-case keys around it; keys match
     * exactly, so keep that case.
     */
    public static final String OFFICIAL_TOPIC_LIST_ITEM_CLICK = "OfficialTopicListItemClick"; // 官方帖子列表点击

    public static final String BUY_SERVICE_CLICK = "buyServiceClick"; // 点击购买果冻二服务标识

    /**
     * The HAS_HEAD pair mirrors the NO_HEAD group above but has no click-count key.
     */
    public static final String HAS_HEAD_CHOICE_GO = "hasHeadChoiceGo"; // 有头像完善页进入

    public static final String HAS_HEAD_SUCCESS = "hasHeadSuccess"; // 有头像完善页成功标识

}
