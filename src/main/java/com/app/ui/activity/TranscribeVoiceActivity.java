/*
 * Hosts TranscribeVoiceFragment for recording a voice introduction and, on every creation,
 * requests permission through the generated TranscribeVoiceActivityPermissionsDispatcher. It
 * implements InterceptWomanInfoListener, so a fragment that casts its host to that interface can
 * run here. Only replaceFragment acts, closing the screen; the profile setters are no-ops.
 */
package com.app.ui.activity;

import android.Manifest;
import android.os.Bundle;

import com.app.R;
import com.app.listener.InterceptWomanInfoListener;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.fragment.TranscribeVoiceFragment;
import com.app.util.Tools;

import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 录制自我介绍语音（从我的空间进入）：试听示例、录音、上传，上传成功后关闭
 */
@RuntimePermissions
public class TranscribeVoiceActivity extends MediaPlayerActivity implements InterceptWomanInfoListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transcribe_voice_activity, R.string.str_transcribe_voice_title);
		// The fragment is added only on first creation; after a recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.transcribe_voice_container, new TranscribeVoiceFragment()).commit();
		}
		// A refusal of RECORD_AUDIO is routed to denied below.
		TranscribeVoiceActivityPermissionsDispatcher.needsWithPermissionCheck(this);
	}

	@Override
	@OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
	public void denied() {
		Tools.showToast("您已经禁止了录音权限，无法录音");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the grant result to the dispatcher, which then calls the permitted or denied
		// method; without this forwarding, denied would never run.
		TranscribeVoiceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * 语音上传后，录音页请求下一页：这里没有下一页，关闭
	 */
	@Override
	public void replaceFragment(int layoutId) {
		finish();
	}

	/**
	 * This and the setters below are empty because this screen collects no profile fields.
	 */
	@Override
	public void upLoadUserInfo() {
	}

	@Override
	public void setNickName(String nickName) {
	}

	@Override
	public void setJob(String job) {
	}

	@Override
	public void setStature(String stature) {
	}

	@Override
	public void setIncome(String income) {
	}

	@Override
	public void setHobby(String hobby) {
	}

	@Override
	public void setCharacter(String character) {
	}

	@Override
	public void setLikeType(int type) {
	}

	@Override
	public void setOption(int option) {
	}
}
