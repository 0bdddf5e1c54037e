package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import java.util.HashMap;
import java.util.List;

/** Stand-in for App Inventor's Form: the screen as one column, firing events to the handlers registered for them. */
public abstract class Form extends Activity implements Component {
	LinearLayout column;
	protected final HashMap<String, List<String>> events = new HashMap<>();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		setContentView(column);
	}

	public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

	public boolean fire(Component component, String eventName, Object... args) {
		boolean handled = false;
		for (String name : events.getOrDefault(eventName, List.of()))
			handled |= dispatchEvent(component, name, eventName, args);
		return handled;
	}

	@Override
	public void onBackPressed() {
		if (!fire(this, "BackPressed"))
			super.onBackPressed();
	}

	public String getStartValue() {
		return getIntent().getStringExtra("APP_INVENTOR_START");
	}
}
