/*
 * Stand-in for the billing screen: no billing service exists, so it says that purchases are
 * unavailable, grants nothing and answers unpaid (RESULT_CANCELED).
 */
package com.brivavan.payment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Dungeons extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Purchases are unavailable: no billing service is present.");
		setContentView(text);
		setResult(RESULT_CANCELED);
	}
}
