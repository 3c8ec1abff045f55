/*
 * Holds string constants that name where a screen was opened from, such as a list, a banner, a
 * push or another page, with no methods or state. Each is a compile-time constant copied into the
 * classes that refer to it. Values match exactly, so case and spelling, such as the all-caps
 * VISITOR, are part of the key.
 */
package com.app.constants;

/**
 * 来自哪个view
 *
 */
public class ViewFromConstants {
    public final static String FROM_MSG_BOX_QA_LIST = "msgBoxQAList"; // 消息盒子打招呼列表
    public final static String FROM_MSG_BOX_NEW_THING_LIST = "msgBoxNewThingList"; // 消息盒子回复新鲜事列表

    public final static String FROM_ADVERT = "advert"; // 广告banner
    public final static String FROM_ADVERT_URL = "advertUrl"; // 广告url
    public final static String FROM_VISITOR = "VISITOR"; // 我的空间游客广告
    public final static String FROM_MEMBER_SPACE = "MemberSpace"; // 他人个人空间
    public final static String FROM_TASK_INFO = "TaskInfo"; // 果冻二通知
    public final static String FROM_SELFDOMSPACEGROUP = "SelfdomSpaceGroup"; // 自己空间组图
    public final static String FROM_IS_YOUR_FAVORITE = "IsYourFavorite"; // 我的空间--你的真爱

    /**
     * The push variants reuse the non-push values behind a push prefix, so the same list carries a
     * different value when opened from a push than when opened in the app.
     */
    public final static String FROM_PUSH_MSG_BOX_QA_LIST = "pushMsgBoxQAList"; // 推送过来的消息盒子打招呼列表
    public final static String FROM_PUSH_MSG_BOX_NEW_THING_LIST = "pushMsgBoxNewThingList"; // 推送过来的消息盒子回复新鲜事列表


    public final static String FROM_MESSAGE_CHAT = "messageChat"; // 打开消息盒子聊天
    public final static String FROM_PUSH_NEW_MESSAGE = "pushNewMessage"; // 推送过来的新消息

    public final static String FROM_PUSH_NEW_REPLY_MSG = "pushNewReplyMsg";     // 有回复推文的消息提醒
    public final static String FROM_PUSH_USER_SPACE = "pushUserSpace"; // 推流过来的个人空间
    public final static String FROM_PUSH_WAP_URL = "pushWapUrl"; // 推流过来的url
    public final static String FROM_PUSH_RECALL = "pushRecall"; // 被打招呼推送
    public final static String FROM_PUSH_NOTICE = "pushNotice"; // 公告推送

    public final static String FROM_ADMIN_MESSAGE = "adminMessage"; // 管理员信件
    public final static String FROM_REGISTER = "fromrRegister"; // 注册
    public final static String FROM_REGISTER_ASK_4_INFO = "ask4info"; // 询问补充四位信息

    public final static String FROM_MY_PHOTO_ALBUM = "MyPhotoAlbum"; // 我的相册

    public final static String FROM_MEMBER_SPACE_INFO = "memberSpaceInfo"; // 个人空间资料

    public final static String FROM_RECEIVE_NEWTHING = "receiveNewThing"; // 收到新鲜事

    public final static String FROM_RECEIVE_SAYHELLO = "receiveSayHello"; // 收到打招呼

    public final static String FROM_EXIT_RECOMMEND_CONTACT = "exitRecommendContact"; // 推出推荐联系人界面

    public final static String FROM_SHOW_MESSAGE = "showMsgTab";   //请求直接显示消息Tab标识

    public final static String FROM_RECENTLY_CONTACT = "recentlyContactActivity"; //最近联系人

    /**
     * Same string as RazorConstants.SHOW_TAB_NEARBY; code given only the string cannot tell the
     * two apart.
     */
    public final static String FROM_TAB_NEARBY = "nearbyTab";

    public final static String FROM_NEW_THING = "newThingFragment"; //新鲜事界面

    public final static String FROM_NEARBY_MSG_ITEM_COMMENT = "nearbyMsgItemComment"; //进入广场消息栏...

    public final static String FROM_NEARBY_NEW_REPLY = "NearbyNewReplyActivity"; // 附近的人新回复信

    public final static String FROM_MY_SPACE = "mySpace"; //我的空间

    public final static String FROM_MSG_QA = "msgQA"; //有新的问答

    /**
     * topicQA for a single official topic item and officialTopicListActivity for the list are
     * separate sources, so a screen reached from either one sees a different value.
     */
    public final static String FROM_OFFICIAL_TOPICQA = "topicQA"; // 来自官方帖子item


    public final static String FROM_OFFICIAL_TOPICLIST = "officialTopicListActivity"; // 来自官方帖子列表

}
