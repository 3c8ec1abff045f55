/*
 * Backs the letter box ListView with up to three folder rows followed by conversation rows.
 * Positions count only the folders that are set, in dirItems order, and then continue into the
 * conversation list; getCount and getItem must agree on this mapping. getView tells folders from
 * conversations by whether the MsgBox has a UserBase, since setDirItem creates folders without
 * one.
 */
package com.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.R;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.yy.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信箱列表：上面是信夹（新鲜事、问答电台、招呼信，各占固定位置），下面是会话
 */
public class PersonalLetterListAdapter extends BaseAdapter {
	/**
	 * 信夹，下标为 setDirItem 的 position
	 */
	private final MsgBox[] dirItems = new MsgBox[3];
	private final ArrayList<MsgBox> list = new ArrayList<MsgBox>();
	private List<String> handwritingLetterTargetUserIds = new ArrayList<String>();
	/**
	 * 底部显示猜你喜欢时行更紧凑
	 */
	private boolean isRecommnet;

	@Override
	public int getCount() {
		// Example: folders in slots 0 and 2 plus 4 conversations give 2 + 4 = 6 rows.
		return getDirCount() + list.size();
	}

	private int getDirCount() {
		int count = 0;
		for (MsgBox dir : dirItems) {
			count += dir == null ? 0 : 1;
		}
		return count;
	}

	@Override
	public MsgBox getItem(int position) {
		for (MsgBox dir : dirItems) {
			// position is decremented once per set folder. With slots 0 and 2 set, position 1
			// returns slot 2; position 2 drops to 0 after both folders and returns list.get(0).
			if (dir != null && position-- == 0) {
				return dir;
			}
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Also removes the folders, unlike clearUserMsgBoxData, and does not notify, so the caller
	 * must call notifyDataSetChanged.
	 */
	public void clearData() {
		list.clear();
		for (int i = 0; i < dirItems.length; i++) {
			dirItems[i] = null;
		}
	}

	/**
	 * 追加会话
	 */
	public void setData(ArrayList<MsgBox> data) {
		// Appends without notifying or checking for duplicates, so passing the same data twice
		// shows each row twice.
		list.addAll(data);
	}

	/**
	 * 只清会话，留下信夹
	 */
	public void clearUserMsgBoxData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 放上或更新一个信夹
	 * @param unread 信夹里的未读数
	 * @param itemType 1 招呼信，5 新鲜事，6 问答电台
	 * @param position 信夹的位置
	 */
	public void setDirItem(int unread, int itemType, int position) {
		MsgBox dir = new MsgBox();
		dir.setItemType(itemType);
		dir.setUnreadNum(unread);
		// position must be 0, 1 or 2, or the array store throws; a folder already in that slot is
		// replaced.
		dirItems[position] = dir;
		notifyDataSetChanged();
	}

	public void setIsRecommnet(boolean isRecommnet) {
		this.isRecommnet = isRecommnet;
	}

	/**
	 * 寄过手写信的会员，他们的会话标出来
	 */
	public void setHandwritingLetterTargetUserIds(List<String> userIds) {
		// The list is stored by reference without notifying; getView calls contains on it, so it
		// must not be null.
		handwritingLetterTargetUserIds = userIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.personal_letter_list_item, null);
		}
		MsgBox msgBox = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.letter_name);
		TextView text = (TextView) convertView.findViewById(R.id.letter_text);
		TextView time = (TextView) convertView.findViewById(R.id.letter_time);
		TextView unread = (TextView) convertView.findViewById(R.id.letter_unread);
		UserBase userBase = msgBox.getUserBase();
		if (userBase != null) {
			String nickName = userBase.getNickName();
			if (handwritingLetterTargetUserIds.contains(userBase.getId())) {
				nickName += parent.getContext().getString(R.string.letter_handwriting);
			}
			name.setText(nickName);
			text.setText(msgBox.getText());
			time.setText(msgBox.getTime() == null ? "" : DateUtils.getTimeDisplay(msgBox.getTime()));
		} else {
			// Item type 1 gets the say-hello title, 5 the new-things title, and any other value
			// the Q&A title.
			int title = msgBox.getItemType() == 1 ? R.string.letter_dir_say_hello
					: msgBox.getItemType() == 5 ? R.string.letter_dir_new_thing : R.string.letter_dir_qa;
			name.setText(title);
			text.setText(parent.getContext().getString(R.string.letter_dir_unread, msgBox.getUnreadNum()));
			time.setText("");
		}
		// The count is always set, but INVISIBLE hides it when zero while still keeping its space
		// in the row.
		unread.setText(String.valueOf(msgBox.getUnreadNum()));
		unread.setVisibility(msgBox.getUnreadNum() > 0 ? View.VISIBLE : View.INVISIBLE);
		// Set on every bind because convertView is recycled: 0 vertical padding when isRecommnet
		// is true, otherwise letter_item_padding at top and bottom.
		int padding = isRecommnet ? 0 : parent.getResources().getDimensionPixelSize(R.dimen.letter_item_padding);
		convertView.setPadding(convertView.getPaddingLeft(), padding, convertView.getPaddingRight(), padding);
		return convertView;
	}
}
