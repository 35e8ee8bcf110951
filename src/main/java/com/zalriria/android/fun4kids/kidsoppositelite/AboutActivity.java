/*
 * Shows the promotion screen with three image buttons. In the lite build one opens the
 * full-version address from string resources, another opens the other-apps address, and the last
 * closes the screen. Both link buttons play the correct chime through BaseActivity before handing
 * the parsed URI to whatever activity handles ACTION_VIEW.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

public class AboutActivity extends BaseActivity implements OnClickListener {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.promotion);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		ImageButton full = (ImageButton) findViewById(R.id.buy_full_version_button);
		ImageButton freeApps = (ImageButton) findViewById(R.id.our_other_apps_button);
		ImageButton cancel = (ImageButton) findViewById(R.id.not_now_button);
		
		// The buy button gets its visibility and listener only when IS_LITE is set, which App
		// fixes to true; otherwise it keeps the layout's own visibility and does nothing when
		// tapped.
		if (App.IS_LITE) {
			full.setVisibility(View.VISIBLE);
			full.setOnClickListener(new OnClickListener() {
				public void onClick(View src) {
					playSound(R.raw.correct);
						
					Intent purchaseApp = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.full_version_uri).toString()));
					AboutActivity.this.startActivity(purchaseApp);
				}
			});
		}
		
		freeApps.setOnClickListener(new OnClickListener() {
			public void onClick(View src) {
				playSound(R.raw.correct);
				
				Intent otherApps = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.other_apps_uri).toString()));
				AboutActivity.this.startActivity(otherApps);
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View src) {
				finish();
			}
		});
	}

	public void onClick(View src) {
		finish();
	}

}
