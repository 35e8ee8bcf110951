/*
 * Plays the spelling screen, where letters are dragged into slots to spell a word, on an 800 by
 * 480 landscape display. Touches go straight to the game view in its own coordinates. The view's
 * private picture position and current letters are read by reflection, so renaming those fields
 * breaks these tests. The next and previous buttons drive the word order and its wrap-around. The
 * chosen word is saved to shared preferences when the screen is destroyed.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ObjectsActivityTest {
	private Intent practise;
	private ActivityController<ObjectsActivity> controller;
	private ObjectsView game;

	@Before
	public void setUp() {
		Sounds.record();
		practise = MenuActivityTest.open(R.id.practise_button);
		// start is kept apart so that a test can build the screen again with the same intent.
		start();
	}

	private void start() {
		controller = Robolectric.buildActivity(ObjectsActivity.class, practise).setup();
		game = controller.get().findViewById(R.id.game_view);
	}

	@Test
	public void draggingEachLetterIntoItsSlotLocksItThenTheNextWordShows() {
		// the view fills the display that it measures, so the slot row lies inside it
		assertEquals(480, game.getHeight());
		assertEquals(Sounds.of(R.raw.find_the_opposite), Sounds.last());
		Point picture = field("bitmapPosition");
		// Touching inside the picture says the current word, the first of App.objectsWords.
		touch(MotionEvent.ACTION_DOWN, picture.x + 5, picture.y + 5);
		assertEquals(Sounds.of(App.objectsWords[0].getSoundId()), Sounds.last());

		for (Letter letter : letters()) {
			// Dropping 5 pixels inside a letter's own slot locks it and plays the lock sound, then
			// the letter's sound once that ends.
			drag(letter, letter.getLockX() + 5, letter.getLockY() + 5);
			assertTrue(letter.isLocated());
			assertEquals(Sounds.of(R.raw.lock), Sounds.last());
			Sounds.end();
			assertEquals(Sounds.of(letter.getSoundId()), Sounds.last());
		}
		// the praise comes 1 s after the last drop, and its end shows the next word
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000 - Sounds.LENGTH));
		assertTrue(Sounds.lastIsOneOf(App.mSuccessWords));
		// The first word stays until the praise ends; then the second word's letters replace it,
		// one for each character of its string.
		assertEquals(0, game.getCurrentQuestionIndex());
		Sounds.end();
		assertEquals(1, game.getCurrentQuestionIndex());
		assertEquals(game.getResources().getString(App.objectsWords[1].getWordId()).length(), letters().size());
	}

	@Test
	public void aLetterOnAWrongSlotPlaysAFailureAndDoesNotCount() {
		Letter first = letters().get(0);
		Letter other = letters().get(1);
		// A letter dropped on another letter's slot plays a failure word and stays loose.
		drag(first, other.getLockX() + 5, other.getLockY() + 5);
		assertTrue(Sounds.lastIsOneOf(App.mFailureWords));
		assertFalse(first.isLocated());
	}

	@Test
	public void aLetterTakenOutOfItsSlotOrDroppedOnAFilledOneDoesNotCount() {
		Letter first = letters().get(0);
		drag(first, first.getLockX() + 5, first.getLockY() + 5);
		// Dragging a locked letter out to 5, 200 unlocks it.
		drag(first, 5, 200);
		assertFalse(first.isLocated());

		// the fifth word after big is small, with two l's
		for (int i = 0; i < 5; i++) controller.get().findViewById(R.id.next).performClick();
		Letter l = null, otherL = null;
		for (Letter letter : letters()) {
			// Both letters with index 11 are collected, and the one dropped second on the already
			// filled slot stays loose.
			if (letter.getIndex() == 11) {
				if (l == null) l = letter; else otherL = letter;
			}
		}
		drag(l, l.getLockX() + 5, l.getLockY() + 5);
		drag(otherL, l.getLockX() + 5, l.getLockY() + 5);
		assertTrue(l.isLocated());
		assertFalse(otherL.isLocated());
	}

	@Test
	public void aLetterDroppedOffTheScreenComesBackInside() {
		Letter letter = letters().get(0);
		// A letter dropped off the top left is moved to 0, 0. One dropped past the bottom right is
		// expected at 800 - 80 = 720 and 480 - 80 = 400, which keeps a letter 480 / 6 pixels
		// across inside the view.
		drag(letter, -40, -40);
		assertEquals(0, letter.getX());
		assertEquals(0, letter.getY());
		drag(letter, 900, 600);
		assertEquals(800 - 480 / 6, letter.getX());
		assertEquals(480 - 480 / 6, letter.getY());
	}

	@Test
	public void nextAndPreviousWrapAroundAndTheWordIsKeptAcrossRestarts() {
		// Previous from the first word wraps to the last, and two nexts from there give index 1.
		controller.get().findViewById(R.id.previous).performClick();
		assertEquals(App.objectsWords.length - 1, game.getCurrentQuestionIndex());
		controller.get().findViewById(R.id.next).performClick();
		controller.get().findViewById(R.id.next).performClick();
		assertEquals(1, game.getCurrentQuestionIndex());

		controller.pause().stop().destroy();
		assertEquals(1, controller.get().getSharedPreferences(ObjectsActivity.PREFS_NAME, 0).getInt(ObjectsActivity.STATE_GAME_INDEX, -1));
		// Clearing the static index makes the restart take the word from the saved preference
		// rather than from memory.
		ObjectsActivity.gameIndex = 0;
		start();
		assertEquals(1, game.getCurrentQuestionIndex());
	}

	private void drag(Letter letter, int x, int y) {
		// The drag starts 5 pixels inside the letter's top left corner, so the touch lands on the
		// letter.
		touch(MotionEvent.ACTION_DOWN, letter.getX() + 5, letter.getY() + 5);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, int x, int y) {
		// Down time and event time are both 0, and the coordinates are the view's own because the
		// event goes to the view itself.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private List<Letter> letters() {
		return field("mCurrentLetters");
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) {
		try {
			java.lang.reflect.Field field = ObjectsView.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
