package saman.zamani.persiandate;

/**
 * STUB: stand-in for the PersianDateFormat of com.github.samanzamani:PersianDate (JitPack only);
 * not part of the app. Pattern letters as the library reads them: Y year, m / n month with / without
 * a leading zero, d / j day with / without, H / G hour (24 h) with / without, i minute, s second;
 * other characters are copied.
 */
public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'Y': out.append(date.getShYear()); break;
                case 'm': out.append(two(date.getShMonth())); break;
                case 'n': out.append(date.getShMonth()); break;
                case 'd': out.append(two(date.getShDay())); break;
                case 'j': out.append(date.getShDay()); break;
                case 'H': out.append(two(date.getHour())); break;
                case 'G': out.append(date.getHour()); break;
                case 'i': out.append(two(date.getMinute())); break;
                case 's': out.append(two(date.getSecond())); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
