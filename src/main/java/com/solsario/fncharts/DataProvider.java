package com.solsario.fncharts;

/**
 * <p>This interface must be implemented by classes responsible for retrieving
 * chart price/volume values for a stock symbol and time interval.</p>
 * @see ChartPanel
 */
public interface DataProvider {
  /**
   * Polling method used by the chart to retrieve the data it wants
   * to plot.  The chart calls this to get daily data for a stock symbol.
   * @param id    A stock symbol such as "HRB".
   * @param start The starting date for service of daily data.
   * @param end   The ending date for service of daily data.
   * @return An array of objects with the requested data.
   */
  public Object[] getDailyData(String id, SimpleDate start, SimpleDate end);
  /**
   * Polling method used by the chart to retrieve the data it wants
   * to plot.  The chart calls this to get intra-day data for a stock symbol.
   * @param id    A stock symbol such as "HRB".
   * @param start The starting time for service of intra-day data.
   * @param end   The ending time for service of intra-day data.
   * @return An array of objects with the requested data.
   */
  public Object[] getIntradayData(String id, SimpleDateTime start, SimpleDateTime end);
  /**
   * Retrieves the current user preferences.
   * @return A <code>String</code> with user preferences.
   */
  public String getUserPreferences();
  /**
   * Saves user preferences.
   * @param prefs A <code>String</code> with user preferences.
   * @return <code>true</code> if the operation succeeded or <code>false</code> if not.
   */
  public boolean saveUserPreferences(String prefs);
  /**
   * Queries whether studies saving is allowed.
   * @return <code>true</code> if studies saving is allowed,
   * <code>false</code> if not.
   */
  public boolean isSavingStudiesEnabled();
  /**
   * Retrieves any studies stored for a stock symbol.
   * @param id    A stock symbol such as "HRB".
   * @param accessLevel The access level for the symbol.
   * @return The studies associated with the stock symbol as a <code>String</code>.
   * @see IndicatorDescriptor
   */
  public String getStudies(String id, int accessLevel);
  /**
   * Saves studies associated with a stock symbol.
   * @param id    A stock symbol such as "HRB".
   * @param accessLevel The access level for the symbol.
   * @param studies The studies for that symbol.
   * @return <code>true</code> if the operation succeeded or <code>false</code> if not.
   * @see IndicatorDescriptor
   */
  public boolean saveStudies(String id, int accessLevel, String studies);

} // end of DataProvider interface
