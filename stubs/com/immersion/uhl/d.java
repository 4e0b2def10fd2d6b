// Stand-in for the Immersion haptics library (com.immersion.uhl), which is not available here.
// Only the members the game calls exist; it vibrates through the platform Vibrator.
package com.immersion.uhl;

import android.content.Context;
import android.os.Vibrator;

public class d {
	private final Vibrator vibrator;

	public d(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/** Vibrates for the given number of milliseconds. */
	public void a(int millis) {
		vibrator.vibrate(millis);
	}

	/** Cancels any vibration. */
	public void a() {
		vibrator.cancel();
	}
}
