/*
 * Runs a screen where the user records a voice reply of up to 30 seconds by long-pressing a
 * button, plays it back, and uploads it, next to three sample cards that play bundled clips. All
 * playback goes through the host MediaPlayerActivity (play, stop, isPlaying). This fragment
 * registers itself as that activity's play listener, so onCompletion resets whichever card
 * playState names. Recording is driven by RecordOperator, and its results arrive as EventBus
 * events while the fragment is between onResume and onPause. A record-complete event starts the
 * upload through RequestApiData.setReply, and a successful upload updates the in-memory ReplyCfg,
 * posts events and, two seconds later, asks the host to replace the fragment.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventPlayStatus;
import com.app.event.EventRecordComplete;
import com.app.event.EventRecordStatus;
import com.app.event.EventVoiceRecording;
import com.app.event.WomanVoiceUploadDialogEvent;
import com.app.listener.InterceptWomanInfoListener;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.SetReplyRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetReplyResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.voice.RecordFileOperator;
import com.app.util.voice.RecordOperator;
import com.app.widget.RecordVoiceDialog;
import com.app.widget.RoundProgressBar;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wbtech.ums.UmsAgent;
import com.yy.listener.PlayEventListener;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 录制语音
 */
public class TranscribeVoiceFragment extends Fragment implements View.OnClickListener, PlayEventListener, NewHttpResponeCallBack {

    /**
     * Host activity, cast in onCreate; every play, stop and loading dialog goes through it, so the
     * host must be a MediaPlayerActivity or the cast throws ClassCastException.
     */
    private MediaPlayerActivity mActivity;
    private RecordVoiceDialog dialog;

    private ImageView voiceIcon;
    private ImageView icoBgRing;
    private TextView voiceState;
    private Button voiceAnew;
    private Button voiceCommit;
    private ImageView effectBg;
    private ImageView effectTwoBg;
    private Chronometer voiceChronometer;
    private RoundProgressBar voiceRunschedule;
    /**
     * Read from ReplyCfg in initViewData; a non-empty value means a recording already exists, and
     * initView then opens straight into the listen state.
     */
    private String voiceUrl;
    /**
     * Set when a long press starts recording and cleared on touch-up, so a single press cannot
     * start a second recording; transcribePlayStart also reads it to pick its branch.
     */
    private boolean isPressedLong;
    /**
     * While true, a long press is ignored and a tap on the big button toggles playback of the
     * user's own recording.
     */
    private boolean isRecordingSuccess;//是否录制成功
    private boolean isUploading;
    /**
     * This set and animatorSetTwo pulse while the user's own recording plays; the code always
     * checks and ends the two together, and running sets are how it tells that own playback is
     * active.
     */
    private AnimatorSet animatorSet;//完成按钮动画效果
    private AnimatorSet animatorSetTwo;//完成按钮动画效果

    private RelativeLayout transcribevoice_photo_one;//自我介绍
    private RelativeLayout transcribevoice_photo_two;//兴趣爱好
    private RelativeLayout transcribevoice_photo_three;//征友要求

    /**
     * One Toast is reused so that each new recording-status message replaces the shown text
     * instead of queuing a new toast.
     */
    private Toast toastRemaining;

    private boolean inquiryExit;//是否需要弹出 结束录制问

    /**
     * Obtained lazily in record(), so it stays null until the first long press; the touch-up
     * handler checks for null because of this.
     */
    private RecordOperator mRecordoperator;
    /**
     * Carries the delayed navigation after a successful upload; onDestroy clears its callbacks and
     * sets it to null.
     */
    private Handler mHandler;
    private String[] messageList;

    private View rootView;

    private ImageButton recordVoiceBtn;
    private Button recordAgainBtn;
    private int tag = 1;

    /**
     * Host cast in onAttach; used only to swap to the next page after upload.
     */
    private InterceptWomanInfoListener callBack;
    //示例语音的路径
    private final String[] mVoices = {
            "file:///android_asset/455821818.amr",//自我介绍
            "file:///android_asset/456405854.amr",//兴趣爱好
    		"file:///android_asset/493798357.amr",//征友要求
    };
    
    /**播放第几条语音*/
    private int playState;
    
    /**
     * Set in initViewData; record() takes the recording id from it.
     */
    private User currentUser;
    
    /**
     * 自我介绍
     */
    private final int TRANSCRIBEVOICE_PHOTO_ONE=1;
    /**
     * 兴趣爱好
     */
    private final int TRANSCRIBEVOICE_PHOTO_TWO=2;
    /**
     * 征友要求
     */
    private final int TRANSCRIBEVOICE_PHOTO_THREE=3;
    /**
     * 录音
     */
    private final int TRANSCRIBEVOICE_PHOTO_VOICE=4;
  
    /**
     * onAttach runs before onCreate, so both host casts are done before onCreateView uses
     * mActivity.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (MediaPlayerActivity)getActivity();
	}
    
    /**
     * Casts the host to the navigation listener; this throws ClassCastException if the activity
     * does not implement it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBack = (InterceptWomanInfoListener) activity;
    }

	/**
	 * initViewData runs before initView. On first creation voiceCommit is still null, so the
	 * listen-state block in initViewData is skipped and initView applies it once the views exist.
	 * Registering as play listener routes completion and error callbacks here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.transcribe_voice_fragment, container, false);
		initViewData();
		initView();
		mActivity.setPlaySoundListener(this);
		return rootView;
	}
	
	private String id_2;
    private void initView() {
    	// The handler is created only once, so a recreated view keeps the same handler, and
    	// onDestroy can still cancel anything posted to it.
    	if(mHandler == null) {
    		 mHandler =new Handler();;
    	}

    	 // Each card is looked up first, and its children are found inside it, because all three
    	 // cards reuse the same child ids.
    	 transcribevoice_photo_one=(RelativeLayout)rootView.findViewById(R.id.id_transcribevoice_photo_one);
    	 final ImageView voiceSide=(ImageView) transcribevoice_photo_one.findViewById(R.id.id_iv_voice_side);//
    	 final ImageView voicePhoto=(ImageView)transcribevoice_photo_one.findViewById(R.id.id_iv_voice_photo);
    	 //第一张示例照片
    	 voicePhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.example_gril_photo_one));
    	 final ImageView coiceMoonlight=(ImageView) transcribevoice_photo_one.findViewById(R.id.id_iv_voice_moonlight);//
    	 
    	  final TextView voicetime=(TextView) transcribevoice_photo_one.findViewById(R.id.id_tv_voice_time);//
    	 // Shown duration of the first sample; setVoicetime writes the same text back when the
    	 // card stops, so the two values must match.
    	 voicetime.setText("00:13");//
    	 TextView voiceIntroduceTOne=(TextView) transcribevoice_photo_one.findViewById(R.id.id_tv_voice_introduce);//
    	 voiceIntroduceTOne.setText("自我介绍");//
    	 voicetime.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				// Example: card two is playing (playState 2) and card one is tapped. The player
 				// stops, setStopStart(2) restores card two, card one switches to the pause look,
 				// asset 0 plays, and playState becomes 1.
 				if(mActivity.isPlaying()){
 					mActivity.stop();
 					// playState holds the card number: 1 is the first
 					// sample, 2 the second, 3 the third and 4 (TRANSCRIBEVOICE_PHOTO_VOICE) the
 					// user's own recording. Tapping the card that is already playing only stops
 					// it; tapping another card stops the old one and starts this one.
 					if(playState==TRANSCRIBEVOICE_PHOTO_ONE){
 						//停掉之前的播放////
 						setStopStart(playState);
 	    		 	 }else{
 	    		 		 //开启------------------------------
 	        			setStopStart(playState);//停掉之前的播放
 						setPlayStart(voiceSide,voicePhoto,coiceMoonlight,voicetime);//
 						mActivity.play(mVoices[0]);
 						playState=TRANSCRIBEVOICE_PHOTO_ONE;
 	    		 	 }
	 			}else{
	 				//开启---------------------------------
 					setPlayStart(voiceSide,voicePhoto,coiceMoonlight,voicetime);//
	    		    // Nothing is playing, so the previous card was already restored by
	    		    // onCompletion or a stop; only this card needs its playing look.
	    		    mActivity.play(mVoices[0]);
	    		    playState=TRANSCRIBEVOICE_PHOTO_ONE;
	 			}
 			}
 		});
    	 
    	 transcribevoice_photo_two=(RelativeLayout)rootView.findViewById(R.id.id_transcribevoice_photo_two);
    	 final ImageView voiceSideTwo=(ImageView) transcribevoice_photo_two.findViewById(R.id.id_iv_voice_side);//
    	 final ImageView voicePhotoTwo=(ImageView)transcribevoice_photo_two.findViewById(R.id.id_iv_voice_photo);
    	 //第二张示例照片
    	 voicePhotoTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.example_gril_photo_two));
    	 final ImageView coiceMoonlightTwo=(ImageView) transcribevoice_photo_two.findViewById(R.id.id_iv_voice_moonlight);//
    	 
    	 final TextView voicetimeTwo=(TextView) transcribevoice_photo_two.findViewById(R.id.id_tv_voice_time);//
    	 voicetimeTwo.setText("00:08");//
    	 TextView voiceIntroduceTwo=(TextView) transcribevoice_photo_two.findViewById(R.id.id_tv_voice_introduce);//
    	 voiceIntroduceTwo.setText("兴趣爱好");//
    	 // Same toggle as card one, using playState 2 and the second asset.
    	 voicetimeTwo.setOnClickListener(new View.OnClickListener() {
    		 @Override
    		 public void onClick(View v) {
    			 if(mActivity.isPlaying()){
    				 mActivity.stop();
    				 if(playState==TRANSCRIBEVOICE_PHOTO_TWO){
    					 //停掉之前的播放////
    					 setStopStart(playState);
    				 }else{
    					 //开启-----------------------------------------
    					 setStopStart(playState);//
    					 setPlayStart(voiceSideTwo,voicePhotoTwo,coiceMoonlightTwo,voicetimeTwo);//
    					 mActivity.play(mVoices[1]);
    					 playState=TRANSCRIBEVOICE_PHOTO_TWO;
    				 }
    			 }else{
    				 //开启-----------------------------------------
    				 setPlayStart(voiceSideTwo,voicePhotoTwo,coiceMoonlightTwo,voicetimeTwo);//
    				 mActivity.play(mVoices[1]);
    				 playState=TRANSCRIBEVOICE_PHOTO_TWO;
    			 }
    		 }
    	 });
    	 
    	 transcribevoice_photo_three=(RelativeLayout)rootView.findViewById(R.id.id_transcribevoice_photo_three);
    	 
    	 final ImageView voiceSideThree=(ImageView) transcribevoice_photo_three.findViewById(R.id.id_iv_voice_side);//
    	 final ImageView voicePhotoThree=(ImageView)transcribevoice_photo_three.findViewById(R.id.id_iv_voice_photo);
    	 //第三张示例照片
    	 voicePhotoThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.example_gril_photo_three));
    	 final ImageView coiceMoonlightThree=(ImageView) transcribevoice_photo_three.findViewById(R.id.id_iv_voice_moonlight);//
    	 
    	 final TextView voicetimeThree=(TextView) transcribevoice_photo_three.findViewById(R.id.id_tv_voice_time);//
    	 voicetimeThree.setText("00:11");//
    	 TextView voiceIntroduceThree=(TextView) transcribevoice_photo_three.findViewById(R.id.id_tv_voice_introduce);//
    	 voiceIntroduceThree.setText("征友要求");//
    	 // Same toggle as card one, using playState 3 and the third asset.
    	 voicetimeThree.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				if(mActivity.isPlaying()){
 					mActivity.stop();
 					if(playState==TRANSCRIBEVOICE_PHOTO_THREE){
 						//停掉之前的播放////
 						setStopStart(playState);//
 	    		 	 }else{
 	    		 		 //开启------------------------------
 	        			 setStopStart(playState);//
 						 setPlayStart(voiceSideThree,voicePhotoThree,coiceMoonlightThree,voicetimeThree);//
 						 mActivity.play(mVoices[2]);
 						 playState=TRANSCRIBEVOICE_PHOTO_THREE;
 	    		 	 }
	 			}else{
	 				//开启---------------------------------
					setPlayStart(voiceSideThree,voicePhotoThree,coiceMoonlightThree,voicetimeThree);//
					mActivity.play(mVoices[2]);
					playState=TRANSCRIBEVOICE_PHOTO_THREE;
	 			}
 			}
 		});
    	    	

    	 //重录音
    	 voiceAnew=(Button)rootView.findViewById(R.id.id_bt_voice_anew);
    	 // Both buttons go to the fragment's own onClick, which first stops any playback.
    	 voiceAnew.setOnClickListener(this);
    	 //提交
    	 voiceCommit=(Button)rootView.findViewById(R.id.id_bt_voice_commit);
    	 voiceCommit.setOnClickListener(this);
    	 voiceState=(TextView) rootView.findViewById(R.id.id_tv_voice_state);
    	 voiceRunschedule=(RoundProgressBar)rootView.findViewById(R.id.id_pro_voice_runschedule);
    	 // A maximum of 30 matches the 30 * 1000 ms limit given to the recorder in record(), so
    	 // the ring advances one step per second.
    	 voiceRunschedule.setMax(30);
    	 voiceChronometer=(Chronometer)rootView.findViewById(R.id.id_ct_voice_state);
    	 /**监听计时器*/
    	 voiceChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				if(chronometer!=null){
					String time=chronometer.getText().toString();
					if(!StringUtils.isEmpty(time)){
					// Takes the seconds part of the chronometer's default MM:SS text; for example
					// "00:07" sets progress 7. The minutes are ignored, since recording stops at
					// 30 seconds.
					int i = Integer.parseInt(time.split(":")[1]);
					// At 28 seconds the ring is set to 30 so that it shows full; "00:28" gives
					// progress 30.
					if(i==28){
						voiceRunschedule.setProgress(i+2);
					}else{
						voiceRunschedule.setProgress(i);
					}
					}
				}
			}
    	 });
          
    	 ImageView voiceIconBg=(ImageView)rootView.findViewById(R.id.id_iv_voice_icon_bg);
    	 effectBg=(ImageView) rootView.findViewById(R.id.id_iv_voice_icon_effect_one_bg);
    	 effectTwoBg=(ImageView) rootView.findViewById(R.id.id_iv_voice_icon_effect_two_bg);
    	 /**初始化动画*/
         initAnimator(effectBg,effectTwoBg);
         icoBgRing=(ImageView) rootView.findViewById(R.id.id_iv_voice_icon_bg_ring);
         voiceIcon=(ImageView)rootView.findViewById(R.id.id_iv_voice_icon);

    	 // The touch listener only handles release and returns false, so the long-click and click
    	 // listeners below still fire.
    	 voiceIconBg.setOnTouchListener(new MyOnTouchListener());
    	 /**长按录音**/
    	 voiceIconBg.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the press unconsumed, so when a recording exists the
				// release is delivered as a click and plays it instead of recording.
				if(isPressedLong || isRecordingSuccess){
					return false;
				}else{
					isPressedLong = true;
				}
				// Stops any sample that is playing and restores its card before recording starts,
				// so no card is left showing the pause look.
				if(mActivity.isPlaying()){
    				 mActivity.stop();
    			}
				setStopStart(playState);//
				record();
				UmsAgent.onCBtn(mActivity, "recordBtnClick");
				return true;
			}
		});

		//点击试听
    	voiceIconBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps only act once a recording exists. If both pulse sets are running, own
				// playback is active, so it is stopped and the play icon restored; otherwise
				// playback starts.
				if(isRecordingSuccess){
					mActivity.stop();
					if(animatorSet.isRunning() && animatorSetTwo.isRunning()) {
						animatorSet.end();
						animatorSetTwo.end();
						voiceState.setText("点击试听");
						voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));
						voiceIcon.setPadding(Tools.dp2px(5),0,0,0);
					}else{
						// If a sample card was playing, it is restored before playState switches
						// to the user's own recording.
						if(playState!=TRANSCRIBEVOICE_PHOTO_VOICE){
			        	    setStopStart(playState);
			        	 }
		        	 playState=TRANSCRIBEVOICE_PHOTO_VOICE;
		        	 animatorSet.start();
		        	 // The second ring starts 800 ms after the first, so the two pulses are
		        	 // offset. It is posted on a new Handler rather than mHandler, so onDestroy
		        	 // does not cancel it.
		        	 new Handler().postDelayed(new Runnable(){
		        		 @Override
		        		 public void run() {
		        			 animatorSetTwo.start();
		        		 }
		        	 }, 800);
		        	 play();
		        	 //点击试听
		        	 UmsAgent.onCBtn(mActivity, "startRecordBtnClick");
		        	 voiceState.setText("点击暂停");
		        	 voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_pause_big));
		        	 voiceIcon.setPadding(0,0,0,0);
					}
				}
			}
		});

		// An existing recording disables the grey upload button and switches the big button to
		// play-back mode.
		if (!StringUtils.isEmpty(voiceUrl)) {
   		 	 isRecordingSuccess=true;
   		 	 voiceCommit.setEnabled(false);
             voiceCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_voice_gray_bg));
             voiceCommit.setTextColor(Color.parseColor("#ffffff"));
   	 	   	/**停掉录音，播放+提交*/
   	 	 	transcribePlayStart(true);
   	   }
   	
    }

	/**
	 * Each set fades its view from 0.3 to 0 alpha while scaling it from 1 to 1.5 over 2000 ms. A
	 * repeat count of 30 gives 31 runs, about 62 seconds, unless ended sooner.
	 */
	private void initAnimator(View effectBg,View effectBgTwo) {
		   final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(effectBg, "alpha", 0.3f,
	                0.0f);
	        objectAnimator.setRepeatCount(30);

	       final ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(effectBg, "scaleY",
	                1.0f, 1.5f);
	        objectAnimatorY.setRepeatCount(30);
	        final ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(effectBg, "scaleX",
	                1.0f, 1.5f);
	        objectAnimatorX.setRepeatCount(30);
	        animatorSet = new AnimatorSet();
	        animatorSet.play(objectAnimator).with(objectAnimatorY).with(objectAnimatorX);
	        animatorSet.setDuration(2000);
	        
	       final ObjectAnimator objectAnimatorTwo = ObjectAnimator.ofFloat(effectBgTwo, "alpha", 0.3f,
	                0.0f);
	        objectAnimatorTwo.setRepeatCount(30);

	       final ObjectAnimator objectAnimatorYTwo = ObjectAnimator.ofFloat(effectBgTwo, "scaleY",
	                1.0f, 1.5f);
	        objectAnimatorYTwo.setRepeatCount(30);
	        final ObjectAnimator objectAnimatorXTwo = ObjectAnimator.ofFloat(effectBgTwo, "scaleX",
	                1.0f, 1.5f);
	        objectAnimatorXTwo.setRepeatCount(30);
	        animatorSetTwo = new AnimatorSet();
	        animatorSetTwo.play(objectAnimatorTwo).with(objectAnimatorYTwo).with(objectAnimatorXTwo);
	        animatorSetTwo.setDuration(2000);
	}

	/**
	 * EventBus registration lasts from onResume to onPause, so recording events are handled only
	 * while the fragment is resumed; exceptions, such as registering twice, are swallowed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try{
			UmsAgent.onCome(getActivity(), this);
			EventBusHelper.getDefault().register(TranscribeVoiceFragment.this);
		}catch(Exception e){
			
		}
	}
	/**
	 * 关闭activity
	 * */
	public void closeActivity() {
		mActivity.finish();
	}
	@Override
	public void onPause() {
		super.onPause();
		try{
			EventBusHelper.getDefault().unregister(TranscribeVoiceFragment.this);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * 停止
	 * */
	private void setStopStart(int state) {
		// Maps a playState value to what must be restored. Value 4 ends the pulse and shows the
		// listen icon if own playback is active; values 1 to 3 restore that card. Any other value,
		// such as the initial 0, does nothing.
		RelativeLayout transcribevoicePhoto=null;
		boolean playVoice=false;
		if(state==TRANSCRIBEVOICE_PHOTO_ONE){
			transcribevoicePhoto=transcribevoice_photo_one;
		}else if(state==TRANSCRIBEVOICE_PHOTO_TWO){
			transcribevoicePhoto=transcribevoice_photo_two;
		}else if(state==TRANSCRIBEVOICE_PHOTO_THREE){
			transcribevoicePhoto=transcribevoice_photo_three;
		}else if(state==TRANSCRIBEVOICE_PHOTO_VOICE){
			playVoice=true;
		}
		if(playVoice){
		  if(animatorSet.isRunning() && animatorSetTwo.isRunning()) {
			  animatorSet.end();
			  animatorSetTwo.end();
			  voiceState.setText("点击试听");
			  voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));
			  voiceIcon.setPadding(Tools.dp2px(5),0,0,0);
		  }
		}
		if(transcribevoicePhoto!=null){
		final ImageView voiceSide=(ImageView) transcribevoicePhoto.findViewById(R.id.id_iv_voice_side);//
		final ImageView coiceMoonlight=(ImageView) transcribevoicePhoto.findViewById(R.id.id_iv_voice_moonlight);//
		final TextView voicetime=(TextView) transcribevoicePhoto.findViewById(R.id.id_tv_voice_time);//
		//执行动画
		if(voiceSide.getVisibility()==View.VISIBLE){
		voiceSide.setVisibility(View.GONE);
		}
		if(coiceMoonlight.getVisibility()==View.GONE){
		coiceMoonlight.setVisibility(View.VISIBLE);
		}
		Drawable midRight=getResources().getDrawable(R.drawable.transcribevoice_play);
		// setCompoundDrawables uses the bounds as given, so the icon is sized to 15 dp here
		// instead of to its intrinsic size.
		midRight.setBounds(0, 0, Tools.dp2px(15),Tools.dp2px(15));
		voicetime.setCompoundDrawables(null, midRight, null, null);
		// setVoicetime reads the playState field, not state; every call in this class passes
		// playState, so the two always agree.
		setVoicetime(voicetime);
		}
	}
	
	/**
	 * Puts back the fixed duration label of the card in playState; value 4 or any other value
	 * leaves the text as it is.
	 */
	private void setVoicetime(TextView voicetime) {
		if(playState==TRANSCRIBEVOICE_PHOTO_ONE){
			voicetime.setText("00:13");
		}else if(playState==TRANSCRIBEVOICE_PHOTO_TWO){
		    voicetime.setText("00:08");
		}else if(playState==TRANSCRIBEVOICE_PHOTO_THREE){
			voicetime.setText("00:11");
		}
	}

	/**
	 * 播放开始
	 * @param voiceSide
	 * @param voicePhoto
	 * @param coiceMoonlight 
	 * @param voicetime
	 * */
	private void setPlayStart(ImageView voiceSide,ImageView voicePhoto, ImageView coiceMoonlight, TextView voicetime) {
		// Shows the playing look, with the side image visible, the moon image hidden, a pause icon
		// and an empty time label. Callers restore the previously playing card first.
		if(voiceSide.getVisibility()==View.GONE){
		voiceSide.setVisibility(View.VISIBLE);
		}
		if(coiceMoonlight.getVisibility()==View.VISIBLE){
		coiceMoonlight.setVisibility(View.GONE);
		}
	    Drawable midRight=getResources().getDrawable(R.drawable.transcribevoice_pause);
		midRight.setBounds(0, 0, Tools.dp2px(15),Tools.dp2px(15));
		voicetime.setCompoundDrawables(null, midRight, null, null);
		voicetime.setText("");
	}

	/**
	 * Each link of the application, config and ReplyCfg chain is null-checked, so a missing config
	 * just leaves voiceUrl null and the screen in record mode.
	 */
	private void initViewData() {
        final YYApplication yyApplication = YYApplication.getInstance();
        if(yyApplication != null) {
        	currentUser = yyApplication.getCurrentUser();
        	GetConfigInfoResponse rs =yyApplication.getConfigInfo();
        	if(rs!=null){
        	ReplyCfg replyCfg = rs.getReplyCfg();
        	if (replyCfg != null) {
        		voiceUrl = replyCfg.getVoiceUrl();
        	}
        	}
        }
        //已有录音时直接显示试听
        if(!StringUtils.isEmpty(voiceUrl) && voiceCommit != null) {
   		 	 // Runs only when the views already exist. On first creation voiceCommit is null here,
   		 	 // so initView repeats this block.
   		 	 isRecordingSuccess=true;
   		 	 voiceCommit.setEnabled(false);
             voiceCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_voice_gray_bg));
             voiceCommit.setTextColor(Color.parseColor("#ffffff"));
   	 	   	/**停掉录音，播放+提交*/
             transcribePlayStart(true);
        }
	}

	/**
	 * Handles both re-record and upload; any playback, sample or own, is stopped and its card
	 * restored first.
	 */
	@Override
	public void onClick(View v) {
		int id= v.getId();
		if(mActivity.isPlaying()){
			 mActivity.stop();
			 setStopStart(playState);
		}
		if(id == R.id.id_bt_voice_anew){//录制
			if(animatorSet.isRunning() && animatorSetTwo.isRunning()) {
				animatorSet.end();
				animatorSetTwo.end();
			}
			  // Clearing the flag lets the next long press record again; the buttons hide and the
			  // progress ring and long-press hint come back.
			  isRecordingSuccess = false;
			  voiceAnew.setVisibility(View.GONE);
			  voiceCommit.setVisibility(View.GONE);
			  icoBgRing.setVisibility(View.VISIBLE);
			  voiceRunschedule.setVisibility(View.VISIBLE);
			  voiceState.setText(getResources().getString(R.string.str_recording_voice_long_click));
			  voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_voice));
			  voiceIcon.setPadding(0,0,0,0);
		}else if (id == R.id.id_bt_voice_commit){
	       if(animatorSet.isRunning() && animatorSetTwo.isRunning()) {
		     animatorSet.end();
		     animatorSetTwo.end();
 	       }
		   // Uploading needs the file path and length from a record-complete event, so the tap
		   // does nothing until one has arrived.
		   if(recordEvent != null) {
	           upLoadVoiceFile();
		   }
		}
		
	}
	
	/**
	 * 录制完成后显示为播放按钮
	 * */
	private void transcribePlayStart(boolean start){
		// With start true, or with a recording made and a long press in progress, it switches to
		// the listen state with play, re-record and upload controls. Otherwise, if no recording
		// exists, it only stops the timer and restores the long-press hint.
		if ((isRecordingSuccess && isPressedLong) || start) {//录制成功主动弹起
			   /**停掉录音，播放+提交*/
			   voiceChronometer.stop();
			   voiceChronometer.setVisibility(View.GONE);
			   icoBgRing.setVisibility(View.GONE);
			   voiceRunschedule.setProgress(0);
			   voiceRunschedule.setVisibility(View.GONE);
               voiceAnew.setVisibility(View.VISIBLE);
    	       voiceCommit.setVisibility(View.VISIBLE);
    	       voiceState.setVisibility(View.VISIBLE);
    	       voiceState.setText("点击试听");
    	       voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.transcribevoice_play_big));
    	       voiceIcon.setPadding(Tools.dp2px(5),0,0,0);
    	 }else if (!isRecordingSuccess) {
    		  /**停掉计时，恢复长按录音提示*/
  			  voiceChronometer.stop();
  			  voiceChronometer.setVisibility(View.GONE);
  			  voiceState.setVisibility(View.VISIBLE);
  			  voiceState.setText(getResources().getString(R.string.str_recording_voice_long_click));
  			  voiceRunschedule.setProgress(0);
    	 }
	}
	
	private void mYStop() {
       mActivity.stop();
	}

	private class MyOnTouchListener implements View.OnTouchListener {
	
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// On release, the recorder is stopped if it exists and the UI is updated.
			// isPressedLong is cleared only after transcribePlayStart has read it, and clearing it
			// lets the next long press record again.
			case MotionEvent.ACTION_UP:// 当释放按钮的时候执行此逻辑
			   if(mRecordoperator != null) {
		           mRecordoperator.stopVocieRecord();
		        }
				 /**结束录音后更新界面*/
				  transcribePlayStart(false);
				  isPressedLong = false;
				break;
			default:
				break;
	    	}
			return false;// 此处必须返回false，否则OnClickListener获取不到监听

		}

	}

	/**
	 * Status text from the recorder is shown through the single reused toast.
	 */
	public void onEventMainThread(EventRecordStatus msg) {
		noticeAudioMsg(msg.msg);
	}
	
	private EventRecordComplete recordEvent;

	/**
	 * The event is kept because upLoadVoiceFile reads it now and the commit button and onSuccess
	 * read it later, for the file path and its rename.
	 */
	public void onEventMainThread(EventRecordComplete msg) {
		recordEvent = msg;
		if(msg.auto && dialog != null)
		    dialog.dismiss();
		upLoadVoiceFile();
	}

	/**
	 * The upload type is ReplyCfg's type when it is non-zero and 1 otherwise; for example, type 0
	 * or a missing config sends 1.
	 */
	private void upLoadVoiceFile() {
		int fileType = 1;
		GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
		ReplyCfg replyCfg = configInfo == null ? null : configInfo.getReplyCfg();
		if(replyCfg != null){
            if(!(replyCfg.getType()==0)){
            	fileType=replyCfg.getType();
                }else{
                	fileType = 1;
                }
		}
		InputStream is = null;
		long totalTime = 0;
		File f = null;
		try {
			 f = new File(recordEvent.filePath);
			is = new FileInputStream(f);
			// totalTime holds the byte count the stream reports, not a duration, which travels
			// separately as timeLength. If the open throws an IOException, the file length is used
			// instead; if the file is missing, the stream stays null and totalTime stays 0.
			totalTime = is.available();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			totalTime = f.length();
		}
		if (LogUtils.DEBUG) LogUtils.d(totalTime+"==========================================================");
		// The reply arrives in onSuccess or onFailure on this fragment, tagged with the request
		// path.
		RequestApiData.getInstance().setReply(new SetReplyRequest(fileType, recordEvent.timeLength, is, "amr", totalTime), SetReplyResponse.class, this);
		
	}
	
	
	/**
	 * A play-status event whose fileId equals this value gets the listen-finished toast, and any
	 * other event gets the remote-playback toast.
	 */
	private String localFileId = "testVoiceId";/** 本地文件id */
	public void onEventMainThread(EventPlayStatus msg) {//
		if(localFileId.equals(msg.fileId)) {
			Tools.showToast("试听完毕");// 本地文件，
		}else {
			 Tools.showToast("播放完成！！");//远程播放回调 
		}
	}
	
	private boolean playLocal = false;

	/**
	 * The toast is built once, centred, and later calls only change its text before showing it
	 * again.
	 */
	private void noticeAudioMsg(String msg) {//
	    if(toastRemaining == null) {
    		toastRemaining=Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
    		toastRemaining.setGravity(Gravity.CENTER, 0, 0);
	    }else {
		    toastRemaining.setText(msg);
	    }
    	toastRemaining.show();
	}
	
	/**
	 * The recorder is fetched on first use, and the user id names the recording. The chronometer
	 * base is reset to now so its text starts at 00:00 and drives the progress ring, and recording
	 * is limited to 30 seconds.
	 */
	public void record() {
		String id = "";
		if(mRecordoperator == null) {
			mRecordoperator = RecordOperator.getInstance(YYApplication.getInstance());
		}
		if (currentUser != null) {
			id = currentUser.getId();
        }
		voiceState.setVisibility(View.GONE);
		voiceChronometer.setVisibility(View.VISIBLE);
		voiceChronometer.setBase(SystemClock.elapsedRealtime());
		voiceChronometer.start();
	    mRecordoperator.startVoiceRecord(id,true,30 * 1000);
	} 
	
	/**
	 * Plays the local file whose path comes from the user id, or the ReplyCfg voice URL when that
	 * file does not exist. Nothing plays when there is no current user.
	 */
	public void play(){
		YYApplication yyApplication = YYApplication.getInstance();
		User currentUser = yyApplication.getCurrentUser();
		if (currentUser != null) {
			String path = RecordFileOperator.getInstance().createFilePath(currentUser.getId());
			if(!StringUtils.isEmpty(path)) {
				File file = new File(path);
				if(!file.exists()) {
					if(yyApplication!=null){
						GetConfigInfoResponse rs =yyApplication.getConfigInfo();
						if(rs!=null){
							ReplyCfg replyCfg = rs.getReplyCfg();
							if (replyCfg != null) {
								path=replyCfg.getVoiceUrl();
							}
						}
					}
				}
			}
			if (LogUtils.DEBUG)
				LogUtils.e("play path = "+path);
			if(mActivity.isPlaying()){
  				 mActivity.stop();
  			}
			mActivity.play(path);
		}
	} 
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// playLocal stays false within this class, so every finished playback stops the player and
		// puts the card it played (or the listen button) back to its stopped state.
		if (!playLocal) {
			mYStop();
			setStopStart(playState);
		}else {
	         Tools.showToast("试听完成");
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * On any player error, the player is stopped and released; returning false leaves the error
	 * otherwise unhandled.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		  if (!playLocal) {
		  }
		  mActivity.stop();
		  mActivity.release();
		return false;
	}

	@Override
	public void rebackDefaultStatus() {
		if(!playLocal) {
		    mActivity.stop();
		}
	}

	/**
	 * The loading dialog opened here is dismissed in onFailure, or in onSuccess when the response
	 * is a SetReplyResponse.
	 */
	@Override
	public void onResponeStart(String url) {
		mActivity.showLoadingDialog("正在上传...");
	}

	@Override
	public void onLoading(String url, long totalSize, long currentSize) {
	}

	@Override
	public void onSuccess(String url, Object obj) {
		// Responses are filtered by endpoint path, so other requests using this callback are
		// ignored.
		if ("/setting/setReply".equals(url)) {
			if (obj instanceof SetReplyResponse) {
				mActivity.dismissLoadingDialog();
				// An isSucceed value of 1 marks a successful upload; any other value takes the
				// failure path.
				if(((SetReplyResponse) obj).getIsSucceed() == 1) {

					final User user = YYApplication.getInstance().getCurrentUser();
					if(user!=null){
						String userId = user.getId();
						// The recorded file path and the user id go to
						// RecordOperator.updateFileName, and the user id is then stored in
						// ReplyCfg as the voice URL.
						RecordOperator.updateFileName(recordEvent.filePath, userId);
						setReplyConfig(userId);
					}
					Tools.showToast("上传成功");
					UmsAgent.onCBtn(mActivity, "registFirstSuccess");//注册成功

					// Broadcasts that a recording is now set and that the upload prompt window
					// should close.
					EventBusHelper.getDefault().post(new EventVoiceRecording(true));
					EventBusHelper.getDefault().post(new WomanVoiceUploadDialogEvent(true));//结束录制后隐藏提示窗口

					// 上传成功后延迟2s跳转到第三页; onDestroy clears mHandler once the screen is gone
					if (mHandler != null) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								goFragment3();
							}
						}, 2000);
					}

				} else {
					Tools.showToast("上传失败");
					// Failure clears the stored voice URL, so the next initViewData opens in
					// record mode.
					setReplyConfig(null);
				}
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
		Tools.showToast("上传失败");
		setReplyConfig(null);
		mActivity.dismissLoadingDialog();
	}

	/**
	 * 设置服务器拉取的音频链接
	 * @param url
	 */
	private void setReplyConfig(String url) {
		// Writes only the in-memory ReplyCfg, which initViewData and play() read later; null
		// clears it.
		YYApplication yyApplication = YYApplication.getInstance();
		if(yyApplication != null) {
			GetConfigInfoResponse rs =yyApplication.getConfigInfo();
			if(rs != null){
				ReplyCfg replyCfg = rs.getReplyCfg();
				if (replyCfg != null) {
					replyCfg.setVoiceUrl(url);//在内存中存入文件连接地址
				}
			}
		}
	}

	/**
	 * 跳转到第三个页面
	 */
	private void goFragment3(){
		// Asks the host to show the layout for the next step.
		callBack.replaceFragment(R.layout.ask_4_info_content_sayhello);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the pending two-second navigation so it cannot run on a destroyed fragment;
		// nulling the handler stops onSuccess from posting a new one.
		if(mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		UmsAgent.onLeave(getActivity());
	}

}
