/*
 * Holds a pair of opposite words as string resource ids, with a picture id and a sound id for each
 * side. The getWord and getOppositeWord methods turn the ids into text through the supplied
 * Resources.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.content.res.Resources;

public class OppositeObject {
	
	private int soundId;
	private int oppositeSoundId;

	private int imageId;
	private int wordId;
	private int oppositeWordId;

	/**
	 * Argument order differs from field order: word, opposite word, image, then the two sounds.
	 */
	public OppositeObject(int wordId, int oppositeId, int imageId, int soundId, int oppositeSoundId) {
		this.soundId = soundId;
		this.oppositeSoundId = oppositeSoundId;
		this.imageId = imageId;
		this.wordId = wordId;
		this.oppositeWordId = oppositeId;

	}

    public int getSoundId() {
		return soundId;
	}

	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

	public int getOppositeSoundId() {
		return oppositeSoundId;
	}

	public void setOppositeSoundId(int oppositeSoundId) {
		this.oppositeSoundId = oppositeSoundId;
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
	
	public int getOppositeWordId() {
		return oppositeWordId;
	}

	public void setWordId(int wordId) {
		this.wordId = wordId;
	}
	
	public String getWord(Resources res) {
		return res.getString(wordId);
	}
	
	public String getOppositeWord(Resources res) {
		return res.getString(oppositeWordId);
	}

}
