/*
 * Stand-in: the lamps at the other end of the Bluetooth link are a device that can't be had here.
 * This class only logs each command it is given for each address; it sends nothing.
 */
package com.calderio.colorful.utils;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class BluetoothUtil {
	private static final String TAG = "BluetoothUtil";
	private static final BluetoothUtil instance = new BluetoothUtil();

	public static BluetoothUtil getInstance() {
		return instance;
	}

	public void sendBrightnessChange(Context context, List<String> addresses, int brightness, boolean save) {
		log(addresses, "brightness " + brightness + " save " + save);
	}

	public void sendModeChangeSpeed(Context context, List<String> addresses, int speed, boolean save) {
		log(addresses, "mode speed " + speed + " save " + save);
	}

	public void sendExternalMicOnOff(Context context, List<String> addresses, boolean off, boolean save) {
		log(addresses, "external mic " + (off ? "off" : "on") + " save " + save);
	}

	private void log(List<String> addresses, String command) {
		for (String address : addresses) {
			Log.i(TAG, address + ": " + command);
		}
	}
}
