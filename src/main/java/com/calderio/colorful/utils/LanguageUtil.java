/*
 * Only the language code is compared, so en-GB counts as English and ja-JP as Japanese; every
 * other language gives 2, which has no named constant.
 */
package com.calderio.colorful.utils;

import java.util.Locale;

/**
 * The language mode of the current locale: English, Japanese, or any other language.
 */
public class LanguageUtil {
	public static final int EN_MODE = 0;
	public static final int JP_MODE = 1;

	public static int getMode() {
		String language = Locale.getDefault().getLanguage();
		if (language.equals("en")) {
			return EN_MODE;
		} else if (language.equals("ja")) {
			return JP_MODE;
		}
		// Any other language.
		return 2;
	}
}
