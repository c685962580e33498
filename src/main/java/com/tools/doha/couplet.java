/*
 * Bare activity whose onCreate only calls the base class and sets no layout.
 */
package com.tools.doha;

import android.app.Activity;
import android.os.Bundle;

public class couplet extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


}
