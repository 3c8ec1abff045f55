/*
 * Base activity that plays one sound at a time through a single MediaPlayer field. play() releases
 * any previous player and builds a new one. It then wires the listener's callbacks, picks an
 * asset, file or URL source, and starts once preparation finishes. stop() only halts playback,
 * while release() frees the player and is also run when the activity is destroyed.
 */
package com.app.ui;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.yy.listener.PlayEventListener;
import com.yy.util.LogUtils;

import java.io.IOException;

/**
 * 能播放语音的界面：assets 里的声音（file:///android_asset/ 开头）、本地文件或网址，
 * 播放的各回调交给 setPlaySoundListener 设的监听
 */
public class MediaPlayerActivity extends YYBaseActivity {
	private static final String ASSET_PREFIX = "file:///android_asset/";

	private MediaPlayer mediaPlayer;
	private PlayEventListener playSoundListener;

	public void setPlaySoundListener(PlayEventListener listener) {
		playSoundListener = listener;
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	/**
	 * 从头播放 path，先停掉正在播的
	 */
	public void play(String path) {
		release();
		mediaPlayer = new MediaPlayer();
		// The listener is read only when a new player is built, so it must be set before play();
		// setting it later only affects the next call.
		if (playSoundListener != null) {
			mediaPlayer.setOnCompletionListener(playSoundListener);
			mediaPlayer.setOnInfoListener(playSoundListener);
			mediaPlayer.setOnBufferingUpdateListener(playSoundListener);
			mediaPlayer.setOnErrorListener(playSoundListener);
		}
		try {
			if (path != null && path.startsWith(ASSET_PREFIX)) {
				AssetFileDescriptor fd = getAssets().openFd(path.substring(ASSET_PREFIX.length()));
				mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
			} else {
				mediaPlayer.setDataSource(path);
			}
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// 网址要先下载，不能在主线程等
			mediaPlayer.prepareAsync();
		} catch (IOException | RuntimeException e) {
			LogUtils.e(e);
			release();
			if (playSoundListener != null) {
				playSoundListener.rebackDefaultStatus();
			}
		}
	}

	public void stop() {
		if (isPlaying()) {
			mediaPlayer.stop();
		}
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
