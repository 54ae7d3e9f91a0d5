package saman.zamani.persiandate;

import java.util.Calendar;

/**
 * STUB: stand-in for com.github.samanzamani:PersianDate (served only by JitPack, which is not
 * reachable here); not part of the app. Only what the app calls: a date from epoch milliseconds,
 * converted to the Jalali (Solar Hijri) calendar in the default time zone.
 */
public class PersianDate {
    private static final int[] G_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private final int shYear, shMonth, shDay, hour, minute, second;

    public PersianDate(Long timeInMilliSecond) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMilliSecond);
        int[] j = toJalali(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        shYear = j[0];
        shMonth = j[1];
        shDay = j[2];
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }

    /** Gregorian year, month (1-12), day to Jalali {year, month, day}. */
    static int[] toJalali(int gy, int gm, int gd) {
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + G_DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = days < 186 ? 1 + (int) (days % 31) : 1 + (int) ((days - 186) % 30);
        return new int[] {(int) jy, jm, jd};
    }

    public int getShYear() { return shYear; }
    public int getShMonth() { return shMonth; }
    public int getShDay() { return shDay; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getSecond() { return second; }
}
