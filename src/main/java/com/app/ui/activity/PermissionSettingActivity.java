/*
 * Lists five runtime permissions (phone state, fine location, camera, external storage read and
 * audio recording), each with a label that tells whether it is granted. initView binds the rows
 * and labels and must run before initState, which fills the labels in. Tapping any row opens the
 * intent from PermissionsPageManager.getSettingIntent. onResume calls initState again, so the
 * labels show any change made there.
 */
package com.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.util.permission.PermissionsPageManager;
import com.yy.ui.BaseActivity;

/**
 * 权限管理的页面
 */
public class PermissionSettingActivity extends BaseActivity implements View.OnClickListener
{
    private TextView phoneStateTv;
    private TextView locationStateTv;
    private TextView cameraStateTv;
    private TextView storageStateTv;
    private TextView voiceStateTv;



    /**
     * Static entry point. No extras are passed because the screen reads everything from the
     * current permission state.
     */
    public static void openActivity(Context context)
    {
        Intent intent = new Intent(context,PermissionSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_layout);
        initView();
        initState();
    }
    /**
     * 电话、位置、相机、存储、录音的权限状态
     */
    private void initState()
    {
        // Runtime permission checks exist from API 23 (M). On older versions the labels keep
        // whatever text the layout gives them, because permissions there are granted at install.
        if(VERSION.SDK_INT >= VERSION_CODES.M)
        {
            // Each permission is checked on its own. Granted shows 已开启; any other state shows 去设置,
            // which invites the user to tap that row.
            int state = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if(state == PackageManager.PERMISSION_GRANTED)
                phoneStateTv.setText("已开启");
            else
                phoneStateTv.setText("去设置");

            state = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if(state == PackageManager.PERMISSION_GRANTED)
                locationStateTv.setText("已开启");
            else
                locationStateTv.setText("去设置");

            state = checkSelfPermission(Manifest.permission.CAMERA);
            if(state == PackageManager.PERMISSION_GRANTED)
                cameraStateTv.setText("已开启");
            else
                cameraStateTv.setText("去设置");

            state = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if(state == PackageManager.PERMISSION_GRANTED)
                storageStateTv.setText("已开启");
            else
                storageStateTv.setText("去设置");

            state = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if(state == PackageManager.PERMISSION_GRANTED)
                voiceStateTv.setText("已开启");
            else
                voiceStateTv.setText("去设置");


        }
    }

    private RelativeLayout phoneStateLayout;
    private RelativeLayout locationLayout;
    private RelativeLayout cameralayout;
    private RelativeLayout storageLayout;
    private RelativeLayout voiceLayout;

    private void initView()
    {
        ImageButton backIBtn = (ImageButton)findViewById(R.id.back_btn);

        phoneStateLayout = (RelativeLayout)findViewById(R.id.phone_state_layout);
        locationLayout = (RelativeLayout)findViewById(R.id.location_layout);
        cameralayout = (RelativeLayout)findViewById(R.id.camera_layout);
        storageLayout = (RelativeLayout)findViewById(R.id.storage_layout);
        voiceLayout = (RelativeLayout)findViewById(R.id.voice_layout);

        phoneStateTv = (TextView)findViewById(R.id.phone_state_tv);
        locationStateTv = (TextView)findViewById(R.id.location_state_tv);
        cameraStateTv = (TextView)findViewById(R.id.camera_state_tv);
        storageStateTv = (TextView)findViewById(R.id.storage_state_tv);
        voiceStateTv = (TextView)findViewById(R.id.voice_state_tv);

        // The activity handles every row and the back button through its own onClick.
        phoneStateLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        cameralayout.setOnClickListener(this);
        storageLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        backIBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // All five rows lead to the same settings intent, since the system screen is where the
        // user grants or revokes these permissions.
        if(v.getId() == R.id.back_btn)
            finish();
        else if(v.getId() == R.id.phone_state_layout)
            startActivity(PermissionsPageManager.getSettingIntent(this));
        else if(v.getId() == R.id.location_layout)
            startActivity(PermissionsPageManager.getSettingIntent(this));
        else if(v.getId() == R.id.camera_layout)
            startActivity(PermissionsPageManager.getSettingIntent(this));
        else if(v.getId() == R.id.storage_layout)
            startActivity(PermissionsPageManager.getSettingIntent(this));
        else if(v.getId() == R.id.voice_layout)
            startActivity(PermissionsPageManager.getSettingIntent(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onCreate runs once, so re-checking here updates the labels after the user comes back
        // from the settings screen.
        initState();
    }
}
