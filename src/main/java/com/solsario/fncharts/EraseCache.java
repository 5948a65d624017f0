package com.solsario.fncharts;

/**
 * This class represents a cache erase command.  It holds a 64-bit timestamp
 * built from a year, month, day, hour, minute, second, and transaction.
 */
public final class EraseCache
{
    /**
     * The timestamp, or zero if none was specified.
     */
    private final long timestamp;

    /**
     * Constructs an <code>EraseCache</code> instance with a zero timestamp.
     */
    public EraseCache()
    {
        // A zero timestamp marks a command with no time given.
        timestamp = 0;
    }

    /**
     * Constructs an <code>EraseCache</code> instance for the specified year,
     * month, day, hour, minute, second, and transaction.
     *
     * @param year the year (1968-2099).
     * @param month the month (1-12).
     * @param day the day (1-31).
     * @param hour the hour (0-59).
     * @param min the minute (0-59).
     * @param sec the second (0-59).
     * @param transaction the transaction (0-999).
     *
     * @throws IllegalArgumentException if any of the above parameters lies
     *         outside the indicated ranges.
     */
    public EraseCache(int year,
                      int month,
                      int day,
                      int hour,
                      int min,
                      int sec,
                      int transaction)
    {
        // Any out-of-range argument throws before the field is assigned, so no instance is
        // created.
        timestamp = toTimestamp(year, month, day, hour, min, sec, transaction);
    }

    /**
     * Constructs an <code>EraseCache</code> instance for the specified year,
     * month, day, hour, minute, and second.
     *
     * @param year the year (1968-2099).
     * @param month the month (1-12).
     * @param day the day (1-31).
     * @param hour the hour (0-59).
     * @param min the minute (0-59).
     * @param sec the second (0-59).
     *
     * @throws IllegalArgumentException if any of the above parameters lies
     *         outside the indicated ranges.
     */
    public EraseCache(int year,
                      int month,
                      int day,
                      int hour,
                      int min,
                      int sec)
    {
        // The transaction is fixed at 0, so this equals the seven-argument form with transaction
        // 0.
        timestamp = toTimestamp(year, month, day, hour, min, sec, 0);
    }

    /**
     * Constructs an <code>EraseCache</code> instance for the specified year,
     * month, and day at midnight.
     *
     * @param year the year (1968-2099).
     * @param month the month (1-12).
     * @param day the day (1-31).
     *
     * @throws IllegalArgumentException if any of the above parameters lies
     *         outside the indicated ranges.
     */
    public EraseCache(int year,
                      int month,
                      int day)
    {
        // Hour, minute, second and transaction are all 0. For example, (2001, 5, 17) gives the
        // same timestamp as (2001, 5, 17, 0, 0, 0, 0).
        timestamp = toTimestamp(year, month, day, 0, 0, 0, 0);
    }

    /**
     * Gets the 64-bit timestamp of this instance.
     *
     * @return the timestamp.
     */
    public final long getTimestamp()
    {
        return this.timestamp;
    }

    /**
     * Converts a year, month, day, hour, minute, second, and transaction into a
     * 64-bit timestamp.
     *
     * @param year the year (1968-2099).
     * @param month the month (1-12).
     * @param day the day (1-31).
     * @param hour the hour (0-59).
     * @param min the minute (0-59).
     * @param sec the second (0-59).
     * @param transaction the transaction (0-999).
     *
     * @return the 64-bit timestamp corresponding to the specified
     *         parameters.
     *
     * @throws IllegalArgumentException if any of the above parameters lies
     *         outside the indicated ranges.
     */
    private static long toTimestamp(final int year,
                                    final int month,
                                    final int day,
                                    final int hour,
                                    final int min,
                                    final int sec,
                                    final int transaction)
    {
        // Each field is checked only against its own fixed range, in the order written, and the
        // first failure throws. No check ties day to month or year, so any day from 1 to 31 passes
        // for every month.
        if ((year < 1968) || (year > 2099))
            throw new IllegalArgumentException("'year' must be between " +
                                               "1968 and 2099");
        if ((month <= 0) || (month > 12))
            throw new IllegalArgumentException("'month' must be between " +
                                               "1 and 12");
        if ((day <= 0) || (day > 31))
            throw new IllegalArgumentException("'day' must be between " +
                                               "1 and 31");
        if ((hour < 0) || (hour > 59))
            throw new IllegalArgumentException("'hour' must be between " +
                                               "0 and 59");
        if ((min < 0) || (min > 59))
            throw new IllegalArgumentException("'min' must be between " +
                                               "0 and 59");
        if ((sec < 0) || (sec > 59))
            throw new IllegalArgumentException("'sec' must be between " +
                                               "0 and 59");
        if ((transaction < 0) || (transaction > 999))
            throw new IllegalArgumentException("'transaction' must be between " +
                                               "0 and 999");

        // All validation is finished before the builder is created, so it only ever receives
        // values inside the stated ranges.
        final TimestampBuilder builder = new TimestampBuilder(year,
                                                              month,
                                                              day,
                                                              hour,
                                                              min,
                                                              sec,
                                                              transaction);
        return builder.getTimestamp();
    }
}
