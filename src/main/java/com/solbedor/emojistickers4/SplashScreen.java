/*
 * Picks a normal or large splash layout from the screen diagonal, then after two seconds opens
 * MainActivity and finishes. The delay runs on a background thread, which onDestroy interrupts.
 */
package com.solbedor.emojistickers4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solbedor.emojistickers4.utilities.Supporter;

import java.util.Locale;

public class SplashScreen extends AppCompatActivity {

	private Thread timerThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Supporter.setApplicationContext(this);

		//start -- screen layout setup
		try {
			// Formatted with Locale.US to two decimals so Double.valueOf always sees a dot. For
			// example, 5.004 becomes 5.0, which uses the normal layout.
			Double screeinchSize = Double.valueOf(String.format(Locale.US, "%.2f", Supporter.getScreenSize(SplashScreen.this))
			);
			if (screeinchSize <= 5.0) {
				setContentView(R.layout.activity_splash_normal_screen);
			} else {
				setContentView(R.layout.activity_splash_large_screen);
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		//end -- screen layout setup


		timerThread = new Thread() {
			@Override
			public void run() {
				try {

					// An interrupt during this sleep throws, which skips both starting
					// MainActivity and finish().
					sleep(2000);

					Intent i = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(i);
					finish();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};

		timerThread.start();
	}

	@Override
	protected void onDestroy() {
		// A splash left by Back or recreated on rotation must not open the main screen.
		timerThread.interrupt();
		super.onDestroy();
	}
}
