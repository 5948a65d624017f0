/*
 * Builds one process-wide set of chart and table style settings. A static initializer fills
 * hard-coded defaults and picks the minute-period list from the MultiIntradayMinTimeCompression
 * setting. It then overlays a style file, fetched over HTTP or read from the home directory or the
 * classpath, and records that file's visible data periods. applyPreset rewrites the period and
 * indicator keys of that same Properties object and returns it, while getColor, getStyles and the
 * period helpers read from it. All state is static, so a change made through applyPreset or
 * getStyles is seen by every caller.
 */
package pl.telleza.epromak.professional.client.gui;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import pl.telleza.epromak.professional.client.context.ChartContext;
import pl.telleza.epromak.professional.client.utils.ColumnSettings;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.RawHttpConnection;
import pl.telleza.epromak.professional.util.Logf;

public class ChartStyles {
  /**
   * Receives the load errors caught in the static initializer, which are logged rather than
   * rethrown so class loading still succeeds with the defaults.
   */
  static Logf logger = new pl.telleza.epromak.professional.util.Logf(ChartStyles.class);
	/**
	 * Shared by every caller; the defaults are put first so that a loaded style file, which writes
	 * into this same object, overrides only the keys it names.
	 */
	private static final Properties styles = new Properties();
	/**
	 * Assigned once in the static initializer and used only by preset 1.
	 */
	private static String intradayPeriods;
	/**
	 * Stays empty unless a style file loads; after a load it holds the merged VisibleDataPeriods
	 * value, so the helpers below see "" when no file could be read.
	 */
	private static  String visiblePeriods = "";

	static {
	  
	  // Only 1 and 5 have their own lists; any other value, including the default 10, selects the
	  // list starting at intraday_10. For example, 1 gives six periods from intraday_1 to
	  // intraday_60, and 5 gives five from intraday_5.
	  switch (AppProperties.getInt("MultiIntradayMinTimeCompression", 10)) {
	  default: {
	    intradayPeriods = "intraday_10,intraday_20,intraday_30,intraday_60";
	    break;
	  }
    
	  case 1: {
	    intradayPeriods = "intraday_1,intraday_5,intraday_10,intraday_20,intraday_30,intraday_60";
	    break;
	  }
	  case 5: {
	    intradayPeriods = "intraday_5,intraday_10,intraday_20,intraday_30,intraday_60";
	    break;
	  }
	}
		styles.put("DataRefreshEnabled", "true");
		styles.put("DataRefreshEnabled", "true");
		styles.put("MaxDataRefreshFrequency", "3");
		styles.put("ChartType", "line");
		styles.put("Scale", "LogUncorrelated");
		styles.put("DataPeriod", "intraday");
		styles.put("Indicators", "VOL");
                // This default is still present when a style file omits VisibleDataPeriods, so
                // visiblePeriods then takes this list rather than null.
                styles.put("VisibleDataPeriods", "intraday,intraday_1s,intraday_2s,intraday_3s,intraday_4s,intraday_5s,intraday_10s,intraday_15s,intraday_20s,intraday_30s,intraday_1,intraday_2,intraday_3,intraday_4,intraday_5,intraday_10,intraday_15,intraday_20,intraday_30,intraday_60");
		styles.put("ChartBgColor", "0xFFFFE7");
		styles.put("ChartFgColor", "0xFFFFFF");

		styles.put("ChartTitleColor", "0x000000");
		styles.put("ChartTitleBgColor", "0xFFF3BD");
		styles.put("ChartTitleFrameColor", "0x3169C6");
		styles.put("AxisColor", "0x3169C6");
		styles.put("AxisLabelColor", "0x000000");

		styles.put("InfoTextColor", "0x000000");
		styles.put("InfoTextBgColor", "0xFFFFA0");
		styles.put("InfoTextFrameColor", "0x000000");
		styles.put("BuySignalColor", "0x00C800");
		styles.put("SellSignalColor", "0xE80000");

		styles.put("DecimalPlaces", "2");
		styles.put("DateDisplayFormat", "dd.mm.yyyy");

		styles.put("ChartTitleFontSize", "10");
		styles.put("ChartTitleFontStyle", "PLAIN");

		styles.put("AxisLabelFontSize", "9");
		styles.put("AxisLabelFontStyle", "PLAIN");

		styles.put("LegendFontName", "SansSerif");
		styles.put("LegendFontStyle", "PLAIN");
		styles.put("LegendFontSize", "10");

		styles.put("InfoTextFontName", "SansSerif");
		styles.put("InfoTextFontStyle", "PLAIN");
		styles.put("InfoTextFontSize", "11");

		styles.put("GridColor", "0xD8D8D8");
		styles.put("CrosshairColor", "0xC0C0C0");

		styles.put("PriceColor", "0x008000");
		styles.put("BullishCandleColor", "0x00C000");
		styles.put("BearishCandleColor", "0xF00000");
		styles.put("BgPriceColor", "0xB09080");
		styles.put("ExtraPriceColor", "0xF80000,0x00E000,0x0000F0,0xcc66cc,0xffcc33,0x00cccc,0xc0c0c0,0x996633,0xffff00,0x99aa00");
		styles.put("OpenInterestColor", "0x0000A0");

   		styles.put("DMAColor", "0x000000");
		styles.put("WMAColor", "0x0000FF");
		styles.put("EMA1Color", "0xFFC800");
		styles.put("EMA2Color", "0xFF8FAF");
		styles.put("EMA3Color", "0x00F0F0");
		styles.put("SMA1Color", "0xF00000");
		styles.put("SMA2Color", "0xFF00FF");
		styles.put("SMA3Color", "0x3165FF");
		styles.put("SMA4Color", "0x00B800");
		styles.put("DMAColor", "0x00DD00");
		styles.put("BOLColor", "0x808080");
		styles.put("ParabolicSARColor", "0x78A8FF");
		styles.put("IndicatorColor", "0x0000D0,0xF4B000,0x00A000");
		styles.put("TrendLineColor", "0xFF0000");
                styles.put("IndicatorSpecificLineColor", "0x000000");

		styles.put("PriceLineWidth", "1");
		styles.put("BgPriceLineWidth", "0");
		styles.put("ExtraPriceLineWidth", "0,0,0,0,0,0,0,0,0,0");
		styles.put("OpenInterestLineWidth", "1");
		styles.put("DMALineWidth", "0");
		styles.put("WMALineWidth", "0");
		styles.put("EMA1LineWidth", "0");
		styles.put("EMA2LineWidth", "0");
		styles.put("EMA3LineWidth", "0");
		styles.put("SMA1LineWidth", "0");
		styles.put("SMA2LineWidth", "0");
		styles.put("SMA3LineWidth", "0");
		styles.put("SMA4LineWidth", "0");
		styles.put("BOLLineWidth", "0,0");
		styles.put("ParabolicSARLineWidth", "1");
		styles.put("IndicatorLineWidth", "0,0,0");
		styles.put("TrendLineLineWidth", "1");

		styles.put("StatusBarFontName", "");
		styles.put("StatusBarFontStyle", "PLAIN");
		styles.put("StatusBarFontSize", "10");

		styles.put("HeadBgColor", "5D86A8");
		styles.put("StaticColBgColor", "5D86A8");
		styles.put("OddRowBgColor", "D4D4D4");
		styles.put("EvenRowBgColor", "E5E5E5");
		styles.put("SelectedRowColor", "00FFFF");
		styles.put("SeparatorColor", "5D86A8");
		styles.put("HeaderCharsColor", "FFFFFF");
		styles.put("StaticColumnsCharsColor", "FFFFFF");
		styles.put("DynamicColumnsCharsColor", "000000");
		styles.put("enableCellGradient", "false");
		styles.put("HeaderBroderColor", "CCCCCC");

		styles.put("buyButtonColor", "339933");
		styles.put("sellButtonColor", "990000");
		styles.put("MaxSymbolLength", AppProperties.getString("MaxSymbolLength","60"));

		if(AppProperties.getString("StyleFile", null) != null && AppProperties.getString("StyleFile", "").length() > 0 && AppProperties.getString("StyleFile", "").startsWith("http://")) {
			BufferedReader bfr = null;

			try {
				URL url = new URL(AppProperties.getString("StyleFile", null));
				// The EnableHTTPProxy flag, false by default, decides whether the connection goes
				// through the configured proxy.
				URLConnection urlConnection = RawHttpConnection.open(url, AppProperties.getBoolean("EnableHTTPProxy", false));
				urlConnection.connect();
				// The reader decodes the response as Cp1250, unlike the stream-based load in the
				// local branch, where Properties reads bytes as ISO 8859-1.
				bfr = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "Cp1250"));
				styles.load(bfr);

				// Read back from the merged Properties, so it is the file's value if present and
				// the built-in default otherwise.
				visiblePeriods = styles.getProperty("VisibleDataPeriods");

			} catch (MalformedURLException e) {
				logger.error(e);
			} catch (IOException e) {
				logger.error(e);
			} finally {
				// A failure while closing is ignored because the settings have already been loaded
				// by then.
				if (bfr!=null) {try {bfr.close();} catch (IOException e) {}}
			}
		} else {
			BufferedInputStream bInputStream = null;
			

			try {
				// a style file in the user's home directory takes precedence over the bundled one
				File file = new File(System.getProperty("user.home") + File.separator + "fncharts.cfg");
				if (file!=null && file.exists() && file.canRead()) {
					bInputStream = new BufferedInputStream(new FileInputStream(file));
				} else {
					// With no StyleFile setting, the bundled /conf/fnStyleNimbus.cfg is used.
					InputStream is = ChartStyles.class.getResourceAsStream("/conf/" + AppProperties.getString("StyleFile", "fnStyleNimbus.cfg"));
					if (is!=null) {
						bInputStream = new BufferedInputStream(is);
					}
				}
				if (bInputStream!=null) {
					styles.load(bInputStream);

					visiblePeriods = styles.getProperty("VisibleDataPeriods");
				} else {
					// Thrown so the case where neither source exists reaches the same catch and is
					// logged, leaving the defaults and an empty visiblePeriods.
					throw new FileNotFoundException("fncharts.cfg");
				}
			} catch (IOException e) {
				logger.error(e);
			} finally {
				if (bInputStream!=null) {try {bInputStream.close();} catch (IOException e) {}}
			}
		}
                // This runs after the style file has loaded, so the ColumnSettings value always
                // replaces any MaxSymbolLength from the file and the setting stored at line 148.
                styles.put("MaxSymbolLength", String.valueOf(ColumnSettings.getMaxSymbolLength()));
	}

	/**
	 * Mutates the shared styles and returns that same object, not a copy. Indices other than 0 to
	 * 5 change nothing. Presets 4 and 5 use the style file's period list, so before a successful
	 * load they set VisibleDataPeriods to "".
	 */
	static Properties applyPreset(int index) {
		if ( index==0 ) {
			styles.put("VisibleDataPeriods","intraday,intraday_1s,intraday_2s,intraday_3s,intraday_4s,intraday_5s,intraday_10s,intraday_15s,intraday_20s,intraday_30s,intraday_1,intraday_2,intraday_3,intraday_4,intraday_5,intraday_10,intraday_15,intraday_20,intraday_30,intraday_60");
			styles.put("DataPeriod", "intraday");
			styles.put("Indicators", "VOL");
		} else if (index==3 && !ChartContext.useConfiguredPeriods()) {
			styles.put("VisibleDataPeriods","intraday,intraday_1s,intraday_2s,intraday_3s,intraday_4s,intraday_5s,intraday_10s,intraday_15s,intraday_20s,intraday_30s,intraday_1,intraday_2,intraday_3,intraday_4,intraday_5,intraday_10,intraday_15,intraday_20,intraday_30,intraday_60");
			styles.put("DataPeriod", "intraday");
			styles.put("Indicators", "");
			styles.put("PriceIndicators", "");
		} else if (index==3 && ChartContext.useConfiguredPeriods()) {
			// For example, visiblePeriods "day,intraday_5,intraday_60" gives
			// "intraday_5,intraday_60", so DataPeriod becomes intraday_5; an empty list gives
			// DataPeriod "".
			String periods = getIntradayPeriodList();
			styles.put("VisibleDataPeriods", periods);
			// the first listed period is the default one
			styles.put("DataPeriod", periods.indexOf(",") >= 0 ? periods.substring(0, periods.indexOf(",")) : periods);
			styles.put("Indicators", "");
			styles.put("PriceIndicators", "");
		} else if (index==1) {
			styles.put("VisibleDataPeriods", intradayPeriods);
			styles.put("DataPeriod", "intraday_10");
			styles.put("Indicators", "VOL");
		} else if (index==2) {
			styles.put("VisibleDataPeriods", "day,week,month");
			styles.put("DataPeriod", "day");
			styles.put("Indicators", "VOL");
		} else if (index==4) {
			styles.put("VisibleDataPeriods", visiblePeriods);
			styles.put("DataPeriod", "day");
			styles.put("Indicators", "VOL");
		} else if (index==5) {
			styles.put("VisibleDataPeriods", visiblePeriods);
			styles.put("DataPeriod", "day");
			styles.put("Indicators", "VOL");
		}
		return styles;
	}

	/**
	 * Skips the first two characters, expecting a 0x prefix, and parses the rest as hexadecimal;
	 * "0xFFFFE7" gives 16777191. Missing keys and values of two characters or fewer return null,
	 * and unparsable text prints a stack trace and also returns null.
	 */
	public static Integer getColor(String elementName) {
		Integer color = null;
		try {
			String colorVal = (String)styles.get(elementName);
			if (colorVal!=null && colorVal.length()>2) {
				color = Integer.parseInt(colorVal.substring(2), 16);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return color;
	}

	/**
	 * Returns the live shared object, so edits made by a caller change the styles for everyone.
	 */
	public static Properties getStyles() {
		return styles;
	}

	public static boolean hasIntradayPeriod() {
		// Because the first test matches the substring "intraday" anywhere, any list containing an
		// intraday period returns true; "day,week,month" or an empty list returns false.
		if (visiblePeriods.contains("intraday") || visiblePeriods.contains("intraday_1s") || visiblePeriods.contains("intraday_2s") ||
	  		  visiblePeriods.contains("intraday_3s") || visiblePeriods.contains("intraday_4s") || visiblePeriods.contains("intraday_5s") ||
	  		  visiblePeriods.contains("intraday_10s") || visiblePeriods.contains("intraday_15s") ||
	  		  visiblePeriods.contains("intraday_20s") || visiblePeriods.contains("intraday_30s") ||
	  		  visiblePeriods.contains("intraday_1") || visiblePeriods.contains("intraday_2") ||
	 		  visiblePeriods.contains("intraday_3") || visiblePeriods.contains("intraday_4") || 
	  		  visiblePeriods.contains("intraday_5") || visiblePeriods.contains("intraday_10") ||
	  		  visiblePeriods.contains("intraday_15") ||
	  		  visiblePeriods.contains("intraday_20") || visiblePeriods.contains("intraday_30") || visiblePeriods.contains("intraday_60"))
			return true;
		return false;
	}

	/**
	 * Emits matching periods in a fixed order from seconds to minutes, regardless of their order
	 * in visiblePeriods, and returns "" when none match.
	 */
	public static String getIntradayPeriodList() {
		
		StringBuilder periodListBuilder = new StringBuilder("");
				
		// Plain "intraday" counts only when its first occurrence ends the string or an "intraday,"
		// token appears. For example, "intraday_5,intraday_10" is excluded because its only match
		// at index 0 is followed by "_".
		if (visiblePeriods.contains("intraday") && 
				(visiblePeriods.indexOf("intraday") + "intraday".length() == visiblePeriods.length() || 
				 visiblePeriods.indexOf("intraday") + "intraday".length() < visiblePeriods.length() && 
				 visiblePeriods.contains("intraday"+",")))
			periodListBuilder.append("intraday").append(",");
		if (visiblePeriods.contains("intraday_1s"))
			periodListBuilder.append("intraday_1s").append(",");
		if (visiblePeriods.contains("intraday_2s"))
			periodListBuilder.append("intraday_2s").append(",");
		if (visiblePeriods.contains("intraday_3s"))
			periodListBuilder.append("intraday_3s").append(",");
		if (visiblePeriods.contains("intraday_4s"))
			periodListBuilder.append("intraday_4s").append(",");
		if (visiblePeriods.contains("intraday_5s"))
			periodListBuilder.append("intraday_5s").append(",");
		if (visiblePeriods.contains("intraday_10s"))
			periodListBuilder.append("intraday_10s").append(",");
		if (visiblePeriods.contains("intraday_15s"))
			periodListBuilder.append("intraday_15s").append(",");
		if (visiblePeriods.contains("intraday_20s"))
			periodListBuilder.append("intraday_20s").append(",");
		if (visiblePeriods.contains("intraday_30s"))
			periodListBuilder.append("intraday_30s").append(",");
  		// Minute periods from 1 to 30 use exact token matching because a substring test would find
  		// "intraday_1" inside "intraday_10", "intraday_15" or "intraday_1s".
  		if (hasPeriod("intraday_1"))
  			periodListBuilder.append("intraday_1").append(",");
 		if (hasPeriod("intraday_2"))
 			periodListBuilder.append("intraday_2").append(",");
  		if (hasPeriod("intraday_3"))
  			periodListBuilder.append("intraday_3").append(",");
  		if (hasPeriod("intraday_4"))
  			periodListBuilder.append("intraday_4").append(",");
  		if (hasPeriod("intraday_5"))
  			periodListBuilder.append("intraday_5").append(",");
  		if (hasPeriod("intraday_10"))
  			periodListBuilder.append("intraday_10").append(",");
  		if (hasPeriod("intraday_15"))
  			periodListBuilder.append("intraday_15").append(",");
  		if (hasPeriod("intraday_20"))
  			periodListBuilder.append("intraday_20").append(",");
  		if (hasPeriod("intraday_30"))
  			periodListBuilder.append("intraday_30").append(",");
  		if (visiblePeriods.contains("intraday_60"))
  			periodListBuilder.append("intraday_60").append(",");

  		// Drops the comma appended after the last period; "intraday,intraday_10," becomes
  		// "intraday,intraday_10".
  		if (periodListBuilder.length()>0) {
  			periodListBuilder.deleteCharAt(periodListBuilder.length() - 1);
  		}		
		
		return periodListBuilder.toString();
	}

	/**
	 * Splits visiblePeriods on commas and compares each trimmed token exactly, so " intraday_5"
	 * still matches; an empty list yields one empty token and returns false.
	 */
	private static boolean hasPeriod(String period) {
		for (String p : visiblePeriods.split(",")) {
			if (p.trim().equals(period))
				return true;
		}
		return false;
	}
}
