/*
 * Gives subclasses two MediaPlayer instances for short raw-resource sounds, volume keys bound to
 * the music stream, and an options menu that opens AboutActivity. Each request resets a player,
 * loads the clip, prepares synchronously and starts it. The two-sound overload chains the second
 * clip onto the other player from the first one's completion callback.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.io.IOException;

public class BaseActivity extends Activity {
	private final MediaPlayer mp = new MediaPlayer();
	private final MediaPlayer mp2 = new MediaPlayer();
	/**
	 * Makes playSound return at once after onDestroy, since the players are then released or about
	 * to be.
	 */
	private boolean destroyed = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		initPlayers();
	}
	
	/**
	 * Releases both players. A sound still playing, such as the chimes of a closing score screen,
	 * ends first; sounds asked for later, such as a pair judged after Match has closed, are dropped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		releaseAtEnd(mp);
		releaseAtEnd(mp2);
	}
	
	/**
	 * If the player is busy, its completion listener is replaced by one that releases it, so a
	 * callback set by playSound, such as the step that starts a chained second sound, no longer
	 * runs.
	 */
	private void releaseAtEnd(MediaPlayer mPlayer) {
		if (mPlayer.isPlaying()) {
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer done) {
					done.release();
				}
			});
		} else {
			mPlayer.release();
		}
	}
	
	public synchronized void playSound(int sound) {
		playSound(sound, (MediaPlayer.OnCompletionListener) null);
	}
	
	public synchronized void playSound2(int sound) {
		playSound2(sound, (MediaPlayer.OnCompletionListener) null);
	}
	
	public synchronized void playSound(int firstSound, int secondSound) {
		playSound(firstSound, secondSound, null);
	}
	
	public void playSound(int sound, MediaPlayer.OnCompletionListener listener) {
		playSound(mp, sound, listener);
	}
	
	protected void playSound2(int sound, MediaPlayer.OnCompletionListener listener) {
		playSound(mp2, sound, listener);
	}
	
	private void playSound(MediaPlayer mPlayer, final int sound, MediaPlayer.OnCompletionListener listener) {
		if (destroyed) {
			return;
		}
		AssetFileDescriptor afd = getResources().openRawResourceFd(sound);
		
		try {
			// Reset returns the player to idle from whatever state the previous sound left it in,
			// which setDataSource requires.
			mPlayer.reset();
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mPlayer.prepare();
			mPlayer.start();
			
			// Set on every call, so a null listener clears the one left by an earlier sound.
			mPlayer.setOnCompletionListener(listener);
		} catch(IllegalArgumentException e) {
			onPlayerException(e);
		} catch(IllegalStateException e) {
			onPlayerException(e);
		} catch(IOException e) {
			onPlayerException(e);
		}
	}
	
	// Plays the first sound on the main player, then the second one on the other player
	public void playSound(int firstSound, final int secondSound, final OnCompletionListener listener) {
		// E.g. playSound(a, b, l) starts a on mp; when a ends, b starts on mp2 and l runs after b.
		playSound(firstSound, new OnCompletionListener() {
			public void onCompletion(MediaPlayer mPlayer) {
				playSound2(secondSound, listener);
			}
		});
	}
	
	private void initPlayers() {
		mp.reset();
		mp2.reset();
	}
	
	/**
	 * Resets both players, not only the failing one, leaving each idle so the next request can
	 * load again.
	 */
	private void onPlayerException(Throwable t) {
		releasePlayers();
	}
	
	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
	}
	
	private void releasePlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) mPlayer.stop();
			mPlayer.reset();
		}
	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
    	
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_options_menu, menu);
		return true;
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}
	
	private boolean applyMenuChoice(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.about_menu_item:
				startActivity(new Intent(this, AboutActivity.class));
				return true;
		}
		
		return false;
	}
}
