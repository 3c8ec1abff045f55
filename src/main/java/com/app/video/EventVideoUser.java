package com.app.video;

/**
 * 视频介绍录好了：补充资料页在恢复时换到录语音
 */
public class EventVideoUser {
}
