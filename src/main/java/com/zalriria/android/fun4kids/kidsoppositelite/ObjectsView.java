/*
 * A drag-and-drop spelling game on a SurfaceView: each question shows a picture, a row of slots
 * along the bottom, and the word's letters shuffled along the top. setWord builds the layout for
 * currentQuestion, onDraw paints the picture, the slot images and then the letters, and
 * onTouchEvent grabs, drags and drops letters onto slots. Every drop onto a slot runs checkBlocks,
 * and once all letters are located a delayed success sound plays and its completion calls
 * nextWord, which rebuilds the layout. Sounds go through the owning ObjectsActivity, so the
 * context must be that activity.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

public class ObjectsView extends SurfaceView {
        
	/**
	 * Static and overwritten by initializeView on every construction: 30 dp converted to pixels,
	 * e.g. 60 px at density 2.0.
	 */
	public static int GAP = 0; 
    
    /**
     * Delay in milliseconds between the last letter locking and the success sound.
     */
    private static final int LARGE_CARD_TIME = 1000;
    
    public static final int[] mSuccessWords = App.mSuccessWords;
	public static final int[] mFailureWords = App.mFailureWords;

    private ImageView mLargeCardImage;
    /**
     * Id of the letter grabbed on ACTION_DOWN, or -1 when none; ACTION_MOVE and ACTION_UP read it
     * later.
     */
    private int blockId = 0;
    private int blockSize;
    private int absoluteLayoutHeight;
    private int absoluteLayoutWidth;
    /**
     * Taken once from ObjectsActivity.gameIndex when the view is built; nextWord and previousWord
     * then step it.
     */
    private int currentQuestion = ObjectsActivity.gameIndex;
    /**
     * Finger-to-corner distance at ACTION_DOWN, so a dragged letter keeps the point where it was
     * gripped.
     */
    private int offsetX;
    private int offsetY;
    private int blockGap;
	private boolean movement = false;
    /**
     * Set when the success sound is queued; onDraw draws nothing while it is true and checkBlocks
     * will not queue a second success.
     */
    private boolean completed = false;
	private Bitmap bitmap;
    private Point bitmapPosition;
    private Dialog mLargeCardDialog;
    private Display display;
    
    private ArrayList<Letter> mCurrentLetters;
    
        
    public int getSuccessfulSoundId(){
    	// The scale length-0.1 keeps the floored index inside the array: with 4 sounds, random in
    	// [0,1) times 3.9 floors to 0..3.
    	int responseIndex = new Double(Math.floor(Math.random() * (App.mSuccessWords.length-0.1))).intValue();
    	return App.mSuccessWords[responseIndex];        	
    }

    public int getCurrentQuestionIndex() {
    	return currentQuestion;
	}

	private Context mContext;
           
    public ObjectsView(Context context, AttributeSet attrs){
        super(context, attrs);
        setFocusable(true);
        mContext = context;
        initializeView();        
    	setWord();
    }    
    
    public ObjectsView(Context context){
        super(context);
        setFocusable(true);
        mContext = context;
        initializeView();        
    	setWord();
    } 
    
    private void initializeView() {     
        GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
    	display = ((Activity) mContext).getWindowManager().getDefaultDisplay(); 
    	absoluteLayoutWidth = display.getWidth();
    	absoluteLayoutHeight = display.getHeight();

    	// Letters and slots are squares of a sixth of the screen height, e.g. 480 px high gives 80
    	// px blocks, 8 px gaps and 40 px default offsets.
    	blockSize = (absoluteLayoutHeight / 6);
    }   
    
    /**
     * Set size and position for the letters and the picture in correspondence to the
     * current question.
     */
    private void setWord( ) {

    	if(mCurrentLetters != null) {
    	mCurrentLetters.clear();
    	}
    	completed = false;
    	blockGap = blockSize / 10;
    	offsetX = blockSize / 2;
    	offsetY = blockSize / 2;
    
    	
    	// The previous word's picture is recycled before the next one is decoded into the same
    	// field.
    	recycleCache();
    	this.setBackgroundResource(R.drawable.class_bg);

    	bitmap = BitmapFactory.decodeResource(mContext.getResources(), App.objectsWords[currentQuestion].getImageId());

        // The picture sits GAP from the right edge, with its bottom GAP above the slot row: y =
        // height - (2*GAP + blockSize + pictureHeight).
        bitmapPosition = new Point(absoluteLayoutWidth - (bitmap.getWidth() + ObjectsView.GAP), absoluteLayoutHeight - (ObjectsView.GAP * 2 + blockSize + bitmap.getHeight()));
                
        mCurrentLetters = getWordImages(currentQuestion);
    	// Shuffling changes only the starting order along the top; slots are placed by id, so the
    	// solved word still reads left to right.
    	Collections.shuffle(mCurrentLetters);
    	        	    	
    	for (int i = 0; i < mCurrentLetters.size(); i++ ) {
    		Letter letter = mCurrentLetters.get(i);
    		letter.setPosition(new Point(ObjectsView.GAP + (blockSize + blockGap) * i, ObjectsView.GAP));
    		// Centres the slot row: width 800 with 3 letters of 80 px gives (800 - 240) / 2 = 280,
    		// so slot k sits at x = 280 + 80k.
    		int beginWidth = (absoluteLayoutWidth - (blockSize * (mCurrentLetters.size()))) / 2;  
    		// Slots stand on a row blockSize + GAP above the bottom edge, touching each other
    		// without gaps.
    		letter.setLockPosition(new Point(beginWidth + (blockSize * letter.getId()), absoluteLayoutHeight - ((blockSize + ObjectsView.GAP))));
    	}
    	
    	playSound(R.raw.find_the_opposite, R.raw.drag_and_drop_the_letters);

	}
    
    private void recycleCache() {
    	if(bitmap != null) {
       	  bitmap.recycle();
    	}
	}

	public Bitmap getWordImage(int i) {
    	return bitmap;
	}  
	
	public ArrayList<Letter> getWordImages(int i) {
		
		return App.objectsWords[i].getCubeLetters(mContext.getResources());
	}

	
    @Override
    protected void onDraw(Canvas canvas) {
    	if (!completed) {
    		canvas.drawBitmap(bitmap, bitmapPosition.x, bitmapPosition.y, null);
    		

    		// Slot images are painted before the letters so a dragged or locked letter covers
    		// them.
    		for(Letter letter : mCurrentLetters) {
    			canvas.drawBitmap(letter.getTransparentImage(mContext.getResources(), blockSize), letter.getLockX() ,letter.getLockY(), null);
    		}

    		for (Letter letter : mCurrentLetters) {
    			
    			canvas.drawBitmap(letter.getImage(mContext.getResources(), blockSize), letter.getX() ,letter.getY(), null);
    		}
    		
    }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
     
        int eventaction = event.getAction(); 
        int X = (int)event.getX(); 
        int Y = (int)event.getY(); 
        switch (eventaction ) { 
         
        case MotionEvent.ACTION_DOWN: 
         
            // Reset on every press so a touch that misses all letters drags nothing.
            blockId = -1;
    		movement = false;

            for(Letter letter : mCurrentLetters) {
            	// Offsets are written for each letter tried; after the break they hold the hit
            	// letter's values, and with no hit blockId stays -1 so they go unused.
            	offsetX = X - letter.getX();
            	offsetY = Y - letter.getY();
            	            	
            	
    	        // Bounds are strict, so a touch exactly on a letter's edge does not grab it.
    	        if (X < ((letter.getX() + blockSize))
    	        		&& X > ((letter.getX()))
    	        		&& Y < ((letter.getY() + blockSize))
    	                && Y > ((letter.getY()))) {
    	        	blockId = letter.getId();
    	        	break;
    	        }
          }

          // Touching the picture plays the current word's sound, whether or not a letter was
          // grabbed too.
          if (X < (bitmapPosition.x + bitmap.getWidth())
                  && X > (bitmapPosition.x)
                  && Y < (bitmapPosition.y + bitmap.getHeight())
                  && Y > (bitmapPosition.y)) {
	  	        playSound(App.objectsWords[currentQuestion].getSoundId());
          }
          break;

        case MotionEvent.ACTION_UP:
        		
        		Letter block = getBlockById(blockId);
        		// Index of the slot under the release point, or -1.
        		int tapLocation = isTapped(X,Y);
            				
	        	// A drop only counts when a letter was grabbed and released inside a slot;
	        	// otherwise the letter stays where it was let go.
	        	if(blockId >= 0 && tapLocation != -1) {
      		      Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    		      v.vibrate(30);

	        		// Slots match by letter index, not id, so a repeated letter may fill either of
	        		// its slots, but not one that another letter already fills.
	        		if(getBlockById(tapLocation).getIndex() == getBlockById(blockId).getIndex()
	        				&& getLockedAt(getBlockById(tapLocation).getLockPosition(), block) == null) {
	        			playSound(R.raw.lock, getBlockById(blockId).getSoundId());
	        			block.setLocated(true);
	        		} else {
	        			int responseIndex = new Double(Math.floor(Math.random() * (mFailureWords.length-0.1))).intValue();	        			
	        			playSound(mFailureWords[responseIndex]);
	        			block.setLocated(false);
	        		}
	        		
	        		if(block != null) {
	        			// The letter snaps to the slot even on a mismatch, but stays unlocated, so
	        			// checkBlocks will not finish the word.
	        			block.setPosition(getBlockById(tapLocation).getLockPosition());
	        		}
	        		checkBlocks();
	        	} else {
        		   // isOutside returns false for a null block, so when nothing was grabbed the
        		   // clamping is skipped.
        		   if (isOutside(block)) {
        	         Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    		         v.vibrate(30);
        			 // Each edge is clamped separately, pulling the letter fully back on screen.
        			 if (block.getX() < 0) {
        				 block.setX(0);
        			 } 
        			 if ((block.getX() + blockSize) > display.getWidth() ) {
        				 block.setX(display.getWidth() - blockSize);
        			 }
        			 if (block.getY()  < 0) {
        				 block.setY(0);
        			 } 
        			 if ((block.getY() + blockSize) > display.getHeight() ) {
        				 block.setY(display.getHeight() - blockSize);
        			 }
        		   }   
	        }

            break;

        case MotionEvent.ACTION_MOVE:

            if (blockId >= 0) {

				getBlockById(blockId).setPosition(
						new Point(X - offsetX, Y - offsetY));
				// A moved letter has left its slot until it is dropped on one again.
				getBlockById(blockId).setLocated(false);
				movement = true;
			}
            break;             
        } 
       
        invalidate(); 
        return true;
       
    }
    
    /**
     * Finishes the word only when every letter is located; the first unlocated letter stops the
     * scan.
     */
    private void checkBlocks() {
        
    	boolean isDone = true;
    	int i;
    	for(i = 0; i < mCurrentLetters.size(); i++) {	

        	if(mCurrentLetters.get(i).isLocated() == false) {
        		isDone = false;
        		break;
        	}
    	}
        if (isDone && !completed) {
            Handler handler = new Handler(); 
            Runnable run = new Runnable() { 
                public void run() { 
                	// Checked again inside the delayed task, so two drops inside the delay still
                	// give one success sound and one nextWord.
                	if (!completed) {
                		completed = true;
                		ObjectsView.this.playSound(ObjectsView.this.getSuccessfulSoundId(), new MediaPlayer.OnCompletionListener() {  
        	               public void onCompletion(MediaPlayer mediaPlayer) { 
                	  		     nextWord();
        	               } 
                		});
                	}
                } 
            }; 
            handler.postDelayed(run, LARGE_CARD_TIME); 
        }
    }
    
    public boolean isOutside(final Letter block) {
    	boolean isoutside = false;
    	if (block != null) {
    		int x = block.getX();
    		int y = block.getY();
    		if ((x < 0) || (y < 0) || ((x + blockSize) > display.getWidth()) || ((y + blockSize) > display.getHeight())) {
    			isoutside = true;
    		}
       	}
    	return isoutside;
    }
    
    public void onTimeExpired(View v) {
		nextWord();
	}

    public void nextWord() {
        currentQuestion++;
        // Wraps from the last question back to the first.
        if (currentQuestion == App.objectsWords.length) {
        	currentQuestion = 0;
        }
        
        // The current letters' images are recycled before setWord replaces the list.
        for (int i = 0; i < mCurrentLetters.size(); i++) {
        	mCurrentLetters.get(i).recycleImages();
        }
         
        setWord();
        invalidate();
	}

	public void previousWord() {
        currentQuestion--;
        // Wraps from the first question back to the last.
        if (currentQuestion == -1) {
        	currentQuestion = App.objectsWords.length-1;
        }

        setWord();
        invalidate();
	}

    /**
     * Returns the id of the slot whose square strictly contains the point, or -1; ids run 0..n-1,
     * and if squares overlapped the last match would win.
     */
    public int isTapped(float X, float Y) {

        int trouvaille = -1; 
        
        for(int i = 0; i < mCurrentLetters.size(); i++){ 
            Letter block = getBlockById(i);

            int firstXPlacement = block.getLockX();
            int lastXPlacement = block.getLockX() + blockSize; 
            
            int firstYPlacement = block.getLockY();
            int lastYPlacement = block.getLockY() + blockSize;
            
            if (
        		X > firstXPlacement 
        		&& X < lastXPlacement
        		&& Y > firstYPlacement
        		&& Y < lastYPlacement) { 

            	trouvaille = i; 
 				 
      		} 
       }
       return trouvaille;
	}
	
	/**
	 * The other located letter that fills the slot at that position, or null.
	 */
	private Letter getLockedAt(Point slot, Letter block) {
		for (Letter letter : mCurrentLetters) {
			// The dropped letter itself is skipped, so dropping a letter back onto its own slot is
			// not blocked.
			if (letter != block && letter.isLocated() && letter.getX() == slot.x && letter.getY() == slot.y) {
				return letter;
			}
		}
		return null;
	}

	/**
	 * Linear search by id; returns null when no letter has it, e.g. for -1.
	 */
	private Letter getBlockById(int id){
        for(Letter letter : mCurrentLetters) {
            if(letter.getId() == id) {
            	return letter;
            }  
        } 
        return null;
    }

	/**
	 * Each overload casts the context to ObjectsActivity and hands the sound ids or listener to
	 * it.
	 */
	public void playSound(int id) {
		((ObjectsActivity) mContext).playSound2(id);		
	}
   
	public void playSound(int soundId, int secondSoundId) {
		((ObjectsActivity) mContext).playSound(soundId, secondSoundId);		
	}

   public void playSound(int soundId,
		   MediaPlayer.OnCompletionListener onCompletionListener){
      ((ObjectsActivity) mContext).playSound(soundId, onCompletionListener);
   }
       
}
