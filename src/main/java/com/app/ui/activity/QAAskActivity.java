/*
 * Hosts the flow for asking a question and decides which fragment fills the container. When a
 * topic extra is present, the fragment class passed in the "clas" extra is created by reflection
 * and added. Otherwise, when a tweet extra is present, the question detail is fetched and the
 * reply picks the matching fragment (the user already has an answer) or the life-habit fragment.
 * Hosted fragments share the tweet through getTweet and can swap the container with initFragment
 * or initMatcherFragment. Touching the root view or going back posts a hide-keyboard event.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.event.EventHiddenSoftInput;
import com.app.model.QaQuestion;
import com.app.model.Topic;
import com.app.model.Tweet;
import com.app.model.UserBase;
import com.app.model.request.QaDetailRequest;
import com.app.model.response.QaDetailResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.QaAskLifeHabitFragment;
import com.app.ui.fragment.QaAskMatchingFragment;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;

public class QAAskActivity extends YYBaseActivity implements NewHttpResponeCallBack{
    /**
     * Holds the transaction most recently begun; each replace method begins a fresh one before
     * committing it.
     */
    private FragmentTransaction  fragmentTransaction;
    /**
     * Set from the "topic" extra and reset to null whenever a replace method swaps the container,
     * so fragments shown later see no topic.
     */
    public Topic mTopic;
    /**
     * Shared tweet, filled from the "tweet_info" extra or by initMatcherFragment; the detail reply
     * writes the question and answer into this same object.
     */
    private Tweet userTweet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getLayoutInflater().inflate(R.layout.activity_qa_ask, null);
        setContentView(v);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏输入法键盘
                EventBusHelper.getDefault().post(new EventHiddenSoftInput());
                // Returning false leaves the touch unconsumed, so child views still receive it
                // after the keyboard event is posted.
                return false;
            }
        });
        if(getIntent().hasExtra("tweet_info")){
            userTweet=(Tweet)getIntent().getSerializableExtra("tweet_info");
        }
        if(getIntent().hasExtra("topic")){
            mTopic = (Topic)getIntent().getSerializableExtra("topic");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.qa_action_bar_fragment);
        //设置箭头
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //设置中间文字标题
        actionBarFragment.setTitleName(R.string.str_qa_ask);
        actionBarFragment.setTitleBackground(R.drawable.actionbar_background_top);
        // A topic takes precedence over a tweet; with neither extra nothing is added and the
        // container stays empty.
        if(mTopic != null){
            // The "clas" extra must hold a Fragment class with a public no-argument constructor,
            // because setContainer instantiates it reflectively.
            Class clz = (Class)getIntent().getSerializableExtra("clas");
            setContainer(clz);
        }else if(userTweet != null){
            UserBase userBase=userTweet.getUserBase();
            QaQuestion qaQuestion=userTweet.getQaQuestion();
            // The detail request goes out only when both the author and the question are known;
            // otherwise nothing is loaded.
            if(userBase!=null&&qaQuestion!=null){
                RequestApiData.getInstance().qaDetail(new QaDetailRequest(userBase.getId(),qaQuestion.getId()),QaDetailResponse.class,this);
            }
        }

    }

    @Override
    public void onBackPressed() {
        EventBusHelper.getDefault().post(new EventHiddenSoftInput());
        super.onBackPressed();
    }

    /**
     * Adds rather than replaces a new instance, and skips this once the activity is finishing.
     * commitAllowingStateLoss lets it run from a network callback after state is saved. Reflection
     * failures are only printed, which leaves the container empty.
     */
    private void setContainer(Class clz){
        try {
            if(!isFinishing()){
                Fragment fragment = (Fragment)Class.forName(clz.getName()).newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.container
                        , fragment).commitAllowingStateLoss();
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the container to the life-habit fragment with slide animations, using a plain commit.
     */
    public void initFragment(){
        QaAskLifeHabitFragment fragment = new QaAskLifeHabitFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mTopic = null;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.intercepterwomaninfo_fragment_in_right
        ,R.anim.intercepterwomaninfo_fragment_out_lift);
        fragmentTransaction.replace(R.id.container, fragment).commit();
    }

    public void initMatcherFragment(Tweet userTweet){
        // The tweet is stored before the fragment is created so the matching fragment can read it
        // through getTweet.
        setTweet(userTweet);
        QaAskMatchingFragment fragment = new QaAskMatchingFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mTopic = null;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.intercepterwomaninfo_fragment_in_right
                ,R.anim.intercepterwomaninfo_fragment_out_lift);
        fragmentTransaction.replace(R.id.container, fragment).commit();
    }

    @Override
    public void onResponeStart(String apiName) {
        if("/ugcQa/qaDetail".equals(apiName)){
            showLoadingDialog("正在加载...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Copies the question and answer state into the shared tweet before choosing a fragment.
        // For example, a reply whose haveAnswer has a non-null myAnswer leads to the matching
        // fragment, and anything else leads to the life-habit fragment.
        if("/ugcQa/qaDetail".equals(apiName)&&object instanceof QaDetailResponse){
            QaDetailResponse response=(QaDetailResponse)object;
            userTweet.setQaQuestion(response.getQaQuestion());
            userTweet.setHaveAnswer(response.getHaveAnswer());
            if(response.getHaveAnswer()!=null&&response.getHaveAnswer().getMyAnswer()!=null){
                setContainer(QaAskMatchingFragment.class);
            }else{
                setContainer(QaAskLifeHabitFragment.class);
            }
        }
        // Dismissed for every API, not only the detail call.
        dismissLoadingDialog();
    }

    public synchronized Tweet getTweet() {
        return userTweet;
    }

    private void setTweet(Tweet userTweet) {
        this.userTweet = userTweet;
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Shows the server message for any failing API and closes the loading dialog.
        Tools.showToast(strMsg);
        dismissLoadingDialog();
    }
}
