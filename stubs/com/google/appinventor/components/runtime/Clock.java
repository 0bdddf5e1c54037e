package com.google.appinventor.components.runtime;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for App Inventor's Clock: fires Timer every second while enabled, as it is from the start. */
public class Clock implements Component, Runnable {
	final Form form;
	final Handler handler = new Handler(Looper.getMainLooper());

	public Clock(Form form) {
		this.form = form;
		TimerEnabled(true);
	}

	public void TimerEnabled(boolean enabled) {
		handler.removeCallbacks(this);
		if (enabled)
			handler.postDelayed(this, 1000);
	}

	@Override
	public void run() {
		handler.postDelayed(this, 1000);
		form.fire(this, "Timer");
	}
}
