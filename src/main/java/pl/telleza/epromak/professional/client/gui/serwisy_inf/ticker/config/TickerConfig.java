/*
 * Holds the four ticker display flags and converts them to and from string entries in a Properties
 * object. loadProperties and saveProperties use the same four keys, so a save followed by a load
 * restores the same flags.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config;

import java.util.Properties;

public class TickerConfig {
    private boolean showNews;
    private boolean showTelegrams;
    private boolean showCompanyMessages;
    private boolean hideBar;
            
    
    public boolean getShowNews() {
        return showNews;
    }

    public void setShowNews(boolean showNews) {
        this.showNews = showNews;
    }

    public boolean getShowTelegrams() {
        return showTelegrams;
    }

    public void setShowTelegrams(boolean showTelegrams) {
        this.showTelegrams = showTelegrams;
    }

    public boolean getShowCompanyMessages() {
        return showCompanyMessages;
    }

    public void setShowCompanyMessages(boolean showCompanyMessages) {
        this.showCompanyMessages = showCompanyMessages;
    }

    public boolean getHideBar() {
        return hideBar;
    }

    public void setHideBar(boolean hideBar) {
        this.hideBar = hideBar;
    }

    /**
     * Missing keys fall back to true for the three message types and to false for hiding the bar.
     * Boolean.valueOf treats any value other than "true" (ignoring case) as false, so a stored
     * "yes" loads as false. settings must not be null.
     */
    public void loadProperties(Properties settings) {
        this.setShowNews(Boolean.valueOf(settings.getProperty("Newsy", "true")).booleanValue());
        // showCompanyMessages is stored under Depesze and showTelegrams under KomunikatyZeSpolek.
        // saveProperties uses the same pairing, and so do the dialog's checkboxes.
        this.setShowCompanyMessages(Boolean.valueOf(settings.getProperty("Depesze", "true")).booleanValue());
        this.setShowTelegrams(Boolean.valueOf(settings.getProperty("KomunikatyZeSpolek", "true")).booleanValue());
        this.setHideBar(Boolean.valueOf(settings.getProperty("UkryjPasek", "false")).booleanValue());
    }
    
    public void saveProperties(Properties settings) {
        settings.setProperty("Newsy", Boolean.toString(this.getShowNews()));
        settings.setProperty("Depesze", Boolean.toString(this.getShowCompanyMessages()));
        settings.setProperty("KomunikatyZeSpolek", Boolean.toString(this.getShowTelegrams()));
        settings.setProperty("UkryjPasek", Boolean.toString(this.getHideBar()));
    }
}
