/*
 * Click listener meant for voice message playback. It holds the activity, a MediaPlayer and an
 * animation. playVoice releases any earlier player, creates a fresh one and records this instance
 * in the static currentPlayListener shared by all instances.
 */
package com.nc.any800.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

public class VoicePlayClickListener implements View.OnClickListener {


	private Activity activity;
	private MediaPlayer mediaPlayer = null;
	private AnimationDrawable voiceAnimation = null;
	/**
	 * Static, so the flag and current listener are shared across every instance in the process.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;

	public VoicePlayClickListener(
			Activity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

	}

	public void stopPlayVoice() {

	}

	public void playVoice(String filePath) {

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (mediaPlayer != null) {
			// The earlier player is released before it is replaced, so its resources are not held.
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		currentPlayListener = this;
	}

	private void showAnimation() {
	}
}
