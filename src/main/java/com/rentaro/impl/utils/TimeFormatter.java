/*
 * Turns an elapsed time into a short English phrase: timeAgo measures the gap from the locator's
 * current time, and timeAgoFromDuration splits it into days, hours, minutes and seconds and
 * reports only the largest nonzero unit.
 */
package com.rentaro.impl.utils;

import com.rentaro.impl.playn.ServiceLocator;

public class TimeFormatter {

	public static String timeAgo(long creationTimeMillis) {
		return timeAgoFromDuration(
				ServiceLocator.getInstance()
					.currentTimeMillis() - creationTimeMillis);
	}

	static String timeAgoFromDuration(long timePassedInMillis) {

		long timePassedInSeconds = timePassedInMillis / 1000;

		// Each unit is taken from the remainder of the larger one, e.g. 90061000 ms gives 1 day, 1
		// hour, 1 minute and 1 second, which reads as "1 day ago".
		long totalDays = timePassedInSeconds / 86400;
		timePassedInSeconds = timePassedInSeconds % 86400;
		long totalHours = timePassedInSeconds / 3600;
		timePassedInSeconds = timePassedInSeconds % 3600;
		long totalMinutes = timePassedInSeconds / 60;
		long totalSeconds = timePassedInSeconds % 60;

		String timeAgo;
	    if (totalDays > 30) {
	        timeAgo = "a while ago";
	    } else if (totalDays > 0) {
	        timeAgo = TimeFormatter.pluralize(totalDays, "day") + " ago";
	    } else if (totalHours > 0) {
	        timeAgo = TimeFormatter.pluralize(totalHours, "hour") + " ago";
	    } else if (totalMinutes > 0) {
	        timeAgo = TimeFormatter.pluralize(totalMinutes, "minute") + " ago";
	    } else if (totalSeconds < 10) {
	        timeAgo = "moments ago";
	    } else {
	        timeAgo = TimeFormatter.pluralize(totalSeconds, "second") + " ago";
	    }
		return timeAgo;

	}

	private static String pluralize(long number, String string) {
		String retval = number + " " + string;
		// Only counts above 1 get an "s"; the branches above never pass 0 here.
		if (number > 1) {
			retval = retval + "s";
		}
		return retval;
	}
}
