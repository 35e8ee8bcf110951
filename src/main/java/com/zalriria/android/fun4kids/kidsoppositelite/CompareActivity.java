/*
 * Runs a five-question opposites quiz: initializeTest fills mOptions with a random shown word, its
 * form and three distinct option words per question, and the activity then steps through the
 * questions on a two-child ViewFlipper. Next/previous buttons and horizontal flings call
 * moveScreenLeft or moveScreenRight, which reload the two option layouts and flip between them.
 * Tapping an option plays that word, then giveFeedback counts a hit (and advances) or a miss.
 * Moving forward past the last question computes the score, opens CompareScoreActivity and
 * finishes this activity.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.Random;

public class CompareActivity extends BaseActivity implements View.OnLongClickListener {

	private static final int SUB_ACTIVITY = 0;
	private static final int PROMO_ACTIVITY = 1;

	/**
	 * Must match the three option buttons built in initializeOptionButtons, because updateQuestion
	 * indexes the button arrays up to this count; it also sizes each mOptions row.
	 */
	private static int NUMBER_OF_OPTIONS = 3;
	private static int NUMBER_OF_QUESTIONS = 5;
	/**
	 * In showScore each hit adds 20 and each miss subtracts 4, so the score can go negative, e.g.
	 * 1 hit and 6 misses gives 20 - 24 = -4.
	 */
	private static final int CORRECT_SCORE = 20;
	private static final int MISSED_SCORE = 4;
	
	/**
	 * Each row is one word pair; the second index is 0 or 1 and picks one form of the pair, as
	 * chosen per question by the stored sub index.
	 */
	public static Word[][] mWords = App.oppositeWords;
	
	/**
	 * One array per flipper child layout; the two layouts take turns showing the current question,
	 * and updateQuestion rewrites whichever array needs new images.
	 */
	private ImageButton[] mCurrentOptionButtons;
	private ImageButton[] mNextOptionButtons;
	
	private LinearLayout mCurrentLayout;
	private LinearLayout mNextLayout;
	
	private ImageButton mQuestionButton;

	private Animation inToLeft;
	private Animation outToLeft;
	private Animation inToRight;
	private Animation outToRight;

	private int minScaledVelocity;
    private static final float DISTANCE_DIP = 16;
    private static final float PATH_DIP = 40;

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	private ViewFlipper myFlipper;

	/**
	 * Compared with the question's parity in the move methods to choose which layout holds the
	 * current question; with 0, even questions after the first go into mCurrentOptionButtons.
	 */
	private int mMode = 0;
	private int mMissed = 0;
	private int mHit = 0;
	private int mScore = 0;
	private int mCurrentQuestion = 0;
	/**
	 * Cached copy of mOptions[mCurrentQuestion][NUMBER_OF_OPTIONS+1], refreshed each time
	 * mCurrentQuestion changes; options are drawn in this form and the question in the other.
	 */
	private int mCurrentSubIndex = 0;
	
	// per question: the option word indexes, then the shown word index, then the sub index
	private int[][] mOptions = new int[NUMBER_OF_QUESTIONS][NUMBER_OF_OPTIONS+2];

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result from PROMO_ACTIVITY closes the quiz; any other request code is ignored.
		switch (requestCode) {
			case PROMO_ACTIVITY:
				finish();
				break;
			default:
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Gives a 30 ms vibration each time the options menu is created.
		vibrator.vibrate(30);
		// invoke the options menu from an xml file
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The superclass is consulted only when applyMenuChoice did not handle the item.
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
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_compare);

        initializeViews();
        initializeTest();
        // Must be set before updateQuestion and setCurrentQuestion, which both read the cached sub
        // index.
        mCurrentSubIndex = mOptions[mCurrentQuestion][NUMBER_OF_OPTIONS+1];
        
		// Question 0 goes into the visible layout and question 1 into the hidden one, so the first
		// forward flip already has content.
		updateQuestion(mCurrentQuestion, mCurrentOptionButtons);
		updateQuestion(mCurrentQuestion+1, mNextOptionButtons);
        playSound(R.raw.tap_the_screen);
        setCurrentQuestion();
	}

	@Override
	public boolean onLongClick(final View currentView) {

		final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(30);
		return false;
	}

    private void initializeViews() {
		final ViewConfiguration vc = ViewConfiguration.get(this);
        // The device's minimum fling velocity in pixels per second; onFling ignores slower
        // horizontal flings.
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
		mQuestionButton = ((ImageButton) findViewById(R.id.letter_qu));
		mQuestionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 playQuestion();
				 
				 shakeView(v);
			}
		});
        inToLeft = AnimationUtils.loadAnimation(this, R.anim.intoleft);
        outToLeft = AnimationUtils.loadAnimation(this, R.anim.outtoleft);
        inToRight = AnimationUtils.loadAnimation(this, R.anim.intoright);
        outToRight = AnimationUtils.loadAnimation(this, R.anim.outtoright);
        
		// All touches on the flipper are fed to this detector, whose onFling turns horizontal
		// swipes into question moves.
		mGestureDetector = new GestureDetector(new SwipeGestureDetector());
		mGestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		};
		myFlipper = ((ViewFlipper) findViewById(R.id.flipper));
		registerForContextMenu(myFlipper);
		myFlipper.setOnTouchListener(mGestureListener);
        mCurrentLayout = (LinearLayout) findViewById(R.id.current_options);
        mNextLayout = (LinearLayout) findViewById(R.id.next_options);
		initializeOptionButtons();
	}

	private void showScore() {
		final Intent i = new Intent(this, CompareScoreActivity.class);
		// For example 5 hits and 2 misses give 5*20 - 2*4 = 92.
		mScore = mHit*CORRECT_SCORE - mMissed*MISSED_SCORE;
		i.putExtra("score", mScore);
		startActivity(i);
		// Finishing removes the quiz from the back stack, so returning from the score screen does
		// not resume it.
		finish();
	}
	
	public void nextQuestion() {
		moveScreenLeft();
	}
	
    public void moveScreenLeft() {
		final int prevPosition = mCurrentQuestion;
        myFlipper.setInAnimation(inToLeft);
        myFlipper.setOutAnimation(outToLeft);
        // At the last index a forward move ends the quiz instead of advancing.
        if (mCurrentQuestion >= NUMBER_OF_QUESTIONS-1) {
			showScore();
		} else {
			mCurrentQuestion++;
			mCurrentSubIndex = mOptions[mCurrentQuestion][NUMBER_OF_OPTIONS+1];
			// The two layouts alternate: with mMode 0, moving to an even question loads it into
			// mCurrentOptionButtons and flips back, and moving to an odd one loads it into
			// mNextOptionButtons and flips forward; e.g. 0 to 1 shows the next layout, 1 to 2
			// returns to the current one. The previous question is reloaded into the other layout
			// in both branches.
			if (mCurrentQuestion != 0 && mCurrentQuestion % 2 == mMode ) {
				updateQuestion(prevPosition, mNextOptionButtons);
				updateQuestion(mCurrentQuestion, mCurrentOptionButtons);
	            myFlipper.showPrevious();
			} else {
				updateQuestion(mCurrentQuestion, mNextOptionButtons);
				updateQuestion(prevPosition, mCurrentOptionButtons);
	            myFlipper.showNext();
			}
            setCurrentQuestion();
		}
	}
    
    public void previousQuestion() {
    	moveScreenRight();
    }

    public void moveScreenRight() {
		final int prevPosition = mCurrentQuestion;
		// At the first question a backward move does nothing.
		if (mCurrentQuestion != 0) {
			mCurrentQuestion--;
			mCurrentSubIndex = mOptions[mCurrentQuestion][NUMBER_OF_OPTIONS+1];
	        myFlipper.setInAnimation(inToRight);
	        myFlipper.setOutAnimation(outToRight);
	        // Mirrors moveScreenLeft: an even target question goes into mCurrentOptionButtons with
	        // showPrevious, otherwise into mNextOptionButtons with showNext.
	        if (mCurrentQuestion != mOptions.length-1 && mCurrentQuestion % 2 == mMode ) {
				updateQuestion(mCurrentQuestion, mCurrentOptionButtons);
				updateQuestion(prevPosition, mNextOptionButtons);
	            myFlipper.showPrevious();
			} else {
				updateQuestion(mCurrentQuestion, mNextOptionButtons);
				updateQuestion(prevPosition, mCurrentOptionButtons);
	            myFlipper.showNext();
			}
            setCurrentQuestion();
		}
	}

	private void initializeOptionButtons() {
		mCurrentOptionButtons = new ImageButton[] {
			(ImageButton) mCurrentLayout
			.findViewById(R.id.option0),
			(ImageButton) mCurrentLayout
					.findViewById(R.id.option1),
			(ImageButton) mCurrentLayout
					.findViewById(R.id.option2) };

		mNextOptionButtons = new ImageButton[] {
				(ImageButton) mNextLayout
						.findViewById(R.id.option0),
				(ImageButton) mNextLayout
						.findViewById(R.id.option1),
				(ImageButton) mNextLayout
						.findViewById(R.id.option2) };
		
		for (int i=0; i<mCurrentOptionButtons.length; i++) {
			final int index = i;
			// The button position is turned into a word index through mCurrentQuestion's row, so
			// both layouts answer for the question currently shown.
			mCurrentOptionButtons[index].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					clickResponse(mOptions[mCurrentQuestion][index]);

					shakeView(v);
				}
			});
		}
		
		for (int i=0; i<mNextOptionButtons.length; i++) {
			final int index = i;
			mNextOptionButtons[index].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					clickResponse(mOptions[mCurrentQuestion][index]);
					
					shakeView(v);
				}
			});
		}
	}
	
	private void shakeView(View v) {
	    final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
	    v.startAnimation(shake);	
	}

	// Picks a distinct random word per question and distinct random wrong options
	private void initializeTest() {
		// used keeps the shown words distinct across the five questions; the retry loops assume
		// mWords has at least five rows and at least three rows for the options.
		Random r = new Random();
		boolean[] used = new boolean[mWords.length];
		
		for (int q=0; q<NUMBER_OF_QUESTIONS; q++) {
			// The correct word is placed at a random button position 0 to 2, and the two other
			// slots get wrong words.
			final int correctOptionIndex = r.nextInt(NUMBER_OF_OPTIONS);
			int shownWordIndex = r.nextInt(mWords.length);
			final int subIndex = r.nextInt(2);
			while (used[shownWordIndex]) {
				shownWordIndex = r.nextInt(mWords.length);
			}
			used[shownWordIndex] = true; // used this word already
			mOptions[q][NUMBER_OF_OPTIONS] = shownWordIndex; // set position NUMBER_OF_OPTIONS to the shown word
			mOptions[q][NUMBER_OF_OPTIONS+1] = subIndex; // set position NUMBER_OF_OPTIONS+1 to the sub index (word or opposite)
			mOptions[q][correctOptionIndex] = shownWordIndex; // match correct index with the shown word
			
			// Per question, the shown word is marked first so that no wrong option repeats it and
			// no two wrong options are equal; wrong options may still be shown words of other
			// questions.
			boolean[] usedAnswer = new boolean[mWords.length];
			usedAnswer[shownWordIndex] = true; // used word is not choosable
			
			for (int k=0; k<NUMBER_OF_OPTIONS; k++) {
				if (k != correctOptionIndex) {
					int optionSelection = r.nextInt(mWords.length);
					while(usedAnswer[optionSelection]) {
						optionSelection = r.nextInt(mWords.length);
					}
					usedAnswer[optionSelection] = true;
					mOptions[q][k] = optionSelection;
				}
			}
		}
	}
	
    public void playQuestion() {
    	// The question uses the form opposite to the options: a sub index of 0 gives (0+1)%2 = 1
    	// and a sub index of 1 gives 0.
    	final int subInd = (mCurrentSubIndex+1)%2;
    	playSound(R.raw.which_one_is_the_opposite, mWords[mOptions[mCurrentQuestion][NUMBER_OF_OPTIONS]][subInd].getSoundId());
    }
    
    public void setCurrentQuestion() {
    	final int subInd = (mCurrentSubIndex+1)%2;
    	mQuestionButton.setImageResource(mWords[mOptions[mCurrentQuestion][NUMBER_OF_OPTIONS]][subInd].getImageId());
    }
    
	private void giveFeedback(int wordIndex) {
		// An answer is correct when the tapped word index equals the shown word index stored in
		// the row.
		if (wordIndex == mOptions[mCurrentQuestion][NUMBER_OF_OPTIONS]) {
			mHit++;
			// Math.random() is below 1, so the product stays below length - 0.1 and the floor is a
			// valid index; with 4 words, 0.99 gives 3.861, which floors to 3.
			final int responseIndex = new Double(Math.floor(Math.random() * (App.mSuccessWords.length - 0.1))).intValue();
			playSound(R.raw.check,App.mSuccessWords[responseIndex]);
	        try {
				// Waits one second before advancing to the next question.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			nextQuestion();
		} else {
			mMissed++;
			final int responseIndex = new Double(Math.floor(Math.random() * (App.mFailureWords.length - 0.1))).intValue();
			playSound(App.mFailureWords[responseIndex]);
		}

	}
	
	/**
	 * Plays the tapped option's word in the question's option form; giveFeedback runs from the
	 * completion listener handed to playSound, so the verdict follows the word's sound.
	 */
	private void clickResponse(final int index) {
		playSound(mWords[index][mCurrentSubIndex].getSoundId(),
				new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mediaplayer) {
						giveFeedback(index);
					}
			});
	}
	
    /**
     * Sets each button's background to its option word's image, using the cached sub index of the
     * current question for whichever question index is given.
     */
    private void updateQuestion(int questionIndex, ImageButton[] buttons) {
    	for (int i=0; i<NUMBER_OF_OPTIONS; i++) {
    		final int wordIndex = mOptions[questionIndex][i];
    		buttons[i].setBackgroundResource(mWords[wordIndex][mCurrentSubIndex].getImageId());
    	}
    }

	/**
	 * Simple swipe gesture detection.
	 */
	private class SwipeGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling counts only if its vertical travel stays within the path limit and it moves
			// far enough and fast enough horizontally.
			boolean result = false;

			// Get the swipe path distance
			final double yDistance = Math.abs((e1.getY() - e2.getY()));
			final double xDistance = Math.abs((e1.getX() - e2.getX()));

    		final float scale = getResources().getDisplayMetrics().density;
    		// Converts the dip thresholds to pixels with rounding; at density 2, DISTANCE_DIP
    		// gives 32.5 px and PATH_DIP gives 80.5 px.
    		final float mDpDistance =  (DISTANCE_DIP * scale + 0.5f);
    		final float mDpPath = (PATH_DIP * scale + 0.5f);			
			
			// Discard movements that have too long of a path
			if (yDistance > mDpPath) {
				return result;
			}

			// Is it a left swipe?
			if (xDistance > mDpDistance
					&& Math.abs(velocityX) > minScaledVelocity) {
				// A negative X velocity is a leftward swipe, which advances like the next button;
				// a rightward swipe goes back.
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
