/*
 * Hosts a full-screen ObjectsView with next and previous buttons that move it between words. On
 * destroy, the view's current question index is saved to the GamePrefs preferences. On create, it
 * is read back into the static gameIndex.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;

public class ObjectsActivity extends BaseActivity {
	public static final String PREFS_NAME = "GamePrefs";
	public static final String STATE_GAME_INDEX = "game_index";

	public static int gameIndex = 0;
	private ObjectsView gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loads gameIndex before setContentView creates the ObjectsView.
		readPreferences();

		// attempt to full screen
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.objects);
		gameView = (ObjectsView) findViewById(R.id.game_view);

		final ImageButton right = (ImageButton) findViewById(R.id.next);
		right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				nextWord();
			}
		});

		final ImageButton left = (ImageButton) findViewById(R.id.previous);
		left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				previousWord();
			}
		});
	}

	@Override
	protected void onDestroy() {
		recycleImageCache();
		persistData();

		super.onDestroy();
	}

	public void readPreferences() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		// Defaults to 0 when nothing has been saved.
		gameIndex = settings.getInt(STATE_GAME_INDEX, 0);
	}

	private void persistData() {
		// Save game state in case application is closed
		// Store values
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		// Also updates the static gameIndex so it matches the stored value.
		gameIndex = gameView.getCurrentQuestionIndex();
		prefsEditor.putInt(STATE_GAME_INDEX, gameIndex);

		// Commit values
		prefsEditor.commit();
	}

	public static void recycleImageCache() {
	}

	private void previousWord() {
		gameView.previousWord();
	}

	private void nextWord() {
		gameView.nextWord();
	}
}
