/*
 * Builds the rows of a settings list from a byte array of item ids. Each byte becomes a decimal
 * string id in display order. The constructors drop id 16 when Tools.isYouYuanApp() is false, and
 * id 6 when the config's DisturbCfg has helloLetter 0. getItemViewType splits ids into divider
 * rows (19, 20, 21) and normal rows, and getView inflates the matching layout and fills the label,
 * arrow and version badge for each known id. The three-argument constructor also stores a title
 * that becomes the label of id 24.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.DisturbCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.util.Tools;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {

	/**
	 * Item ids as decimal strings, in display order; every lookup parses them back with
	 * Integer.valueOf, so each entry must be numeric.
	 */
	private ArrayList<String> mSettingItems;
	private Context context;

	private String mAlipayUrl;
	private String mAlipayTitle;

	/**
	 * These values are returned by getItemViewType and must stay within 0 to getViewTypeCount() -
	 * 1.
	 */
	public final int TYPE_DIVIDER = 0;
	public final int TYPE_NORMAL = 1;

	public SettingAdapter(Context context, byte[] b_settingItems) {
		this.context = context;
		// The field has no initializer, so this branch always runs and each adapter starts with an
		// empty list.
		if (mSettingItems == null) {
			mSettingItems = new ArrayList<String>();
		}
		if (b_settingItems != null && b_settingItems.length > 0) {
			for (int i = 0; i < b_settingItems.length; i++) {
				// Concatenation yields the signed decimal text of the byte, e.g. byte 16 becomes
				// "16" and byte -3 becomes "-3".
				mSettingItems.add("" + b_settingItems[i]);
			}
		}

		// 非游缘应用不显示评分项
		if (!Tools.isYouYuanApp()) {
			// Only the first "16" entry is removed; the break ends the loop right after remove, so
			// the index shift never skips an element.
			for (int i = 0; i < mSettingItems.size(); i++) {
				String itemId = mSettingItems.get(i);
				long id = Integer.valueOf(itemId);
				if (id == 16) {
					mSettingItems.remove(i);
					break;
				}
			}
		}
		
		// 招呼信关闭时不显示自动回复项
		YYApplication application = YYApplication.getInstance();
		// With no config response or no DisturbCfg, item 6 stays in the list.
		GetConfigInfoResponse getConfigInfoResponse = application.getConfigInfo();
		if (getConfigInfoResponse != null) {
			DisturbCfg disturbCfg = getConfigInfoResponse.getDisturbCfg();
			if (disturbCfg != null) {
				int helloLetter = disturbCfg.getHelloLetter();
				// Only a value of exactly 0 hides item 6; any other value keeps it.
				if (helloLetter == 0) {
					for (int i = 0; i < mSettingItems.size(); i++) {
						String itemId = mSettingItems.get(i);
						long id = Integer.valueOf(itemId);
						if (id == 6) {
							mSettingItems.remove(i);
							break;
						}
					}
				}
			}
		}	
	}

	/**
	 * Same filtering as the two-argument constructor; the title is kept for the id 24 row, whose
	 * label is only set when the title is non-empty.
	 */
	public SettingAdapter(Context context, byte[] b_settingItems, String title) {
		this.mAlipayTitle = title;
		this.context = context;
		if (mSettingItems == null) {
			mSettingItems = new ArrayList<String>();
		}
		if (b_settingItems != null && b_settingItems.length > 0) {
			for (int i = 0; i < b_settingItems.length; i++) {
				mSettingItems.add("" + b_settingItems[i]);
			}
		}

		// 非游缘应用不显示评分项
		if (!Tools.isYouYuanApp()) {
			for (int i = 0; i < mSettingItems.size(); i++) {
				String itemId = mSettingItems.get(i);
				long id = Integer.valueOf(itemId);
				if (id == 16) {
					mSettingItems.remove(i);
					break;
				}
			}
		}
		// 招呼信关闭时不显示自动回复项
		YYApplication application = YYApplication.getInstance();
		GetConfigInfoResponse getConfigInfoResponse = application.getConfigInfo();
		if (getConfigInfoResponse != null) {
			DisturbCfg disturbCfg = getConfigInfoResponse.getDisturbCfg();
			if (disturbCfg != null) {
				int helloLetter = disturbCfg.getHelloLetter();
				if (helloLetter == 0) {
					for (int i = 0; i < mSettingItems.size(); i++) {
						String itemId = mSettingItems.get(i);
						long id = Integer.valueOf(itemId);
						if (id == 6) {
							mSettingItems.remove(i);
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		// -1 is returned only when the list is null, which the constructors never leave it.
		return (null == mSettingItems) ? -1 : mSettingItems.size();
	}

	@Override
	public Object getItem(int position) {
		return (null != mSettingItems) ? mSettingItems.get(position) : null;
	}

	@Override
	public int getViewTypeCount() {
		// One layout for dividers and one for normal rows; the ListView recycles views only
		// between rows of the same type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		String itemId = (String) getItem(position);
		long id = Integer.valueOf(itemId);
		// Example: id "20" gives TYPE_DIVIDER and uses setting_list_item_divider; id "4" gives
		// TYPE_NORMAL.
		if (id == 19
				|| id == 20
				|| id == 21) {
			return TYPE_DIVIDER;
		} else {
			return TYPE_NORMAL;
		}
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated only when no recycled view is offered; a recycled view already
		// carries its holder in the tag.
		if (null == convertView) {
			holder = new ViewHolder();
			int typeItem = this.getItemViewType(position);
			switch (typeItem) {
			case TYPE_DIVIDER:
				convertView = View.inflate(context,
						R.layout.setting_list_item_divider, null);
				break;
			case TYPE_NORMAL:
				convertView = View.inflate(context, R.layout.setting_list_item,
						null);
				holder.settingItemIcon = (ImageView) convertView
						.findViewById(R.id.setting_item_icon);
				holder.settingItemName = (TextView) convertView
						.findViewById(R.id.setting_item_name);
				holder.settingItemArrows = (TextView) convertView
						.findViewById(R.id.setting_item_arrows);
				holder.settingItemDivider = (View) convertView
						.findViewById(R.id.setting_item_divider);
				// The icon is hidden on every normal row.
				holder.settingItemIcon.setVisibility(View.GONE);
				holder.newVersion = (TextView) convertView
						.findViewById(R.id.new_version_text_view);
				break;
			default:
				break;
			}
			// Divider rows get an empty holder, so all its view fields stay null; the null checks
			// below and the fact that no id branch matches 19 to 21 keep divider rows from
			// touching them.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String itemId = (String) getItem(position);
		// getItem returns null only when the list is null.
		if (null == itemId) {
			convertView = null;
		} else {
			// Ids 19 and 20 get no background; id 21 and all normal rows get search_view_certen.
			if (String.valueOf(19).equals(itemId)
					|| String.valueOf(20).equals(
							itemId)) {
				convertView.setBackgroundDrawable(null);
			} else {
				convertView
						.setBackgroundResource(R.drawable.search_view_certen);
			}
			// A recycled row may carry an invisible divider (ids 3, 23) or badge text and
			// background (ids 4, 32), so these are reset before the id branches run.
			if (holder.settingItemDivider != null) {
				holder.settingItemDivider.setVisibility(View.VISIBLE);
			}
			if (holder.newVersion != null) {
				holder.newVersion.setBackgroundDrawable(null);
				holder.newVersion.setText("");
			}
			// Maps each known id to its label and arrow; an id with no branch keeps the name and
			// arrow the reused view already had.
			if (String.valueOf(0).equals(itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_user_info));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			} else if (String.valueOf(3).equals(
					itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_about));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
				holder.settingItemDivider.setVisibility(View.INVISIBLE);
			} else if (String.valueOf(4).equals(
					itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_check_update));

				// A newer version shows a white "新" badge on new_version_shape; otherwise grey
				// text on the background cleared above.
				if (YYApplication.getInstance().isNewVersion()) {
					holder.newVersion.setText("新");
					holder.newVersion.setTextColor(YYApplication.getInstance()
							.getResources().getColor(R.color.white));
					holder.newVersion
							.setBackgroundResource(R.drawable.new_version_shape);
				} else {
					holder.newVersion.setText("已是最高版本");
					holder.newVersion.setTextColor(YYApplication.getInstance()
							.getResources().getColor(R.color.color_bbbbbb));
				}
			} else if (String.valueOf(5).equals(
					itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_avodi_interference));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			} else if (String.valueOf(6).equals(
					itemId)) {
				// Only the label is set here, so the arrow keeps the state of the reused view.
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_reply));
			} else if (String.valueOf(7).equals(
					itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_lover_women));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			} else if (String.valueOf(8).equals(itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_custom_call));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			} else if (String.valueOf(9).equals(
					itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_cancel_qq));
				// The arrow drawable is removed while its text is left as it was.
				holder.settingItemArrows.setBackgroundDrawable(null);
			} else if (String.valueOf(16).equals(itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_grade));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			} else if (String.valueOf(17).equals(itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_safety));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			} else if (String.valueOf(18).equals(
					itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_help_feedback));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			} else if (String.valueOf(24).equals(
					itemId)) {
				// With an empty title the label is not set at all.
				if (!StringUtils.isEmpty(mAlipayTitle)) {
					holder.settingItemName.setText(mAlipayTitle);

					holder.settingItemArrows.setText("");
					holder.settingItemArrows
							.setBackgroundResource(R.drawable.arrow_next);
				}
			} else if (String.valueOf(23).equals(
					itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_feedback));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
				holder.settingItemDivider.setVisibility(View.INVISIBLE);
			} else if (String.valueOf(22).equals(
					itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_members_commend));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			} else if (String.valueOf(32).equals(itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_logoff));
				// The warning text is shown in grey beside the label; the visibility set here is
				// not reset for other rows.
				holder.newVersion.setText("注销后账户无法恢复,请谨慎操作");
				holder.newVersion.setVisibility(View.VISIBLE);
				holder.newVersion.setTextColor(Color.parseColor("#8D8D8D"));
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			} else if (String.valueOf(25).equals(
					itemId)) {
				holder.settingItemName.setText(context.getResources()
						.getString(R.string.setting_permission));
				holder.settingItemArrows.setText("");
				holder.settingItemArrows
						.setBackgroundResource(R.drawable.arrow_next);
			}
		}
		return convertView;
	}

	/**
	 * Cached in the row's tag so recycled rows skip findViewById; all fields stay null for divider
	 * rows.
	 */
	public static class ViewHolder {
		private ImageView settingItemIcon;
		private TextView settingItemName;
		private TextView newVersion;
		private TextView settingItemArrows;
		private View settingItemDivider;
	}
}
