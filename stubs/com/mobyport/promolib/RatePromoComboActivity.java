/*
 * Stand-in for the outside rate/promo library (com.mobyport.promolib), which no registry serves.
 * It only lets MenuActivity start its rate/promo screen: it shows nothing and closes at once.
 */
package com.mobyport.promolib;

import android.app.Activity;
import android.os.Bundle;

public class RatePromoComboActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
