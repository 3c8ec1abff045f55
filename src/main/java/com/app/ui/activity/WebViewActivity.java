/*
 * Shows the URL from the KEY_URL extra under an action bar titled with the KEY_TITLE extra. For a
 * URL on the app's interface host, the stored session id is sent as a "sessionId" request header.
 * The inherited urlFormat receives the host check together with the URL before loading.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.yy.BaseApplication;
import com.yy.BasePreferences;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页界面：标题栏加 WebView，本应用域名下的地址带上平台参数和会话 id
 */
public class WebViewActivity extends YYBaseActivity {
	public static final String KEY_URL = "url";
	public static final String KEY_TITLE = "title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		FragmentManager fm = getSupportFragmentManager();
		ActionBarFragment actionBar = (ActionBarFragment) fm.findFragmentById(R.id.web_view_action_bar_fragment);
		actionBar.setTitleName(getIntent().getStringExtra(KEY_TITLE));
		// The back button only finishes the activity; it does not step back through WebView
		// history.
		actionBar.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra(KEY_URL);
		// A missing or empty URL leaves the WebView blank.
		if (!StringUtils.isEmpty(url)) {
			boolean isFormatHost = url.startsWith(BaseApplication.getInstance().getInterfaceUrlHost());
			Map<String, String> headers = new HashMap<String, String>();
			String session = BasePreferences.getInstance().getSessionId();
			// The header is attached only to this first load, and only when a session exists;
			// pages reached from it do not get the header.
			if (isFormatHost && !StringUtils.isEmpty(session)) {
				headers.put("sessionId", session);
			}
			webView.loadUrl(urlFormat(isFormatHost, url), headers);
		}
	}
}
