package me.lanvedor.pueer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateParser {

	// Throws on text that is not "yyyy-MM-dd HH:mm:ss".
	public static Date parse(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
	}
}
