/*
 * Records every media source the app's players are given and gives each a length of LENGTH ms.
 * Tests use it to check the last sound played and to let sounds finish by advancing the main
 * looper.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Gives every raw sound a length under Robolectric and records what the app plays. */
final class Sounds {
	static final int LENGTH = 500;
	static final List<DataSource> played = new ArrayList<DataSource>();

	static void record() {
		played.clear();
		// Keys each raw sound by its offset in the package, so of() builds an equal source for the
		// same resource.
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new MediaInfo(LENGTH, 0);
		});
	}

	static DataSource of(int rawId) {
		try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(rawId)) {
			return DataSource.toDataSource("raw@" + afd.getStartOffset());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	static DataSource last() {
		// Fails with an index error if nothing has played since record().
		return played.get(played.size() - 1);
	}

	static boolean lastIsOneOf(int[] sounds) {
		for (int sound : sounds) {
			if (of(sound).equals(last())) return true;
		}
		return false;
	}

	/** Lets the sounds that are playing end. */
	static void end() {
		// Advancing the looper by LENGTH lets the completion listeners of sounds started now run.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(LENGTH));
	}
}
