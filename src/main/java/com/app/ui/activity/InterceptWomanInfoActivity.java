/*
 * Walks a user through a queue of profile screens one at a time and sends the answers to the
 * server. On creation, a queue of screen ids is built from the current user, the login flag and
 * the video switch, and its head is shown. Each time a screen calls replaceFragment, the next id
 * is popped and shown, and iconIds drops its head so the action bar's right button knows which
 * screen is on top. Answers arrive through the listener setters and collect in one shared
 * UploadMyInfoRequest. That request is sent when the queue nears its end, when the say-hello
 * screen is asked for, or on back. After video recording, a bus event makes the next onResume show
 * the voice screen.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.listener.InterceptWomanInfoListener;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.fragment.Ask4InfoContentSayHellos;
import com.app.ui.fragment.InterceptWomanInfoFragment1;
import com.app.ui.fragment.InterceptWomanInfoFragment2;
import com.app.ui.fragment.InterceptWomanInfoFragment22;
import com.app.ui.fragment.InterceptWomanInfoFragment23;
import com.app.ui.fragment.InterceptWomanInfoFragment3;
import com.app.ui.fragment.InterceptWomanInfoFragment4;
import com.app.ui.fragment.InterceptWomanInfoFragment5;
import com.app.ui.fragment.InterceptWomanInfoFragment6;
import com.app.ui.fragment.IntroduceMyselfFragment;
import com.app.ui.fragment.TranscribeVoiceFragment;
import com.app.ui.fragment.VideoRecrdingFragment;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.video.EventVideoUser;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Runtime permissions go through the generated InterceptWomanInfoActivityPermissionsDispatcher, so
 * both onCreate and onRequestPermissionsResult call into it.
 */
@SuppressLint("ResourceAsColor")
@RuntimePermissions
public class InterceptWomanInfoActivity extends MediaPlayerActivity implements InterceptWomanInfoListener, NewHttpResponeCallBack {

    /**
     * Looked up from the layout in intiActonBar; it stays null when there is no current user,
     * because the lookup is then skipped.
     */
    private ActionBarFragment actionBarFragment;
    /**
     * Current user, read once in onCreate; intiActonBar finishes the activity when it is null.
     */
    private User user;

    private TextView stepIcon1;
    private TextView stepIcon2;
    private TextView stepIcon3;
    private TextView stepIcon4;
    private TextView stepIcon5;
    private TextView stepIcon6;

    private ImageView stepLine1;
    private ImageView stepLine2;
    private ImageView stepLine3;
    private ImageView stepLine4;
    private ImageView stepLine5;

    /**
     * Hidden in initView and again when the say-hello screen is added.
     */
    private View mStepView;

    /**
     * Kept so the right button can reach the screen on top; each is replaced by a fresh instance
     * every time its screen is added.
     */
    private VideoRecrdingFragment mVideoRecrdingFragment;
    private IntroduceMyselfFragment mIntroduceMyselfFragment;
    private TranscribeVoiceFragment mTranscribeVoiceFragment;

    /**
     * Set only in replaceFragment, just before the say-hello screen is added; it picks the batch
     * say-hello title in intiActonBarSayHello.
     */
    private boolean mIsShowBatchSayHelloFragment = false;

    /**
     * Becomes true once the say-hello screen is added; after that, the back key uploads and
     * finishes instead of asking for that screen again.
     */
    private boolean isShowAsk4Info = false;

    /**
     * Last video event from the bus, held until onResume consumes it.
     */
    private EventVideoUser eventVideoUser;

    /**
     * Read from the isLogin intent extra and false when absent. It decides whether the say-hello
     * screen is queued, when answers are uploaded and what onDestroy opens.
     */
    private boolean mIsLogin;

    /**
     * Begun in addFragment and committed in initFragmentLayout, so initFragmentLayout must only
     * run after addFragment has begun a new one. A tag that matches no branch leaves a transaction
     * begun but never committed.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Queue of screens still to show, holding R.id step ids and R.layout ids side by side; the
     * head is the next screen.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    /**
     * Step numbers counting from 1, one per queued screen; the head is the number of the screen
     * now on top and is matched against the FRAGMENT_TAG constants.
     */
    ArrayList<Integer> iconIds = new ArrayList<>();

    private InterceptWomanInfoFragment1 mInterceptWomanInfoFragment1;

    /**
     * Values compared with the head of iconIds in the right button's switch.
     */
    private static final int FRAGMENT_TAG_ZERO = 0;

    private static final int FRAGMENT_TAG_ONE = 1;

    private static final int FRAGMENT_TAG_TWO = 2;

    private static final int FRAGMENT_TAG_THREE = 3;

    private static final int FRAGMENT_TAG_FOUR = 4;

    private static final int FRAGMENT_TAG_FIVE = 5;

    private static final int FRAGMENT_TAG_SIX = 6;

    /**
     * One request shared by the setters, which fill in fields step by step until upLoadUserInfo
     * sends it; setNickName is the one setter that builds its own request instead.
     */
    UploadMyInfoRequest uploadMyInfoRequest = new UploadMyInfoRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interceptwomaninfo_activity);
        // Defaults to false when the extra is absent, which queues the say-hello screen.
        mIsLogin = getIntent().getBooleanExtra("isLogin", false);
        user = YYApplication.getInstance().getCurrentUser();
        // The action bar must be set up before initView, because initView adds the first screen,
        // and that screen may set the action bar's title and buttons.
        intiActonBar();
        initView();
        // Paired with the unregister in onDestroy; needed so onEventMainThread receives video
        // events.
        EventBusHelper.getDefault().register(this);
        // Asks for camera, microphone and storage access through the generated dispatcher; the
        // outcome comes back through onRequestPermissionsResult.
        InterceptWomanInfoActivityPermissionsDispatcher.needsWithPermissionCheck(this);
    }

    private void initView() {
        stepIcon1 = (TextView) findViewById(R.id.intercepterwomaninfo_step_1);
        stepIcon2 = (TextView) findViewById(R.id.intercepterwomaninfo_step_2);
        stepIcon3 = (TextView) findViewById(R.id.intercepterwomaninfo_step_3);
        stepIcon4 = (TextView) findViewById(R.id.intercepterwomaninfo_step_4);
        stepIcon5 = (TextView) findViewById(R.id.intercepterwomaninfo_step_5);
        stepIcon6 = (TextView) findViewById(R.id.intercepterwomaninfo_step_6);
        stepLine1 = (ImageView) findViewById(R.id.interceptwomaninfo_next_1);
        stepLine2 = (ImageView) findViewById(R.id.interceptwomaninfo_next_2);
        stepLine3 = (ImageView) findViewById(R.id.interceptwomaninfo_next_3);
        stepLine4 = (ImageView) findViewById(R.id.interceptwomaninfo_next_4);
        stepLine5 = (ImageView) findViewById(R.id.interceptwomaninfo_next_5);
        mStepView = (View) findViewById(R.id.interceptwomaninfo_steps_view);
        mStepView.setVisibility(View.GONE);
        // Reads the current user again rather than the field; with no user the queue stays empty
        // and no screen is added.
        initInterceptWomanInfoSteps(YYApplication.getInstance().getCurrentUser());
    }

    /**
     * Shows one screen chosen by tag, either a step R.id or a layout id, and sets the action bar
     * and first step line to match. Each branch creates a fresh fragment and hands it to
     * initFragmentLayout, which replaces whatever the container held.
     */
    private void addFragment(int tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (R.id.intercepterwomaninfo_step_1 == tag) {
            mInterceptWomanInfoFragment1 = new InterceptWomanInfoFragment1();
            stepLine1.setBackgroundResource(R.drawable.intercept_step_p_1);
            initFragmentLayout(tag, mInterceptWomanInfoFragment1);
        } else if (R.id.intercepterwomaninfo_step_2 == tag) {
            initFragmentLayout(tag, new InterceptWomanInfoFragment2());
        } else if (R.id.intercepterwomaninfo_step_3 == tag) {
            initFragmentLayout(tag, new InterceptWomanInfoFragment3());
        } else if (R.id.intercepterwomaninfo_step_4 == tag) {
            initFragmentLayout(tag, new InterceptWomanInfoFragment4());
        } else if (R.id.intercepterwomaninfo_step_5 == tag) {
            initFragmentLayout(tag, new InterceptWomanInfoFragment5());
        } else if (R.id.intercepterwomaninfo_step_6 == tag) {
            initFragmentLayout(tag, new InterceptWomanInfoFragment6());
        } else if (R.layout.ask_4_info_content_sayhello == tag) {
            // Recorded before the swap so that the back key finishes from here on.
            isShowAsk4Info = true;
            // Resets the title and turns the right button into a skip that finishes the activity.
            intiActonBarSayHello();
            mStepView.setVisibility(View.GONE);
            initFragmentLayout(tag, new Ask4InfoContentSayHellos());
        } else if (R.layout.interceptwomaninfo_step22_fragment == tag) {
            InterceptWomanInfoFragment22 mInterceptWomanInfoFragment22 = new InterceptWomanInfoFragment22();
            initFragmentLayout(tag, mInterceptWomanInfoFragment22);
        } else if (R.layout.interceptwomaninfo_step23_fragment == tag) {
            InterceptWomanInfoFragment23 mInterceptWomanInfoFragment23 = new InterceptWomanInfoFragment23();
            initFragmentLayout(tag, mInterceptWomanInfoFragment23);
        } else if (R.layout.introduce_myself_fragment_layout == tag) {
            // Clears the default button text first; only a boy gets a new label below.
            actionBarFragment.setRightBtnName("");
            mIntroduceMyselfFragment = new IntroduceMyselfFragment();
            // The step-line image follows the video switch. With it on, the introduce, video and
            // voice screens show intercept_step_p_1, p_2 and p_3; with it off, introduce and voice
            // show p2_1 and p2_2.
            if (YYApplication.getInstance().switch_video_recording) {
                stepLine1.setBackgroundResource(R.drawable.intercept_step_p_1);
            } else {
                stepLine1.setBackgroundResource(R.drawable.intercept_step_p2_1);
            }

            // A user who is neither girl nor boy keeps the title set in intiActonBar.
            if ((null != actionBarFragment) && user.isGirl()) {
                actionBarFragment.setTitleName("完善资料(1/2)");
            } else if ((null != actionBarFragment) && user.isBoy()) {
                actionBarFragment.setTitleName("上传照片");
                actionBarFragment.setRightBtnName("跳过");
                // For a boy, the right button becomes a skip that closes the activity.
                actionBarFragment.setRightBtnImage(R.color.transparent, new ActionBarFragment.IActionBarRightBtnOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
            initFragmentLayout(tag, mIntroduceMyselfFragment);
        } else if (R.layout.transcribe_voice_fragment == tag) {
            mTranscribeVoiceFragment = new TranscribeVoiceFragment();
            if (YYApplication.getInstance().switch_video_recording) {
                stepLine1.setBackgroundResource(R.drawable.intercept_step_p_3);
            } else {
                stepLine1.setBackgroundResource(R.drawable.intercept_step_p2_2);
            }
            // The voice screen hides the right button and takes the second-half title.
            if ((null != actionBarFragment)) {
                actionBarFragment.setRightBtnVisible(View.GONE);
                actionBarFragment.setTitleName("完善资料(2/2)");
            }
            initFragmentLayout(tag, mTranscribeVoiceFragment);
        } else if (R.layout.video_recording_fragment_layout == tag) {
            mVideoRecrdingFragment = new VideoRecrdingFragment();
            // The video screen also hides the right button, leaving only the screen's own
            // controls.
            stepLine1.setBackgroundResource(R.drawable.intercept_step_p_2);
            if (null != actionBarFragment) {
                actionBarFragment.setRightBtnVisible(View.GONE);
            }
            initFragmentLayout(tag, mVideoRecrdingFragment);
        }
    }

    /**
     * Builds the queue of screens still to show. For a girl who is not logged in, fragmentIds is
     * [nickname, introduce, job, height, income, hobby, character, like type, option, (video,)
     * voice, ask4] and iconIds counts them from 1, so the right button's switch finds the nickname
     * step at 1 and the introduce screen at 2. The video step is queued only when
     * switch_video_recording is on. A boy keeps only the introduce screen, but iconIds was already
     * filled from the longer list. A null user gets an empty queue, so no screen is added.
     */
    private void initInterceptWomanInfoSteps(User user) {
        if (null != user) {
            fragmentIds.add(R.id.intercepterwomaninfo_step_1);
            fragmentIds.add(R.layout.introduce_myself_fragment_layout);
            fragmentIds.add(R.id.intercepterwomaninfo_step_2);
            fragmentIds.add(R.id.intercepterwomaninfo_step_3);
            fragmentIds.add(R.id.intercepterwomaninfo_step_4);
            fragmentIds.add(R.id.intercepterwomaninfo_step_5);
            fragmentIds.add(R.id.intercepterwomaninfo_step_6);
            fragmentIds.add(R.layout.interceptwomaninfo_step22_fragment);
            fragmentIds.add(R.layout.interceptwomaninfo_step23_fragment);
            if (YYApplication.getInstance().switch_video_recording) {
                fragmentIds.add(R.layout.video_recording_fragment_layout);
            }
            fragmentIds.add(R.layout.transcribe_voice_fragment);
            if (!mIsLogin) {
                fragmentIds.add(R.layout.ask_4_info_content_sayhello);
            }
            initStepsIcon();
            if (user.isBoy()) {
                fragmentIds.clear();
                fragmentIds.add(R.layout.introduce_myself_fragment_layout);
            }
            initStepsFragment();
        }
    }

    private void initStepsIcon() {
        // For example, a girl not logged in with video off queues 11 screens, so iconIds becomes 1
        // through 11; a second call would append the numbers again.
        for (int i = 1; i <= fragmentIds.size(); i++) {
            iconIds.add(i);
        }
    }

    /**
     * Pops the head of the queue and shows it; an empty queue leaves the current screen in place.
     */
    private void initStepsFragment() {
        if (fragmentIds.size() > 0) {
            addFragment(fragmentIds.remove(0));
        }
    }

    private void initFragmentLayout(int tag, Fragment mFragmentLayout) {
        // Slide-in and slide-out animations run for every swap.
        fragmentTransaction.setCustomAnimations(R.anim.intercepterwomaninfo_fragment_in_right, R.anim.intercepterwomaninfo_fragment_out_lift);
        // replace drops the previous screen, so only one step fragment sits in the container at a
        // time; commit schedules the change rather than running it at once.
        fragmentTransaction.replace(R.id.interceptwomaninfo_fragment_container, mFragmentLayout).commit();
    }

    private void intiActonBar() {
        if (null == user) {
            // finish only schedules the close; onCreate still goes on to initView, which then
            // finds no user and queues nothing.
            finish();
        } else {
            actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
            // The flag is still false when this runs from onCreate, so the title comes from the
            // user's gender.
            if (mIsShowBatchSayHelloFragment) {
                actionBarFragment.setTitleName(getResources().getString(R.string.str_pk_bar_title));
            } else if (user.isGirl()) {
                actionBarFragment.setTitleName(getResources().getString(R.string.intercept_woman_info_title));
            } else {
                actionBarFragment.setTitleName("上传照片");
            }
            actionBarFragment.setTitleBackground(R.drawable.actionbar_background_top);
            actionBarFragment.setRightBtnMarginRight((int) getResources().getDimension(R.dimen.intercept_padding_right));

            // The default right button hands the tap to the screen on top, picked by the head of
            // iconIds. A 1 forwards it to the nickname screen, a 2 asks the introduce screen to
            // upload, and a 3 asks the voice screen to close the activity; other numbers do
            // nothing.
            actionBarFragment.setRightBtnName(R.string.intercept_woman_info_fragment_step1_btn_text, new ActionBarFragment.IActionBarRightBtnOnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != iconIds) {
                        switch (iconIds.get(0)) {
                            case FRAGMENT_TAG_ZERO:
                                if (null != mVideoRecrdingFragment) {
                                }
                                break;
                            case FRAGMENT_TAG_ONE:
                                if (null != mInterceptWomanInfoFragment1) {
                                    mInterceptWomanInfoFragment1.onClick();
                                }
                                break;
                            case FRAGMENT_TAG_TWO:
                                if (null != mIntroduceMyselfFragment) {
                                    mIntroduceMyselfFragment.upload();
                                }
                                break;
                            case FRAGMENT_TAG_THREE:
                                if (null != mTranscribeVoiceFragment) {
                                    mTranscribeVoiceFragment.closeActivity();
                                }
                                break;
                            case FRAGMENT_TAG_FOUR:
                                break;
                            case FRAGMENT_TAG_FIVE:
                                break;
                            case FRAGMENT_TAG_SIX:
                                break;
                        }
                    }
                }
            });
        }
    }

    private void intiActonBarSayHello() {
        // Looks the action bar up again and overwrites the title, label, margin and listener set
        // by intiActonBar or addFragment.
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        if (mIsShowBatchSayHelloFragment) {
            // Because replaceFragment sets the flag before adding this screen, reaching it that
            // way shows the batch say-hello title.
            actionBarFragment.setTitleName(getResources().getString(R.string.str_batch_sayhell_bar_title));
        } else {
            actionBarFragment.setTitleName("完善资料(1/2)");
        }
        actionBarFragment.setRightBtnName("跳过");
        actionBarFragment.setRightBtnMarginRight(0);
        actionBarFragment.setRightBtnImage(R.color.transparent, new ActionBarFragment.IActionBarRightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Callbacks for uploadMyInfo. None of the four does anything, so upload results, failures
     * included, change no state here.
     */
    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object object) {
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
    }

    /**
     * 更换fragment
     *
     * @param view
     */
    @Override
    public void replaceFragment(int view) {
        // The collected info is uploaded when the say-hello screen is asked for. That screen is
        // shown only when the user is not logged in; a logged-in user leaves instead.
        if ((R.layout.ask_4_info_content_sayhello == view)) {
            upLoadUserInfo();
            if (!mIsLogin) {
                // Set before addFragment so that intiActonBarSayHello, called from there, shows
                // the batch say-hello title.
                mIsShowBatchSayHelloFragment = true;
                addFragment(view);
            } else {
                // A logged-in user never has the say-hello screen queued, so reaching it just ends
                // the activity after the upload.
                finish();
            }
        } else {
            // Shows the next queued screen and drops the head of iconIds so it keeps pointing at
            // the screen on top. For example, iconIds [1, 2, 3] becomes [2, 3] when the introduce
            // screen replaces the nickname screen.
            initStepsFragment();
            if (iconIds.size() > 0) {
                iconIds.remove(0);
            }
        }
    }

    @Override
    public void upLoadUserInfo() {
        // Sends the shared request with whatever fields the setters have filled so far; the
        // response goes to this activity's empty callbacks.
        RequestApiData.getInstance().uploadMyInfo(uploadMyInfoRequest, UploadMyInfoResponse.class, this);
    }

    /**
     * Decides when the last answer has been given. When not logged in, the say-hello screen stays
     * queued, so a size of 1 means only it remains. When logged in, an empty queue marks the end,
     * and the activity then finishes. While the voice screen is still queued after the answers,
     * neither holds; the answers then go up when the say-hello screen is asked for.
     */
    public void upLoadUserInfoBySteps() {
        if (!mIsLogin) {
            if (fragmentIds.size() == 1) {
                upLoadUserInfo();
            }
        } else {
            if (fragmentIds.size() == 0) {
                upLoadUserInfo();
                finish();
            }
        }

    }

    /**
     * 设置昵称
     *
     * @param strName
     */
    @Override
    public void setNickName(String strName) {
        // The nickname goes up at once in a request of its own and is never stored in the shared
        // one, so the later uploads do not carry it.
        UploadMyInfoRequest request = new UploadMyInfoRequest();
        request.setNickName(strName);
        RequestApiData.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
        // The size check still runs, so a queue already at its end also sends the shared request.
        upLoadUserInfoBySteps();
    }

    /**
     * 设置职业
     *
     * @param strJob
     */
    @Override
    public void setJob(String strJob) {
        // A job name not found in the pool stores id 0.
        uploadMyInfoRequest.setWork(convertJob2Id(strJob));
        upLoadUserInfoBySteps();
    }

    /**
     * Maps a job name to its numeric id by a linear search of the work list, comparing names
     * exactly; the first match wins. It returns 0 for a missing or empty list and for no match,
     * and an id string that does not parse as an int makes parseInt throw NumberFormatException.
     */
    private int convertJob2Id(String strJob) {
        ArrayList<IdNamePair> jobs = YYDataPool.getInstance(this).getWork();
        if (null == jobs || jobs.size() == 0) {
            return 0;
        }
        for (IdNamePair namePair : jobs) {
            if (strJob.equals(namePair.getName())) {
                return Integer.parseInt(namePair.getId());
            }
        }
        return 0;
    }

    /**
     * 设置身高
     *
     * @param strStature
     */
    @Override
    public void setStature(String strStature) {
        // Round trip through the height pool: the name is turned into an id, then the id back into
        // the height string the request stores. An unknown name gives id 0, so "0" is what
        // convertId2Height receives.
        int id = convertStature2Id(strStature);
        String height = YYDataPool.getInstance(this).convertId2Height("" + id);
        uploadMyInfoRequest.setHeight(height);

        upLoadUserInfoBySteps();
    }

    private int convertStature2Id(String stature) {
        // Same lookup as convertJob2Id over the height list, with 0 for a missing or empty list
        // and for no match.
        ArrayList<IdNamePair> statures = YYDataPool.getInstance(this).getHeight();
        if (null == statures || statures.size() == 0) {
            return 0;
        }
        for (IdNamePair namePair : statures) {
            if (stature.equals(namePair.getName())) {
                return Integer.parseInt(namePair.getId());
            }
        }
        return 0;
    }

    /**
     * 设置月收入
     *
     * @param strIncome
     */
    @Override
    public void setIncome(String strIncome) {
        // Like the job, an unknown income name stores id 0.
        uploadMyInfoRequest.setIncome(convertIncome2Id(strIncome));
        upLoadUserInfoBySteps();
    }

    private int convertIncome2Id(String strIncome) {
        // Same exact-name search over the income list, returning 0 when there is nothing to search
        // or no match.
        ArrayList<IdNamePair> Incomes = YYDataPool.getInstance(this).getShouru();
        if (null == Incomes || Incomes.size() == 0) {
            return 0;
        }
        for (IdNamePair namePair : Incomes) {
            if (strIncome.equals(namePair.getName())) {
                return Integer.parseInt(namePair.getId());
            }
        }
        return 0;
    }

    /**
     * 设置兴趣爱好
     *
     * @param strHobby
     */
    @Override
    public void setHobby(String strHobby) {
        // Each call hands setListHobby a new list built from a single chosen name.
        uploadMyInfoRequest.setListHobby(convertHobby2Id(strHobby));
        upLoadUserInfoBySteps();
    }

    private ArrayList<Integer> convertHobby2Id(String strHobby) {
        // Returns null when the interest list is missing or empty, an empty list when no name
        // matches, and otherwise a one-element list holding the first match's id.
        ArrayList<IdNamePair> hobbys = YYDataPool.getInstance(this).getInterset();
        if (null == hobbys || hobbys.size() == 0) {
            return null;
        }
        ArrayList<Integer> listHobby = new ArrayList<Integer>();
        for (IdNamePair namePair : hobbys) {
            if (strHobby.equals(namePair.getName())) {
                listHobby.add(Integer.parseInt(namePair.getId()));
                return listHobby;
            }
        }
        return listHobby;
    }

    /**
     * 设置性格类型
     *
     * @param strCharacter
     */
    @Override
    public void setCharacter(String strCharacter) {
        // Each call hands setListDisposition a new list built from a single chosen name.
        uploadMyInfoRequest.setListDisposition(converCharacter2Id(strCharacter));
        upLoadUserInfoBySteps();
    }

    private ArrayList<Integer> converCharacter2Id(String strCharacter) {

        // Mirrors convertHobby2Id over the character list: null with nothing to search, an empty
        // list on no match, or one id on a match.
        ArrayList<IdNamePair> characters = YYDataPool.getInstance(this).getCharacter();
        if (null == characters || characters.size() == 0) {
            return null;
        }
        ArrayList<Integer> listCharacter = new ArrayList<Integer>();
        for (IdNamePair namePair : characters) {
            if (strCharacter.equals(namePair.getName())) {
                listCharacter.add(Integer.parseInt(namePair.getId()));
                return listCharacter;
            }
        }
        return listCharacter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press leads to the say-hello screen through replaceFragment, which
        // uploads and then either shows that screen or, when logged in, finishes. A back press
        // once that screen is up uploads again and finishes. super is not called, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isShowAsk4Info) {
                replaceFragment(R.layout.ask_4_info_content_sayhello);
            } else {
                upLoadUserInfo();
                finish();
            }

        }
        return false;
    }

    @Override
    public void setLikeType(int type) {
        // Only stores the like type on the current user's CareAbout, creating one when absent;
        // nothing is uploaded or advanced here, as setOption later reads the same object back.
        CareAbout care = YYApplication.getInstance().getCurrentUser().getCareAbout();
        if (care == null) {
            care = new CareAbout();
        }
        care.setType(type);
        YYApplication.getInstance().getCurrentUser().setCareAbout(care);
    }

    /**
     * 确认选择关注偏好
     *
     * @param type
     */
    @Override
    public void setOption(int type) {
        // Because setLikeType wrote its CareAbout back onto the user, this picks up that type. For
        // example, type 2 chosen earlier and option 1 now give one CareAbout holding both, which
        // is what the shared request receives.
        CareAbout care = YYApplication.getInstance().getCurrentUser().getCareAbout();
        if (care == null) {
            care = new CareAbout();
        }
        // Unlike setLikeType, the object is not written back onto the user here, only onto the
        // request.
        care.setOptions(type);
        uploadMyInfoRequest.setCareAbout(care);
        upLoadUserInfoBySteps();
    }

    @Override
    protected boolean isTrace() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Hand-off after a logged-in visit: a user with gender 1 goes to PKNewActivity when
        // recommended members exist, otherwise to RedNServiceActivity when the service flag is 1;
        // anyone else is sent nowhere.
        if (mIsLogin) {
            YYApplication yyApplication = YYApplication.getInstance();
            if (null != yyApplication) {
                User user = yyApplication.getCurrentUser();
                if (null != user && user.getGender() == 1) {
                    ArrayList<UserBase> listUserBase = yyApplication.getListRecommendMember();
                    if (null != listUserBase && listUserBase.size() > 0) {
                        Intent i = new Intent(mContext, PKNewActivity.class);
                        startActivity(i);
                    } else {
                        if (yyApplication.getIsShowService() == 1) {
                            Intent i = new Intent(mContext, RedNServiceActivity.class);
                            startActivity(i);
                        }
                    }
                }
            }
        }
        // Unregisters before super so no bus event reaches a destroyed activity.
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Bus callback on the main thread that only keeps the event. Committing a fragment transaction
     * after the activity has saved its state can throw, so the swap waits for onResume.
     */
    public void onEventMainThread(EventVideoUser user) {
        if (null != user) {
            eventVideoUser = user;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != eventVideoUser) {
            // Shows the voice screen directly, without popping the queue, and clears the event so
            // the swap happens once per event.
            addFragment(R.layout.transcribe_voice_fragment);
            eventVideoUser = null;
        }
    }


    @Override
    @NeedsPermission({"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void needs() {

    }

    @Override
    @OnShowRationale({"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void showRationale(final PermissionRequest request) {
        // Goes straight on to the system prompt without first showing an explanation.
        request.proceed();
    }

    @Override
    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void denied() {
        // Only tells the user; the activity keeps running without the permissions.
        Tools.showToast("您已经禁止了相关权限");
    }

    @Override
    @OnNeverAskAgain({"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void neverAskAgain() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                               String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which then calls needs, denied or
        // neverAskAgain to match.
        InterceptWomanInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
