/*
 * Builds the settings text for extra windows (charts, a recent-transactions table, a
 * transaction-history table and two detail-panel variants) as java.util.Properties, then turns
 * each set into a string through the shared PropertyUtils field. Each public method calls one
 * private build method and passes the result to toPropertyString. The chart overloads all chain
 * down to chartSettingsFull, filling in defaults for the ISIN flag and the pseudo-ISIN.
 * stockIdTypeName maps lookup modes to text, and chartTitle picks chart titles from localized
 * messages by chart type.
 */
package pl.telleza.epromak.professional.client.lite.config;

import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.NameLookupMode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Generates window properties to use in additional windows
 */
public class WindowPropertiesFactory {

    /**
     * Shared converter that turns every built Properties set into the returned string; the text
     * format is whatever PropertyUtils produces.
     */
    private PropertyUtils propertyUtils = new PropertyUtils();

    /**
     * Chart settings for a symbol not flagged as ISIN: delegates to chartSettingsByIsin with
     * isIsinStockId false, which passes a null pseudo-ISIN on, so no PSEUDO_ISIN key is written.
     */
    public String chartSettings(String stockId, NameLookupMode stockIdType, int chartType, boolean isAssignedToPrevious, String previousWindowIdToAssign) {
        return chartSettingsByIsin(stockId, stockIdType, chartType, isAssignedToPrevious, previousWindowIdToAssign, false);
    }

    /**
     * Like chartSettings, but forwards pseudoIsin to chartSettingsFull; a non-null value is stored
     * under PSEUDO_ISIN, and null leaves the key out.
     */
    public String chartSettingsWithPrevious(String stockId, NameLookupMode stockIdType, int chartType, boolean isAssignedToPrevious, String previousWindowIdToAssign, String pseudoIsin) {
        return chartSettingsFull(stockId, stockIdType, chartType, isAssignedToPrevious, previousWindowIdToAssign, false, pseudoIsin);
    }

    public String chartSettingsByIsin(String stockId, NameLookupMode stockIdType, int chartType, boolean isAssignedToPrevious, String previousWindowIdToAssign, boolean isIsinStockId) {
        return chartSettingsFull(stockId, stockIdType, chartType, isAssignedToPrevious, previousWindowIdToAssign, isIsinStockId, null);
    }

    /**
     * End point of every chart overload: builds the property set and serializes it in one step.
     */
    public String chartSettingsFull(String stockId, NameLookupMode stockIdType, int chartType, boolean isAssignedToPrevious, String previousWindowIdToAssign, boolean isIsinStockId, String pseudoIsin) {
        Properties properties = buildChartProperties(stockId, stockIdType, chartType, isAssignedToPrevious, previousWindowIdToAssign, isIsinStockId, pseudoIsin);
        return propertyUtils.toPropertyString(properties);
    }

    /**
     * stockId must not be null, because Properties rejects null values with NullPointerException,
     * and a null stockIdType fails in the switch of stockIdTypeName. The optional
     * previousWindowIdToAssign and pseudoIsin are simply skipped when null.
     */
    private Properties buildChartProperties(String stockId, NameLookupMode stockIdType, int chartType, boolean isAssignedToPrevious, String previousWindowIdToAssign, boolean isIsinStockId, String pseudoIsin) {
        Properties properties = new Properties();
        properties.setProperty("StockID", stockId);
        properties.setProperty("StockIDType", stockIdTypeName(stockIdType));
        properties.setProperty("WindowState", "NORMAL");
        properties.setProperty("Type", "Chart");

        // Chart type 3 gets a smaller window with toolbar status 0, and every other type gets 720
        // by 480 with status 2. Example: chartType 3 yields Bounds "0,0,500,360" and ToolBarStatus
        // "0"; chartType 2 yields "0,0,720, 480" and "2".
        int toolBarStatus = 2;
        String bounds = "0,0,";
        if(chartType == 3){
            bounds +="500,360";
            toolBarStatus = 0;
        } else{
            bounds +="720, 480";
        }
        properties.setProperty("ToolBarStatus", String.valueOf(toolBarStatus));
        // An empty title is passed, so chartTitle always falls through to its switch and the
        // stored title is the localized text chosen by chartType.
        properties.setProperty("ChartTitle", chartTitle("", chartType));
        properties.setProperty("ChartType", String.valueOf(chartType));
        properties.setProperty("Bounds", bounds);

        properties.setProperty("MaximizeChart", Boolean.FALSE.toString());

        // Both boolean flags are always written as "true" or "false", so these keys are present in
        // every chart set.
        if (isAssignedToPrevious) {
            properties.setProperty("isAssignedToPrevious", Boolean.TRUE.toString());
        } else {
            properties.setProperty("isAssignedToPrevious", Boolean.FALSE.toString());
        }

        // Only present when a window id is given; the assignment flag above is written either way.
        if (previousWindowIdToAssign != null) {
            properties.setProperty("previousWindowIdToAssign", previousWindowIdToAssign);
        }

        if (isIsinStockId) {
            properties.setProperty("isIsinStockId", Boolean.TRUE.toString());
        } else {
            properties.setProperty("isIsinStockId", Boolean.FALSE.toString());
        }

        if (pseudoIsin != null) {
            properties.setProperty("PSEUDO_ISIN", pseudoIsin);
        }
        return properties;
    }

    /**
     * Recent-transactions table settings; the table name is the stock id followed by
     * WindowManager.newTransactionSetLabel.
     */
    public String recentTransactionsSettings(String stockId, NameLookupMode stockIdType) {
        Properties properties = buildRecentTransactionsProperties(stockId, stockIdType);
        return propertyUtils.toPropertyString(properties);
    }

    /**
     * Fixed layout defaults for the recent-transactions table: only TableName and StockIDType
     * depend on the arguments, and the pseudo-ISIN keys are written as empty strings. Properties
     * keeps no insertion order, so the order of these calls does not matter.
     */
    private Properties buildRecentTransactionsProperties(String stockId, NameLookupMode stockIdType) {
        Properties properties = new Properties();

        properties.setProperty("TableName", stockId + WindowManager.newTransactionSetLabel);
        properties.setProperty("otherPseudoIsins", "");
        properties.setProperty("LineCountMap", "");
        properties.setProperty("WindowState", "NORMAL");
        properties.setProperty("FontSize", "12");
        properties.setProperty("FontBold", Boolean.FALSE.toString());
        properties.setProperty("HighlightTime", "5");
        properties.setProperty("ColumnSizes", "91,64,69,81,105,65,67");
        properties.setProperty("AutoTableWidth", Boolean.TRUE.toString());
        properties.setProperty("ToolBarStatus", "0");
        properties.setProperty("Desktop", "");
        // Type holds a fully qualified table-model class name here, while the chart and detail
        // sets use short type words.
        properties.setProperty("Type", "pl.telleza.epromak.professional.client.gui.TableModelRecentTransactions");
        properties.setProperty("AutoSortEnabled", Boolean.FALSE.toString());
        properties.setProperty("HighlightChanges", Boolean.FALSE.toString());
        properties.setProperty("AutoSortTime", "0");
        properties.setProperty("FontName", "Dialog");
        properties.setProperty("Headers", "");
        properties.setProperty("AutoScrollType", "PAGE");
        properties.setProperty("StockIDType", stockIdTypeName(stockIdType));
        properties.setProperty("SeparatorsRows", "");
        properties.setProperty("LineCount", "1");
        properties.setProperty("Bounds", "648,0,562,596");
        properties.setProperty("AutoScrollTime", "0");
        properties.setProperty("PSEUDO_ISIN", "");
        properties.setProperty("HiddenIsins", "");
        properties.setProperty("ZOrder", "0");
        properties.setProperty("GROUP", "");
        properties.setProperty("ColumnOrder", "");

        return properties;
    }

    /**
     * Transaction-history table settings; pseudoIsin must not be null, since it is stored under
     * three keys and Properties rejects null values.
     */
    public String transactionsSettings(String stockId, NameLookupMode stockIdType, String pseudoIsin, boolean isAssignedToPrevious, String previousWindowIdToAssign) {
        Properties properties = buildTransactionsProperties(stockId, stockIdType, pseudoIsin, isAssignedToPrevious, previousWindowIdToAssign);
        return propertyUtils.toPropertyString(properties);
    }

    /**
     * Produces the set whose Type is "Details2", built by buildDetails2Properties.
     */
    public String detailsSettings(String tableName, String pseudoIsin, boolean isAssignedToPrevious, String previousWindowIdToAssign, String stockId) {
        Properties properties = buildDetails2Properties(tableName, pseudoIsin, isAssignedToPrevious, previousWindowIdToAssign, stockId);
        return propertyUtils.toPropertyString(properties);
    }

    /**
     * Same layout as the recent-transactions set, except that the table name uses
     * WindowManager.historiaTransakcjiLabel, pseudoIsin fills otherPseudoIsins, LineCountMap and
     * PSEUDO_ISIN, and the window-assignment keys are added.
     */
    private Properties buildTransactionsProperties(String stockId, NameLookupMode stockIdType, String pseudoIsin, boolean isAssignedToPrevious, String previousWindowIdToAssign) {
        Properties properties = new Properties();

        properties.setProperty("TableName", stockId + WindowManager.historiaTransakcjiLabel);
        properties.setProperty("otherPseudoIsins", pseudoIsin);
        properties.setProperty("LineCountMap", pseudoIsin);
        properties.setProperty("WindowState", "NORMAL");
        properties.setProperty("FontSize", "12");
        properties.setProperty("FontBold", Boolean.FALSE.toString());
        properties.setProperty("HighlightTime", "5");
        properties.setProperty("ColumnSizes", "91,64,69,81,105,65,67");
        properties.setProperty("AutoTableWidth", Boolean.TRUE.toString());
        properties.setProperty("ToolBarStatus", "0");
        properties.setProperty("Desktop", "");
        properties.setProperty("Type", "pl.telleza.epromak.professional.client.gui.TableModelTransactions");
        properties.setProperty("AutoSortEnabled", Boolean.FALSE.toString());
        properties.setProperty("HighlightChanges", Boolean.FALSE.toString());
        properties.setProperty("AutoSortTime", "0");
        properties.setProperty("FontName", "Dialog");
        properties.setProperty("Headers", "");
        properties.setProperty("AutoScrollType", "PAGE");
        properties.setProperty("StockIDType", stockIdTypeName(stockIdType));
        properties.setProperty("SeparatorsRows", "");
        properties.setProperty("LineCount", "1");
        properties.setProperty("Bounds", "648,0,562,596");
        properties.setProperty("AutoScrollTime", "0");
        properties.setProperty("PSEUDO_ISIN", pseudoIsin);
        properties.setProperty("HiddenIsins", "");
        properties.setProperty("ZOrder", "0");
        properties.setProperty("GROUP", "");
        properties.setProperty("ColumnOrder", "");

        if (isAssignedToPrevious) {
            properties.setProperty("isAssignedToPrevious", Boolean.TRUE.toString());
        } else {
            properties.setProperty("isAssignedToPrevious", Boolean.FALSE.toString());
        }

        if (previousWindowIdToAssign != null) {
            properties.setProperty("previousWindowIdToAssign", previousWindowIdToAssign);
        }

        return properties;
    }

    /**
     * Produces the set whose Type is "Details", built by buildDetailsProperties.
     */
    public String details2Settings(String tableName, String pseudoIsin, boolean isAssignedToPrevious, String previousWindowIdToAssign, String stockId) {
        Properties properties = buildDetailsProperties(tableName, pseudoIsin, isAssignedToPrevious, previousWindowIdToAssign, stockId);
        return propertyUtils.toPropertyString(properties);
    }

    /**
     * Detail-panel set with two info columns and three offer columns. TableName falls back to
     * stockId when tableName is null or empty; for example, tableName "" with stockId "ABC" gives
     * TableName "ABC". stockId and pseudoIsin must not be null, since Properties rejects null
     * values.
     */
    private Properties buildDetails2Properties(String tableName, String pseudoIsin, boolean isAssignedToPrevious, String previousWindowIdToAssign, String stockId) {

        Properties properties = new Properties();

        properties.setProperty("TransakcjeColumnSizes", "68,57,52,75,44");
        properties.setProperty("Bounds", "1127,126,321,379");
        properties.setProperty("Type", "Details2");
        properties.setProperty("ToolBarStatus", "0");
        properties.setProperty("InfoColumnSizes", "63,49");
        properties.setProperty("FontBold", Boolean.FALSE.toString());
        properties.setProperty("WindowState", "NORMAL");
        properties.setProperty("ZOrder", "0");
        properties.setProperty("Desktop", "0");
        properties.setProperty("FontSize", "12");
        properties.setProperty("OfertyColumnSizes", "35,58,55");
        properties.setProperty("PSEUDO_ISIN", pseudoIsin);
        properties.setProperty("FontName", "Dialog");
        properties.setProperty("HighlightChanges", Boolean.TRUE.toString());
        properties.setProperty("HighlightTime", "5");
        properties.setProperty("MainSize", "316,350");

        if (tableName != null && !tableName.equals("")) {
            properties.setProperty("TableName", tableName);
        } else {
            properties.setProperty("TableName", stockId);
        }
        properties.setProperty("StockID", stockId);

        if (isAssignedToPrevious) {
            properties.setProperty("isAssignedToPrevious", Boolean.TRUE.toString());
        } else {
            properties.setProperty("isAssignedToPrevious", Boolean.FALSE.toString());
        }

        if (previousWindowIdToAssign != null) {
            properties.setProperty("previousWindowIdToAssign", previousWindowIdToAssign);
        }

        return properties;
    }

    /**
     * Differs from the Details2 set only in Type, four InfoColumnSizes entries and six
     * OfertyColumnSizes entries; the TableName fallback and the null rules are the same.
     */
    private Properties buildDetailsProperties(String tableName, String pseudoIsin, boolean isAssignedToPrevious, String previousWindowIdToAssign, String stockId) {

        Properties properties = new Properties();

        properties.setProperty("TransakcjeColumnSizes", "68,57,52,75,44");
        properties.setProperty("Bounds", "1127,126,321,379");
        properties.setProperty("Type", "Details");
        properties.setProperty("ToolBarStatus", "0");
        properties.setProperty("InfoColumnSizes", "63,49,82,102");
        properties.setProperty("FontBold", Boolean.FALSE.toString());
        properties.setProperty("WindowState", "NORMAL");
        properties.setProperty("ZOrder", "0");
        properties.setProperty("Desktop", "0");
        properties.setProperty("FontSize", "12");
        properties.setProperty("OfertyColumnSizes", "35,58,55,55,58,35");
        properties.setProperty("PSEUDO_ISIN", pseudoIsin);
        properties.setProperty("FontName", "Dialog");
        properties.setProperty("HighlightChanges", Boolean.TRUE.toString());
        properties.setProperty("HighlightTime", "5");
        properties.setProperty("MainSize", "316,350");

        if (tableName != null && !tableName.equals("")) {
            properties.setProperty("TableName", tableName);
        } else {
            properties.setProperty("TableName", stockId);
        }
        properties.setProperty("StockID", stockId);

        if (isAssignedToPrevious) {
            properties.setProperty("isAssignedToPrevious", Boolean.TRUE.toString());
        } else {
            properties.setProperty("isAssignedToPrevious", Boolean.FALSE.toString());
        }

        if (previousWindowIdToAssign != null) {
            properties.setProperty("previousWindowIdToAssign", previousWindowIdToAssign);
        }

        return properties;
    }

    /**
     * Maps the lookup mode to the text stored under StockIDType. Any mode without a case maps to
     * an empty string, while a null mode throws NullPointerException when the switch reads it.
     */
    private String stockIdTypeName(NameLookupMode type) {
        switch (type) {
            case BY_PSEUDO_ISIN:
                return "PSEUDO_ISIN";
            case BY_ISIN:
                return "ISIN";
            case BY_TICKER:
                return "TICKER";
            default:
                return "";
        }
    }

    /**
     * Returns chartTitle when it is non-empty, and otherwise picks a localized default by tab
     * index. Tabs 0 and 3 share one message, and tab 5 gives the default chart message with a
     * colon appended: tab 4 yields the plain default text, and tab 5 yields the same text plus
     * ":".
     */
    private static String chartTitle(String chartTitle, int currentTab) {

        if (chartTitle != null && chartTitle.length() > 0) {
            return chartTitle;
        }

        switch (currentTab) {
            case 0:
            case 3:
                return I18n.getMessage("LiteMsgProperiesEnum.intradayCurrentWindow");
            case 1:
                return I18n.getMessage("LiteMsgProperiesEnum.intradayMultiSessions");
            case 2:
                return I18n.getMessage("LiteMsgProperiesEnum.chartDaily");
            case 5:
                return I18n.getMessage("LiteMsgProperiesEnum.chartDefault") + ":";
            default:
                return I18n.getMessage("LiteMsgProperiesEnum.chartDefault");
        }
    }
}
