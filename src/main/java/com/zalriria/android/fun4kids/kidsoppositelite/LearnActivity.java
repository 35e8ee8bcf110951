/*
 * Lets the child browse word pairs, each with an image, a word and its opposite, on a two-child
 * ViewFlipper that wraps around at both ends. The next/previous buttons and horizontal flings call
 * moveScreenLeft or moveScreenRight, which load the new pair into the hidden layout, flip to it
 * and play its word. The position is read from shared preferences in onCreate before any view is
 * filled, and written back in onSaveInstanceState and onDestroy, so browsing resumes at the same
 * pair.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class LearnActivity extends BaseActivity {

	private Animation inToLeft;
	private Animation outToLeft;
	private Animation inToRight;
	private Animation outToRight;

    private static final float DISTANCE_DIP = 16;
    private static final float PATH_DIP = 40;

	private FrameLayout mCurrentView;
	private TextView mCurrentWordWriting;
	private TextView mCurrentOppositeWordWriting;
	private FrameLayout mNextView;
	private TextView mNextWordWriting;
	private TextView mNextOppositeWordWriting;

	/**
	 * Preference key for the last viewed pair index, shared by readPreferences and persistData.
	 */
	private static final String STATE_IMAGE_POSITION = "image_position_letters";

	public static OppositeObject[] mImageList = App.oppositeWordsList;

	/**
	 * Index into mImageList of the pair on screen; the text click listeners and the move methods
	 * all read it.
	 */
	private int mImgPosition = 0;
	private int minScaledVelocity;
	private int mFontsize;
	private ViewFlipper myFlipper;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn);
        // Converts 40 dip to pixels once, e.g. 80 px at density 2; it must be set before
        // initializeViews, because initTextView reads it.
        mFontsize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        final ViewConfiguration vc = ViewConfiguration.get(this);
        minScaledVelocity = vc.getScaledMinimumFlingVelocity();
        final ImageButton right = ((ImageButton) findViewById(R.id.next));
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                moveScreenLeft();
            }
        });
        final ImageButton left = ((ImageButton) findViewById(R.id.previous));
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 moveScreenRight();
            }
        });
        inToLeft = AnimationUtils.loadAnimation(this, R.anim.intoleft);
        outToLeft = AnimationUtils.loadAnimation(this, R.anim.outtoleft);
        inToRight = AnimationUtils.loadAnimation(this, R.anim.intoright);
        outToRight = AnimationUtils.loadAnimation(this, R.anim.outtoright);
        // The stored position is needed before initializeViews and the first playSound, which both
        // index mImageList with it.
        readPreferences();
        initializeViews();
		playSound(mImageList[mImgPosition].getSoundId());
	}
	
	private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;
	
	private void readPreferences() {
		// read preferences to determine the last image the user was viewing
		final SharedPreferences appPreferences = getSharedPreferences(
				App.PREFS_NAME, MODE_PRIVATE);
		this.mImgPosition = appPreferences.getInt(STATE_IMAGE_POSITION, 0);
	}

	@Override
	public void onDestroy() {
		// Saves the position before the activity is torn down, so the next launch reopens the same
		// pair.
		persistData();
		super.onDestroy();
		System.gc();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(30);

		// invoke the options menu from an xml file
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_options_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}

	private boolean applyMenuChoice(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about_menu_item:
			final Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		persistData();
		
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(outState);	
	}
	
	// Helper method to persist the current image position.
	private void persistData()
	{
		// store the user preferences so we can get the same image
		// when the user restarts the app
		final SharedPreferences appPreferences = getSharedPreferences(
				App.PREFS_NAME, MODE_PRIVATE);

		final SharedPreferences.Editor prefsEditor = appPreferences.edit();
		prefsEditor.putInt(STATE_IMAGE_POSITION, mImgPosition);
		// commit writes the preferences synchronously before returning.
		prefsEditor.commit();
	}

	private void initializeViews() {
		mGestureDetector = new GestureDetector(new SwipeGestureDetector());
		mGestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		};
		myFlipper = ((ViewFlipper) findViewById(R.id.flipper));
		myFlipper.setOnTouchListener(mGestureListener);
        
        mCurrentView = (FrameLayout) findViewById(R.id.current_view);
        mCurrentWordWriting = initTextView(R.id.currentWordWriting);
        mCurrentOppositeWordWriting = initTextView(R.id.currentOppositeWordWriting);
		mNextView = (FrameLayout) findViewById(R.id.next_view);
		mNextWordWriting = initTextView(R.id.nextWordWriting);
		mNextOppositeWordWriting = initTextView(R.id.nextOppositeWordWriting);

		// Both flipper children start with the same pair, so whichever child is visible shows the
		// stored position.
		setCurrentPair(mImgPosition);
        setNextPair(mImgPosition);
        // All four text views play the sound of mImgPosition rather than of their own layout's
        // pair, so they always speak the pair on screen.
        mCurrentWordWriting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(mImageList[mImgPosition].getSoundId());
			}
		});
        mCurrentOppositeWordWriting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(mImageList[mImgPosition].getOppositeSoundId());
			}
		});
        mNextWordWriting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(mImageList[mImgPosition].getSoundId());
			}
		});
        mNextOppositeWordWriting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(mImageList[mImgPosition].getOppositeSoundId());
			}
		});
	}
	
	private TextView initTextView(int tvId) {
		final TextView tv = (TextView) findViewById(tvId);
		tv.setTextColor(Color.WHITE);
        // The size is given in pixels because mFontsize has already been converted from dip.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontsize);
        // The asset font is loaded separately for each of the four text views.
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/boom.ttf"));
        return tv;
	}

	private void setCurrentPair(int pos) {
		mCurrentView.setBackgroundResource(mImageList[pos].getImageId());
		mCurrentWordWriting.setText(mImageList[pos].getWordId());
		mCurrentOppositeWordWriting.setText(mImageList[pos].getOppositeWordId());
	}

	private void setNextPair(int pos) {
		mNextView.setBackgroundResource(mImageList[pos].getImageId());
		mNextWordWriting.setText(mImageList[pos].getWordId());
		mNextOppositeWordWriting.setText(mImageList[pos].getOppositeWordId());
	}

    public void moveScreenLeft() {
        final int prevPosition = mImgPosition;
        myFlipper.setInAnimation(inToLeft);
        myFlipper.setOutAnimation(outToLeft);
        // Wraps forward: with 10 pairs, index 9 becomes 10 and is reset to 0.
        mImgPosition++;
		if (mImgPosition == mImageList.length) {
			mImgPosition = 0;
		}
		// Whichever child is visible keeps the old pair while the hidden one gets the new pair,
		// then the flip reveals it; showPrevious and showNext both toggle between the two
		// children.
		if (mNextView.isShown()) {
	        // When called on the UI thread, as click and fling callbacks are, runOnUiThread runs
	        // the block at once, so the sound below follows the view update.
	        runOnUiThread(new Runnable() {
	            public void run() {
	        		setNextPair(prevPosition);
	        		setCurrentPair(mImgPosition);
	                myFlipper.showPrevious();
	            }
	        });
		} else {
	        runOnUiThread(new Runnable() {
	            public void run() {
	        		setNextPair(mImgPosition);
	        		setCurrentPair(prevPosition);
	                myFlipper.showNext();
	            }
	        });
		}
		playSound(mImageList[mImgPosition].getSoundId());
	}

    public void moveScreenRight() {
        final int prevPosition = mImgPosition;
        // Wraps backward: from 0 the index is set to the list length and then decremented to the
        // last pair.
        if (mImgPosition == 0) {
			mImgPosition = mImageList.length;
		}
		mImgPosition--;
        myFlipper.setInAnimation(inToRight);
        myFlipper.setOutAnimation(outToRight);
		// Same swap as in moveScreenLeft: the new pair goes into the hidden child before the flip.
		if (mNextView.isShown()) {
	        runOnUiThread(new Runnable() {
	            public void run() {
	            	setCurrentPair(mImgPosition);
	        		setNextPair(prevPosition);
	                myFlipper.showPrevious();
	            }
	        });
		} else {
	        runOnUiThread(new Runnable() {
	            public void run() {
	        		setNextPair(mImgPosition);
	            	setCurrentPair(prevPosition);
	                myFlipper.showNext();
	            }
	        });
		}
		playSound(mImageList[mImgPosition].getSoundId());
	}

	/**
	 * Simple swipe gesture detection.
	 */
	private class SwipeGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling counts only if its vertical travel stays within the path limit and its
			// horizontal travel and speed exceed their minimums.
			boolean result = false;

			// Get the swipe path distance
			final double yDistance = Math.abs((e1.getY() - e2.getY()));
			final double xDistance = Math.abs((e1.getX() - e2.getX()));

    		final float scale = getResources().getDisplayMetrics().density;
    		// Converts the dip thresholds to pixels with rounding; at density 1.5, DISTANCE_DIP
    		// gives 24.5 px and PATH_DIP gives 60.5 px.
    		final float mDpDistance =  (DISTANCE_DIP * scale + 0.5f);
    		final float mDpPath = (PATH_DIP * scale + 0.5f);			
			
			// Discard movements that have too long of a path
			if (yDistance > mDpPath) {
				return result;
			}

			// Is it a left swipe?
			if (xDistance > mDpDistance
					&& Math.abs(velocityX) > minScaledVelocity) {
				// A negative X velocity is a leftward swipe and shows the next pair; a rightward
				// swipe shows the previous one.
				if (velocityX < 0) {
					moveScreenLeft();
				}
				// or right swipe?
				else {
					moveScreenRight();
				}
				result = true;
			}

			return result;
		}
	}

}
