/*
 * Holds a word's string, image and sound resource ids and turns the word into one Letter per
 * character for the spelling game.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.content.res.Resources;

import java.util.ArrayList;

public class Word {
	
	private static String alphabet = "abcdefghijklmnopqrstuvwxyz";
	private int soundId;
	private int imageId;
	private int wordId;

	public Word(int wordId, int imageId, int soundId) {
		this.soundId = soundId;
		this.imageId = imageId;
		this.wordId = wordId;
	}

	public int getSoundId() {
		return soundId;
	}

	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getWordId() {
		return wordId;
	}

	public void setWordId(int wordId) {
		this.wordId = wordId;
	}
	
	public String getWord(Resources res) {
		return res.getString(wordId);
	}
	
	/**
	 * Each character is looked up by its position in the lowercase alphabet and given its position
	 * in the word as id, so "cat" gives alphabet indices 2, 0, 19 with ids 0, 1, 2.
	 */
	public ArrayList<Letter> getCubeLetters(Resources res) {
		ArrayList<Letter> cubeLetters = new ArrayList<Letter>();
		
		String word = getWord(res);
		
		for (int i = 0; i < word.length(); i++) {
			String letter = word.substring(i, i+1);
			Letter l = App.getLetter(getLetterIndex(letter));
			l.setId(i);
			cubeLetters.add(i, l);
		}
		
		return cubeLetters;
	}

	private int getLetterIndex(String letter) {
		// indexOf gives -1 for any character not in a–z, such as an uppercase letter or a space.
		return alphabet.indexOf(letter);
	}

}
