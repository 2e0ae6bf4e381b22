/*
 * Converts between ISO-like timestamp strings, epoch milliseconds and Date values, and formats
 * them for display in several patterns. Most string parsers use the pattern with a literal
 * trailing Z when the text contains a z, and the pattern without it otherwise. They read the clock
 * fields either in UTC or in the zone captured when the class loads. On failure they log and
 * return an empty string, null or 0. Every call builds a new SimpleDateFormat, and two methods
 * also read or update review and activity times held in AppPref.
 */
package com.fenrimex.android.utils;

import android.content.Context;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.common.review.UserReviewInfo;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    private static final TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");

    /**
     * This is read once when the class loads, so it keeps that zone even if the device's default
     * zone changes later.
     */
    private static final TimeZone LOCAL_ZONE = Calendar.getInstance().getTimeZone();

    public static final String LOG_TAG = "C";

    /**
     * Null and 0 both give an empty string. The UTC calendar only carries the instant through, and
     * that instant is then printed with a day ordinal and the year.
     */
    public static String formatMillisToDate(Long millis) {
        if (millis == null || millis == 0) {
            return "";
        }

        Calendar calendar = Calendar.getInstance(UTC_ZONE);
        calendar.setTimeInMillis(millis);
        return formatDateDayOrdinalMonthYear(calendar.getTime());
    }

    public static String formatIsoDateDayMonth(String date) {
        // A z anywhere in the text, in either case, selects the pattern with a literal Z. The Z is
        // matched as text, not as an offset, so only the zone set on the parser decides how the
        // clock fields are read. A null date throws here, before the try.
        SimpleDateFormat dateFormat = date.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // The text is read as local clock time here, while formatIsoDateDayMonthUtc reads it as
        // UTC.
        dateFormat.setTimeZone(LOCAL_ZONE);

        try {
            Date newDate = dateFormat.parse(date);
            return formatDateDayOrdinalMonth(newDate);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return "";
    }

    public static String formatIsoDateMonthDay(String date) {
        SimpleDateFormat dateFormat = date.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(UTC_ZONE);

        try {
            Date newDate = dateFormat.parse(date);
            if (newDate != null) {
                SimpleDateFormat newFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
                // The text is parsed as UTC but printed in local time, so the day can move: 23:30
                // in the text, with a local zone two hours ahead, prints the next day.
                newFormat.setTimeZone(LOCAL_ZONE);
                return newFormat.format(newDate);
            }
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return "";
    }

    public static String formatIsoDateMonthDayLocal(String date) {
        SimpleDateFormat dateFormat = date.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // Parsing and printing both use the local zone, so the printed month and day are the ones
        // written in the text.
        dateFormat.setTimeZone(LOCAL_ZONE);

        try {
            Date newDate = dateFormat.parse(date);
            if (newDate != null) {
                SimpleDateFormat newFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
                newFormat.setTimeZone(LOCAL_ZONE);
                return newFormat.format(newDate);
            }
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return "";
    }

    public static String formatIsoDateMediumYear(String date) {
        SimpleDateFormat dateFormat = date.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(UTC_ZONE);

        try {
            Date newDate = dateFormat.parse(date);
            if (newDate != null) {
                // No zone is set on this formatter, so it prints in the JVM default zone.
                SimpleDateFormat newFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                return newFormat.format(newDate);
            }
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return "";
    }

    public static String formatPostedDate(String date) {
        // A failed parse still returns the prefix, with nothing after it.
        return "Posted: " + formatIsoDateMediumYear(date);
    }

    /**
     * Picks the largest unit that stays under its limit: under 60 seconds, 60 minutes, 24 hours, 7
     * days or 4 weeks, then 30-day months below 12, and otherwise 365-day years. Each count is
     * truncated. A count of 1, or a count of 0 caught by the month or year step, uses the singular
     * string with no number.
     */
    public static String formatTimeAgo(long milliseconds, Context mContext) {
        String timeAgo = "";

        final long second = milliseconds / 1000L;
        // Negative input also lands in this branch.
        if (second < 60) {
            return mContext.getString(R.string.hint_less_than_a_minute);
        }

        final long minute = milliseconds / (60 * 1000L);
        if (minute < 60) {
            timeAgo = minute > 1 ? (int) minute + " " + mContext.getString(R.string.hint_minutes_ago) : mContext.getString(R.string.hint_minute_ago);
            return timeAgo;
        }

        final long hour = milliseconds / (60 * 60 * 1000L);
        if (hour < 24) {
            // 90 minutes is 5,400,000 ms: minute = 90 fails its check and hour = 1, so the
            // singular hour string is returned.
            timeAgo = hour > 1 ? (int) hour + " " + mContext.getString(R.string.hint_hours_ago) : mContext.getString(R.string.hint_hour_ago);
            return timeAgo;
        }

        final long day = milliseconds / (24 * 60 * 60 * 1000L);
        if (day < 7) {
            timeAgo = day > 1 ? (int) day + " " + mContext.getString(R.string.hint_days_ago) : mContext.getString(R.string.hint_day_ago);
            return timeAgo;
        }

        final long week = milliseconds / (7 * 24 * 60 * 60 * 1000L);
        if (week < 4) {
            timeAgo = week > 1 ? (int) week + " " + mContext.getString(R.string.hint_weeks_ago) : mContext.getString(R.string.hint_week_ago);
            return timeAgo;
        }

        // 28 or 29 days gives week = 4 and month = 0, so the singular month string is used.
        final long month = milliseconds / (30 * 24 * 60 * 60 * 1000L);
        if (month < 12) {
            timeAgo = month > 1 ? (int) month + " " + mContext.getString(R.string.hint_months_ago) : mContext.getString(R.string.hint_month_ago);

        } else {
            // 360 to 364 days gives month = 12 and year = 0, so again the singular string is used.
            final long year = milliseconds / (365 * 24 * 60 * 60 * 1000L);
            timeAgo = year > 1 ? (int) year + " " + mContext.getString(R.string.hint_years_ago) : mContext.getString(R.string.hint_year_ago);
        }

        return timeAgo;
    }

    /**
     * Empty input and parse failures both give null; the clock fields are read as UTC.
     */
    public static Date parseIsoDate(String date) {
        if (UiUtils.isEmptyText(date)) {
            return null;
        }

        SimpleDateFormat dateFormat = date.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(UTC_ZONE);

        try {
            return dateFormat.parse(date);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return null;
    }

    public static String formatYear(long millis) {
        // The year is taken in UTC, so near the turn of a year it can differ from the local year.
        Calendar calendar = Calendar.getInstance(UTC_ZONE);
        calendar.setTimeInMillis(millis);
        return "" + calendar.get(Calendar.YEAR);
    }

    /**
     * Counts full years between the birth instant and now, both read in UTC. A birth time in the
     * future counts as under 18.
     */
    public static boolean isUnder18(long millis) {
        Calendar nowCal = Calendar.getInstance(UTC_ZONE);

        Calendar birthCal = Calendar.getInstance(UTC_ZONE);
        birthCal.setTimeInMillis(millis);

        if (birthCal.after(nowCal)) {
            return true;
        }

        // The raw difference is one too high until this year's birthday is reached. With birth
        // month 5 day 20 and today month 5 day 10 it drops by one, while on day 20 itself it is
        // kept.
        int years = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        final int months = nowCal.get(Calendar.MONTH);
        final int birthMonth = birthCal.get(Calendar.MONTH);
        if (birthMonth <= months) {
            if(months == birthMonth) {
                if(birthCal.get(Calendar.DAY_OF_MONTH) > nowCal.get(Calendar.DAY_OF_MONTH)) {
                    years--;
                }
            }
        } else {
            years--;
        }

        return  (years < 18);
    }

    public static String formatIsoDateDayMonthUtc(String date) {
        // The clock fields are read as UTC, then formatDateDayOrdinalMonth prints the instant in
        // local time, so the shown day can differ from the one in the text.
        SimpleDateFormat dateFormat = date.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(UTC_ZONE);

        try {
            Date newDate = dateFormat.parse(date);
            return formatDateDayOrdinalMonth(newDate);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return "";
    }

    public static String formatPostedDayMonth(String date) {
        return "Posted " + formatIsoDateDayMonthUtc(date);
    }

    public static String formatIsoDateDayMonthShort(String date) {
        // The same with formating DayOrdinal/Month at the moment
        return formatIsoDateDayMonthUtc(date);
    }

    /**
     * Only the pattern without Z is used, but DateFormat.parse(String) stops once the pattern is
     * matched and ignores trailing text, so a trailing Z is still accepted. Parsing and printing
     * both use UTC, which keeps the day as written.
     */
    public static String formatIsoDateDayMonthYear(String date) {
        if (UiUtils.isEmptyText(date)) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(UTC_ZONE);

        try {
            Date parsedDate = dateFormat.parse(date);
            if (parsedDate != null) {
                SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                newFormat.setTimeZone(UTC_ZONE);
                return newFormat.format(parsedDate);
            }
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return "";
    }

    /*
    * Takes an ISO string and converts it into a long value for milliseconds
    * */
    public static long parseIsoToMillis(String isoString) {
        // A ParseException yields 0L. Any text after the seconds field is ignored by the parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(DateUtils.UTC_ZONE);
        try {
            Date parsedDate = dateFormat.parse(isoString);
            return parsedDate.getTime();
        } catch (ParseException e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
            return 0L;
        }
    }

    /*
    * @return now in ISO format
    * */
    public static String formatNowIso() {
        TimeZone timeZone = LOCAL_ZONE;
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(System.currentTimeMillis());
        Date now = calendar.getTime();
        // The Z is literal, so the output is local clock time followed by Z.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(now);
    }

    public static Long getCurrentTimestamp() {
        // Wrapping the value in Timestamp leaves the milliseconds unchanged, so this equals
        // System.currentTimeMillis().
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        return timestamp.getTime();
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance(UTC_ZONE);
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Builds the pattern in two passes. The day number is first printed alone in local time to
     * pick its suffix, and that suffix is then quoted into the real pattern. Day 22 gives the
     * pattern d'nd' MMM, which prints 22nd followed by the month abbreviation.
     */
    public static String formatDateDayOrdinalMonth(Date date) {
        if (date == null) {
            return "";
        }

        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());
            dayFormat.setTimeZone(LOCAL_ZONE);
            String dayOfTheWeek = dayFormat.format(date);
            String ordinal = "";
            try {
                int dayOfMonth = Integer.parseInt(dayOfTheWeek);
                ordinal = getOrdinalSuffix(dayOfMonth);
            } catch(NumberFormatException ex) {
                // If the day text does not parse, the suffix stays empty and the day prints
                // without one.
                LogUtils.logDebug(LOG_TAG, ex.getMessage());
            }
            // This formatter has no zone set and prints in the JVM default zone, while the suffix
            // was chosen with LOCAL_ZONE.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("d'" + ordinal + "' MMM", Locale.getDefault());

            return dateFormatter.format(date);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
            return "";
        }
    }

    /**
     * Uses the same two-step suffix lookup as formatDateDayOrdinalMonth, with the year appended.
     */
    public static String formatDateDayOrdinalMonthYear(Date date) {
        if (date == null) {
            return "";
        }

        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());
            dayFormat.setTimeZone(LOCAL_ZONE);
            String dayOfTheWeek = dayFormat.format(date);
            String ordinal = "";
            try {
                int dayOfMonth = Integer.parseInt(dayOfTheWeek);
                ordinal = getOrdinalSuffix(dayOfMonth);
            } catch(NumberFormatException ex) {
                LogUtils.logDebug(LOG_TAG, ex.getMessage());
            }
            SimpleDateFormat dateFormatter = new SimpleDateFormat("d'" + ordinal + "' MMM yyyy", Locale.getDefault());

            return dateFormatter.format(date);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
            return "";
        }
    }

    /***
     * Expects dates in the simple format: yyyy-mm-dd
     * @param strDate
     * @return the parsed date or null
     */
    public static Date parseDate(String strDate) {
        if (UiUtils.isEmptyText(strDate)) {
            return null;
        }

        // The result is midnight UTC of the given day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateFormat.setTimeZone(UTC_ZONE);

        try {
            return dateFormat.parse(strDate);
        } catch (ParseException e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return null;
    }

    public static String formatDateSlashes(long millis) {
        SimpleDateFormat dateFmt = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        dateFmt.setTimeZone(LOCAL_ZONE);
        return dateFmt.format(new Date(millis));
    }

    public static String formatMonthYear(long millis) {
        // Formatted in UTC, while formatDateSlashes uses the local zone.
        SimpleDateFormat dateFmt = new SimpleDateFormat("MMM, yyyy", Locale.getDefault());
        dateFmt.setTimeZone(UTC_ZONE);
        return dateFmt.format(new Date(millis));
    }

    public static String formatMediumDate(long millis) {
        SimpleDateFormat dateFmt = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        dateFmt.setTimeZone(UTC_ZONE);
        return dateFmt.format(new Date(millis));
    }

    /***
     * Expects the date to format, in milliseconds
     * @param millis
     * @return the formatted ISO date or an empty string
     */
    public static String formatIsoDateOnly(Long millis) {
        // Null and 0 give an empty string; any other value prints the UTC calendar day.
        if (millis == null || millis == 0) {
            return "";
        }

        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateFmt.setTimeZone(UTC_ZONE);
        return dateFmt.format(new Date(millis));
    }

    public static String formatIsoToDateOnly(String date) {
        // Null input returns null, while a string that fails to parse returns an empty string.
        if (date == null) {
            return null;
        }

        SimpleDateFormat dateFormat = date.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(UTC_ZONE);

        try {
            Date newDate = dateFormat.parse(date);
            if (newDate != null) {
                SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                newFormat.setTimeZone(UTC_ZONE);
                return newFormat.format(newDate);
            }
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return "";
    }

    /**
     * Days 11 to 13 take th; otherwise the last digit decides, so 1 gives st, 22 gives nd, 23
     * gives rd and 30 gives th.
     */
    private static String getOrdinalSuffix(int dayOfMonth) {
        if (dayOfMonth >= 11 && dayOfMonth <= 13) {
            return "th";
        }
        switch (dayOfMonth % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

    /**
     * Counts whole days since the stored elapsed time, treated as epoch millis. Returns 0 when
     * that time is 0 and the next review date equals 7, and stores the current time as the start.
     */
    public static long getDaysSinceReview() {
        UserReviewInfo userReviewInfo = AppPref.getUserReviewInfo();

        long elapsedTime = userReviewInfo.getElapsedTime();
        if (elapsedTime == 0 && userReviewInfo.getNextReviewDate() == 7) {
            long currentDate = System.currentTimeMillis();
            // Stores a new info object that copies every other field and holds the current time as
            // the start.
            AppPref.setUserReviewInfo(new UserReviewInfo(userReviewInfo.getHasUserReviewed(), userReviewInfo.getUserRating(), userReviewInfo.getUserMessage(), currentDate, userReviewInfo.getNextReviewDate()));
            return 0;
        } else {
            // Integer division truncates to whole days, so 47 hours since the stored time gives 1.
            return (System.currentTimeMillis() - userReviewInfo.getElapsedTime()) / (1000 * 60 * 60 * 24);
        }
    }

    /**
     * Compares only the UTC year numbers, so any move into a later year counts, even one minute
     * later. A last active time in a later year than now gives false.
     */
    public static boolean hasYearChanged() {
        Calendar startTime = Calendar.getInstance(UTC_ZONE);
        startTime.setTimeInMillis(AppPref.getLastActiveTime());
        int startYear = startTime.get(Calendar.YEAR);
        Calendar endTime = Calendar.getInstance(UTC_ZONE);
        endTime.setTimeInMillis(System.currentTimeMillis());
        int endYear = endTime.get(Calendar.YEAR);
        return endYear > startYear;
    }

    /**
     * Reads the text as UTC, prints that instant as local clock text, and parses it back in the
     * local zone; the Date from that round trip is returned, or null on failure.
     */
    public static Date normalizeIsoDate(String date) {
        SimpleDateFormat dateFormat = date.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(UTC_ZONE);

        try {
            Date newDate = dateFormat.parse(date);
            if (newDate != null) {
                SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                newFormat.setTimeZone(LOCAL_ZONE);
                return newFormat.parse(newFormat.format(newDate));
            }
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return null;
    }

    /**
     * Works like parseIsoDate, but the clock fields are read as local time.
     */
    public static Date parseIsoDateLocal(String date) {
        if (UiUtils.isEmptyText(date)) {
            return null;
        }

        SimpleDateFormat dateFormat = date.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(LOCAL_ZONE);

        try {
            return dateFormat.parse(date);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return null;
    }

    /**
     * The clock fields are read as UTC; a failed parse returns 0L.
     */
    public static long parseIsoToMillisUtc(String isoString) {
        SimpleDateFormat dateFormat = isoString.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(DateUtils.UTC_ZONE);

        try {
            Date parsedDate = dateFormat.parse(isoString);
            if (parsedDate != null) {
                return parsedDate.getTime();
            }
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return 0L;
    }

    /**
     * Works like parseIsoToMillisUtc, but the clock fields are read in the local zone, so the
     * result differs by the local offset at that time.
     */
    public static long parseIsoToMillisLocal(String isoString) {
        SimpleDateFormat dateFormat = isoString.toLowerCase().contains("z") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(LOCAL_ZONE);

        try {
            Date parsedDate = dateFormat.parse(isoString);
            if (parsedDate != null) {
                return parsedDate.getTime();
            }
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }

        return 0L;
    }

    /**
     * Null gives an empty string; otherwise month/day/year is printed in local time.
     */
    public static String formatDateSlashesLocal(Date date) {
        if (date == null) {
            return "";
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            dateFormat.setTimeZone(LOCAL_ZONE);
            return dateFormat.format(date);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
            return "";
        }
    }

    public static String getMonthAbbreviationFromMillis(long millis) {
        // The month index is taken in UTC.
        Calendar calendar = Calendar.getInstance(UTC_ZONE);
        calendar.setTimeInMillis(millis);
        return getMonthAbbreviation(calendar.get(Calendar.MONTH));
    }

    /**
     * The index is 0-based, like Calendar.MONTH, so 0 gives Jan and 11 gives Dec; any other value
     * throws IndexOutOfBoundsException. The names are fixed English text whatever the locale.
     */
    public static String getMonthAbbreviation(int month) {
        ArrayList<String> monthsList = new ArrayList<>();

        monthsList.add("Jan");
        monthsList.add("Feb");
        monthsList.add("Mar");
        monthsList.add("Apr");
        monthsList.add("May");
        monthsList.add("Jun");
        monthsList.add("Jul");
        monthsList.add("Aug");
        monthsList.add("Sep");
        monthsList.add("Oct");
        monthsList.add("Nov");
        monthsList.add("Dec");

        return monthsList.get(month);
    }
}
