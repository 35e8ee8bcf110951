/*
 * A promotion screen with three buttons: two play a sound and open a link read from a string
 * resource with an ACTION_VIEW intent, and the third closes the screen. The volume keys are bound
 * to the music stream while it is showing.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class PromotionActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		ImageButton buyFullVersionButton = (ImageButton) findViewById(R.id.buy_full_version_button);
		ImageButton ourOtherAppsButton = (ImageButton) findViewById(R.id.our_other_apps_button);
		ImageButton notNowButton = (ImageButton) findViewById(R.id.not_now_button);
		// The buy button is made visible in code whatever visibility the layout gives it.
		buyFullVersionButton.setVisibility(View.VISIBLE);
		
		buyFullVersionButton.setOnClickListener (new View.OnClickListener () {
			public void onClick (View v) {
		        playSound(R.raw.correct);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.full_version_uri).toString())));
			}
		});
		
		ourOtherAppsButton.setOnClickListener (new View.OnClickListener () {
			public void onClick (View v) {
		        playSound(R.raw.correct);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.other_apps_uri).toString())));
			}
		});
		notNowButton.setOnClickListener (new View.OnClickListener () {
			public void onClick (View v) {
				finish();
		    }        
		});
		
	}
}
