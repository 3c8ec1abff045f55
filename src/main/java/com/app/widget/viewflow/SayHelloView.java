/*
 * A say-hello button for one user in a list: pressing it sends a say-hello request for that user
 * and updates the button from the reply. setUserBase must come first, because it supplies the
 * user, the activity used for dialogs and the flag sent with the request, and it sets the button's
 * enabled state. The shared httpRes callback shows and dismisses the loading dialog, records the
 * result on the UserBase and disables the button after a success. It then reports the stored
 * position to the completion listener. getUserDefinedSayHello separately shows a dialog whose OK
 * opens CustomCallActivity.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.constants.Constants;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.ui.activity.CustomCallActivity;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.LikeSuccessDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.BaseActivity;
import com.yy.util.BaseTools;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

public class SayHelloView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private Context context;
	private View localView;
	LinearLayout sayHelloLinearView;
	TextView sayHelloTextView;
	private UserBase userBase;
	private OnCompleteSayHelloListener onCompleteListener;
	
	private int position;
	private int flag;

	private BaseActivity activity;
	
	/**
	 * Inflates nothing, so the text views stay null; setUserBase and the click path rely on the
	 * attribute constructor having built the button.
	 */
	public SayHelloView(Context context) {
		super(context);
		this.context = context;
	}


	public SayHelloView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		this.context = context;
		// Inflates with this view as parent, so the layout's views become children of this
		// LinearLayout.
		localView = inflater.inflate(R.layout.say_hello_button, this);
		sayHelloLinearView = (LinearLayout) localView
				.findViewById(R.id.search_list_item_user_hello);
		sayHelloTextView = (TextView) localView
				.findViewById(R.id.search_list_item_user_say_hello_text);
		sayHelloTextView.setOnClickListener(this);
		this.setGravity(Gravity.CENTER);
	}

	public void setUserBase(int position, final UserBase info,BaseActivity activity, int flag) {
		this.position = position;
		this.userBase = info;
		this.flag = flag;
		this.activity = activity;
		setFollowStatus();
	}

	/**
	 * The button is disabled once the user has been greeted and enabled otherwise.
	 */
	private void setFollowStatus() {
		boolean isSayHello = userBase.isSayHello();
		if (isSayHello) {
			sayHelloTextView.setEnabled(false);
		}else{
			sayHelloTextView.setEnabled(true);
		}

	}

	public void setOnCompleteListener(
			OnCompleteSayHelloListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	/**
	 * Each callback ignores API names other than /msg/sayHello.
	 */
	NewHttpResponeCallBack httpRes = new NewHttpResponeCallBack() {

		@Override
		public void onResponeStart(String apiName) {
			if ("/msg/sayHello".equals(apiName)) {
				activity.showLoadingDialog("打招呼中...");
			}
		}

		@Override
		public void onLoading(String apiName, long count, long current) {
		}

		@Override
		public void onSuccess(String apiName, Object object) {
			if ("/msg/sayHello".equals(apiName)) {
				if (object instanceof SayHelloResponse) {
					SayHelloResponse apiSayHello = (SayHelloResponse) object;
					// Only isSucceed == 1 counts as success; any other value marks the user as not
					// greeted and shows the server message as a toast.
					if (apiSayHello.getIsSucceed() == 1) {// 请求成功
						userBase.setSayHello(true);
						activity.dismissLoadingDialog();
						new LikeSuccessDialog().newInstance()
								.show(activity.getSupportFragmentManager(),"dialog");
					} else {
						userBase.setSayHello(false);
						String msg = apiSayHello.getMsg();
						Tools.showToast(msg);
						activity.dismissLoadingDialog();
					}
					// Re-reads the flag just set, so a success disables the button and a rejection
					// enables it.
					setFollowStatus();
				}
				// Runs for this API after both accepted and rejected replies, and even when the
				// response object is not a SayHelloResponse.
				if (onCompleteListener != null){
					onCompleteListener.onSuccess(position, userBase);
				}
			}
		}

		@Override
		public void onFailure(String apiName, Throwable t, int errorNo,
				String strMsg) {
			// A request failure marks the user as not greeted, closes the dialog and shows the
			// error text. It does not refresh the button or call the completion listener.
			if ("/msg/sayHello".equals(apiName)) {
				userBase.setSayHello(false);
				activity.dismissLoadingDialog();
				BaseTools.showToast(strMsg);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_list_item_user_say_hello_text:
			UmsAgent.onCBtn(activity, "sayHello");
			// An empty user id sends nothing, although the UmsAgent click event above is already
			// recorded.
			if(!StringUtils.isEmpty(userBase.getId())){
				SayHelloRequest sayHelloRequest = new SayHelloRequest(userBase.getId(),flag);
				RequestApiData.getInstance().sayHello(sayHelloRequest, SayHelloResponse.class, httpRes);
			}
			break;	
		default:
			break;
		}
		
	}
	
	//设置打招呼语
	public void getUserDefinedSayHello() {
		String title = context.getResources().getString(R.string.str_youyuan_dialog_title);
		String message = context.getResources().getString(R.string.str_youyuan_dialog_message);
		String sure = context.getResources().getString(R.string.str_youyuan_dilaog_suer);
		// The third entry in the text array is a single space. activity must already be set by
		// setUserBase for the show call below.
		DialogFragment dialogFragment=CommonDiaLog.newInstance(Constants.SAY_HELLO_DIALOG_TYPE, new String[] { title, message, " ", sure },
				new CommonDiaLog.DialogListener() {

					@Override
					public void onClickOk() {
						Intent sayHello = new Intent(context,CustomCallActivity.class);
						context.startActivity(sayHello);
						
					}

					@Override
					public void onClickCancal() {
					}
				});
		dialogFragment.show(activity.getSupportFragmentManager(), "dialog");
	}

	public interface OnCompleteSayHelloListener {
		public void onSuccess(int position, UserBase user);
	}
}
