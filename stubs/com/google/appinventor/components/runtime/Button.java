package com.google.appinventor.components.runtime;

/** Stand-in for App Inventor's Button: a button in the form's column whose tap fires Click. */
public class Button extends android.widget.Button implements Component {
	public Button(Form form) {
		super(form);
		form.column.addView(this);
		setOnClickListener(view -> form.fire(this, "Click"));
	}

	public void Text(String text) {
		setText(text);
	}

	public void Enabled(boolean enabled) {
		setEnabled(enabled);
	}
}
