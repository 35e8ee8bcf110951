/*
 * Runs a pair-matching game on a 4 by 3 grid of buttons, where each pair is one item shown once
 * with its object image and once with its second image. loadCards picks six distinct items and
 * shuffles two copies of each into cards. createImageButton then builds the buttons, using the
 * shared loaded flags to decide which of the two images each copy shows. After a second card is
 * chosen, a timer posts to UpdateCardsHandler, which compares the pair, hides a match or deducts
 * points for a miss, and clears the selection. Card state is guarded by the static lock, and
 * finishGame shows the score once every pair is found.
 */
package com.zalriria.android.fun4kids.kidsoppositelite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MatchActivity extends BaseActivity {
    private final static String TAG = "Match";
    private static final int PROMO_ACTIVITY = 1;

    /**
     * Set by newGame; loadCards, createRow and the end-of-game check all read them.
     */
    private static int ROW_COUNT = -1;
    private static int COL_COUNT = -1;

    /**
     * Each miss subtracts MISS_POINT from mScore, so three misses leave 100 - 3 * 2 = 94.
     */
    private static int SCORE = 100;
    private static int MISS_POINT = 2;
    private int mScore = SCORE;
    private int mCanvasWidth;
    private int mCanvasHeight;
    private FrameLayout mLayout;

    /**
     * Static, so it is shared by every instance of this activity; the click listener, the timer
     * task and the handler all synchronize on it.
     */
    private static Object lock = new Object();
    private int[][] cards;
    /**
     * firstCard and secondCard form the current selection: both null means nothing is chosen,
     * first only means one card is up, and both set means a comparison is pending.
     */
    private MatchCard firstCard;
    private MatchCard secondCard;
    /**
     * Six flags, one per item; loadCards sets them to mark chosen items, and createImageButton
     * then toggles them to alternate the images within each pair.
     */
    private boolean[] loaded;
    private UpdateCardsHandler handler;

    int turns;
    private ButtonListener buttonListener;
    private ButtonListener secondButtonListener;
    private Context context;
    private TableLayout mainTable;
    private int mNumPairs = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on the main thread in onCreate, so handleMessage runs on the UI thread, where
        // checkCards changes the views.
        handler = new UpdateCardsHandler();

        setContentView(R.layout.match);

        mLayout = (FrameLayout) findViewById(R.id.FrameLayout01);
        mLayout.setOnClickListener(null);
        mLayout.setClickable(false);

        Display display = getWindowManager().getDefaultDisplay();
        mCanvasWidth = display.getWidth();
        mCanvasHeight = display.getHeight();

        buttonListener = new ButtonListener(true);
        secondButtonListener = new ButtonListener(false);
        mainTable = (TableLayout) findViewById(R.id.TableLayout03);
        context = mainTable.getContext();

        newGame(4, 3);

        // play the introductory phrase
        playSound(R.raw.find_the_opposite);
    }

    /**
     * c is the column count and r the row count; the grid is built only after loadCards has filled
     * cards, since createRow reads it.
     */
    private void newGame(int c, int r) {
        ROW_COUNT = r;
        COL_COUNT = c;
        loaded = new boolean[6];
        cards = new int[COL_COUNT][ROW_COUNT];
        mNumPairs = 0;

        // Replaces the layout's rows with a fresh TableLayout nested in TableRow03, and mainTable
        // is repointed to that new table.
        mainTable.removeView(findViewById(R.id.TableRow01));
        mainTable.removeView(findViewById(R.id.TableRow02));
        TableRow v = (TableRow) findViewById(R.id.TableRow03);
        v.removeAllViews();

        firstCard = null;

        loadCards();
        turns = 0;

        mainTable = new TableLayout(context);
        v.addView(mainTable);

        for (int y = 0; y < ROW_COUNT; y++) {
            TableRow row = createRow(y);
            mainTable.addView(row);
        }
    }

    private void loadCards() {
        try {
            int size = ROW_COUNT * COL_COUNT;

            Log.i("loadCards()", "size=" + size);
            ArrayList<Integer> list = new ArrayList<Integer>();

            // Each pass draws an item index until it finds one not yet chosen, then adds it twice.
            // floor(random * 5.9) gives 0..5 and can never reach 6. With a 4 by 3 grid, size / 2
            // is 6, so all six items end up chosen.
            for (int i = 0; i < size / 2; i++) {

                int rand;
                for (rand = new Double(Math.floor(Math.random() * (6 - 0.1)))
                        .intValue(); loaded[rand]; rand = new Double(
                        Math.floor(Math.random() * (6 - 0.1))).intValue()) {
                }
                list.add(rand);
                list.add(rand);

                loaded[rand] = true;
            }

            // Fills cells from last to first, each time removing a random entry from the list. At
            // step i the list holds i + 1 entries and rand falls in 0..i; at i = 0 the single
            // remaining entry is taken.
            int len = size - 1;
            for (int i = len; i >= 0; i--) {
                int rand = 0;

                if (i > 0) {
                    rand = new Double(Math.floor(Math.random() * (i + 1 - 0.1)))
                            .intValue();
                }
                int card = list.remove(rand);

                // Index i maps to column i % COL_COUNT and row i / COL_COUNT; with four columns, i
                // = 11 lands in cards[3][2] and i = 4 in cards[0][1].
                cards[i % COL_COUNT][i / COL_COUNT] = card;
                Log.i("loadCards()", "card[" + (i % COL_COUNT) + "]["
                        + (i / COL_COUNT) + "]="
                        + cards[i % COL_COUNT][i / COL_COUNT]);
            }

        } catch (Exception e) {
            Log.e("loadCards()", "" + e);
        }
    }

    private TableRow createRow(int y) {
        TableRow row = new TableRow(context);
        row.setHorizontalGravity(Gravity.CENTER);

        for (int x = 0; x < COL_COUNT; x++) {
            row.addView(createImageButton(x, y));
        }

        return row;
    }

    /**
     * Cells are visited in row order, so the first copy of an item still has its flag true from
     * loadCards. It gets the object image and buttonListener, and its flag is flipped. The second
     * copy then sees false and gets the second image and secondButtonListener.
     */
    private View createImageButton(int x, int y) {
        Button button = new Button(context);
        button.setFocusable(true);

        int cardIndex = cards[x][y];

        if (loaded[cardIndex]) {
            button.setBackgroundResource(App.matchImages[cardIndex]
                    .getObjectImageId());

            button.setOnClickListener(buttonListener);
            loaded[cardIndex] = false;
        } else {
            button.setBackgroundResource(App.matchImages[cardIndex]
                    .getObjectSecondImageId());

            button.setOnClickListener(secondButtonListener);
            loaded[cardIndex] = true;
        }

        // Encodes the cell as x * 100 + y, which onClick decodes with / 100 and % 100; x = 2, y =
        // 1 gives id 201. This works only while y stays below 100.
        button.setId(x * 100 + y);

        return button;
    }

    /**
     * Class for handling the touch (click) event on the buttons
     * 
     */
    class ButtonListener implements OnClickListener {
        /**
         * Chooses which of the item's two sounds plays, matching the image shown by this
         * listener's buttons.
         */
        private boolean first;

        public ButtonListener(boolean first) {
            this.first = first;
        }

        public void onClick(View v) {
            synchronized (lock) {
                // Accepts a click only while fewer than two cards are up, so taps during the delay
                // before a pending pair is checked do nothing.
                if ((firstCard == null) || (secondCard == null)) {
                    int id = v.getId();
                    int x = id / 100;
                    int y = id % 100;

                    shakeView(v);

                    if (first) {
                        playSound(App.matchImages[cards[x][y]].getObjectSoundId());
                    } else {
                        playSound(App.matchImages[cards[x][y]]
                                .getObjectSecondSoundId());
                    }

                    turnCard((Button) v, x, y);
                }
            }
        }

        private void turnCard(Button button, int x, int y) {
            button.setSelected(true);

            if (firstCard == null) {
                firstCard = new MatchCard(button, x, y);
            } else {
                // Tapping the already chosen card again keeps it as the only selection and starts
                // no comparison.
                if ((firstCard.x == x) && (firstCard.y == y)) {

                    return;
                }

                secondCard = new MatchCard(button, x, y);
                // Counts compared pairs, hits and misses alike.
                turns++;

                final Timer t = new Timer(false);
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            synchronized (lock) {
                                handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            Log.e("E1", e.getMessage());
                        }
                        // The task runs once, so its timer's thread ends with it.
                        t.cancel();
                    }
                };

                // Waits 1.6 seconds so both cards stay visible before checkCards hides or resets
                // them; the task only posts a message, leaving all view work to the UI thread.
                t.schedule(task, 500 + 500 + 600);
            }
        }
    }

    class UpdateCardsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            synchronized (lock) {
                checkCards();
            }
        }

        public void checkCards() {
            // Cards match when both cells hold the same item index, which is true only for the two
            // copies placed by loadCards.
            if (cards[secondCard.x][secondCard.y] == cards[firstCard.x][firstCard.y]) {

                playSound(getSuccessfulSoundId(),
                        new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // check for end of game AFTER the celebration
                                // sound finishes
                                if (mNumPairs == (ROW_COUNT * COL_COUNT) / 2) {
                                    finishGame();
                                }
                            }
                        });

                firstCard.button.setVisibility(View.INVISIBLE);
                secondCard.button.setVisibility(View.INVISIBLE);

                mNumPairs++;
            } else {
                mScore -= MISS_POINT;
                secondCard.button.setSelected(false);
                firstCard.button.setSelected(false);
            }

            // Clearing both references reopens onClick for the next pair.
            firstCard = null;
            secondCard = null;
        }
    }

    private void shakeView(View v) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        v.startAnimation(shake);
    }

    /**
     * Scales a value laid out for a 480-pixel-wide screen to the real width; on a 720-pixel screen
     * adjustX(185) gives 277.
     */
    private int adjustX(int val) {
        return new Float((mCanvasWidth / 480f) * val).intValue();
    }

    /**
     * Same scaling against an 858-pixel reference height.
     */
    private int adjustY(int val) {
        return new Float((mCanvasHeight / 858f) * val).intValue();
    }

    /**
     * Turns the frame into a clickable score screen whose click plays a sound and closes the
     * activity.
     */
    private void finishGame() {
        mLayout.setBackgroundResource(R.drawable.test_score);
        mLayout.setClickable(true);

        TextView tv = new TextView(context);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(100);
        Typeface scoreFont = Typeface.createFromAsset(context.getAssets(),
                "fonts/porky.ttf");
        tv.setTypeface(scoreFont);

        // mScore is 100 less 2 for each missed pair.
        tv.setText(new Integer(mScore).toString());
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 80);
        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(adjustX(185), adjustY(220), 0, 0);
        mLayout.addView(tv);

        // celebratory sound
        playSound(R.raw.chimes);

        // finish activity on touch
        mLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.chimes);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case PROMO_ACTIVITY:
            finish();
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Vibrator vibrator = (Vibrator) this
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 30 ms each time the options menu is created.
        vibrator.vibrate(30);

        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.app_options_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return applyMenuChoice(item) || super.onOptionsItemSelected(item);
    }

    private boolean applyMenuChoice(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.about_menu_item:
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        }

        return false;
    }

    public int getSuccessfulSoundId() {

        int len = App.mSuccessWords.length;
        // random() is below 1, so the product stays under len - 0.1 and floor gives 0..len-1; with
        // len 5 the largest result is floor(4.9) = 4.
        int responseIndex = new Double(Math.floor(Math.random() * (len - 0.1)))
                .intValue();

        return App.mSuccessWords[responseIndex];
    }
}
