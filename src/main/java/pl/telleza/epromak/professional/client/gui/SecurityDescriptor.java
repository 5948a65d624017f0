/*
 * Immutable description of an instrument, plus one mutable attachment slot. The constructor
 * requires a pseudo ISIN. It passes every display name through SecurityNameFactory.buildName
 * together with the identifying codes. When the short or long name is blank, it falls back on the
 * other one and then on the plain name.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.common.common.util.SecurityNameFactory;

/**
 * Opisuje instrument w postaci nadającej się do przechowywania na liście i tabeli.
 */
public class SecurityDescriptor {
    public final String name;
    public final String pseudoIsin;
    public final String shortName;
    public final String longName;
    public final String isin;
    public final String ticker;
    public final String market;
    public final String code;
    /**
     * Free-form payload and the only mutable state; it stays null until setAttachment is called.
     */
    private Object attachment = null;

    public SecurityDescriptor(String pseudoIsin, String name, String shortName, String longName,
            String isin, String ticker, String market, String code) {
        if(pseudoIsin == null)
            throw new NullPointerException("pseudoIsin");
        // In this constructor, name always means the parameter and not this field, so every
        // buildName call gets the raw name as its second argument.
        this.name = SecurityNameFactory.buildName(name, name, pseudoIsin, isin, market, ticker);
        this.pseudoIsin = pseudoIsin;
        // The short name prefers the short name, then the long name, then the plain name; null and
        // empty strings count as missing. For example, shortName "" with longName "X" builds the
        // short name from "X".
        if((shortName != null) && (shortName.length() > 0)) {
            this.shortName = SecurityNameFactory.buildName(shortName, name, pseudoIsin, isin, market, ticker);
        }
        else if((longName != null) && (longName.length() > 0)) {
            this.shortName = SecurityNameFactory.buildName(longName, name, pseudoIsin, isin, market, ticker);
        }
        else {
            this.shortName = SecurityNameFactory.buildName(name, name, pseudoIsin, isin, market, ticker);
        }
        // The long name uses the mirrored order: long name, then short name, then plain name.
        if((longName != null) && (longName.length() > 0)) {
            this.longName = SecurityNameFactory.buildName(longName, name, pseudoIsin, isin, market, ticker);
        }
        else if((shortName != null) && (shortName.length() > 0)) {
            this.longName = SecurityNameFactory.buildName(shortName, name, pseudoIsin, isin, market, ticker);
        }
        else {
            this.longName = SecurityNameFactory.buildName(name, name, pseudoIsin, isin, market, ticker);
        }
        this.isin = isin;
        this.ticker = ticker;
        this.market = market;
        this.code = code;
    }

    public void setAttachment(Object o) {
        attachment = o;
    }

    public Object getAttachment() {
        return attachment;
    }

    public String getPseudoIsin() {
        return pseudoIsin;
    }
}
