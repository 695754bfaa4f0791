/*
 * Only onCreate sets the static context, so getContextObject returns null to any caller that runs
 * before the application's onCreate.
 */
package com.calderio.colorful;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps its context so that views and helpers without one can reach it.
 */
public class SmartLedApplication extends Application {
	private static Context contextObject;

	@Override
	public void onCreate() {
		super.onCreate();
		contextObject = getApplicationContext();
	}

	public static Context getContextObject() {
		return contextObject;
	}
}
