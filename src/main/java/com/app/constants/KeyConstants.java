/*
 * Defines the string names under which values are passed and read, extending BaseKeyConstants with
 * keys of its own. Each value is a compile-time constant, so classes that use it copy the string
 * in when they are compiled; changing a value needs those classes rebuilt, and the spelling and
 * case must match what the other side reads. A field here with the same name as one in
 * BaseKeyConstants hides the inherited one when read through KeyConstants.
 */
package com.app.constants;

import com.yy.constants.BaseKeyConstants;

/**
 * 网络请求的静态常量
 */
public class KeyConstants extends BaseKeyConstants {

    /**
     * The string starts with a capital letter, unlike most keys here; lookups by key are
     * case-sensitive, so it must be used as spelled.
     */
    public static final String IS_LASTEST_PAGE = "IsLastestPage";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_FILE = "file";
    public static final String KEY_POSITION = "position";
    public static final String KEY_USERID = "userId";
    /**
     * Holds the same string as KEY_TWEET_USER_ID further down, so either name reads and writes the
     * same entry.
     */
    public static final String KEY_TWEETUSERID = "tweetUserId";
    public static final String KEY_TIME = "time";
    public static final String KEY_CODE = "code";
    public static final String KEY_LIKE_OPTION = "like_option_flag";
    //商品类别
    public static final String KEY_PRODUCT = "product";
    public static final String KEY_PRIVATEMSG = "privateMsg";
    /**
     * The three member modes and the two pk modes differ only by a trailing digit, which is part
     * of the key.
     */
    public static final String KEY_MEMBER_MODE_1 = "memberMode1";
    public static final String KEY_MEMBER_MODE_2 = "memberMode2";
    public static final String KEY_MEMBER_MODE_3 = "memberMode3";
    public static final String KEY_PK_MODE_1 = "pkMode1";
    public static final String KEY_PK_MODE_2 = "pkMode2";
    public static final String KEY_CARDNO = "cardNo";
    public static final String KEY_LASTSAYHELLODIALOGUSERINDEX = "lastSayHelloDialogUserIndex";
    public static final String KEY_SHOWSAYHELLOUSERCOUNT = "showSayHelloUserCount";
    /**
     * The FROM_ constants below have no KEY_ prefix and each of their strings is distinct, so each
     * can be matched on its own when compared as a value.
     */
    public static final String KEY_FROM = "from";
    public static final String FROM_AVOID_ASKFORPHOTOS = "avoidAskForPhotos";
    public static final String FROM_AVOID_NO_HEAD = "avoidNoHead";
    public static final String FROM_AVOID_HAS_HEAD = "avoidHasHead";
    public static final String FROM_AVOID_HN = "avoidHongNiang";
    public static final String FROM_AVOID_SAY_HELLO = "avoidSayHello";
    public static final String FROM_AVOID_SAY_HELLO_THREE = "avoidSayHelloThree";
    public static final String FROM_MY_SPACE_VOIDE = "mySpaceVoice";
    public static final String FROM_OTHER_SPACE_IMAGE = "otherSpaceImage";
    public static final String FROM_USER_TWEET_DETAILS_ACTIVITY = "userTweetDetailsActivity";
    public static final String FROM_SEND_UNLOCK_MSG = "sendUnlockMsg";
    public static final String FROM_YUAN_FEN_AD = "yuanFenActivityAD";
    public static final String FROM_YUANFEN_VOICE = "yuanfenvoice";
    public static final String KEY_APIGETYUANFEN = "apiGetYuanfen";
    public static final String KEY_ISMAIN = "isMain";
    public static final String KEY_XGTOKEN = "xgToken";
    public static final String KEY_LASTREFRESHHEADMENU = "lastRefreshHeadMenu";
    public static final String KEY_ISSAYHELLO = "isSayHello";
    public static final String KEY_SHOW_SAYHELLO = "showSayHello";
    public static final String KEY_ISONSAYHELLO = "isOnSayHello";
    public static final String KEY_USERINFOBTNTYPE = "userInfoBtnType";
    public static final String KEY_TWEETID = "tweetId";
    public static final String KEY_TWEET = "tweet";
    /**
     * Same string as Constants.FLAG_COMMOM_DIALOG_TYPE, so the two names are interchangeable
     * wherever only the string counts.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_VERSION = "version";
    public static final String KEY_ERRORMSG = "errorMsg";
    public static final String KEY_ERRORCODE = "errorCode";
    public static final String KEY_CURRENTMEMBER = "currentMember";
    public static final String KEY_LISTMEMBERBASE = "listMemberBase";
    public static final String KEY_LISTRECMMEMBER = "listRecmMember";
    public static final String KEY_LISTREGRECMMEMBER = "listRegRecmMember";
    public static final String KEY_SIZE = "size";
    public static final String KEY_FILE_IMAGE = "imageFile";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_IMAGEPOSITION = "imagePosition";
    public static final String KEY_MEMBERID = "memberId";
    /**
     * The field name says member but its string is userBase; anything reading the entry must use
     * that string.
     */
    public static final String KEY_MEMBER = "userBase";
    public static final String KEY_CHECKVERSIONRESPONSE = "checkVersionResponse";
    public static final String KEY_CONFIGINFO = "configInfo";
    public static final String KEY_DIALOGMSG = "dialogMsg";
    /**
     * Starts with a capital letter, like IS_LASTEST_PAGE, and must be matched with that case.
     */
    public static final String KEY_ISCONFORMMATCHER = "IsConformMatcher";
    public static final String KEY_DEFAULTQUESTIONARRAY = "defaultQuestionArray";
    public static final String KEY_LISTIMAGE = "listImage";
    public static final String KEY_MOBILEIP = "mobileIP";
    public static final String KEY_NETTYPE = "netType";
    public static final String KEY_PHONETYPE = "phonetype";
    public static final String KEY_FID = "fid";
    public static final String KEY_UID = "uid";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_SYSTEMVERSION = "systemVersion";
    public static final String KEY_MAXTEXTLENGTH = "maxTextLength";
    public static final String KEY_NAME = "name";
    public static final String KEY_SHOW = "show";
    public static final String KEY_ISSHOWMSGGUIDE = "isShowMsgGuide";
    public static final String KEY_IMAGEURL = "imageUrl";
    public static final String KEY_IMAGE_WIDTH = "imageWidth";
    public static final String KEY_IMAGE_HEIGHT = "imageHeight";
    public static final String KEY_MSGID = "msgId";
    public static final String KEY_MSGBOX = "msgBox";
    public static final String KEY_ISUPDATEIMAGE = "isUpdateImage";
    /**
     * These two leave-message keys use snake case with a _flag or _content ending, unlike the
     * camel case keys around them.
     */
    public static final String KEY_LEAVE_MSG = "leave_msg_flag";
    public static final String KEY_LEAVE_MSG_DEFAULT_CONTENT = "leave_msg_default_content";
    public static final String KEY_LMSG = "Lmsg";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ITEMTEXT = "itemText";
    public static final String KEY_SEND_OBJ = "sendObj";
    // 推送id
    public static final String KEY_PUSHID = "pushId";
    // 推送消息id
    public static final String KEY_PUSHMSGID = "pushMsgId";
    public static final String KEY_PACKNAME = "packName";
    /**
     * Same string as Constants.META_RELEASE, though that one names a meta-data key and this one
     * belongs to this class's key set.
     */
    public static final String KEY_RELEASE = "release";
    public static final String KEY_REGISTER = "fromRegister";
    // 统计标签
    public static final String KEY_TAG = "tag";
    public static final String KEY_FOREGROUND = "foreground";
    // 公用宽高
    public static final String KEY_W = "w";
    public static final String KEY_H = "h";
    public static final String KEY_OH = "oh";
    /**
     * Each change_ key from here to KEY_CHANGE_other_love ends in _flag and has its own string, so
     * the key alone tells entries apart.
     */
    public static final String KEY_CHANGE_NICK = "change_nick_flag";
    public static final String KEY_CHANGE_HEIGHT = "change_height_flag";
    public static final String KEY_CHANGE_INFO_DATA = "change_data_flag";
    public static final String KEY_CHANGE_INCOME = "change_income_flag";
    public static final String KEY_CHANGE_MARRIEY = "change_marr_flag";
    public static final String KEY_CHANGE_WORK = "change_work_flag";
    public static final String KEY_CHANGE_XL = "change_xl_flag";
    public static final String KEY_CHANGE_charm = "change_charm_flag";
    public static final String KEY_CHANGE_housing_situation = "change_housing_situation_flag";
    public static final String KEY_CHANGE_BLOOD = "change_blood_flag";
    public static final String KEY_CHANGE_child = "change_ch_flag";
    public static final String KEY_CHANGE_liverel = "change_liverel_flag";
    public static final String KEY_CHANGE_love_opposite = "change_love_opposite_flag";
    public static final String KEY_CHANGE_other_love = "change_other_love_flag";
    public static final String KEY_TOPICID = "topicId";
    public static final String KEY_LIKE_TYPE = "like_type_flag";
    public static final String KEY_AGE = "age";
    public static final String KEY_CHANGE_INFO_VALUE = "change_value_flag";
    public static final String KEY_DEFAULTTEXT = "defaultText";
    public static final String KEY_USER = "user";
    /**
     * Named KEY_LIST, but its string is question.
     */
    public static final String KEY_LIST = "question";
    /**
     * Keys from here to KEY_CHANGE_WEIGHT_DATA mix _range and _flag endings; each string differs
     * from the change_ flag keys above.
     */
    public static final String KEY_HOBBY_FLAG = "change_hobby_flag_range";
    public static final String KEY_HEIGHT_RANGE = "change_height_range";
    public static final String KEY_AGE_RANGE = "change_age_range";
    public static final String KEY_HOME_RANGE = "change_home_range";
    public static final String KEY_MATCHER_HOME_RANGE = "change_matcher_home_range";
    public static final String KEY_MATCHER_INCOME = "change_matcher_income_flag";
    public static final String KEY_MATCHER_XL = "change_matcher_xl_flag";
    public static final String KEY_OLD_HOME_RANGE = "change_old_home_range";
    public static final String KEY_CHANGE_WEIGHT = "change_weight_flag";
    public static final String KEY_CHANGE_WEIGHT_DATA = "change_weight_data_flag";
    public static final String KEY_CHARACTER = "character_arr";
    public static final String KEY_NATURE_FLAG = "change_nature_flag_range";
    public static final String KEY_CHANGE_sex = "change_sex_flag";
    /**
     * The lowercase userage differs from KEY_AGE's age, so the two name separate entries.
     */
    public static final String KEY_USER_AGE = "userage";
    public static final String KEY_USER_GENDER = "userGender";
    public static final String KEY_TOPIC_IMAGE = "topic_image";
    public static final String KEY_PID = "pid";
    public static final String KEY_CLAS = "clas";
    public static final String KEY_TOPIC = "topic";
    public static final String KEY_OFFICIAL_TOPIC = "officialTopic";

    /**
     * Uses snake case tweet_info, while KEY_TWEET is tweet; the two keys name different entries.
     */
    public static final String KEY_TWEET_INFO = "tweet_info";
    /**
     * Repeats KEY_TWEETUSERID's string, so both fields resolve to the same key.
     */
    public static final String KEY_TWEET_USER_ID = "tweetUserId";
    public static final String KEY_DISPLAYEDVALUES = "displayedValues";
    /**
     * The string is roundAdius, spelled as in the field name; that spelling is part of the key.
     */
    public static final String KEY_ROUND_ADIUS = "roundAdius";
    public static final String KEY_GONE = "gone";
    public static final String KEY_OS = "os";

    public static final String KEY_TITLE = "title";

    /**
     * The last five fields have no KEY_ prefix; their strings mix camel case with a leading
     * capital, and each must be matched as written.
     */
    public static final String MY_TWEET_SEND = "myTweetSend";
    public static final String MY_TWEET_JION = "myTweetJion";
    public static final String SHOW_SPACE_PRAISE_BUTTON = "ShowSpacePraiseButton";
    public static final String REGIST_FIRST = "registFirst";
    public static final String REPLY_AND_INTRODUCE = "replyAndIntroduce";

}
