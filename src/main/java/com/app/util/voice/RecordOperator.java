/*
 * Records AMR-NB audio from the microphone into a temporary file named after the user, using one
 * shared instance. startVoiceRecord frees any earlier recorder, starts a new one and, when a limit
 * is asked for, schedules autoStop on the main thread. stopVocieRecord or autoStop then stops the
 * recorder and posts EventRecordComplete with the file path, the length in whole seconds and
 * whether the stop was automatic. If the recorder fails to start, an EventRecordStatus with a
 * message is posted instead, and no complete event follows. updateFileName later moves a finished
 * file over the user's own voice file.
 */
package com.app.util.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.app.event.EventRecordComplete;
import com.app.event.EventRecordStatus;
import com.app.util.EventBusHelper;
import com.yy.util.LogUtils;

import java.io.File;

/**
 * 录 amr 语音。录到临时文件，松手或到最长时间时结束，发 EventRecordComplete；
 * 上传成功后由 updateFileName 改成会员自己的语音文件
 */
public class RecordOperator {
	private static RecordOperator instance;

	/**
	 * Tied to the main looper, so autoStop, and with it stop(true), always runs on the main
	 * thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MediaRecorder recorder;
	private String filePath;
	private long startTime;

	/**
	 * Posted only for limited recordings; it calls stop(true), so the complete event is marked as
	 * automatic.
	 */
	private final Runnable autoStop = new Runnable() {
		@Override
		public void run() {
			stop(true);
		}
	};

	private RecordOperator() {
	}

	public static synchronized RecordOperator getInstance(Context context) {
		if (instance == null) {
			instance = new RecordOperator();
		}
		return instance;
	}

	/**
	 * @param userId 录音者
	 * @param isLimit 到 maxMillis 时自动结束
	 * @param maxMillis 最长录音时间（毫秒）
	 */
	public void startVoiceRecord(String userId, boolean isLimit, int maxMillis) {
		// Frees any recorder still running and cancels a pending autoStop before the new recording
		// begins.
		release();
		filePath = RecordFileOperator.getInstance().createFilePath(userId + "_record");
		// Deletes any leftover temp file from an earlier recording before the new one is written.
		new File(filePath).delete();
		recorder = new MediaRecorder();
		try {
			// MediaRecorder needs this order: source, output format, encoder, output file,
			// prepare, then start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			LogUtils.e(e);
			release();
			EventRecordStatus status = new EventRecordStatus();
			status.msg = "无法录音，请检查麦克风权限";
			EventBusHelper.getDefault().post(status);
			return;
		}
		// Uses elapsedRealtime, so changes to the wall clock don't change the measured length.
		startTime = SystemClock.elapsedRealtime();
		if (isLimit) {
			mHandler.postDelayed(autoStop, maxMillis);
		}
	}

	public void stopVocieRecord() {
		stop(false);
	}

	private void stop(boolean auto) {
		// A second stop, for example a manual stop after autoStop, does nothing because release
		// has already set recorder to null.
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 录音太短时没有数据
			LogUtils.e(e);
		}
		release();
		EventRecordComplete complete = new EventRecordComplete();
		complete.auto = auto;
		complete.filePath = filePath;
		// The length is rounded to the nearest second: 2600 ms gives 3 and 1400 ms gives 1. A
		// complete event is posted even when recorder.stop threw.
		complete.timeLength = (int) Math.round((SystemClock.elapsedRealtime() - startTime) / 1000.0);
		EventBusHelper.getDefault().post(complete);
	}

	private void release() {
		// Cancelling here keeps a pending autoStop from stopping a later recording.
		mHandler.removeCallbacks(autoStop);
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 把录好的文件改名为 userId 的语音文件（替换原有的）
	 */
	public static void updateFileName(String filePath, String userId) {
		// The target is "<userId>.amr" in the voice directory. It is deleted first so the renamed
		// file replaces any older one.
		File target = new File(RecordFileOperator.getInstance().createFilePath(userId));
		target.delete();
		new File(filePath).renameTo(target);
	}
}
