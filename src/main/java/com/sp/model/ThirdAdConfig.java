package com.sp.model;

/**
 * 登录、注册时下发的第三方广告配置
 */
public class ThirdAdConfig {
}
