/*
 * Holds the game's fixed content as static tables of resource ids, with no state built at run
 * time. Each table bundles string, drawable and raw sound ids: opposite pairs with a shared
 * picture, single words to spell, two-word rows with their own pictures and sounds, and cards to
 * match. Two sound lists supply praise and encouragement clips, and getLetter turns an index into
 * a letter tile.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.app.Application;

import com.zalriria.android.fun4kids.kidsoppositelite.model.ObjectCard;

public final class App extends Application {
	/**
	 * IS_LITE simply mirrors TRIAL, so both are true and AboutActivity shows its buy button.
	 */
	public final static boolean TRIAL = true;
	public final static boolean IS_LITE = TRIAL;
	
	/**
	 * Tied to the generated build flag, which BuildConfig sets to false.
	 */
	public static final boolean DEBUG = BuildConfig.DEBUG;
	/**
	 * Package names of the full and lite builds, held as plain strings.
	 */
	public static final String FULL_VERSION_PACKAGENAME = "com.zalriria.android.fun4kids.kidsopposite";
	public static final String PACKAGENAME = "com.zalriria.android.fun4kids.kidsoppositelite";
	
	public static final int COMPLETED_PUZZLE_TIME = 1000;
	
	public static final String PREFS_NAME = "Fun4KidsPrefs";
	
	/**
	 * Six pairs; each entry lists both words' string ids, one drawable holding both, then each
	 * word's sound in the same order, e.g. big, small, big_small, big sound, small sound.
	 */
	public final static OppositeObject[] oppositeWordsList = {
			new OppositeObject(R.string.big, R.string.small, R.drawable.big_small, R.raw.big, R.raw.small),
			new OppositeObject(R.string.poor, R.string.rich, R.drawable.poor_rich, R.raw.poor, R.raw.rich),
			new OppositeObject(R.string.clean, R.string.dirty, R.drawable.clean_dirty, R.raw.clean, R.raw.dirty),
			new OppositeObject(R.string.young, R.string.old, R.drawable.young_old, R.raw.young, R.raw.old),
			new OppositeObject(R.string.empty, R.string.full, R.drawable.empty_full, R.raw.empty, R.raw.full),
			new OppositeObject(R.string.high, R.string.low, R.drawable.high_low, R.raw.high, R.raw.low)
	};
	
	/**
	 * Ten words, each shown with a picture whose resource name is its opposite's (big with
	 * p_small), and all sharing the same drag-and-drop instruction clip.
	 */
	public final static Word objectsWords[] = {
			new Word(R.string.big, R.drawable.p_small, R.raw.drag_and_drop_the_letters),
			new Word(R.string.low, R.drawable.p_high, R.raw.drag_and_drop_the_letters),
			new Word(R.string.young, R.drawable.p_old2, R.raw.drag_and_drop_the_letters),
			new Word(R.string.empty, R.drawable.p_full, R.raw.drag_and_drop_the_letters),
			new Word(R.string.dirty, R.drawable.p_clean, R.raw.drag_and_drop_the_letters),
			new Word(R.string.small, R.drawable.p_big, R.raw.drag_and_drop_the_letters),
			new Word(R.string.clean, R.drawable.p_dirty, R.raw.drag_and_drop_the_letters),
			new Word(R.string.old, R.drawable.p_young, R.raw.drag_and_drop_the_letters),
			new Word(R.string.high, R.drawable.p_low, R.raw.drag_and_drop_the_letters),
			new Word(R.string.full, R.drawable.p_empty, R.raw.drag_and_drop_the_letters)
	};
	
	/**
	 * Six rows of exactly two Words; row 0 pairs big and small, each word with its own picture and
	 * sound, so the table can be read as [row][0] and [row][1].
	 */
	public final static Word oppositeWords[][] = {
			{
				new Word(R.string.big, R.drawable.c_big, R.raw.big),
				new Word(R.string.small, R.drawable.c_small, R.raw.small)
			},
			{
				new Word(R.string.empty, R.drawable.c_empty, R.raw.empty),
				new Word(R.string.full, R.drawable.c_full, R.raw.full)
			},
			{
				new Word(R.string.clean, R.drawable.c_clean, R.raw.clean),
				new Word(R.string.dirty, R.drawable.c_dirty, R.raw.dirty)
			},
			{
				new Word(R.string.poor, R.drawable.c_poor, R.raw.poor),
				new Word(R.string.rich, R.drawable.c_rich, R.raw.rich)
			},
			{
				new Word(R.string.high, R.drawable.c_high, R.raw.high),
				new Word(R.string.low, R.drawable.c_low, R.raw.low)
			},
			{
				new Word(R.string.old, R.drawable.c_old, R.raw.old),
				new Word(R.string.young, R.drawable.c_young, R.raw.young)
			}
	};

	/**
	 * Six cards, each with two drawables sharing a number (t_5 and m_5), one word, that word's
	 * sound and then its opposite's sound, e.g. full then empty.
	 */
	public static final ObjectCard[] matchImages = {
		new ObjectCard(R.drawable.t_5, R.drawable.m_5, R.string.full, R.raw.full, R.raw.empty),
		new ObjectCard(R.drawable.t_12, R.drawable.m_12, R.string.old, R.raw.old, R.raw.young),
		new ObjectCard(R.drawable.t_2, R.drawable.m_2, R.string.high, R.raw.high, R.raw.low),
		new ObjectCard(R.drawable.t_14, R.drawable.m_14, R.string.poor, R.raw.poor, R.raw.rich),
		new ObjectCard(R.drawable.t_15, R.drawable.m_15, R.string.big, R.raw.big, R.raw.small),
		new ObjectCard(R.drawable.t_28, R.drawable.m_28, R.string.dirty, R.raw.dirty, R.raw.clean),
	};
	
	/**
	 * Thirteen praise clips.
	 */
	public static final int mSuccessWords[] = {
		R.raw.excellent,
		R.raw.fantastic,
		R.raw.good_job2,
		R.raw.good_job,
		R.raw.good_work,
		R.raw.great,
		R.raw.great2,
		R.raw.outstanding,
		R.raw.thats_correct,
		R.raw.thats_right2,
		R.raw.superr,
		R.raw.you_did_it,
		R.raw.thats_right3,
	};
	
	/**
	 * Eleven encouragement clips; you_will_get_it appears twice, at index 0 and 9.
	 */
	public static final int mFailureWords[] = {
		R.raw.you_will_get_it,
		R.raw.not_quite,
		R.raw.not_quite2,
		R.raw.thats_better_than_ever,
		R.raw.this_is_better_than_ever,
		R.raw.try_again,
		R.raw.try_again2,
		R.raw.you_are_really_learning_alot,
		R.raw.you_are_really_learning_alot2,
		R.raw.you_will_get_it,
		R.raw.you_are_just_about_got_it,
	};
	
	/**
	 * Builds a new Letter on every call. Indexes 0 to 24 map to a to y, each with its own tile and
	 * sound but all sharing the sample drawable. Any other value, negative or above 24, falls to
	 * the default, so getLetter(2) gives c with index 2 while getLetter(-1) or getLetter(30) gives
	 * z with index 25.
	 */
	public static final Letter getLetter(int letterNo) {
		Letter letter;
		
		switch (letterNo) {
			case 0: letter = new Letter(0, R.drawable.letters_a, R.drawable.sample, R.raw.a ); break;
			case 1: letter = new Letter(1, R.drawable.letters_b, R.drawable.sample, R.raw.b ); break;
			case 2: letter = new Letter(2, R.drawable.letters_c, R.drawable.sample, R.raw.c ); break;
			case 3: letter = new Letter(3, R.drawable.letters_d, R.drawable.sample, R.raw.d ); break;
			case 4: letter = new Letter(4, R.drawable.letters_e, R.drawable.sample, R.raw.e ); break;
			case 5: letter = new Letter(5, R.drawable.letters_f, R.drawable.sample, R.raw.f ); break;
			case 6: letter = new Letter(6, R.drawable.letters_g, R.drawable.sample, R.raw.g ); break;
			case 7: letter = new Letter(7, R.drawable.letters_h, R.drawable.sample, R.raw.h ); break;
			case 8: letter = new Letter(8, R.drawable.letters_i, R.drawable.sample, R.raw.i ); break;
			case 9: letter = new Letter(9, R.drawable.letters_j, R.drawable.sample, R.raw.j ); break;
			case 10: letter = new Letter(10, R.drawable.letters_k, R.drawable.sample, R.raw.k ); break;
			case 11: letter = new Letter(11, R.drawable.letters_l, R.drawable.sample, R.raw.l ); break;
			case 12: letter = new Letter(12, R.drawable.letters_m, R.drawable.sample, R.raw.m ); break;
			case 13: letter = new Letter(13, R.drawable.letters_n, R.drawable.sample, R.raw.n ); break;
			case 14: letter = new Letter(14, R.drawable.letters_o, R.drawable.sample, R.raw.o ); break;
			case 15: letter = new Letter(15, R.drawable.letters_p, R.drawable.sample, R.raw.p ); break;
			case 16: letter = new Letter(16, R.drawable.letters_q, R.drawable.sample, R.raw.q ); break;
			case 17: letter = new Letter(17, R.drawable.letters_r, R.drawable.sample, R.raw.r ); break;
			case 18: letter = new Letter(18, R.drawable.letters_s, R.drawable.sample, R.raw.s ); break;
			case 19: letter = new Letter(19, R.drawable.letters_t, R.drawable.sample, R.raw.t ); break;
			case 20: letter = new Letter(20, R.drawable.letters_u, R.drawable.sample, R.raw.u ); break;
			case 21: letter = new Letter(21, R.drawable.letters_v, R.drawable.sample, R.raw.v ); break;
			case 22: letter = new Letter(22, R.drawable.letters_w, R.drawable.sample, R.raw.w ); break;
			case 23: letter = new Letter(23, R.drawable.letters_x, R.drawable.sample, R.raw.x ); break;
			case 24: letter = new Letter(24, R.drawable.letters_y, R.drawable.sample, R.raw.y ); break;
			default: letter = new Letter(25, R.drawable.letters_z, R.drawable.sample, R.raw.z ); break;
		}
		
		return letter;
	}
}
