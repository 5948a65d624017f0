/*
 * An immutable SimpleDateTime that also carries a transaction number and converts between its
 * fields and the packed long. getTimestamp multiplies each field in by the width of the next ones,
 * and the long constructor divides and takes remainders to get them back.
 */
package com.solsario.fncharts;

/**
 * Packs a date, a time and a transaction number into one 64-bit timestamp, written in decimal as
 * yyyyMMddHHmmssTTT, so timestamps sort in time order; e.g. 2024-03-05 09:30:15, transaction 7,
 * gives 20240305093015007. A timestamp can also be read back into its fields. The callers check
 * the ranges before building.
 */
final class TimestampBuilder implements SimpleDateTime
{
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;
    private final int transaction;

    TimestampBuilder(int year, int month, int day)
    {
        // The time and transaction are zero, so 2024-03-05 packs to 20240305000000000.
        this(year, month, day, 0, 0, 0, 0);
    }

    TimestampBuilder(int year, int month, int day, int hour, int minute, int second, int transaction)
    {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.transaction = transaction;
    }

    /**
     * Reads a packed timestamp back into its fields.
     */
    TimestampBuilder(long timestamp)
    {
        // Each field is cut out by dividing away the digits to its right and keeping two digits,
        // three for the transaction: 20240305093015007 / 100000000000 = 202403, % 100 gives month
        // 3. A field that was out of range when built, such as transaction 1000, does not come
        // back as it went in.
        this((int) (timestamp / 10000000000000L), (int) (timestamp / 100000000000L % 100),
            (int) (timestamp / 1000000000L % 100), (int) (timestamp / 10000000L % 100),
            (int) (timestamp / 100000L % 100), (int) (timestamp / 1000L % 100), (int) (timestamp % 1000));
    }

    public final long getTimestamp()
    {
        // The cast to long comes first because the year is multiplied by 10^13 on the way, which
        // overflows int.
        return ((((((long) year * 100 + month) * 100 + day) * 100 + hour) * 100 + minute) * 100 + second) * 1000
            + transaction;
    }

    public int getYear()
    {
        return year;
    }

    public int getMonth()
    {
        return month;
    }

    public int getDay()
    {
        return day;
    }

    public int getHour()
    {
        return hour;
    }

    public int getMinute()
    {
        return minute;
    }

    public int getSecond()
    {
        return second;
    }

    public int getTransaction()
    {
        return transaction;
    }

    /**
     * Seconds since midnight.
     */
    public int getSecondOfDay()
    {
        // 09:30:15 gives 9 * 3600 + 30 * 60 + 15 = 34215.
        return hour * 3600 + minute * 60 + second;
    }
}
