/*
 * Chooses the server base address at class load from the api_host meta value, then builds the
 * upload, uninstall-stat and activation addresses from it and reads the log switch from the
 * logFlag meta value. Each of these is worked out once, in declaration order, when the class is
 * first used.
 */
package com.app.constants;

import android.text.TextUtils;

import com.app.util.Tools;
import com.yy.util.string.StringUtils;

public class ConfigConstants {
	public final static String URL_OFFICAL = "http://official.example";
	public final static String URL_HULU_PREP = "http://prep.example";
	public final static String URL_HULU_MN_DEV = "http://dev.example";


	public static String rootActivityName = "com.app.ui.activity.HomeActivity";
	public static String umsAppName 	  = "gourdApp";
	public static String authVersion 	  = "0.1";
	public final static boolean IS_LOG_DEBUG = isOpenLog();//log开启关闭
	public static boolean IS_DB_TO_SDCARD = false; //是否将数据库中的文件复制到sdcard(true:开启,false:关闭)
	public static boolean IS_OPEN_VOIDE_GUIDE = false; // 是否打开语音引导界面

    /**
     * Set once during class initialization; the non-final fields after it copy its value then, so
     * reassigning URL_HOST later leaves umsUploadUrl and UNINSTALL_BROWSER_URL unchanged.
     */
    public static  String URL_HOST = getHost();
    public static String umsUploadUrl = URL_HOST + "/sys/log.gy";
	public static  String UNINSTALL_DEST_REQ_HOST = StringUtils.getHost(URL_HOST);
	public static  String UNINSTALL_DEST_REQ_URL = "netsend/app/uninstallStat.jsp";
	public static  boolean UNINSTALL_SHOW_BROWSER = false;
	public static  String UNINSTALL_BROWSER_URL = URL_HOST + "/" + UNINSTALL_DEST_REQ_URL;
	public static  String UNINSTALL_DEST_IP = "203.0.113.10";
    public static String URL_CLIENT_ACTIVATION = "/sys/clientActivation";
	
	/**
	 * 获取项目环境包路径
	 * 
	 */
	private static String getHost(){
		// 根据meta中的api_host选择环境，默认正式环境
		String host=Tools.getMeta(Constants.META_API_HOST);
		String result=URL_OFFICAL;
		// A null or empty meta value, or any value other than the two matched below, keeps the
		// official address.
		if (!TextUtils.isEmpty(host)) {
			if (host.equals("huluprep")) {
				result = URL_HULU_PREP;
			}else if (host.equals("hulumndev")) {
				result = URL_HULU_MN_DEV;
            } 
        }
		return result;
	}
	
	/**
	 * 是否开启日志
	 */
	private static boolean isOpenLog() {
		return Tools.getMetaBoolean(Constants.META_LOG_FLAG);
	}

}
