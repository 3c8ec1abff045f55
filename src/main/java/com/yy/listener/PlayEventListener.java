package com.yy.listener;

import android.media.MediaPlayer;

/**
 * 语音播放的监听：MediaPlayer 的各回调，以及播放停止后把界面恢复原状
 */
public interface PlayEventListener extends MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

	/**
	 * 恢复默认（未播放）状态
	 */
	void rebackDefaultStatus();
}
