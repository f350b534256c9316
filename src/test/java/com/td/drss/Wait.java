package com.td.drss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets the app's background requests finish: idles the main looper until cond holds (10 s at most). */
public final class Wait {
	public static boolean until(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return true;
			// The condition is checked before the deadline, so even a late call gets one check.
			if (System.currentTimeMillis() > end) return false;
			try {
				// The sleep gives background threads time to finish their requests between idles.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Like until, but moves the main looper's clock on as it waits, so that the app's delayed work runs too. */
	public static boolean after(BooleanSupplier cond) {
		return until(() -> {
			// Each check moves the clock 50 ms on, against about 20 ms of real sleep, so 200
			// checks advance it by 10 s.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return cond.getAsBoolean();
		});
	}
}
