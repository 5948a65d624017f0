/*
 * Presents a Quote's fields as display strings for AlertInputData. Times of 0, and prices, volumes
 * and last-trade values of zero or less, come out as an empty string, since Quote.clear leaves
 * unset fields at 0. Total volume and total turnover are always formatted, even when they are 0.
 * The best bid and ask limits also turn the stored markers -1e41 and -1e42 into the labels PKC and
 * PCRO.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.extra.AlertInputData;

class QuoteAlertInput implements AlertInputData {

  /**
   * Read on every call rather than copied here; AlertRecord passes in its own snapshot copy.
   */
  private final Quote quote;
  
  QuoteAlertInput(final Quote quote) {
    this.quote = quote;
  }
  
  @Override
  public String getIsin() {
    return quote.isin;
  }

  @Override
  public String getCzasModyfikacjiKursow() {
    // A zero timestamp means the field was never set, for example after Quote.clear.
    if (quote.ratesUpdateTime == 0) {
      return "";
    }
    return ValueFormatter.formatObject(new CalendarTime(quote.ratesUpdateTime));
  }

  @Override
  public String getCzasModyfikacjiTransakcji() {
    if (quote.tradeUpdateTime == 0) {
      return "";
    }
    return ValueFormatter.formatObject(new CalendarTime(quote.tradeUpdateTime));
  }

  @Override
  public String getCzasModyfikacjiNajlepszejOferty() {
    if (quote.bestOfferTime == 0) {
      return "";
    }
    return ValueFormatter.formatObject(new CalendarTime(quote.bestOfferTime));
  }

  @Override
  public String getKursOdniesienia() {
    if (quote.referencePrice <= 0d) {
      return "";
    }
    return ValueFormatter.format2(new Double(quote.referencePrice));
  }

  @Override
  public String getKursOtwarcia() {
    if (quote.openPrice <= 0d) {
      return "";
    }
    return ValueFormatter.format2(new Double(quote.openPrice));
  }

  @Override
  public String getKursMinimalny() {
    if (quote.minPrice <= 0d) {
      return "";
    }
    return ValueFormatter.format2(new Double(quote.minPrice));
  }

  @Override
  public String getKursMaksymalny() {
    if (quote.maxPrice <= 0d) {
      return "";
    }
    return ValueFormatter.format2(new Double(quote.maxPrice));
  }

  @Override
  public String getKursAktualny() {
    if (quote.currentPrice <= 0d) {
      return "";
    }
    return ValueFormatter.format2(new Double(quote.currentPrice));
  }

  @Override
  public String getWolumenOstTransakcji() {
    if (quote.lastTradeVolume <= 0) {
      return "";
    }
    return ValueFormatter.format2(new Long(quote.lastTradeVolume));
  }

  @Override
  public String getObrotOstTransakcji() {
    if (quote.lastTradeTurnover <= 0d) {
      return "";
    }
    return ValueFormatter.format2(new Double(quote.lastTradeTurnover));
  }

  @Override
  public String getKursPoprzedniejTransakcji() {
    if (quote.previousTradePrice <= 0d) {
      return "";
    }
    return ValueFormatter.format2(new Double(quote.previousTradePrice));
  }

  @Override
  public String getWolumenCalkowity() {
    // No blank case here: a total of 0 is formatted like any other value.
    return ValueFormatter.format2(new Long(quote.totalVolume));
  }

  @Override
  public String getObrotCalkowity() {
    return ValueFormatter.format2(new Double(quote.totalTurnover));
  }

  @Override
  public String getWolumenKupnaNajlepszejOferty() {
    if (quote.bestBidVolume <= 0) {
      return "";
    }
    return ValueFormatter.format2(new Long(quote.bestBidVolume));
  }

  @Override
  public String getWolumenSprzedazyNajlepszejOferty() {
    if (quote.bestAskVolume <= 0) {
      return "";
    }
    return ValueFormatter.format2(new Long(quote.bestAskVolume));
  }

  @Override
  public String getLimitKupnaNajlepszejOferty() {
    // Positive limits are shown as numbers, and -1e41 is what Quote.applyOrderBook stores for a
    // zero bid price. Any other value of zero or less, including 0 when there is no bid, comes out
    // blank.
    if (quote.bestBidLimit > 0d) {
      return ValueFormatter.format2(new Double(quote.bestBidLimit));
    } else if (quote.bestBidLimit == -1e41) {
      return "PKC";
    } else if (quote.bestBidLimit == -1e42) {
      return "PCRO";
    } else {
      return "";
    }
  }

  @Override
  public String getLimitSprzedazyNajlepszejOferty() {
    // Same mapping as the bid side.
    if (quote.bestAskLimit > 0d) {
      return ValueFormatter.format2(new Double(quote.bestAskLimit));
    } else if (quote.bestAskLimit == -1e41) {
      return "PKC";
    } else if (quote.bestAskLimit == -1e42) {
      return "PCRO";
    } else {
      return "";
    }
  }

}
