/*
 * Drives the opposites quiz through Robolectric, opened with the intent that the menu's compare
 * button sends. Each test finds out which word is asked and which options are shown by mapping
 * pictures back to Words through the drawable resource each came from. Clicks go to the real
 * views. Sounds checks what plays, and its end() advances the main looper so follow-up sounds play
 * in order. App.oppositeWords gives the answers, each row holding a word and its opposite.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest {
	private CompareActivity quiz;

	@Before
	public void setUp() {
		Sounds.record();
		quiz = Robolectric.buildActivity(CompareActivity.class, MenuActivityTest.open(R.id.compare_button)).setup().get();
		// Runs the work posted during setup, so the opening prompt has already played when a test
		// checks it.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void tappingEachOppositeScoresFiveHitsLessOneMiss() {
		assertEquals(Sounds.of(R.raw.tap_the_screen), Sounds.last());
		for (int question = 0; question < 5; question++) {
			Word asked = asked();
			Word[] words = App.oppositeWords[pair(asked)];
			// Words are compared by identity, so the opposite is whichever member of the asked
			// word's pair is not the asked one.
			Word opposite = words[0] == asked ? words[1] : words[0];
			if (question == 0) {
				// Only on the first question is a wrong option tapped: it says its own word, then
				// a failure word, and the same question stays asked.
				View wrong = option(word -> word != opposite);
				wrong.performClick();
				assertEquals(Sounds.of(word(wrong.getBackground()).getSoundId()), Sounds.last());
				Sounds.end();
				assertTrue(Sounds.lastIsOneOf(App.mFailureWords));
				assertEquals(asked, asked());
			}
			option(word -> word == opposite).performClick();
			assertEquals(Sounds.of(opposite.getSoundId()), Sounds.last());
			Sounds.end();
			// A right answer says the word, then plays a check sound once the word ends, then a
			// success word once that ends.
			assertEquals(Sounds.of(R.raw.check), Sounds.last());
			Sounds.end();
			assertTrue(Sounds.lastIsOneOf(App.mSuccessWords));
		}

		assertTrue(quiz.isFinishing());
		Intent score = shadowOf(quiz).getNextStartedActivity();
		CompareScoreActivity screen = Robolectric.buildActivity(CompareScoreActivity.class, score).setup().get();
		// Five right answers with one miss are expected to score 96, shown on the screen built
		// from the intent the finishing quiz started.
		assertEquals("96", ((TextView) screen.findViewById(R.id.score)).getText().toString());
		screen.findViewById(R.id.score_layout).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void previousStaysAtTheFirstQuestionAndNextOrAFlingMoves() {
		int first = pair(asked());
		quiz.findViewById(R.id.previous).performClick();
		assertEquals(first, pair(asked()));

		quiz.findViewById(R.id.next).performClick();
		int second = pair(asked());
		assertNotEquals(first, second);
		View flipper = quiz.findViewById(R.id.flipper);
		LearnActivityTest.fling(quiz, flipper, 5, 150);
		assertEquals(first, pair(asked()));
		LearnActivityTest.fling(quiz, flipper, 5, -150);
		assertEquals(second, pair(asked()));
	}

	@Test
	public void tappingTheQuestionAsksForTheOppositeThenSaysItsWord() {
		quiz.findViewById(R.id.letter_qu).performClick();
		assertEquals(Sounds.of(R.raw.which_one_is_the_opposite), Sounds.last());
		Sounds.end();
		assertEquals(Sounds.of(asked().getSoundId()), Sounds.last());
	}

	private Word asked() {
		return word(((ImageButton) quiz.findViewById(R.id.letter_qu)).getDrawable());
	}

	private View option(java.util.function.Predicate<Word> which) {
		// Only the page the flipper shows is searched, and the first child whose picture passes
		// the test is returned.
		ViewGroup options = (ViewGroup) ((ViewFlipper) quiz.findViewById(R.id.flipper)).getCurrentView();
		for (int i = 0; i < options.getChildCount(); i++) {
			if (which.test(word(options.getChildAt(i).getBackground()))) return options.getChildAt(i);
		}
		throw new AssertionError("no such option");
	}

	private static Word word(android.graphics.drawable.Drawable picture) {
		// Maps a drawable back to its Word by the resource it was created from, searching every
		// pair; a picture of no word fails the test.
		int image = shadowOf(picture).getCreatedFromResId();
		for (Word[] words : App.oppositeWords) {
			for (Word word : words) {
				if (word.getImageId() == image) return word;
			}
		}
		throw new AssertionError("not a word's picture: " + image);
	}

	private static int pair(Word word) {
		for (int i = 0; i < App.oppositeWords.length; i++) {
			if (App.oppositeWords[i][0] == word || App.oppositeWords[i][1] == word) return i;
		}
		// -1 means the word is in no pair.
		return -1;
	}
}
