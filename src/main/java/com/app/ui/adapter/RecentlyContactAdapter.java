/*
 * Shows recent contacts as nickname plus age, reusing the letter row layout with the unread badge
 * hidden. onRefreshUpData replaces the rows with a first page and setData appends later pages;
 * neither notifies, so the caller must call notifyDataSetChanged.
 */
package com.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.R;
import com.app.model.Contact;
import com.app.model.UserBase;
import com.app.ui.YYBaseActivity;

import java.util.ArrayList;

/**
 * 最近联系人列表：昵称和年龄
 */
public class RecentlyContactAdapter extends BaseAdapter {
	private final YYBaseActivity mContext;
	private final ArrayList<Contact> list = new ArrayList<Contact>();

	public RecentlyContactAdapter(YYBaseActivity context) {
		mContext = context;
	}

	/**
	 * 换成第一页
	 */
	public void onRefreshUpData(ArrayList<Contact> data) {
		list.clear();
		list.addAll(data);
	}

	/**
	 * 追加下一页
	 */
	public void setData(ArrayList<Contact> data) {
		list.addAll(data);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Contact getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.personal_letter_list_item, null);
			// Hidden only when a row is inflated; recycled rows all come from this adapter, so the
			// badge stays hidden.
			convertView.findViewById(R.id.letter_unread).setVisibility(View.GONE);
		}
		// Every Contact must carry a UserBase, because both the nickname and the age are read from
		// it.
		UserBase userBase = getItem(position).getUserBase();
		((TextView) convertView.findViewById(R.id.letter_name)).setText(userBase.getNickName());
		((TextView) convertView.findViewById(R.id.letter_text)).setText(mContext.getString(R.string.contact_age, userBase.getAge()));
		return convertView;
	}
}
