/*
 * Small helpers that check phone numbers, parse server times and show them as relative ages.
 */
package cn.com.torrodex.paiketang.util;

import android.content.Context;

import cn.com.torrodex.paiketang.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilHelper {

	//服务器返回的时间格式，例如 2014-05-20 13:14:00
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	//手机号：1开头的11位数字
	public static boolean isPhoneNumberValid(String phoneNumber) {
		// matches needs the whole string: 13812345678 passes, while 12812345678 (second digit 2)
		// and any 12-digit number fail.
		return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
	}

	//解析失败时返回null
	public static Date parseString2Date(String str) {
		if (str == null) {
			return null;
		}
		try {
			// SimpleDateFormat instances are not thread-safe, and a new one per call avoids
			// sharing one.
			return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	//显示为相对时间：刚刚、N分钟前、N小时前、N天前
	public static String formatDate2String(Context context, Date date) {
		// Integer division rounds down: 119 minutes gives 1 hour and 1500 minutes gives 1 day. A
		// future date gives a negative count and shows as just now.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return context.getString(R.string.str_time_just_now);
		} else if (minutes < 60) {
			return context.getString(R.string.str_time_in_minute, minutes);
		} else if (minutes < 24 * 60) {
			return context.getString(R.string.str_time_in_hour, minutes / 60);
		}
		return context.getString(R.string.str_time_in_day, minutes / (24 * 60));
	}
}
