/*
 * Builds a vertical list of twelve labelled profile rows, fills them from a User's fields and
 * reports whether any row still shows the please-write placeholder. initialize creates the rows
 * once from the constructors, each from a BaseInfoWidget.ItemHolder. setUserInfo turns the user's
 * stored values into display text through YYDataPool and writes each one with setValueAtIndex, and
 * allFillin reads the same rows back. Rows are found by child index, so child i must stay the row
 * for item i; adding other children before them would shift every lookup.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.User;

import java.util.ArrayList;

public class DetaileInfoWidget extends LinearLayout {

	/**
	 * Number of rows. The label array in initialize and the content array in setUserInfo both have
	 * this length, and every loop here indexes them with it.
	 */
	public static final int ITEM_COUNT = 12;
	private Context context;

	public DetaileInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
	}

	public DetaileInfoWidget(Context context) {
		super(context);
		this.context = context;
		initialize();
	}
	/**
	 * Returns false as soon as one row's content text equals the please_write string, and true if
	 * none does. It casts each child's tag to ItemHolder, so it only works on the rows initialize
	 * added.
	 */
	public boolean allFillin() {
		String pleaseWrite = context.getString(R.string.please_write);
		for(int i = 0; i < ITEM_COUNT; i++) {
			View view = getChildAt(i);
			BaseInfoWidget.ItemHolder holder = (BaseInfoWidget.ItemHolder) view.getTag();
			if(pleaseWrite.equals(holder.getInfoContent().getText().toString())) {
				return false;
			}
		}
		return true;
	}
	
	private void initialize() {
		setOrientation(LinearLayout.VERTICAL);
		// Row labels in display order, where index i labels child i. descs.length equals
		// ITEM_COUNT, so the last-row check below matches row 11.
		String[] descs = { "籍贯", "学历", "职业", "收入", "魅力部位", "情感状况",
				"住房情况", "接受异地恋", "喜欢的异性", "接受亲密行为", "约会经历", "约会目的" };
		for (int i = 0; i < ITEM_COUNT; i++) {
			final int position = i;
			final BaseInfoWidget.ItemHolder holder = new BaseInfoWidget.ItemHolder(context);
			View view = holder.getView();
			holder.setDesc(descs[i]);
			// Hides the divider under the last row only, so the list ends without a trailing line.
			if (i == descs.length - 1) {
				view.findViewById(R.id.base_info_view_bottom_line)
						.setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.base_info_view_bottom_line)
						.setVisibility(View.VISIBLE);
			}
			addView(view, i);
			// position and holder are final copies captured per row, so each click reports its own
			// row rather than the loop's last value.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so setting it after construction still
					// takes effect. With none set, clicks are ignored.
					if(onItemClickListener != null) {
						onItemClickListener.onItemClick(holder, position);
					}
				}
			});
		}
	}

	private BaseInfoWidget.OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(BaseInfoWidget.OnItemClickListener onClickListener) {
		this.onItemClickListener = onClickListener;
	}

	/**
	 * A null user leaves every row as it is. Otherwise each of the twelve slots gets text: the
	 * looked-up name, or the please_write placeholder when the lookup yields null or empty.
	 * Afterwards allFillin returns false whenever any field lacked a value.
	 */
	public void setUserInfo(User user) {
		String pleaseWrite = context.getString(R.string.please_write);
		String[] contens = new String[ITEM_COUNT];
		if(user != null) {
			YYDataPool pool = YYDataPool.getInstance(context);
			Area area = user.getNativePlace();
			String areaString = "";
			// Joins the non-empty province, city and area names with no separator. For example,
			// province "P", an empty city and area "A" give "PA".
			if(area != null) {
				if(!TextUtils.isEmpty(area.getProvinceName())) {
					areaString = area.getProvinceName();
				}
				if(!TextUtils.isEmpty(area.getCityName())) {
					areaString += area.getCityName();
				}
				if(!TextUtils.isEmpty(area.getAreaName())) {
					areaString += area.getAreaName();
				}
			}
			// A missing area, or one whose three names are all empty, shows the placeholder.
			if(area == null) {
				areaString = pleaseWrite;
			} else if(TextUtils.isEmpty(areaString)) {
				areaString = pleaseWrite;
			}
			contens[0] = areaString;
			// Shows what getKvsId returns for the pool's option list and the user's stored value,
			// falling back to the placeholder when that is null or empty. Each later slot repeats
			// this pattern with its own list.
			String diploma = pool.getKvsId(pool.getXueli(), user.getDiploma());
			if(TextUtils.isEmpty(diploma)) {
				diploma = pleaseWrite;
			}
			contens[1] = diploma;
			String work = pool.getKvsId(pool.getWork(), user.getWork());
			if(TextUtils.isEmpty(work)) {
				work = pleaseWrite;
			}
			contens[2] = work;
			String income = pool.getKvsId(pool.getShouru(), user.getIncome());
			if(TextUtils.isEmpty(income)) {
				income = pleaseWrite;
			}
			contens[3] = income;
			String charm = pool.getKvsId(pool.getMeilibuwei(), user.getCharm());
			if(TextUtils.isEmpty(charm)) {
				charm = pleaseWrite;
			}
			contens[4] = charm;
			String maritalStatus = pool.getKvsId(pool.getHunyin(), user.getMaritalStatus());
			if(TextUtils.isEmpty(maritalStatus)) {
				maritalStatus = pleaseWrite;
			}
			contens[5] = maritalStatus;
			
			String house = pool.getKvsId(pool.getHouse(), user.getHouseStatus());
			if(TextUtils.isEmpty(house)) {
				house = pleaseWrite;
			}
			contens[6] = house;
			String yiDiLian = pool.getKvsId(pool.getYiDiLian(),user.getYiDiLian());
			if(TextUtils.isEmpty(yiDiLian)) {
				yiDiLian = pleaseWrite;
			}
			contens[7] = yiDiLian;
			
			ArrayList<IdNamePair> arr = pool.getLike_sex();
			String likeType = (pool.getKvsId(arr,user.getiLikeType()));
			if(TextUtils.isEmpty(likeType)) {
				likeType = pleaseWrite;
			}
			contens[8] = likeType;
			
			
			
			String sex = pool.getKvsId(pool.getPremaritalSex(), user.getPremaritalSex());
			if(TextUtils.isEmpty(sex)) {
				sex = pleaseWrite;
			}
			contens[9] = sex;
			
			String parentsLiveWith = pool.getKvsId(pool.getParentsLiveWith(), user.getParentsLiveWith());
			if(TextUtils.isEmpty(parentsLiveWith)) {
				parentsLiveWith = pleaseWrite;
			}
			contens[10] = parentsLiveWith;
			
			String child = pool.getKvsId(pool.getChildStatus(), user.getChildStatus());
			if(TextUtils.isEmpty(child)) {
				child = pleaseWrite;
			}
			contens[11] = child;
			
			// Writes the slots in index order, one per child row.
			for(int i = 0; i < ITEM_COUNT; i++) {
				setValueAtIndex(contens[i], i);
			}
		}
	}

	/**
	 * Sets the content text of row index. Any value other than the literal tested here first gets
	 * the accent colour color_71c3c8, and this method never sets the colour back. A null value, or
	 * an index with no child, throws inside the try. The exception is printed and the row is left
	 * unchanged.
	 */
	public void setValueAtIndex(String value, int index) {
		try{
			View view = getChildAt(index);
			BaseInfoWidget.ItemHolder holder = (BaseInfoWidget.ItemHolder) view.getTag();
			if(!value.equals("未选择")){
				holder.setContentColor(getResources().getColor(R.color.color_71c3c8));
			}
			holder.setContent(value);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
