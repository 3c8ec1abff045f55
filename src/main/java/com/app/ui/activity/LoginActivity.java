/*
 * Runs the account-login screen: it prefills the account and password fields from the locally
 * stored account list, lets the user pick or delete stored accounts in an animated drop-down, and
 * submits the credentials through RequestApiData with this activity as the callback. Network
 * results come back through onResponeStart, onSuccess and onFailure, keyed by API path. A
 * successful /user/login saves the account and then starts /search/getYuanfen; only the completion
 * of that second request, success or failure, opens HomeActivity, broadcasts the close action and
 * finishes. The flags isShowAccountList and isHasAccountList are shared by the touch, key, click
 * and animation handlers to decide whether the list is open and whether the arrow is shown.
 * Creation also asks for phone, location and storage permissions via PermissionsDispatcher, and
 * each resume registers for location updates.
 */
package com.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.response.GetPwdResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.LoginResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.YuanFenNewUiTabFragment;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.baidu.location.BDLocation;
import com.wbtech.ums.UmsAgent;
import com.yy.listener.LocationUpdate;
import com.yy.model.YYNotification;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.ByteInputFilter;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;
import com.yy.widget.NotificationDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 登录
 */
@RuntimePermissions
public class LoginActivity extends YYBaseActivity implements android.view.View.OnClickListener, LocationUpdate, NewHttpResponeCallBack {
	private EditText accountEdText;
	private EditText passwordEdText;
	private Button loginBtn;
	private ImageButton downArrow;
	
	private ScrollView accountListScrollview;
	/**
	 * Read only in onSuccess: while true, the password from the login response's user is stored
	 * with the account. Nothing here ever sets it to false.
	 */
	private boolean isRememberPassword = true;//是否记住密码，默认为true，记住密码
	
	/**
	 * True from the moment initAccountInfo starts filling the list until closeAccountList runs.
	 * Touch, key, pause and text handlers check it so that they close an open list.
	 */
	private boolean isShowAccountList = false;
	/**
	 * Set by initAccountData and cleared by a deletion that empties the list; the account field's
	 * touch handler opens the list only while it is true.
	 */
	private boolean isHasAccountList = false; //是否有缓存的账号信息
	
	private CheckBox showPassword; //是否显示密码
	
	/**
	 * Finishes this activity when any component broadcasts the close action. This activity sends
	 * that broadcast itself right before starting HomeActivity, so every screen registered for it
	 * closes together. Registered in onCreate and unregistered in onDestroy.
	 */
	private  final  BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	if("com.youyuan.CLOSE_ACTIVITY".equals(intent.getAction())){
	            finish();
        	}
        }  
    };
    
    private TextView retrievePasswordBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onRestoreInstanceState(savedInstanceState);
		setContentView(R.layout.login_layout);
		initView();
		registCloseActivityReceiver();
		// Generated by PermissionsDispatcher from the annotations below: it calls needs() at once
		// if all listed permissions are granted, otherwise requests them and routes the outcome to
		// showRationale, denied or neverAskAgain through onRequestPermissionsResult.
		LoginActivityPermissionsDispatcher.needsWithPermissionCheck(this);
	}
	
	/**
	 * 注册关闭Activity的广播
	 */
	private void registCloseActivityReceiver(){
	    IntentFilter intentFilter = new IntentFilter("com.youyuan.CLOSE_ACTIVITY"); 
	    registerReceiver(closeActivityReceiver, intentFilter);
	}
	
	/**
	 * 初始化布局
	 */
	private void initView(){
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.login_action_bar_fragment);
		actionBarFragment.setTitleName("账号登录");
		actionBarFragment.setLeftBtnImage(
			R.drawable.btn_back_selector,
			new ActionBarFragment.IActionBarLeftOnClickListener() {
				@Override
				public void onClick(View view) {					
					// The action-bar back button explicitly opens WelcomeVideoActivity and then
					// finishes, instead of just returning to whatever screen was below.
					Intent intent = new Intent(mContext, WelcomeVideoActivity.class);
					startActivity(intent);
					finish();
				}
		});
		// Converts 10dp to pixels for the current display density; for example, on a density-3.0
		// screen this gives 30 pixels after the int cast.
		actionBarFragment.setRightBtnMarginRight((int) ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 10));
		actionBarFragment.setRightBtnName(getResources().getString(R.string.str_register), new ActionBarFragment.IActionBarRightBtnOnClickListener() {
			
			@Override
			public void onClick(View v) {
				startRegistLayout();
			}
		}); //注册按钮
		
		showPassword = (CheckBox) findViewById(R.id.show_password);
		showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(passwordEdText != null){
					// A checked box applies the password transformation (masked) and an unchecked
					// one shows plain text. This only runs on a toggle, so until the first toggle
					// the field keeps whatever transformation the layout gave it.
					if(isChecked){
						passwordEdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}else{
						passwordEdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}
				}
			}
		});
		
		loginBtn = (Button) findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(this);
		downArrow = (ImageButton) findViewById(R.id.edittext_down_arrow);
		downArrow.setOnClickListener(this);
		accountEdText = (EditText) findViewById(R.id.input_account);
		accountEdText.setFilters(new InputFilter[] { new ByteInputFilter() });
		passwordEdText = (EditText) findViewById(R.id.input_password);
		// The password keeps at most 20 characters; the LengthFilter sits before ByteInputFilter
		// in the filter array, while the account field has no length cap.
		passwordEdText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), new ByteInputFilter() });
		// Returns false so the touch still reaches the EditText for focus and cursor placement;
		// closing an open account list is only a side effect.
		passwordEdText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isShowAccountList) {
					closeAccountList();
				}
				return false;
			}
		});
		
		
		passwordEdText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		accountListScrollview = (ScrollView) findViewById(R.id.account_list_scrollview);
		
		accountEdText.addTextChangedListener(new TextWatcher() {
	
			@Override
			public void afterTextChanged(Editable s) {
			}
	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (isShowAccountList) {
					closeAccountList();
				}
	
				// Emptying the account field also wipes the password, so a remembered password
				// does not linger once its account is erased.
				if (s != null && s.length() <= 0) {
					passwordEdText.setText("");
				}
			}
		});
	
		accountEdText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opens the stored-account list on touch only when accounts exist and the list is
				// not already open; returning false lets normal editing continue.
				if (isHasAccountList && !isShowAccountList) {
					initAccountInfo();
				}
				return false;
			}
		});
		
		// Runs after the edit texts and arrow are bound, because the database callback writes into
		// them.
		initAccountData();
		retrievePasswordBtn = (TextView) findViewById(R.id.btn_retrieve_password);
		
		retrievePasswordBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Gives the retrieve-password text a pressed look: 50% alpha on down and move,
				// full alpha once the finger lifts. Returning false keeps the click listener below
				// working.
				if(event.getAction() == MotionEvent.ACTION_UP) {
					retrievePasswordBtn.setAlpha(1.0f);
				} else {
					retrievePasswordBtn.setAlpha(0.5f);
				}
				return false;
			}
		});
		
		setRetrievePasswordView();
	}
	
	private void setRetrievePasswordView() {
		retrievePasswordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the click to UmsAgent, then opens FindPasswordActivity without finishing
				// this screen.
				UmsAgent.onCBtn(mContext,"getPasswordBtnClick");
				
				Intent intent = new Intent(mContext, FindPasswordActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Fills the fields from the first entry YYAccountDb returns and shows the drop-down arrow only
	 * when at least one entry exists. A null result changes nothing, leaving the arrow in its
	 * layout state.
	 */
	private void initAccountData() {
		YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
		accountDb.getAccountList(new YYAccountDb.IGetDBCallBack<List<AccountInfo>>() {

			@Override
			public void callBack(List<AccountInfo> result) {
				
				if(result != null) { 
					int size = result.size();
					if (size > 0) {
						AccountInfo accountInfo = result.get(0);
						
						if(accountInfo != null) {
							String account = accountInfo.getAccount();
							accountEdText.setText(account);
							passwordEdText.setText(accountInfo.getPassword());
							if(!StringUtils.isEmpty(account)){
								try{
									// Places the cursor after the last character; for example,
									// account "abc" puts it at position 3. The try guards
									// setSelection, which throws if the position exceeds the text
									// the field actually holds.
									accountEdText.setSelection(account.length());
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}
						isHasAccountList = true;
						if(downArrow != null) {
							downArrow.setVisibility(View.VISIBLE);
						}
					} else {
						isHasAccountList = false;
						if(downArrow != null) {
							downArrow.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both views were registered with this listener in initView; any other id is ignored.
		if (R.id.edittext_down_arrow == v.getId()) {
			UmsAgent.onCBtn(mContext,"openOrCloseMoreAccountBtnClick");
			openOrCloseMoreAccount();
			
		} else if (R.id.btn_login == v.getId()) {
			UmsAgent.onCBtn(mContext,"loginBtnClick");
			verifyInfoAndLogin();
		}
	}
	
	/**
	 * 清空输入框中的密码
	 */
	private void clearInputPassword(){
		passwordEdText.setText(null);
	}
	

	/**
	 * 检查账号和密码
	 */
	private void verifyInfoAndLogin() {
		String account = accountEdText.getText().toString();
		String password = passwordEdText.getText().toString();
		
		// An empty account is reported first; the password message shows only when the account is
		// filled. Nothing is sent in either case.
		if(StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
			if(StringUtils.isEmpty(account)) {
				Tools.showToast("请输入账号");
			} else {
				Tools.showToast("请输入密码");
			}
			return;
		}
		
		// Cleared before login() builds and sends the request, so the reset is already in place
		// when the request goes out.
		YYPreferences.getInstance().setSessionId("");
		login(account, password);
	}
	/**
	 * 登录
	 */
	private void login(String account, String password) {
        // The login type and "id" come from the intent that started this screen, defaulting to 0
        // and null. The device id is read from a private preferences file named after the package
        // with a _dna suffix; an empty string is sent when none is stored.
        int loginType = getIntent().getIntExtra("type", 0);
		String did = getSharedPreferences(getPackageName() + "_dna", MODE_PRIVATE).getString("device_id", "");
        RequestApiData.getInstance().login(new LoginRequest(account, password,loginType, getIntent().getStringExtra("id"), did), LoginResponse.class,
		        LoginActivity.this);
	}
	
	/**
	 * 展开或收缩更多帐号列表
	 */
	private void openOrCloseMoreAccount() {
		
		// Toggles on isShowAccountList: when closed, the list is rebuilt from the database and
		// opened; when open, it is animated closed.
		if(!isShowAccountList) {
			initAccountInfo();
		} else {
			closeAccountList();
		}
		
	}

	/**
	 * 开始注册
	 */
	private void startRegistLayout() {
		// Forwards the same "id" extra this screen was started with, and keeps this activity on
		// the stack.
		Intent intent = new Intent(mContext, RegisterActivity.class);
		intent.putExtra("id", getIntent().getStringExtra("id"));
		startActivity(intent);
	}	
	
	/**
	 * Sends the /user/getPwd request; its result arrives in onSuccess, which passes it to
	 * showGetPasswordDescDialog.
	 */
	private void getPassword() {
		
		RequestApiData.getInstance().getPwd(GetPwdResponse.class, LoginActivity.this);
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumes reach the activity; a press there closes an
		// open list.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (isShowAccountList)
				closeAccountList();
		}
		return super.onTouchEvent(event);
	}
	

	@SuppressLint("NewApi")
	private void initAccountInfo() {
		// The flag is set before the asynchronous database read returns, so a second touch while
		// the read is pending does not start another fill.
		isShowAccountList = true;
		
		LinearLayout accountListLayout = (LinearLayout) findViewById(R.id.account_list_layout);
		// Old rows are removed each time, so reopening the list does not duplicate accounts.
		accountListLayout.removeAllViews();
		
		YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
		accountDb.getAccountList(new YYAccountDb.IGetDBCallBack<List<AccountInfo>>() {

			@SuppressLint("NewApi")
			@Override
			public void callBack(List<AccountInfo> result) {
				if(result != null) {
				
					LayoutInflater inflater = LayoutInflater.from(mContext);
					
					for(AccountInfo accountInfo : result) {
						// index is a field and is never reset, so ids keep growing across
						// openings. With two stored accounts, the first opening gives rows 20001
						// and 20002, and the next gives 20003 and 20004. Null entries still
						// advance the counter.
						index++;
						if(accountInfo!= null) {
							RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.account_list_item, null);
							// The unique id lets showDeleteAccountDialog find this row again with
							// findViewById and animate it away.
							item.setId(defaultItemId + index);
							item.setTag(accountInfo);
							item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Object object = v.getTag();
									if ((object instanceof AccountInfo)) {
										AccountInfo accountInfo = (AccountInfo) object;
										if (accountEdText != null) {
											accountEdText.setText(accountInfo.getAccount());
										}
										if (passwordEdText != null) {
											passwordEdText.setText(accountInfo.getPassword());
										}
										closeAccountList();
									}
								}
							});
							
							String account = accountInfo.getAccount();
							
							TextView accountName = (TextView) item.findViewById(R.id.account_name);
							accountName.setText(account);
						
							ImageButton deleteAccount = (ImageButton) item.findViewById(R.id.delete_account);
							// Stores the row id and the AccountInfo on the delete button under
							// separate tag keys, so the listener can read both back when clicked.
							deleteAccount.setTag(R.id.item_id, item.getId());
							deleteAccount.setTag(R.id.account_info, accountInfo);
							deleteAccount.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Passes the same list instance the database returned, so
									// removals in the dialog shrink it and its size shows when the
									// last account is gone.
									showDeleteAccountDialog((Integer)v.getTag(R.id.item_id), (AccountInfo)v.getTag(R.id.account_info), result);
								}
							});
							accountListLayout.addView(item);
						}
					}
					// Opened only after every row has been added.
					openAccountList();
				}
			}
		});	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Closing on pause means the list does not stay open when the user comes back.
		if(isShowAccountList) {
			closeAccountList();
		}
	}
	
	/**
	 * Row-id counter, added to defaultItemId in initAccountInfo.
	 */
	private int index = 0;
	private int defaultItemId = 20000;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean isConsumed = false;
		
		// Back first closes an open account list and is consumed; only when the list is closed
		// does it reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowAccountList) {
			closeAccountList();
			isConsumed = true;
		 } else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		
		return isConsumed;
	}
	
	/**
	 * 删除账号确认对话框
	 * @param id 账号ItemId
	 * @param accountInfo 账号实体信息
	 */
	private void showDeleteAccountDialog(int id, AccountInfo accountInfo, List<AccountInfo> listAccount) {
		if(accountInfo!= null) {
			
			// Any fragment tagged "dialog" is removed in the same transaction that shows the new
			// one, so only one fragment with that tag exists. The transaction is added to the back
			// stack so that Back dismisses the dialog.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			
			ft.addToBackStack(null);
			
			final int itemId = id;
			final AccountInfo deleteAccount = accountInfo;
			final List<AccountInfo> listAccountInfo = listAccount;
			// The row is looked up now, before the user answers, using the id it was given when
			// built.
			final RelativeLayout deleteItem = (RelativeLayout) findViewById(itemId);
			
			DialogFragment dialogFragment = CommonDiaLog.newInstance(
					5, new String[] {"删除账号", "确定删除此账号："+accountInfo.getAccount(), "","确定","取消"}, new CommonDiaLog.DialogListener() {
						
						@Override
						public void onClickOk() {  //确定删除账号缓存信息
							// On confirm, the entry leaves the in-memory list and the database (by
							// member id) immediately; the row only disappears once the animation
							// ends.
							final String account = deleteAccount.getAccount();
							listAccountInfo.remove(deleteAccount);
							YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
							accountDb.deleteAccount(deleteAccount.getMemberId());
							
							Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.account_delete_anim);
							animation.setAnimationListener(new Animation.AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation animation) {
									
								}
								
								@Override
								public void onAnimationRepeat(Animation animation) {
									
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {
									deleteItem.setVisibility(View.GONE);
									closeAccountList();
									// If the deleted account is the one currently in the field,
									// both fields are cleared.
									if (accountEdText != null && account.equals(accountEdText.getText().toString())) {
											accountEdText.setText("");
											if (passwordEdText != null) {
												passwordEdText.setText("");
											}
										}
									
									// When the last account is gone, the arrow is hidden and
									// touching the account field no longer opens the list.
									if(listAccountInfo.size() == 0) {
										isHasAccountList = false;
										downArrow.setVisibility(View.GONE);
									}
								}
							});
							deleteItem.startAnimation(animation);
						}
						
						@Override
						public void onClickCancal() {

						}
					});
			dialogFragment.show(ft, "dialog");
		}
	}
	
	/**
	 * The arrow switches to its up image at once, and the scroll view becomes visible while its
	 * open animation runs.
	 */
	private void openAccountList() {
		
		if(accountListScrollview != null) {
			
			Animation accountListAnim = AnimationUtils.loadAnimation(this, R.anim.open_account_list);
			downArrow.setBackgroundResource(R.drawable.regist_btn_age_picker_up_focus);
			accountListScrollview.setAnimation(accountListAnim);
			accountListScrollview.startAnimation(accountListAnim);
			accountListScrollview.setVisibility(View.VISIBLE);
		}
	}
	
	private void closeAccountList() {
		
		if(accountListScrollview != null) {
			// The flag drops immediately, but the view is hidden and the arrow reset only when the
			// close animation ends, so handlers see the list as closed during the animation.
			isShowAccountList = false;
			Animation accountListAnim = AnimationUtils.loadAnimation(this, R.anim.close_account_list);
			accountListAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				downArrow.setBackgroundResource(R.drawable.regist_btn_age_picker_down_focus);
				accountListScrollview.setVisibility(View.GONE);
			}
		});
			accountListScrollview.setAnimation(accountListAnim);
			accountListScrollview.startAnimation(accountListAnim);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	
	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();

		// Paired with registerReceiver in onCreate.
		unregisterReceiver(closeActivityReceiver);
		
		if(downArrow != null) {
			downArrow.setImageDrawable(null);
			downArrow.setBackgroundDrawable(null);
			downArrow = null;
		}
	
		YYApplication application = YYApplication.getInstance();
		// Detaches the location listener attached in onResume; update() also detaches after a
		// non-null fix.
		application.detachLocationUpdate(LoginActivity.this);
	}
	

	//更新缘分缓存
	private void initYuanFenData() {
		// The response is cached in YYApplication by onSuccess, and either outcome of this request
		// leads to HomeActivity.
		RequestApiData.getInstance().getYuanfen(new GetYuanfenRequest(YuanFenNewUiTabFragment.getYFArea(), 1,100), GetYuanfenResponse.class, true, LoginActivity.this);
		
	}
	
	/**
	 * 取回密码提示框
	 */
	private void showGetPasswordDescDialog(final GetPwdResponse getPassword) {
		// Uses the same single "dialog"-tag pattern as the delete confirmation.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		// Create and show the dialog.
		YYNotification notification = new YYNotification();
		notification.setNotifTitle("发送短信");
		notification.setNotifMessage(getPassword.getDescription());
		final NotificationDialog newFragment = NotificationDialog.newInstance(notification);
		ArrayList<String> listButtonText = new ArrayList<String>();
		listButtonText.add("取消");
		listButtonText.add("确定");
		newFragment.setListButtonText(listButtonText, new NotificationDialog.IOnClikDialogButtonListener() {

			@Override
			public void OnClick(NotificationDialog dialog, YYNotification data, View button, int clickButtonIndex) {

				// Button indexes follow the order of listButtonText, so 0 is cancel and 1 is
				// confirm; cancel only reaches the dismissal below.
				switch (clickButtonIndex) {
				case 1:// 确定
					try{
						// Opens an SMS composer addressed to the response's number with its
						// content prefilled. If startActivity throws, for example because no app
						// handles it, the fallback dialog shows the same number and text to send
						// by hand.
						Intent tent = new Intent();
						tent.setAction(Intent.ACTION_SENDTO);
						tent.setData(Uri.parse("smsto:" + getPassword.getNumber()));
						tent.putExtra("sms_body", getPassword.getContent());
						startActivity(tent);
					}catch(Exception e){
						e.printStackTrace();
						sendMsgFailureDialog(getPassword);
					}
					break;
				}
				newFragment.dismiss();
			}

			@Override
			public void onCancel(NotificationDialog dialog) {

			}
		});

		newFragment.show(getSupportFragmentManager(), "dialog");
	}
	
	private void sendMsgFailureDialog(final GetPwdResponse getPassword){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		// Create and show the dialog.
		YYNotification notification = new YYNotification();
		notification.setNotifTitle("提示");
		notification.setNotifMessage("请编辑短信内容("+getPassword.getContent()+") 到 ("+getPassword.getNumber()+") 找回密码" );
		final NotificationDialog newFragment = NotificationDialog.newInstance(notification);
		ArrayList<String> listButtonText = new ArrayList<String>();
		listButtonText.add( "确定");
		newFragment.setListButtonText(listButtonText, new NotificationDialog.IOnClikDialogButtonListener() {

			@Override
			public void OnClick(NotificationDialog dialog, YYNotification data, View button, int clickButtonIndex) {

				// The single button and a cancel both just dismiss; nothing else happens
				// afterwards.
				newFragment.dismiss();
			}

			@Override
			public void onCancel(NotificationDialog dialog) {
				newFragment.dismiss();
			}
		});

		newFragment.show(getSupportFragmentManager(), "dialog");
	}
	
	/**
	 * 开始相应网络请求
	 */
	@Override
	public void onResponeStart(final String apiName) {
		// A loading dialog appears only for login and password retrieval; other APIs such as the
		// follow-up /search/getYuanfen keep whatever dialog is already showing.
		if ("/user/login".equals(apiName)) {
			showLoadingDialog("正在登录...");
		} else if ("/user/getPwd".equals(apiName)) {
			showLoadingDialog("正在加载");
		}
		
		LoadingDialog loadingDialog = getLoadingDialog();
		
		if(loadingDialog != null) {
			// If the user backs out of the loading dialog, the pending login or getPwd task is
			// removed from RequestApiData for this activity.
			loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
				
				@Override
				public void onBackCancel(DialogInterface dialog) {
					
					if ("/user/login".equals(apiName)
					        || "/user/getPwd".equals(apiName) ) {
						RequestApiData.getInstance().removeAsyncTask(LoginActivity.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
		
	}

	/**
	 * 请求网络成功
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/user/login".equals(apiName)) {
			if (object instanceof LoginResponse) {
			
				LoginResponse apiLogin = (LoginResponse) object;
				User member = apiLogin.getUser();
				
				// The ad config is stored even when the user turns out to be missing.
				if(apiLogin.getThirdAdConfig() != null){
					YYApplication.getInstance().setThirdAdConfig(apiLogin.getThirdAdConfig()); 
				}
				
				if (member == null) {
					Tools.showToast("没有获取到用户信息");
					dismissLoadingDialog();
					return;
				}
				YYApplication.getInstance().setShowButlerDialog(apiLogin.getIsShowSayHelloButlerDialog());
				
				// A successful login does not leave the screen directly: it triggers the
				// getYuanfen request, whose onSuccess or onFailure opens HomeActivity.
				initYuanFenData();
				
				AccountInfo accountInfo = new AccountInfo();
				// The saved password is the one in the server's user object, not the typed text.
				if(isRememberPassword) {
					accountInfo.setPassword(member.getPassword());
				}
				
				accountInfo.setAccount(member.getAccount());
				// Entries without an account name are not saved; saved ones get the member id and
				// the current time in yyyy-MM-dd HH:mm:ss form.
				if(!StringUtils.isEmpty(accountInfo.getAccount())) {
					accountInfo.setMemberId(member.getId());
					accountInfo.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
					YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
					accountDb.saveAccountInfo(accountInfo);
				}
				isCheckVersion();
			}
		} else if ("/user/getPwd".equals(apiName)) {
			if (object instanceof GetPwdResponse) {
				GetPwdResponse getPassword = (GetPwdResponse) object;
				showGetPasswordDescDialog(getPassword);
			}
		} else if("/search/getYuanfen".equals(apiName)) {
			if(object instanceof GetYuanfenResponse){
				GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse)object;
				YYApplication application = YYApplication.getInstance();
				application.setApiGetYuanfen(apiGetYuanfen);
			}
			// HomeActivity receives all extras of this screen's intent plus "id".
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtras(getIntent());
			intent.putExtra("id", getIntent().getStringExtra("id"));
			startActivity(intent);
			
			// The broadcast also reaches this activity's own receiver, which calls finish as well.
			sendBroadcast(new Intent("com.youyuan.CLOSE_ACTIVITY"));
			finish();
		}
		RequestApiData.getInstance().removeAsyncTask(LoginActivity.this, apiName);
		
		// The dialog is kept after a successful login so it stays up during the getYuanfen request
		// that follows; every other API dismisses it here.
		if(!"/user/login".equals(apiName)) {
			dismissLoadingDialog();
		}
	}

	/**
	 * 接口调用失败
	 */
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		
		// A server message takes priority over the local texts. A failed getYuanfen still proceeds
		// to HomeActivity, exactly as a successful one does.
		if(!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		} else if ("/user/login".equals(apiName)) {//登录失败
			Tools.showToast("登录失败，请重新登录");
		}else if("/user/getPwd".equals(apiName)){
			Tools.showToast("找回密码失败");
		}
		
		if("/search/getYuanfen".equals(apiName)) {
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtra("id", getIntent().getStringExtra("id"));
			intent.putExtras(getIntent());
			startActivity(intent);
			
			sendBroadcast(new Intent("com.youyuan.CLOSE_ACTIVITY"));
			finish();
		}
		RequestApiData.getInstance().removeAsyncTask(LoginActivity.this, apiName);
		dismissLoadingDialog();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume re-attaches this activity as a location listener and starts location;
		// update() stops location on the first callback.
		YYApplication application = YYApplication.getInstance();
		application.getUploadLocation();
		application.attachLocationUpdate(this);
		startLocation();
		
		YYApplication.getInstance().setPlatformInfoVoid();
		UmsAgent.postActivation(mContext);
	}

	@Override
	public void update(BDLocation bdLocation) {
		LogUtils.i("Test", "定位回调，关闭定位");
		// Location is stopped on any callback, even a null one; only a non-null fix is stored and
		// ends the listener registration.
		stopLocation();
		if (bdLocation != null) {
			LocationInfo uploadLocation = new LocationInfo(bdLocation.getAddrStr(),
							bdLocation.getProvince(),
							bdLocation.getCity(),
							bdLocation.getCityCode(),
							bdLocation.getDistrict(),
							bdLocation.getStreet(),
							bdLocation.getStreetNumber(),
							bdLocation.getLatitude(),
							bdLocation.getLongitude(),
							bdLocation.getRadius(),
							bdLocation.getOperators(),
							bdLocation.getLocType(),
							bdLocation.getNetworkLocationType());
			YYApplication application = YYApplication.getInstance();
			application.setUploadLocation(uploadLocation);
			application.detachLocationUpdate(this);
		}
	}
	
	@Override
	@NeedsPermission({Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
	public void needs(){
		// Runs once the permissions are granted: the same platform-info and activation calls as
		// onResume, plus the initApp request. onSuccess has no branch for that response and only
		// removes the task and dismisses the dialog.
		YYApplication.getInstance().setPlatformInfoVoid();
		UmsAgent.postActivation(mContext);
		RequestApiData.getInstance().initApp(InitAppResponse.class, this);
	}

	@Override
	@OnShowRationale({Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
	public void showRationale(final PermissionRequest request) {
		// Proceeds straight to the system permission dialog without showing an explanation first.
		request.proceed();
	}

	@Override
	@OnPermissionDenied({Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
	public void denied() {
		// Only a toast; needs() does not run, so initApp is not requested.
		Tools.showToast("您已经禁止了相关权限");
	}

	/**
	 * Empty: after "never ask again" nothing is shown and needs() never runs.
	 */
	@Override
	@OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
	public void neverAskAgain() {
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which then calls needs, denied or
        // neverAskAgain.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
