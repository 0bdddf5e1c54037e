package com.google.appinventor.components.runtime;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for App Inventor's Web: a GET off the main thread whose answer fires GotText, or ErrorOccurred when none comes. */
public class Web implements Component {
	final Form form;
	String url;

	public Web(Form form) {
		this.form = form;
	}

	public void Url(String url) {
		this.url = url;
	}

	public void Get() {
		String url = this.url;
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				int code = connection.getResponseCode();
				String body = new String((code < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes());
				form.runOnUiThread(() -> form.fire(this, "GotText", url, code, connection.getContentType(), body));
			} catch (IOException e) {
				form.runOnUiThread(() -> form.fire(form, "ErrorOccurred", this, "Get", 1101, "Unable to get a response from " + url));
			}
		}).start();
	}
}
