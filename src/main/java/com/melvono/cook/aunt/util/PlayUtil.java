/*
 * Plays the new-order sound and vibrates for one second, each gated by the "isSound" and
 * "isVibrator" preferences, which default to on. A single static MediaPlayer is shared between
 * calls and is released when playback completes.
 */
package com.melvono.cook.aunt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.melvono.cook.aunt.R;

/*
 * 播放语音、振动
 */
public class PlayUtil {
	
	private static MediaPlayer player=null;
	/**
	 * 播放器
	 * @param context
	 */
	public static void play(Context context){
		SharedPreferences spf_cache=context.getSharedPreferences("cook_cache", Context.MODE_PRIVATE);
		if (spf_cache.getBoolean("isSound",true)) {
			try {
				// A call made while the sound is still playing only stops it and returns, which
				// skips the vibration as well.
				if (player!=null&&player.isPlaying()) {
					player.release();
					return;
				}else{
					if(player!=null){
						player.release();
					}
					playMusic(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
				player.release();
				playMusic(context);
			}
		}
		if (spf_cache.getBoolean("isVibrator",true)) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(1000);//手机震动1秒
		}
	}

	private static void playMusic(Context context) {
		player = MediaPlayer.create(context, R.raw.anyi_new_order);
		// MediaPlayer.create returns null when the player cannot be built.
		if (player == null) {// 声音创建失败时不播放
			return;
		}
		player.start();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Nulling the field after release lets the next play call create a fresh player.
				player.release();
				player=null;
			}
		});
	}
}
