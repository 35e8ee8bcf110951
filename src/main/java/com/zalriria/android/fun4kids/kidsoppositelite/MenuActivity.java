/*
 * Shows the main menu with an animated picture and four buttons, each of which plays a click sound
 * and then opens one game activity. The listeners build their Intents from the static
 * currentActivity. It is set in onCreate and cleared in onDestroy only if it still points to this
 * instance. When destroyed, the menu also launches a promotion activity carrying this app's
 * package details, and then finishes.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.mobyport.promolib.RatePromoComboActivity;

public class MenuActivity extends BaseActivity {
    private AnimationDrawable animation;
    /**
     * Static, so it outlives the instance; onDestroy clears it only when no newer menu has
     * replaced it.
     */
    private static Activity currentActivity;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentActivity = this;

        setContentView(R.layout.main_menu);

        ImageView imageAnim = (ImageView) findViewById(R.id.monster_image);
        imageAnim.setBackgroundResource(R.anim.menu_anim);
        animation = (AnimationDrawable) imageAnim.getBackground();
        // Posting to the view defers the start, so animation.start runs after onCreate returns
        // rather than during it.
        imageAnim.post(new Starter());

        final ImageButton learnButton = (ImageButton) findViewById(R.id.learn_button);
        final ImageButton compareButton = (ImageButton) findViewById(R.id.compare_button);
        final ImageButton matchButton = (ImageButton) findViewById(R.id.match_button);
        final ImageButton practiseButton = (ImageButton) findViewById(R.id.practise_button);

        learnButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.menu_sound);

                startActivity(new Intent(currentActivity, LearnActivity.class));
            }
        });

        compareButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.menu_sound);

                startActivity(new Intent(currentActivity,
                        CompareActivity.class));
            }
        });

        matchButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.menu_sound);

                startActivity(new Intent(currentActivity, MatchActivity.class));
            }
        });

        practiseButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.menu_sound);

                startActivity(new Intent(currentActivity,
                        ObjectsActivity.class));
            }
        });

        // welcome sound
        playSound(R.raw.bells_intro2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }

        // start next promo
        Bundle extras = new Bundle();

        // The promotion screen receives this package name, the full version's package name and a
        // flag marking this build as the lite one.
        extras.putString("packageName", App.PACKAGENAME);
        extras.putString("fullVersionPackageName", App.FULL_VERSION_PACKAGENAME);
        extras.putBoolean("isLite", true);

        Intent myIntent = new Intent(getApplicationContext(),
                RatePromoComboActivity.class);
        myIntent.putExtras(extras);

        startActivityForResult(myIntent, 0);

        // request garbage collection
        System.gc();
        finish();
    }

    /**
     * Runnable posted from onCreate to start the menu animation.
     */
    class Starter implements Runnable {
        public void run() {
            animation.start();
        }
    }
}
