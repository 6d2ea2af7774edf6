/*
 * Pairs a NotificationSnippet with the Lifecycle made by its createController, which playEffects
 * starts and stopEffects stops. Failures while creating, starting or stopping are printed and
 * reported to Crashlytics instead of thrown to callers. If creation failed, sound stays null, and
 * playEffects and stopEffects do nothing.
 */
package in.portkey.filter.controller;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.snippet.NotificationSnippet;

public class SnippetController {
	private NotificationSnippet notification;
	/**
	 * Null when createController threw.
	 */
	private Lifecycle sound;
	private Context appContext;

	public SnippetController(Context appContext, NotificationSnippet notification) {
		this.notification = notification;
		try {
			// Catching Throwable lets the controller be built even when the effect cannot be.
			this.sound = notification.createController(appContext);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Crashlytics.logException(throwable);
		}
		this.appContext = appContext;
	}

	public NotificationSnippet getNotification() {
		return notification;
	}

	public void playEffects() {
		try {
			if (sound != null) {
				sound.start();
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Crashlytics.logException(throwable);
			Log.e("sounds", "Error playing effects for snippet" + throwable.getMessage());
		}
	}

	/**
	 * CardController.removeSnippet calls this for grouped cards before removing the item.
	 */
	public void stopEffects() {
		try {
			if (sound != null) {
				sound.stop();
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Crashlytics.logException(throwable);
			Log.e("sounds", "Error playing effects for snippet" + throwable.getMessage());
		}
	}
}
