/*
 * Collects the server API request paths of the app as string constants, each with a trailing
 * comment giving its purpose. Most values are paths starting with a slash, grouped by a first
 * segment such as /user, /msg, /search, /setting, /space, /recommend, /sys or /ugcTweet2.
 */
package com.app.api;

/**
 * Holds only constants; it has no instances or methods.
 */
public class InterfaceUrlConstants {
    public static final String URL_SUFFIX = "";

    /**
     * Both entries carry the same purpose comment but hold different paths, so they are not
     * interchangeable.
     */
    public static final String URL_GETPWD = "/user/getPwd"; // 找回密码
    public static final String URL_FINDPASSWORD = "/user/findPassword"; // 找回密码
    /**
     * Payment-state checks under /user: one for paid status and one for recharge status.
     */
    public static final String URL_ISPAY = "/user/isPay"; // 是否付费
    public static final String URL_ISRECHARGE = "/user/isRecharge"; // 是否充值

    public static final String URL_LOCAL_YUANFEN = "localYuanfen"; // 缘分接口
    public static final String URL_GET_PREVIEWLIST = "/search/getPreviewList"; // 猜你喜欢接口

    /**
     * Chat messaging under /msg: sending, polling for new messages, pushed messages and read-state
     * recording.
     */
    public static final String URL_SENDMSG = "/msg/sendMsg"; // 发聊天消息
    public static final String URL_GETLOOPMSG = "/msg/getLoopMsg"; // 轮询收消息
    /**
     * Visitor polling sits under /search, not /msg.
     */
    public static final String URL_GETLOOPVISITOR = "/search/loopVisitor"; // 轮询访客
    public static final String URL_GETPUSHMSG = "/msg/getPushMsg"; // 获推收消息
    public static final String URL_GETNEWCOMMENTMSG = "/ugcComment/getNewCommentMsg"; // 新消息评论信息
    public static final String URL_RECORDMSGREAD = "/msg/recordMsgRead"; // 记录已读未读+免费次数
    public static final String URL_NEXTUSERS = "/space/nextUsers"; // 请求个人主页
    public static final String URL_GETMSGRECUSER = "/recommend/getMsgRecUser"; // 消息页面热聊推荐

    public static final String URL_GETYUANFEN = "/search/getYuanfen";

    /**
     * Two nearby-user paths exist: /nearby/getNearbyUser here and /ugc/getNearbyUsers further
     * down.
     */
    public static final String URL_GETNEARBYUSER = "/nearby/getNearbyUser"; // 附近的人
    public static final String URL_DELNOTICE = "/msg/delNotice"; // 删除礼物或者打招呼
    public static final String URL_GETRECENTCONTACT = "/msg/getRecentContact"; // 最近联系人

    public static final String URL_GETMOREMSG = "/msg/getMoreMsg"; // 获取更多聊天消息记录
    public static final String URL_FILTERUNREAD = "/msg/filterUnread"; // 获取未读消息标识

    /**
     * Recommendation flows under /recommend include the registration Q&A, its answer submission
     * and PK data.
     */
    public static final String URL_GETREGISTERQA = "/recommend/getRegisterQA"; // 注册男生推荐
    public static final String URL_GETPKDATA = "/recommend/getPkData"; // 获取PK数据
    public static final String URL_SENDREGQAANSWER = "/recommend/sendRegQaAnswer"; // 提交注册问答回答
    public static final String URL_CHECKVERSION = "/setting/checkVersion"; // 检查更新
    /**
     * Following and blacklist management under /space.
     */
    public static final String URL_FOLLOW = "/space/follow"; // 关注
    public static final String URL_GETFOLLOWLIST = "/space/getFollowList"; // 关注列表
    public static final String URL_CANCELBLACKLIST = "/space/cancelBlackList"; // 取消黑名单
    public static final String URL_DRAGBLACKLIST = "/space/dragBlackList"; // 拉黑

    /**
     * Greeting paths are spread over /msg, /recommend, /setting and /ugc. URL_BATCHSAYHELLOS
     * (/ugc) and URL_BATCHSAYHELLO (/msg) differ by one letter and point to different segments.
     */
    public static final String URL_SAYHELLO = "/msg/sayHello"; // 打招呼
    public static final String URL_SAYHIPOPUPDATA = "/recommend/sayHiPopupData"; // 打招呼弹窗数据
    public static final String URL_SETSAYHELLO = "/setting/setSayHello"; // 打招呼文案
    public static final String URL_GETMSGCOMMON = "/msg/getMsgCommon"; // 拉取常用语
    public static final String URL_GETMSGLIST = "/msg/getMsgList"; // 会话聊天信息
    public static final String URL_BATCHSAYHELLOS = "/ugc/batchSayHellos"; // 单发或群发打招呼
    public static final String URL_BATCHSETREAD = "/msg/batchSetRead"; // 批量已读消息
    public static final String URL_QADETAIL = ""; // 找她聊此问答详情

    /**
     * These two serve the Q&A box on the message page: one fetches and one updates.
     */
    public static final String URL_GETMSGQA = "/msg/getMsgQA"; // 消息页面问答推荐
    public static final String URL_SENDQAANSWER = ""; // 消息页面问答回复
    public static final String URL_UPDATEQAMSGBOX = "/msg/updateQaMsgBox"; // 消息页面问答回复

    /**
     * The constant name says check, but the value is /msg/newUserRelationship; the value is what
     * the request path uses.
     */
    public static final String URL_CHECKUSERRELATIONSHIP = "/msg/newUserRelationship"; // 聊天关系检测
    public static final String URL_BATCHSAYHELLO = "/msg/batchSayHello"; // 批量打招呼

    /**
     * System calls under /sys: app initialisation, upload token and the device black-box
     * configuration.
     */
    public static final String URL_INITAPP = "/sys/initApp"; // app初始化地址
    public static final String URL_UPLOADTOKEN = "/sys/uploadToken"; // 获取上传token
    /**
     * Verification codes and phone registration are split between /setting and /user.
     */
    public static final String URL_GETVERIFYCODE = "/setting/getVerifyCode"; // 发送手机验证码
    public static final String URL_REGVERIFYCODE = "/setting/regVerifyCode"; // 注册验证码
    public static final String URL_MOBILEREG = "/user/mobileReg"; // mobile注册
    public static final String URL_CHECKPOSITION = "/setting/checkPosition"; // 开始语音或视频时用户地理位置查询
    public static final String URL_BLACKBOX = "/sys/blackBox"; // 返回根据配置决定是否需要采集手机设备黑盒信息，
    /**
     * Payment analysis and the phone-verified check sit under /pay.
     */
    public static final String URL_PAYANALISIS = "/pay/payAnalisis"; // Vip充值分析接口
    public static final String URL_ISVERIFICATIONMOBILE = "/pay/isVerificationMobile"; // 是否已验证手机
    public static final String URL_SETDISTURBSTATE = "/setting/setDisturbState"; // 打扰状态设置接口
    public static final String URL_GETCONFIGINFO = "/setting/getConfigInfo"; // 获取配置信息
    public static final String URL_RECEIVESERVICE = "/setting/receiveService"; // 接收服务
    public static final String URL_ALIPAY_UNBIND_SIGN = "/setting/alipayUnbindSign"; // 支付宝取消签约协议

    /**
     * Service subscription and profile edits, all under /setting.
     */
    public static final String URL_UNSUBSCRIBESERVICE = "/setting/unsubscribeService"; // 退订服务
    public static final String URL_MODIFYSERVICECONDITION = "/setting/modifyServiceCondition"; // 修改服务条件
    public static final String URL_MODIFYDATINGTEXT = "/setting/modifyDatingText"; // 修改约会文案
    public static final String URL_MODIFYNAME = "/setting/modifyName"; // 修改昵称
    public static final String URL_MODIFYPWD = "/setting/modifyPwd"; // 修改密码
    /**
     * Q&A matching sits under /ugcQa and Q&A setup under /setting; each _V2 constant is a separate
     * path, not an alias.
     */
    public static final String URL_GETMATCHQALIST = "/ugcQa/getMatchQaList"; // 匹配QA列表
    public static final String URL_CONTINUEANSWER = "/ugcQa/continueAnswer"; // 继续回答
    public static final String URL_SETQA = "/setting/setQA"; // 设置QA
    public static final String URL_SETQA_V2 = "/setting/setQAV2"; // 设置QA
    public static final String URL_GETMSGNOTICE = "/msg/getMsgNotice"; // 消息页面通知
    public static final String URL_GETFRIENDMSG = "/msg/getFriendMsg"; // 拉取好友
    public static final String URL_GETMSGBOXLIST = "/msg/getMsgBoxList"; // 消息页面通知
    public static final String URL_GETQATEMPLATE = "/setting/getQaTemplate"; // QA模板读取
    public static final String URL_GETQATEMPLATE_V2 = "/setting/getQaTemplateV2"; // QA模板读取

    public static final String URL_VOICEREPLYALLMSG = "/ugcMsg/voiceReplyAllMsg"; // 发送机器语音评论

    /**
     * These two share one purpose comment but are separate paths, uploadVoice and
     * uploadRecordvideo.
     */
    public static final String URL_UPLOADVOICE = "/setting/uploadVoice"; // 上传语音跟视频
    public static final String URL_UPLOADRECORDVIDEO = "/setting/uploadRecordvideo"; // 上传语音跟视频
    /**
     * Tag list, profile upload, invite binding count, red-packet strategy and helper script; only
     * the tag list is under /ugc2.
     */
    public static final String URL_GETTAGLIST = "/ugc2/tagList"; // 标签列表
    public static final String URL_UPLOADMYINFO = "/setting/uploadMyInfo"; // 上传个人资料
    public static final String URL_FINDBINDNUM = "/setting/findBindNum"; // 邀请的人中绑定的人数
    public static final String URL_REDPOCKETCFG = "/setting/getRedPacketStrategy"; // 获取红包/张贴卡广告
    public static final String URL_OBTAINMSGHELPER = "/setting/obtainMsgHelper"; // 获取小秘书话术引导

    // 首页每天换一批 start
    public static final String URL_GETYUEHUIREGISTERQA = "/recommend/getRegisterQAForYuehui"; // 注册男生推荐
    /**
     * The ForYuehui pair parallels URL_GETREGISTERQA and URL_SENDREGQAANSWER with separate paths.
     */
    public static final String URL_SENDYUEHUIREGQAANSWER = "/recommend/sendRegQaAnswerForYuehui"; // 提交问题答案
    // 首页每天换一批 end

    public static final String URL_LOGIN = "/user/login"; // 登录
    /**
     * Account logoff and the personal tweet and profile listings span /user, /ugcTweet2, /ugc2 and
     * /space.
     */
    public static final String URL_LOGOFF = "/user/logOff"; // 账号注销
    public static final String URL_RELEASETWEETLIST = "/ugcTweet2/releaseTweetList"; // 获取发布的推文列表
    public static final String URL_MYTWEETLIST = "/ugc2/myTweetList"; // 获取自己动态列表
    public static final String URL_USERDATA = "/ugc2/userData"; // 获取个人标签三张相片包括自己的
    public static final String URL_USERINFO = "/space/userInfo"; // 用户资料
    /**
     * This is the only path here that ends in .gy, the same ending as the domain lookup path in
     * UrlFilter.
     */
    public static final String URL_USER_TAG = "/search/userTag.gy"; // 用户标签

    /**
     * The ForMiai variants are separate paths from URL_MOBILEREG and URL_REGVERIFYCODE.
     */
    public static final String URL_MOBILEREG_MiAI = "/user/mobileRegForMiai"; // 手机注册
    public static final String URL_REGVERIFYCODE_MIAI = "/setting/regVerifyCodeForMiai"; // 注册验证码
    public static final String URL_THIRDLOGIN = "/user/thirdLogin"; // 第三方登录/或则和第三方帐号绑定
    /**
     * Login variants under /user: QQ, background login and plain registration; reply settings sit
     * under /setting.
     */
    public static final String URL_QQLOGIN = "/user/qqLogin"; // QQ登录
    public static final String URL_SETREPLY = "/setting/setReply"; // 设置回复
    public static final String URL_BGLOGIN = "/user/bgLogin"; // 后台登录接口
    public static final String URL_REGISTER = "/user/register"; // 服务器注册接口

    /**
     * Most tweet feed, detail, praise and comment paths are under /ugcTweet2. Posting a comment
     * goes to /ugc2/comment, and the comment-reply pair is under /nearby.
     */
    public static final String URL_GETTWEETLIST = "/ugcTweet2/tweetList"; // 获取动态列表
    public static final String URL_GETTWEETDETAIL = "/ugcTweet2/tweet"; // 动态详情
    public static final String URL_PRAISETWEET = "/ugcTweet2/praise"; // 点赞
    public static final String URL_GETTWEETCOMMENT = "/ugcTweet2/getTweetComment"; // 获取某条推文评论
    public static final String URL_COMMENTTWEET = "/ugc2/comment"; // 推文评论
    public static final String URL_COMMENTTWEETLIST = "/ugcTweet2/commentTweetList"; // 推文评论列表
    public static final String URL_GETLMSGCOMMENT = "/nearby/getLMsgComment"; // 获取新评论信息
    public static final String URL_REPLYCOMMENT = "/nearby/replyComment"; // 回复评论
    public static final String URL_TWEETMSGLIST = "/ugcTweet2/tweetMsgList"; // 用户私信
    public static final String URL_DELTWEET = "/ugcTweet2/delete"; // 用户自己删除推文
    public static final String URL_SENDTWEET = "/ugcTweet2/send"; // 用户发送文章
    public static final String URL_UPLOADTWEETIMG = "/ugcTweet2/uploadImg"; // 上传动态图片
    /**
     * Identity checks under /setting cover the phone number, the ID card number, and the name with
     * ID card.
     */
    public static final String URL_VERIFYPHONE = "/setting/verifyPhone"; // 验证手机号码
    public static final String URL_VERIFYIDENTITY = "/setting/verifyIdentity"; // 验证用户身份证号码

    public static final String URL_VERIFYSERVICEMAN = "/setting/verifyServiceman"; // 验证达人的姓名跟身份证号码

    public static final String URL_REGOPTCONFIG = "/setting/regOptConfig"; // 注册设置关灯跟语音

    /**
     * Topic list and this nearby-user path both sit under the ugc segments.
     */
    public static final String URL_GETNEARBYUSERS = "/ugc/getNearbyUsers"; // 附近的人
    public static final String URL_GETTOPICLIST = "/ugc2/topicList"; // 获取话题

    /**
     * Record-keeping paths use the deeper /resources/record prefix.
     */
    public static final String URL_RECORDPAYMALE = "/resources/record/recordPayMale"; // 第一次付费的精确时间，是否真的有搭讪到人
    public static final String URL_PUSHSET = "/setting/pushSet"; // 推送设置
    public static final String URL_RECORDXGREGISTER = "/resources/record/recordXGRegister"; // 给信鸽推送注册记录xg账号，设备id
    /**
     * Device id, personal settings, user search and report.
     */
    public static final String URL_UPLOADDEVICEID = "/sys/uploadDeviceId"; // 上传手机设备id
    public static final String URL_MYINFO = "/space/myInfo"; // 个人设置
    public static final String URL_SEARCHUSER = "/search/searchUser"; // 搜索用户
    public static final String URL_REPORT = "/space/report"; // 举报文章/图片

    /**
     * Side-menu image fetching sits under /search and avatar setting under /photo.
     */
    public static final String URL_GETADVERT = "/search/getAdvert"; // 首页列表侧滑界面图片拉取
    public static final String URL_SETHEADIMG = "/photo/setHeadImg"; // 设置头像

    /**
     * The message-wall flow under /nearby covers sending, listing, replying, detail and praising.
     */
    public static final String URL_SENDLEAVEMSG = "/nearby/sendLeaveMsg"; // 发送留言
    public static final String URL_GETNEARBYMSGWALL = "/nearby/getNearbyMsgwall"; // 留言墙
    public static final String URL_REPLYLEAVEMSG = "/nearby/replyLeaveMsg"; // 留言评论
    public static final String URL_GETLEAVEMSG = "/nearby/getLeaveMsg"; // 留言详情
    public static final String URL_PRAISES = "/nearby/praises"; // 留言点赞
    /**
     * Follow eligibility sits under /space and image deletion under /photo.
     */
    public static final String URL_CANFOLLOW = "/space/canFollow"; // 是否可以关注
    public static final String URL_DELETEIMG = "/photo/deleteImg"; // 删除图片

    /**
     * Label upload sits under /ugcMe and the personal photo upload under /photo.
     */
    public static final String URL_UPLOADLABEL = "/ugcMe/uploadLabel"; // 发送标签
    public static final String URL_UPLOADIMG = "/photo/uploadImg"; // 发送个人写真

    /**
     * Helper Q&A upload and fetch, plus the butler switch, all under /setting.
     */
    public static final String URL_SETHELPERQUESTION = "/setting/setHelperQuestion"; // 上传小秘书问答
    public static final String URL_GETHELPERQUESTION = "/setting/getHelperQuestion"; // 获取小秘书问答
    public static final String URL_SET_BULTER_STATE = "/setting/setButlerState"; // 管家开启状态设置

    public static final String URL_GETMYTWEETLIST = "/ugcMe/getMyTweetList"; // 个人标签我的动态
    public static final String URL_GETMYTWEET = ""; // 我的动态
    public static final String URL_GETMYTAG = ""; // 我的标签
    public static final String URL_GETQALIST = ""; // 问答列表

    public static final String URL_GETMYQALIST = ""; // 我的问答

    /**
     * Chat reply, delete, voice and answer messages sit under /msg.
     */
    public static final String URL_REPLYCALL = "/msg/replyCall"; // 聊天消息回复

    // 删除聊天消息
    public static final String URL_DELETEMSG = "/msg/deleteMsg";
    public static final String URL_SENDVOICEMSG = "/msg/sendVoiceMsg";

    public static final String URL_SENDMSGANSWER = "/msg/sendMsgAnswer";
    // 小秘书
    public static final String URL_REPLYALLMSG = "/ugcMsg/replyAllMsg"; // 机器一键回复

    public static final String URL_SENDUNLOCKMSG = "/ugcMsg/sendUnlockMsg"; // 发送解锁消息

    /**
     * Location guide upload sits under /sys and exit recommendations under /recommend.
     */
    public static final String URL_UPLOADLOCATION = "/sys/uploadLocation"; // 定位引导
    public static final String URL_GETEXITRECOMMEND = "/recommend/getExitRecommend"; // 退出拉取推荐
    /**
     * Usage reports for red packets and write cards sit under /user.
     */
    public static final String URL_SENDREDPACKETUSE = "/user/sendRedPacketUse"; // 发送红包使用

    public static final String URL_SENDWRITEWARDUSE = "/user/sendWriteCardUse"; // 发送写信卡使用

    // 点赞
    public static final String URL_UPDATEPRAISENUM = "/ugcTweet2/updatePraiseNum"; // 更新点赞数

    /**
     * Photo requests to another user go through /space.
     */
    public static final String URL_ASKFORPHOTOS = "/space/askForPhotos"; // 索要照片

    // 问答筛选
    public static final String URL_GETUNMATCHQALIST = ""; // 更多未匹配的问答
    /**
     * Profile view for the Miai flow sits under /setting.
     */
    public static final String URL_USER_INFO_MIAI = "/setting/userInfo4MiaiSetting";// 查看用户资料页

    /**
     * Service type, the visitors list, QQ unbinding and the matchmaker Q&A span /setting and
     * /space.
     */
    public static final String URL_GETSERVICETYPE = "/setting/getServiceType";// 获取服务类型
    public static final String URL_GETSEEMELIST = "/space/getSeeMeList";// 看过我的
    public static final String URL_CANCELQQ = "/setting/cancelQQ";//取消qq登陆
    public static final String URL_MATCHMAKERQA = "/setting/matchmakerQa";// 红娘问答
}
