/*
 * Tests the device's store of logged-in accounts in YYAccountDb: rows go in with saveAccountInfo,
 * reads come back through a callback from getAccountList, and deleteAccount removes a row by
 * member id. Each write is followed by polling with waitUntil, since the list is read back through
 * the callback rather than returned directly.
 */
package com.app.db;

import static org.junit.Assert.assertEquals;

import com.app.AppTest;
import com.app.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class YYAccountDbTest extends AppTest {
	private List<String> accounts() {
		final List<String> names = new ArrayList<String>();
		// A one-element array lets the callback set the flag, since locals used in the anonymous
		// class must be effectively final; accounts() then polls it, so each call waits for its
		// own read.
		final boolean[] done = { false };
		YYAccountDb.getInstance(app).getAccountList(new YYAccountDb.IGetDBCallBack<List<AccountInfo>>() {
			@Override
			public void callBack(List<AccountInfo> result) {
				for (AccountInfo info : result) {
					names.add(info.getAccount() + "/" + info.getPassword());
				}
				done[0] = true;
			}
		});
		waitUntil(() -> done[0]);
		return names;
	}

	private void save(String memberId, String account, String password, String time) {
		AccountInfo info = new AccountInfo();
		info.setMemberId(memberId);
		info.setAccount(account);
		info.setPassword(password);
		info.setTime(time);
		YYAccountDb.getInstance(app).saveAccountInfo(info);
	}

	@Test
	public void savedAccountsAreListedNewestFirstAndOneCanBeDeleted() {
		save("1", "alice", "p1", "2026-01-01 10:00:00");
		save("2", "bob", "p2", "2026-03-01 10:00:00");
		save("3", "carol", "p3", "2026-02-01 10:00:00");
		waitUntil(() -> accounts().size() == 3);
		// The list is ordered by time, newest first: March, then February, then January.
		assertEquals(List.of("bob/p2", "carol/p3", "alice/p1"), accounts());

		// 同一会员再次保存是更新，不是新增
		save("1", "alice", "new", "2026-04-01 10:00:00");
		// Saving member 1 again with a later time replaces its row and moves it to the top, while
		// the count stays 3.
		waitUntil(() -> accounts().get(0).equals("alice/new"));
		assertEquals(3, accounts().size());

		// The argument is the member id, so "3" removes carol.
		YYAccountDb.getInstance(app).deleteAccount("3");
		waitUntil(() -> accounts().size() == 2);
		assertEquals(List.of("alice/new", "bob/p2"), accounts());
	}
}
