package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 自定义招呼语
 */
public class CustomCallActivity extends YYBaseActivity {
}
