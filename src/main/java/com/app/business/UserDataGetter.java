/*
 * Reads the newest saved account name and password from an account.db file under the resource
 * directory on external storage. It returns null when the file is missing or has no rows.
 */
package com.app.business;

import android.content.Context;
import android.os.Environment;

import com.app.model.AccountInfo;
import com.yy.util.db.FinalDb;
import com.yy.util.file.FileConstants;

import java.io.File;
import java.util.List;

/**
 * 取以前安装时留下的账号：账号库存在 SD 卡上时（YYAccountDb），卸载后仍在
 */
public class UserDataGetter {
	public static class UserData {
		public String userName;
		public String password;
	}

	/**
	 * SD 卡上账号库里最近的账号，没有时为 null
	 */
	public static UserData getUserData(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + FileConstants.RESOURCE_DIRECTORY);
		if (!new File(dir, "account.db").exists()) {
			return null;
		}
		// Rows are sorted by time, newest first, so index 0 is the most recently saved account.
		List<AccountInfo> list = FinalDb.create(context, dir.getPath(), "account.db", true).findAll(AccountInfo.class, "time desc");
		if (list.isEmpty()) {
			return null;
		}
		UserData data = new UserData();
		data.userName = list.get(0).getAccount();
		data.password = list.get(0).getPassword();
		return data;
	}
}
