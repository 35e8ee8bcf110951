/*
 * Shows the quiz score passed in the "score" extra, and a tap anywhere on the layout plays a chime
 * and closes the screen.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CompareScoreActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_compare_score);
        final LinearLayout parent = (LinearLayout) findViewById(R.id.score_layout);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
            	playSound(R.raw.chimes);
            	finish();
            }
        });
        // Falls back to 0 when the extra is missing.
        final int score = getIntent().getIntExtra("score",0);
        final TextView tv = (TextView) findViewById(R.id.score);
        tv.setText(""+score);
	}

}
