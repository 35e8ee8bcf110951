/*
 * Plays the card-matching grid. setUp finds, for every card in App.matchImages, which grid button
 * shows its picture and which shows its opposite, and the tests turn pairs of buttons by clicking
 * them. Each turn waits for the delayed judgement that a Timer posts back to the main looper, so
 * the tests take real time. A cleared grid ends on a score frame, and clicking it closes the game.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {
	private MatchActivity game;
	/** For each card of App.matchImages, its picture's button and its opposite's button. */
	private final View[][] cards = new View[App.matchImages.length][2];

	@Before
	public void setUp() {
		Sounds.record();
		game = Robolectric.buildActivity(MatchActivity.class, MenuActivityTest.open(R.id.match_button)).setup().get();
		assertEquals(Sounds.of(R.raw.find_the_opposite), Sounds.last());
		// The grid is 4 columns by 3 rows of buttons with ids x * 100 + y, from 0 to 302, and each
		// button's picture is matched against both images of every card.
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 3; y++) {
				View button = game.findViewById(x * 100 + y);
				int picture = shadowOf(button.getBackground()).getCreatedFromResId();
				for (int card = 0; card < App.matchImages.length; card++) {
					if (App.matchImages[card].getObjectImageId() == picture) cards[card][0] = button;
					if (App.matchImages[card].getObjectSecondImageId() == picture) cards[card][1] = button;
				}
			}
		}
	}

	@Test
	public void turningEveryPairClearsTheGridAndShowsAFullScore() {
		for (View[] pair : cards) {
			turn(pair[0], pair[1]);
			assertEquals(View.INVISIBLE, pair[0].getVisibility());
			assertEquals(View.INVISIBLE, pair[1].getVisibility());
			Sounds.end();
		}
		assertScore("100");
	}

	@Test
	public void aMissTurnsBothCardsBackAndCostsTwoPoints() {
		// A card's picture turned with another card's opposite is a miss: both cards stay visible
		// and are no longer selected.
		turn(cards[0][0], cards[1][1]);
		assertEquals(View.VISIBLE, cards[0][0].getVisibility());
		assertFalse(cards[0][0].isSelected() || cards[1][1].isSelected());

		for (View[] pair : cards) {
			// Turning the opposite first still makes a match.
			turn(pair[1], pair[0]);
			Sounds.end();
		}
		// One miss takes the full 100 down to 98.
		assertScore("98");
	}

	private void turn(View first, View second) {
		first.performClick();
		second.performClick();
		assertTrue(first.isSelected() && second.isSelected());
		// Runs any work the two clicks posted before waiting for the Timer.
		shadowOf(getMainLooper()).idle();
		try {
			// the pair is judged 1.6 s later, from a Timer thread through the main looper
			for (int wait = 0; shadowOf(getMainLooper()).isIdle() && wait < 300; wait++) Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// After polling up to 300 times every 10 ms (about 3 s) for the looper to receive work,
		// this runs the judgement that hides or turns back the two cards.
		shadowOf(getMainLooper()).idle();
	}

	private void assertScore(String score) {
		FrameLayout frame = game.findViewById(R.id.FrameLayout01);
		assertEquals(R.drawable.test_score, shadowOf(frame.getBackground()).getCreatedFromResId());
		// The score is read from the frame's last child.
		TextView shown = (TextView) frame.getChildAt(frame.getChildCount() - 1);
		assertEquals(score, shown.getText().toString());
		frame.performClick();
		assertTrue(game.isFinishing());
	}
}
