/*
 * A web view activity that shows the unused-red-pocket dialog once on start while the global
 * startdialog flag is set. It logs the event, records the current time under the user's id in
 * preferences, then clears the flag so later starts skip the dialog.
 */
package com.app.ui.activity;

import com.app.YYApplication;
import com.app.model.User;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.RedPocketDialogUnused;
import com.wbtech.ums.UmsAgent;

public class RedPocketWebViewActivity extends WebViewActivity {
    private RedPocketDialogUnused dialogUnused;
    private long firstTime;
    private int ispay = -1;
    @Override
    public void onStart() {
        super.onStart();
        if(YYApplication.startdialog){
            dialogUnused = RedPocketDialogUnused.newInstance();
            dialogUnused.show(getSupportFragmentManager(),"");
            UmsAgent.onCBtn(mContext, "redPocketDialog");
            initTime();
            YYApplication.startdialog = false;
        }
    }

    public void initTime(){
        User user = YYApplication.getInstance().getCurrentUser();
        String user_id = user.getId();
        firstTime = System.currentTimeMillis();
        // The user id alone is the key, so each showing overwrites that user's earlier time.
        YYPreferences.getInstance().putLong(user_id,firstTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogUnused = null;
    }
}
