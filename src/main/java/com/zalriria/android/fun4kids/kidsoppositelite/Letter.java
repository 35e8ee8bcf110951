/*
 * Holds one game item's position, its lock position and a located flag, plus the resource ids for
 * its image, its transparent image and its sound. Each bitmap is decoded and scaled to a square of
 * blockSize pixels on its first request. It is kept until recycleImages releases it, and the next
 * request decodes it again. The x and y accessors read and write the Point handed to setPosition
 * or setLockPosition, so that call must come first.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/**
 * Contains all the content for an alphabet letter
 * 
 */
public class Letter {

    /**
     * Stored by reference, so setX and setY also change the caller's Point object.
     */
    private Point point;
    private Point lockPoint;
    private boolean located = false;

    private int index;

    private int imageId;
    private int transparentImageId;

    private Bitmap image;
    private Bitmap transparentImage;

    private int soundId;
    private int id;

    public Letter(int index, int imageId, int transparentImageId, int soundId) {
        this.index = index;
        this.soundId = soundId;
        this.imageId = imageId;
        this.transparentImageId = transparentImageId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getTransparentImageId() {
        return transparentImageId;
    }

    public void setTransparentImageId(int transparentImageId) {
        this.transparentImageId = transparentImageId;
    }

    public void setPosition(Point point) {
        this.point = point;
    }

    public void setLockPosition(Point point) {
        this.lockPoint = point;
    }

    public Point getLockPosition() {
        return this.lockPoint;
    }

    public boolean isLocated() {
        return located;
    }

    public void setLocated(boolean located) {
        this.located = located;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    void setX(int newValue) {
        point.x = newValue;
    }

    public int getX() {
        return point.x;
    }

    void setY(int newValue) {
        point.y = newValue;
    }

    public int getY() {
        return point.y;
    }

    public int getLockX() {
        return lockPoint.x;
    }

    public int getLockY() {
        return lockPoint.y;
    }

    /**
     * Returns the cached bitmap when there is one, so a different blockSize on a later call has no
     * effect until recycleImages clears the cache.
     */
    public Bitmap getTransparentImage(Resources res, int blockSize) {

        if (transparentImage != null)
            return transparentImage;

        transparentImage = getBitmap(res, transparentImageId, blockSize,
                blockSize);

        return transparentImage;
    }

    public Bitmap getImage(Resources res, int blockSize) {

        if (image != null)
            return image;

        image = getBitmap(res, imageId, blockSize, blockSize);

        return image;
    }

    /**
     * Decodes the resource at full size, then makes a filtered copy scaled to exactly width by
     * height, so a non-square source is stretched.
     */
    private Bitmap getBitmap(Resources res, int resId, int width, int height) {
        // load the original bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        // create bitmaps with the correct block size
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, width, height, true);

        return resized;
    }

    /**
     * Each bitmap is recycled and then nulled, so the next getImage or getTransparentImage call
     * decodes it afresh instead of returning a recycled bitmap.
     */
    public void recycleImages() {
        if (transparentImage != null) {
            transparentImage.recycle();
            transparentImage = null;
        }
        if (image != null) {
            image.recycle();
            image = null;
        }
    }
}
