package com.zalriria.android.fun4kids.kidsoppositelite;

import android.widget.Button;

/**
 * A turned card of the match grid: its button and its cell.
 */
public class MatchCard {
	public Button button;
	public int x;
	public int y;

	public MatchCard(Button button, int x, int y) {
		this.button = button;
		this.x = x;
		this.y = y;
	}
}
