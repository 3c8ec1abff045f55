/*
 * Lists letter boxes read from YouYuanDb and opens MessageContentActivity for the tapped one. It
 * passes both the member and the MsgBox, so that screen can mark the box read. Subclasses change
 * only the title and the query, by overriding getTitleRes and loadList.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.db.YouYuanDb;
import com.app.model.MsgBox;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.PersonalLetterListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 招呼信夹：收到的招呼信，点开与那位会员的会话
 */
public class ReceiveSayHelloListActivity extends YYBaseActivity {
	/**
	 * This screen never calls setDirItem, so it fills only conversation rows and list positions
	 * map straight onto the loaded list.
	 */
	private final PersonalLetterListAdapter adapter = new PersonalLetterListAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_list_layout);
		((TextView) findViewById(R.id.receive_title)).setText(getTitleRes());
		ListView listView = (ListView) findViewById(R.id.receive_list);
		listView.setEmptyView(findViewById(R.id.receive_empty));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MsgBox msgBox = adapter.getItem(position);
				Intent intent = new Intent(ReceiveSayHelloListActivity.this, MessageContentActivity.class);
				intent.putExtra("userBase", msgBox.getUserBase());
				intent.putExtra("msgBox", msgBox);
				startActivity(intent);
			}
		});
	}

	/**
	 * 每次回到本页重读，看过的信不再算未读
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so returning from a conversation picks up the changed unread
		// state; the result is copied into a new ArrayList because setData takes an ArrayList.
		loadList(new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {
			@Override
			public void callBack(List<MsgBox> result) {
				// setData appends, so without clearing first each resume would duplicate every
				// row.
				adapter.clearData();
				adapter.setData(new ArrayList<MsgBox>(result));
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Hook for subclasses; ReceiveQAListActivity returns its own title.
	 */
	protected int getTitleRes() {
		return R.string.letter_dir_say_hello;
	}

	/**
	 * Hook for subclasses; the callback receives the rows to show.
	 */
	protected void loadList(YouYuanDb.IGetDBCallBack<List<MsgBox>> callBack) {
		YouYuanDb.getInstance().getSayHelloMsgList(callBack);
	}
}
