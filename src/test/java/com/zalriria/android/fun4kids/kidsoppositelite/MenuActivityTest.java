/*
 * Checks the menu screen and the screens around it. Each menu button plays the menu sound and
 * starts its screen, and destroying the menu starts the rate and promotion screen for a result.
 * Every main screen's options menu leads to About, and the About and promotion screens open
 * outside links and release their media players. The open helper is shared by the other tests,
 * which start their screens with the intent the matching menu button sends.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;

import com.mobyport.promolib.RatePromoComboActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Before
	public void setUp() {
		Sounds.record();
	}

	@Test
	public void buttonsPlayTheMenuSoundAndOpenTheirScreens() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		AnimationDrawable monster = (AnimationDrawable) menu.findViewById(R.id.monster_image).getBackground();
		// The monster picture must be a running frame animation with at least two frames.
		assertTrue(monster.getNumberOfFrames() >= 2);
		assertTrue(monster.isRunning());

		int[] buttons = {R.id.learn_button, R.id.compare_button, R.id.match_button, R.id.practise_button};
		Class<?>[] screens = {LearnActivity.class, CompareActivity.class, MatchActivity.class, ObjectsActivity.class};
		// The buttons and screens arrays are paired by position.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(Sounds.of(R.raw.menu_sound), Sounds.last());
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void destroyingTheMenuOpensTheRatePromoScreen() {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		controller.pause().stop().destroy();

		// The promo screen is started for a result and must carry this package, the full version's
		// package and the lite flag set to true.
		Intent promo = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		assertEquals(RatePromoComboActivity.class.getName(), promo.getComponent().getClassName());
		assertEquals(App.PACKAGENAME, promo.getStringExtra("packageName"));
		assertEquals(App.FULL_VERSION_PACKAGENAME, promo.getStringExtra("fullVersionPackageName"));
		assertTrue(promo.getBooleanExtra("isLite", false));
	}

	@Test
	public void optionsMenuOpensAboutOnEveryScreen() {
		Class<?>[] screens = {MenuActivity.class, LearnActivity.class, CompareActivity.class, MatchActivity.class};
		for (Class<?> screen : screens) {
			Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			// RoboMenu lets the options menu be filled and its about item chosen without being
			// shown.
			RoboMenu options = new RoboMenu(activity);
			activity.onCreateOptionsMenu(options);
			// Choosing the item must report it as handled.
			assertTrue(activity.onOptionsItemSelected(options.findItem(R.id.about_menu_item)));
			assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aboutAndPromotionOfferFullVersionAndOtherAppsOrClose() {
		// About and promotion share the same buttons and are checked alike.
		for (Class<? extends Activity> screen : java.util.List.of(AboutActivity.class, PromotionActivity.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			Activity about = controller.get();
			// The full version button must be visible before it is clicked.
			View full = about.findViewById(R.id.buy_full_version_button);
			assertEquals(View.VISIBLE, full.getVisibility());
			full.performClick();
			assertView(about, R.string.full_version_uri);
			about.findViewById(R.id.our_other_apps_button).performClick();
			assertView(about, R.string.other_apps_uri);
			assertFalse(about.isFinishing());
			about.findViewById(R.id.not_now_button).performClick();
			assertTrue(about.isFinishing());

			// its players are released when it is destroyed, the one still playing once it ends
			controller.pause().stop().destroy();
			assertEquals(ShadowMediaPlayer.State.STARTED, player(about, "mp").getState());
			assertEquals(ShadowMediaPlayer.State.END, player(about, "mp2").getState());
			Sounds.end();
			assertEquals(ShadowMediaPlayer.State.END, player(about, "mp").getState());
		}
	}

	private static ShadowMediaPlayer player(Activity activity, String name) {
		try {
			// The players are read by reflection from fields named mp and mp2 declared on
			// BaseActivity, so renaming those fields breaks this helper.
			java.lang.reflect.Field field = BaseActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			return shadowOf((android.media.MediaPlayer) field.get(activity));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent with which the menu's button opens its screen. */
	static Intent open(int button) {
		// Each call builds a new menu, clicks the given button and returns the intent it started,
		// or null if the click started nothing.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	private static void assertView(Activity activity, int uri) {
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Each link must open the URI from the given string resource with ACTION_VIEW and play the
		// correct sound.
		assertEquals(Uri.parse(activity.getString(uri)), view.getData());
		assertEquals(Sounds.of(R.raw.correct), Sounds.last());
	}
}
