/*
 * Holds one instrument's session snapshot: prices, volumes, turnover and the best bid and ask from
 * the order book. Each setter also sets a bit in flags, and getLastUpdateTime reads those bits to
 * choose which timestamp to report, so setting fields directly bypasses that choice. copyWith
 * produces a detached copy tied to an AlertDefinition, which AlertRecord keeps. Equality and
 * hashing use only isin.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Zawiera dane sesyjne dla Instrumentu (snapshot).
 */

public final class Quote {

  /**
   * Set only by the copying constructor; clear leaves it unchanged.
   */
  AlertDefinition subscription = null;
  
  public String isin;

  public final String code;

  public long ratesUpdateTime;
  
  public long tradeUpdateTime;
  
  public double referencePrice;
  
  public double previousTradePrice;
  
  public double openPrice;

  public double minPrice;
  
  public double maxPrice;
  
  public double currentPrice;
  
  public long totalVolume;
  
  public long lastTradeVolume;
  
  public double totalTurnover;
  
  public double lastTradeTurnover;
  
  public long bestOfferTime;
  
  public long bestBidVolume;
  
  public double bestBidLimit;
  
  public double bestAskLimit;

  public long bestAskVolume;
  
	/**
	 * Bits for the fields set since the last clear; each setter shows which bit it sets.
	 */
	int flags;
  
	Quote(final String code) {
		this.code = code;
	}
	
  /**
   * Copies every field, including flags, so the copy reports the same getLastUpdateTime.
   */
  private Quote(final Quote quote, final AlertDefinition sub) {
  	subscription = sub;
    isin = quote.isin;
    code = quote.code;
    ratesUpdateTime = quote.ratesUpdateTime;
    tradeUpdateTime  = quote.tradeUpdateTime;
    referencePrice  = quote.referencePrice;
    previousTradePrice  = quote.previousTradePrice;
    openPrice = quote.openPrice;
    minPrice = quote.minPrice;
    maxPrice = quote.maxPrice;
    currentPrice = quote.currentPrice;
    totalVolume = quote.totalVolume;
    lastTradeVolume = quote.lastTradeVolume;
    totalTurnover = quote.totalTurnover;
    lastTradeTurnover = quote.lastTradeTurnover;
    bestOfferTime = quote.bestOfferTime;
    bestBidVolume = quote.bestBidVolume;
    bestBidLimit = quote.bestBidLimit;
    bestAskLimit = quote.bestAskLimit;
    bestAskVolume = quote.bestAskVolume;
    flags = quote.flags;
  }
  
  /**
  * Zwraca pelna kopie danych powiazana z podana definicja alertu (moze byc <code>null</code>).
  */   
  Quote copyWith(final AlertDefinition subscription) {
  	return new Quote(this, subscription);
  }
  
  /**
  * Rozszerza istniejacy obiekt danych o informacje z najlepszej oferty
  */
  public void applyOrderBook(final BookEntry bestBid, final BookEntry bestAsk) {
    // When the switch is off, the old best-offer fields and flags stay as they were.
    if (OrderBook.bestOffersEnabled) {
      // Zeroing first means a missing side reads as volume 0 and limit 0, which QuoteAlertInput
      // shows as blank.
      bestBidVolume = 0;
      bestBidLimit = 0;
      bestAskVolume = 0;
      bestAskLimit = 0;
      bestOfferTime = 0;
      if (bestBid != null) {
        bestBidVolume = bestBid.getVolume();
        bestBidLimit = bestBid.price;
        // A zero price is stored as -1e41, which QuoteAlertInput shows as PKC instead of a number.
        if (bestBid.price == 0d) {
          bestBidLimit = -1e41;
        }
        bestOfferTime = bestBid.getTimestamp();
      }
      if (bestAsk != null) {
        bestAskVolume = bestAsk.getVolume();
        bestAskLimit = bestAsk.price;
        if (bestAskLimit == 0d) {
          bestAskLimit = -1e41;
        }
        // bestOfferTime ends up as the later of the two timestamps; a bid at 100 and an ask at 120
        // give 120.
        if (bestAsk.getTimestamp() > bestOfferTime) {
          bestOfferTime = bestAsk.getTimestamp();
        }
      }
      // Bit 2 marks that best offers were applied; getLastUpdateTime checks it last.
      flags |= 2;
    }
  }

  /**
   * Uses isin only, to match equals; changing isin while the quote is in a hash-based collection
   * would make it unreachable there.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ( (isin == null) ? 0 : isin.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final Quote other = (Quote) obj;
    if (isin == null) {
      if (other.isin != null) {
        return false;
      }
    } else if (!isin.equals(other.isin)) {
      return false;
    }
    return true;
  }

  /**
   * Zwraca czas ostatniej aktualizacji danych.
   */
  public long getLastUpdateTime() {
  	// Checks run in priority order. Bits 0x80, 0x100 and 0x200, from the previous-trade price,
  	// last-trade volume and last-trade turnover setters, select tradeUpdateTime. Otherwise a bit
  	// from the current, open, min, max or reference price, total turnover or total volume setters
  	// selects ratesUpdateTime. Otherwise bit 2 selects bestOfferTime, and with no bits the result
  	// is 0. Example: flags 0x804 gives ratesUpdateTime.
  	if ((flags & 0x380) != 0) {
  		return tradeUpdateTime;
  	}
  	if ((flags & 0xcfc) != 0) {
  		return ratesUpdateTime;
  	}
  	if ((flags & 2) != 0) {
  		return bestOfferTime;
  	}
  	return 0;
  }
  
  /**
   * Referencyjny
   */
  public void setReferencePrice(final double referencePrice) {
    this.referencePrice = referencePrice;
    flags |= 0x40;
  }

  /**
   * Kurs poprzedniej transkacji
   */
  public void setPreviousTradePrice(final double previousTradePrice) {
    this.previousTradePrice = previousTradePrice;
    flags |= 0x80;
  }

  /**
   * Otwarcia
   */
  public void setOpenPrice(final double openPrice) {
    this.openPrice = openPrice;
    flags |= 8;
  }

  /**
   * Minimalny
   */
  public void setMinPrice(final double minPrice) {
    this.minPrice = minPrice;
    flags |= 0x10;
  }

  /**
   * Maksymalny
   */
  public void setMaxPrice(final double maxPrice) {
    this.maxPrice = maxPrice;
    flags |= 0x20;
  }

  /**
   * Aktualny
   */
  public void setCurrentPrice(final double currentPrice) {
    this.currentPrice = currentPrice;
    flags |= 4;
  }
  
  /**
   * Wolumen
   */
  public void setTotalVolume(final long volume) {
    this.totalVolume = volume;
    flags |= 0x800;
  }
  
  /**
   * Subtracts and clamps at zero, so a total of 100 reduced by 150 gives 0; sets the same bit as
   * setTotalVolume.
   */
  public void reduceTotalVolume(final long volume) {
  	totalVolume -= volume;
  	if (totalVolume < 0) {
  		totalVolume = 0;
  	}
    flags |= 0x800;
  }
  
  /**
   * Wolumen ostatniej transakcji
   */
  public void setLastTradeVolume(final long lastTradeVolume) {
    this.lastTradeVolume = lastTradeVolume;
    flags |= 0x100;
  }

  /**
   * Obrot
   */
  public void setTotalTurnover(final double turnover) {
    this.totalTurnover = turnover;
    flags |= 0x400;
  }

  /**
   * Same clamping as reduceTotalVolume; sets the same bit as setTotalTurnover.
   */
  public void reduceTotalTurnover(final double turnover) {
  	totalTurnover -= turnover;
  	if (totalTurnover < 0) {
  		totalTurnover = 0d;
  	}
    flags |= 0x400;
  }
  
  /**
   * Obrot ostatniej transakcji
   */
  public void setLastTradeTurnover(final double lastTradeTurnover) {
    this.lastTradeTurnover = lastTradeTurnover;
    flags |= 0x200;
  }

  /**
   * Referencyjny
   */
  public double getReferencePrice() {
    return referencePrice;
  }

  /**
   * Otwarcia
   */
  public double getOpenPrice() {
    return openPrice;
  }

  /**
   * Minimalny
   */
  public double getMinPrice() {
    return minPrice;
  }

  /**
   * Maksymalny
   */
  public double getMaxPrice() {
    return maxPrice;
  }

  /**
   * Aktualny
   */
  public double getCurrentPrice() {
    return currentPrice;
  }
  
  /**
   * Resetuje wartosci danych sesyjnych i flagi (poza ISIN, kodem i czasem modyfikacji transakcji)
   */
  public void clear() {
    // tradeUpdateTime, isin, code and subscription survive; with flags at 0, getLastUpdateTime
    // returns 0 until a setter runs.
    ratesUpdateTime = 0;
    referencePrice = 0;
    previousTradePrice = 0;
    openPrice = 0;
    minPrice = 0;
    maxPrice = 0;
    currentPrice = 0;
    totalVolume = 0;
    lastTradeVolume = 0;
    totalTurnover = 0;
    lastTradeTurnover = 0;
    bestOfferTime = 0;
    bestBidVolume = 0;
    bestBidLimit = 0;
    bestAskLimit = 0;
    bestAskVolume = 0;
    flags = 0;
  }

}
