/*
 * A splash screen that waits two seconds and then starts the main screen through an implicit
 * intent whose action is the package name plus ".action.ACTION_MAIN", finishing itself so Back
 * does not return to it.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashActivity extends Activity {
	
	private static final int SPLASH_TIME = 2 * 1000;

	private static final String MAIN_ACTIVITY = ".action.ACTION_MAIN";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
       
	    setContentView(R.layout.splash);
	    

		setProgressBarIndeterminateVisibility(false);
	    
	    // The Handler is created on the main thread, so the delayed task runs there too.
	    new Handler().postDelayed(new Runnable() {

	      public void run() {

	    	setProgressBarIndeterminateVisibility(false);
	    	
	        startActivity(new Intent(getPackageName() + MAIN_ACTIVITY));
	        // finish splash
	        finish();
	      }
	    }, SPLASH_TIME);
	    
	}
}
