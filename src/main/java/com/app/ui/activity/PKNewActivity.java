/*
 * Shows recommended members as swipeable cards, two members per card, and lets the user greet one
 * of them. onCreate takes the application's recommended-member list, parsePkInfo pairs it into
 * pkModeGroups, and FlingContainerAdapter renders those groups inside the SwipeFlingAdapterView.
 * When a card leaves, the fling listener removes group 0 and refreshes the adapter, and once no
 * items remain the activity finishes. A click on either choice button swipes the top card and
 * sends a sayHello request for the UserBase held in the view's tag. onDestroy posts
 * RequestMemberInfoEvent on the event bus.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.RequestMemberInfoEvent;
import com.app.model.PKModeMember;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.FlingContainerAdapter;
import com.app.util.EventBusHelper;
import com.app.widget.flingswipe.SwipeFlingAdapterView;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class PKNewActivity extends YYBaseActivity implements View.OnClickListener,NewHttpResponeCallBack
{

	private SwipeFlingAdapterView flingContainer;
	private FlingContainerAdapter flingContainerAdapter;
	/**
	 * Pairs built by parsePkInfo and used up front-first by the swipe listener; stays null when
	 * the member list is null or empty.
	 */
	private ArrayList<PKModeMember> pkModeGroups;
	private ArrayList<UserBase> listMembers;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 页面不显示菜单项
		this.setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pk_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) this.getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.str_pk_bar_title);
		actionBarFragment.setRightBtnMarginRight((int)ImageUtil.applyDimension(YYApplication.getInstance(),
                TypedValue.COMPLEX_UNIT_DIP,10));
		actionBarFragment.setRightBtnName("跳过", new ActionBarFragment.IActionBarRightBtnOnClickListener(){

			@Override
			public void onClick(View v)
			{
				PKNewActivity.this.finish();
			}
		});
		actionBarFragment.setTitleBackground(R.color.transparent);
		// Must be read before parsePkInfo, which consumes the list and then clears and nulls this
		// field.
		listMembers = YYApplication.getInstance().getListRecommendMember();
		parsePkInfo();
		flingContainer = (SwipeFlingAdapterView) this.findViewById(R.id.swfl);
		// The adapter gets the same list that removeFirstObjectInAdapter shrinks, so the removal
		// followed by notifyDataSetChanged keeps the cards in step.
		flingContainerAdapter = new FlingContainerAdapter(this,pkModeGroups);
		flingContainer.setAdapter(flingContainerAdapter);
		flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener()
		{

			@Override
			public void removeFirstObjectInAdapter()
			{
				// The card that just left is always the first group, so index 0 is removed.
				pkModeGroups.remove(0);
				flingContainerAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLeftCardExit(Object dataObject)
			{
			}

			@Override
			public void onRightCardExit(Object dataObject)
			{
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter)
			{
				LogUtils.i("Test","itemsInAdapter:" + itemsInAdapter);
				// Zero means the last pair has been swiped away, so the screen closes instead of
				// showing an empty stack.
				if(itemsInAdapter == 0)
				{
					PKNewActivity.this.finish();
				}
			}

			@Override
			public void onScroll(float scrollProgressPercent, float scrollProgressX, float scrollXProgressPercent,
					float downX, float changeX, float downY, float changeY)
			{
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// yue_ta_1 swipes the card left and yue_ta_2 swipes it right. The greeting below is sent
		// for any clicked view, so its tag has to hold a UserBase.
		if(id == R.id.yue_ta_1)
		{
			left();
		}
		else if(id == R.id.yue_ta_2)
		{
			right();
		}
		userBase = (UserBase) v.getTag();
		LogUtils.i("Test","getNickName:" + userBase.getNickName());
		RequestApiData.getInstance().sayHello(new SayHelloRequest(userBase.getId(),
				5), SayHelloResponse.class,this);
	}

	public void right()
	{
		flingContainer.getTopCardListener().selectRight();
	}

	public void left()
	{
		flingContainer.getTopCardListener().selectLeft();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onResponeStart(String apiName)
	{

	}

	@Override
	public void onLoading(String apiName,long bytesWritten,long totalSize)
	{

	}

	private UserBase userBase;
	@Override
	public void onSuccess(String apiName,Object object)
	{
	}

	@Override
	public void onFailure(String apiName,Throwable error,int errorNo, String strMsg)
	{
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBusHelper.getDefault().post(new RequestMemberInfoEvent());
	}

	/**
	 * Pairs each even-index member with the next odd-index member into one PKModeMember keyed
	 * pkMode1 and pkMode2. type equals i % 2, because i % 10 keeps the parity of i. Null members
	 * are skipped but still use up their index: for [A, null, B, C], A is stored as pkMode1 and
	 * then overwritten by B, so one pair (B, C) results. A leftover unpaired member is dropped, so
	 * five members give two groups.
	 */
	public void parsePkInfo()
	{
		if(listMembers != null)
		{
			HashMap<String, UserBase> pkMap = null;
			PKModeMember pkModeMember = null;
			int len = listMembers.size();
			if(len > 0)
			{
				pkModeGroups = new ArrayList<PKModeMember>();
				for(int i=0; i<len; i++)
				{
					UserBase member = listMembers.get(i);
					int modeIndex = i % 10;
					LogUtils.i("Test","modeIndex:" + modeIndex);
					if(member != null)
					{
						int type = modeIndex % 2;
						LogUtils.i("Test","type:" + type);
						if(pkModeMember == null)
						{
							pkMap = new HashMap<String, UserBase>();
							pkModeMember = new PKModeMember();
						}
						if(pkMap != null)
						{
							if((type == 0))
							{
								pkMap.put("pkMode1", member);
								LogUtils.i("Test","add KEY_PK_MODE_1");
							}
							else if(type == 1)
							{
								LogUtils.i("Test","add KEY_PK_MODE_2");
								pkMap.put("pkMode2", member);
							}
							else
							{

								LogUtils.i("Test"," no add KEY_PK_MODE");
							}
						}
						// Only a map holding both entries becomes a group. The locals are then
						// reset so the next member starts a new pair.
						if(pkMap != null && pkMap.size() == 2)
						{
							pkModeMember.setPkItemMap(pkMap);
							pkModeGroups.add(pkModeMember);
							LogUtils.i("Test","----pkModeGroups:" + pkModeGroups.size());
							pkModeMember = null;
							pkMap = null;
						}
						else
						{
							LogUtils.i("Test","pkMap == null");
						}
					}
				}
				// The source list is emptied and released once the pairs are built, so a second
				// call finds nothing to parse.
				listMembers.clear();
				listMembers = null;
			}
		}
	}

}
