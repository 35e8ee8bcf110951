/*
 * Checks the screen that shows one pair of opposite words at a time over their picture, opened
 * with the intent from the menu's learn button. Moves are made with the next and previous buttons,
 * or with flings built from raw touch events. The shown pair is read as the text of the two words
 * on the flipper's current page. The static fling helper is also used by the quiz tests.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {
	private Intent learn;

	@Before
	public void setUp() {
		Sounds.record();
		learn = MenuActivityTest.open(R.id.learn_button);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void nextAndPreviousWrapAroundWordsPlayAndThePositionIsKept() {
		ActivityController<LearnActivity> controller = Robolectric.buildActivity(LearnActivity.class, learn).setup();
		LearnActivity activity = controller.get();
		// The screen opens on the first pair and says its first word.
		assertEquals("big small", shown(activity));
		// 40 dp at density 2
		assertEquals(80f, word(activity, 0).getTextSize(), 0f);
		assertEquals(Sounds.of(R.raw.big), Sounds.last());

		// Previous from the first pair wraps round to the last one, high low.
		activity.findViewById(R.id.previous).performClick();
		assertEquals("high low", shown(activity));
		assertEquals(Sounds.of(R.raw.high), Sounds.last());
		activity.findViewById(R.id.next).performClick();
		activity.findViewById(R.id.next).performClick();
		assertEquals("poor rich", shown(activity));
		View picture = ((ViewGroup) word(activity, 0).getParent());
		assertEquals(R.drawable.poor_rich, shadowOf(picture.getBackground()).getCreatedFromResId());

		word(activity, 1).performClick();
		assertEquals(Sounds.of(R.raw.rich), Sounds.last());
		word(activity, 0).performClick();
		assertEquals(Sounds.of(R.raw.poor), Sounds.last());

		// One next per pair goes all the way round and back to poor rich.
		for (int i = 0; i < App.oppositeWordsList.length; i++) {
			activity.findViewById(R.id.next).performClick();
		}
		assertEquals("poor rich", shown(activity));

		// A new screen, built after the first is destroyed, opens on the pair that was last shown.
		controller.pause().stop().destroy();
		assertEquals("poor rich", shown(Robolectric.buildActivity(LearnActivity.class, learn).setup().get()));
	}

	@Test
	public void aFlingAcrossThePictureMovesToTheNextOrPreviousPair() {
		LearnActivity activity = Robolectric.buildActivity(LearnActivity.class, learn).setup().get();
		// Runs pending main-looper work before the flipper's height is read.
		shadowOf(getMainLooper()).idle();
		View flipper = activity.findViewById(R.id.flipper);
		int middle = flipper.getHeight() / 2;
		// A leftward fling of 150 pixels moves forward and rightward ones move back, so two of
		// them from poor rich reach high low.
		fling(activity, flipper, middle, -150);
		assertEquals("poor rich", shown(activity));
		fling(activity, flipper, middle, 150);
		fling(activity, flipper, middle, 150);
		assertEquals("high low", shown(activity));
	}

	/** Flings dx pixels sideways across the middle of a view, at height y in it. */
	static void fling(android.app.Activity activity, View across, int y, int dx) {
		int[] at = new int[2];
		across.getLocationInWindow(at);
		// Starting half of dx before the centre keeps the stroke centred on the view: for dx -150
		// on a 400 pixel wide view at 0, it runs from 275 to 125.
		float x = at[0] + across.getWidth() / 2f - dx / 2f;
		// The down, move and up events share one down time and come 10 ms apart, with the move
		// halfway along.
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, at[1] + y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x + dx / 2f, at[1] + y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x + dx, at[1] + y, 0));
	}

	private static TextView word(LearnActivity activity, int which) {
		// Child 0 of the page is the first word and child 1 is its opposite.
		View shown = ((android.widget.ViewFlipper) activity.findViewById(R.id.flipper)).getCurrentView();
		return (TextView) ((ViewGroup) shown).getChildAt(which);
	}

	private static String shown(LearnActivity activity) {
		return word(activity, 0).getText() + " " + word(activity, 1).getText();
	}
}
