/*
 * Checks the launch path from the launcher intent through the splash screen to the menu, and that
 * the ids in R match the resources the app ships.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Sounds.record();
	}

	@Test
	public void launcherShowsSplashThenStartsMenuThroughItsAction() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		long shown = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		// Advances the clock to 1999 ms after the splash was built, when nothing has started yet;
		// one more millisecond starts the menu's action, so the delay is checked to the
		// millisecond.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(shown + 1999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(App.PACKAGENAME + ".action.ACTION_MAIN", next.getAction());
		assertTrue(splash.isFinishing());

		// The action is resolved through the manifest and must lead to MenuActivity, and opening
		// that plays the intro bells.
		ResolveInfo menu = app.getPackageManager().resolveActivity(next, 0);
		assertEquals(MenuActivity.class.getName(), menu.activityInfo.name);
		MenuActivity reached = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		System.out.println("The app reached " + reached.getLocalClassName());
		assertEquals(Sounds.of(R.raw.bells_intro2), Sounds.last());
	}

	@Test
	public void everyShippedResourceKeepsItsIdFromR() throws IllegalAccessException {
		Resources res = app.getResources();
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Only int fields are compared, and styleable is skipped because its ints are
				// attribute indexes rather than resource ids.
				if (field.getType() != int.class || type == R.styleable.class) continue;
				int shipped = res.getIdentifier(field.getName(), type.getSimpleName(), app.getPackageName());
				// A name the resources don't know gives 0 and is skipped.
				if (shipped != 0) assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), shipped);
			}
		}
		// The splash layout must be found, so the loop cannot pass just by finding nothing.
		assertEquals(R.layout.splash, res.getIdentifier("splash", "layout", app.getPackageName()));
	}
}
