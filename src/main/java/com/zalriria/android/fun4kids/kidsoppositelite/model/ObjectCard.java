/*
 * Holds resource ids for one card: two images, one text string and up to three sounds. getWord
 * turns the text id into a string through Android Resources, and the writing sound falls back to
 * the main sound when it was never set.
 */
package com.zalriria.android.fun4kids.kidsoppositelite.model;

import android.content.res.Resources;

public class ObjectCard {
	private int objectImageId;
	private int objectSecondImageId;
	
	private int writingTextId;
	
	private int objectSoundId;
	/**
	 * -1 means "not set". The constructor leaves it at -1, so only setObjectWritingSoundId gives
	 * it a real value.
	 */
	private int objectWritingSoundId = -1;
	private int objectSecondSoundId;

	public ObjectCard(int objectImageId, int objectSecondImageId, int writingTextId, 
			int objectSoundId, int objectSecondSoundId) {
		setObjectImageId(objectImageId);
		setObjectSecondImageId(objectSecondImageId);
		setObjectTextId(writingTextId);
		setObjectSoundId(objectSoundId);
		setObjectSecondSoundId(objectSecondSoundId);
	}

	public int getObjectImageId() {
		return objectImageId;
	}

	public void setObjectImageId(int objectImageId) {
		this.objectImageId = objectImageId;
	}

	public int getObjectSecondImageId() {
		return objectSecondImageId;
	}

	public void setObjectSecondImageId(int objectSecondImageId) {
		this.objectSecondImageId = objectSecondImageId;
	}

	public int getObjectTextId() {
		return writingTextId;
	}

	public void setObjectTextId(int writingTextId) {
		this.writingTextId = writingTextId;
	}

	public int getObjectSoundId() {
		return objectSoundId;
	}

	public void setObjectSoundId(int objectSoundId) {
		this.objectSoundId = objectSoundId;
	}

	public int getObjectSecondSoundId() {
		return objectSecondSoundId;
	}

	public void setObjectSecondSoundId(int objectSecondSoundId) {
		this.objectSecondSoundId = objectSecondSoundId;
	}

	public int getObjectWritingSoundId() {
		// With objectSoundId 7 and no writing sound set, this returns 7. Setting the writing sound
		// back to -1 brings the fallback back.
		return objectWritingSoundId != -1 ? objectWritingSoundId : objectSoundId;
	}

	public void setObjectWritingSoundId(int objectWritingSoundId) {
		this.objectWritingSoundId = objectWritingSoundId;
	}

	public String getWord(Resources res) {
		// Resources.getString throws Resources.NotFoundException if writingTextId is not a string
		// resource.
		return res.getString(writingTextId);
	}
}
