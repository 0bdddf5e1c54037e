package com.google.appinventor.components.runtime;

import android.widget.TextView;

/** Stand-in for App Inventor's Label: a line of text in the form's column. */
public class Label extends TextView implements Component {
	public Label(Form form) {
		super(form);
		form.column.addView(this);
	}

	public void Text(String text) {
		setText(text);
	}
}
