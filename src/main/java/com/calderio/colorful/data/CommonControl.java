/*
 * One eagerly built instance serves every caller. The list itself is returned, not a copy, so
 * whatever one caller adds or removes is seen by all the others.
 */
package com.calderio.colorful.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's lamp connections. This build has no connect screen, so no lamp is ever connected and
 * selected.
 */
public class CommonControl {
	private static final CommonControl instance = new CommonControl();
	private final List<String> selectConnectedAddressList = new ArrayList<>();

	public static CommonControl getInstance() {
		return instance;
	}

	/**
	 * The addresses of the connected lamps that are selected.
	 */
	public List<String> getSelectConnectedAddressList() {
		return selectConnectedAddressList;
	}
}
