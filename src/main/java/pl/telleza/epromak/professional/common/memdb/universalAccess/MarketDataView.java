/*
 * Loads a per-instrument snapshot of market data from a MemDatabase and exposes it through
 * nullable getters for display. A caller first enables the wanted sources with enableSources, then
 * calls loadFrom, which under the database monitor fetches only the enabled records (equity quote,
 * bond quote, order book snapshot, last trades, open positions) for the current session day. The
 * getters then read only these cached records, never the database. Most getters prefer the equity
 * quote, fall back to the bond quote, and return null when the chosen record lacks a positive
 * value. Turnover values are divided by a process-wide scale fixed once at class load.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.common.util.DateCode;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.common.util.FeatureFlags;
import pl.telleza.epromak.professional.common.common.util.FlaggedDouble;
import pl.telleza.epromak.professional.common.common.util.ScaledDecimal;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.PositionKey;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.StatusGrupyEnum;
import pl.telleza.epromak.professional.common.memdb.StatusInstrumentuEnum;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.util.time.FormattedCalendar;

/**
 * Holds no reference to the database after loadFrom returns, so a view shows the data as of its
 * last load until loadFrom is called again.
 */
public class MarketDataView
{
  /**
   * Identifying strings copied from the loadFrom arguments; instrumentCode is also the key passed
   * to FeatureFlags.isForexRelated by the trade, position and previous-change getters.
   */
  protected String accountCode, instrumentCode, marketCode, isinCode;
  protected String nameText, currencyCode, groupCode, sectorCode, statusText;
  /**
   * Session day read from db.getSessionDay() on every loadFrom, in both branches; it is also part
   * of the quote, trade and position keys.
   */
  protected long timestamp = 0;


  /**
   * Each cached record is paired with a flag; the record is fetched only when its flag is set, and
   * the flags are only ever set to true by enableSources, never cleared.
   */
  QuoteData equityQuote = null;
  private boolean hasEquityQuote = false;

  Quote2 bondQuote = null;
  private boolean hasBondQuote = false;

  OrderBookSnapshot bookSnapshot = null;
  private boolean hasBookSnapshot = false;

  TransactionEntry[] lastTrades = null;
  private boolean hasLastTrades = false;

  PositionValue openPositions = null;
  private boolean hasOpenPositions = false;

  /**
   * Divisor for the quote turnover getters, so with the default 1000 a raw turnover of 2500000 is
   * reported as 2500.0.
   */
  private static int priceScale = 1000;

  /**
   * Runs once when the class is loaded, so a later change of the property does not affect
   * priceScale in a running process.
   */
  static
  {
    if (AppProperties.getBoolean("ObrotPelny", false))
      priceScale = 1;
  }


  public void loadFrom(String _accountCode, String _instrumentCode, String _marketCode, String _isinCode,
                       String _nameText, String _currencyCode, String _groupCode, String _sectorCode,
                       String _statusText, MemDatabase db)
  {
    // A null market code empties the view: every identifier and record becomes null, but the
    // source flags keep their values and the database is not locked.
    if (_marketCode == null)
    {
      accountCode = null;
      instrumentCode = null;
      marketCode = null;
      isinCode = null;
      nameText = null;
      currencyCode = null;
      groupCode = null;
      sectorCode = null;
      statusText = null;

      equityQuote = null;
      bondQuote = null;
      bookSnapshot = null;
      lastTrades = null;
      openPositions = null;

      // The session day is still refreshed, so getTimestamp gives the current day even for an
      // empty view.
      timestamp = db.getSessionDay();
    }
    else //not null marketCode
    {
      // Holding the db monitor across every lookup keeps the records of one load consistent with
      // each other against any code that synchronizes on the same db object.
      synchronized (db)
      {
        accountCode = _accountCode;
        instrumentCode = _instrumentCode;
        marketCode = _marketCode;
        isinCode = _isinCode;
        nameText = _nameText;
        currencyCode = _currencyCode;
        groupCode = _groupCode;
        sectorCode = _sectorCode;
        statusText = _statusText;

        // Records are cleared before reloading so that a disabled source or a lookup that finds
        // nothing leaves null rather than the previous instrument's data.
        equityQuote = null;
        bondQuote = null;
        bookSnapshot = null;
        lastTrades = null;
        openPositions = null;

        // Must be read before the lookups below because the quote, trade and position keys all
        // include it.
        timestamp = db.getSessionDay();
        if (hasEquityQuote)
        {
          // The lookup may give null when no quote exists for this instrument and day; every
          // getter treats a null record as absent.
          QuoteKey k = new QuoteKey(_instrumentCode, timestamp);
          equityQuote = db.getOrders().getQuote(k);
        }
        if (hasBondQuote)
        {
          SecurityKey k = new SecurityKey(_instrumentCode, timestamp);
          bondQuote = db.getTrades().getQuote(k);
        }
        if (hasBookSnapshot)
        {
          // The book snapshot is keyed by instrument code alone, unlike the other sources, which
          // also use the session day.
          bookSnapshot = db.getPriceLevels().snapshot(_instrumentCode);
        }
        if (hasLastTrades)
        {
          // getOrCreate is used rather than a plain lookup, and the number of entries requested is
          // OrderBook.bestOffersCount, which also bounds the level accepted by the trade getters.
          lastTrades = db.getGroups().getOrCreate(_instrumentCode, timestamp).lastEntries(OrderBook.bestOffersCount);
        }
        if (hasOpenPositions)
        {
          PositionKey k = new PositionKey(_instrumentCode, timestamp);
          openPositions = db.getQuotes().getPosition(k);
        }
      }
    }
  }


  /**
   * Matches by class identity, so a subclass or an unrelated class in the array is ignored; a null
   * array changes nothing. Sources accumulate across calls and take effect only at the next
   * loadFrom.
   */
  public void enableSources(Class[] sources)
  {
    if (sources == null)
      return;

    for (int i = 0; i < sources.length; i++)
    {
      if (sources[i] == QuoteData.class)
      {
        hasEquityQuote = true;
      }
      if (sources[i] == Quote2.class)
      {
        hasBondQuote = true;
      }
      if (sources[i] == OrderBookSnapshot.class)
      {
        hasBookSnapshot = true;
      }
      if (sources[i] == TransactionEntry.class)
      {
        hasLastTrades = true;
      }
      if (sources[i] == PositionValue.class)
      {
        hasOpenPositions = true;
      }
    }
  }


  public DateCode getTimestamp()
  {
    // Wraps the raw session day in a new DateCode on each call.
    return new DateCode(timestamp);
  }


  /** The session date of the view (getTimestamp). */
  public DateCode getSessionDate()
  {
    return getTimestamp();
  }

  /**
   * Reports only the equity source flag; a view with only the bond source enabled returns false.
   */
  public boolean hasQuoteSource()
  {
    return hasEquityQuoteSource();
  }


  public CalendarTime getPublicationTime()
  {
    CalendarTime obj;
    // When both quotes are loaded, the equity timestamp wins and the bond lastUpdate is ignored.
    if (equityQuote != null)
      obj = new CalendarTime(equityQuote.timestamp);
    else if (bondQuote != null)
      obj = new CalendarTime(bondQuote.lastUpdate);
    else
      return null;

    // A time of exactly 00:00:00 is treated as no publication time: hour 0, minute 0, second 0
    // gives null, while 00:00:01 is returned.
    if (obj.getMinute() != 0 || obj.getSecond() != 0 || obj.getHour() != 0)
      return obj;
    return null;
  }


  /**
   * Same selection and midnight rule as getPublicationTime, but the result keeps the date as a
   * DateTime.
   */
  public DateTime getPublicationDateTime()
  {
    DateTime obj;
    if (equityQuote != null)
      obj = new DateTime(equityQuote.timestamp);
    else if (bondQuote != null)
      obj = new DateTime(bondQuote.lastUpdate);
    else
      return null;

    if (obj.getMinute() != 0 || obj.getSecond() != 0 || obj.getHour() != 0)
      return obj;
    return null;
  }

  
  /**
   * Each price is converted with the scale field stored beside it in the record; a value that is
   * zero or negative gives null.
   */
  public BigDecimal getReferencePrice()
  {
    BigDecimal result = null;
    
    if (equityQuote != null)
    {
      // Because of the else-if, an equity quote with a non-positive open value gives null without
      // consulting the bond quote.
      if (equityQuote.open > 0)
        result = DecimalUtil.toScaledDecimal(equityQuote.open, equityQuote.refPriceScale);
    }
    else if (bondQuote != null)
    {
      if (bondQuote.referenceRate > 0)
        result = DecimalUtil.toScaledDecimal(bondQuote.referenceRate, bondQuote.referenceScale);
    }
    
    return result;
  }
  
  
  /**
   * For bonds the bid rate is reported as the weighted average price.
   */
  public BigDecimal getWeightedAveragePrice()
  {
    BigDecimal result = null;
    
    if (equityQuote != null)
    {
      if (equityQuote.weightedAverage > 0.)
        result = DecimalUtil.toScaledDecimal(equityQuote.weightedAverage, equityQuote.averageScale);
    }
    else if (bondQuote != null)
    {
      if (bondQuote.bidRate > 0.)
        result = DecimalUtil.toScaledDecimal(bondQuote.bidRate, bondQuote.bidScale);
    }
    
    return result;
  }


  /**
   * No positivity check here: a zero or negative value is still converted and returned, paired
   * with the record's fixed flag in a ScaledDecimal.
   */
  public ScaledDecimal getTheoreticalOpenPrice()
  {
    ScaledDecimal timed = null;
    if (equityQuote != null)
    {
      BigDecimal price = DecimalUtil.toScaledDecimal(equityQuote.high, equityQuote.highScale);
      timed = new ScaledDecimal(price, equityQuote.fixed);
    }
    else if (bondQuote != null)
    {
      BigDecimal price = DecimalUtil.toScaledDecimal(bondQuote.tradeCount, bondQuote.countScale);
      timed = new ScaledDecimal(price, bondQuote.fixed);
    }

    return timed;
  }


  /**
   * Current price or TKO. Equity order: ask if positive, otherwise TKO (high) if not negative.
   * Bond order: second fixing, then first fixing, then TKO. A negative final fallback gives null.
   */
  public ScaledDecimal getCurrentPriceOrTko()
  {
    ScaledDecimal timed = null;
    if (equityQuote != null)
    {
      if (equityQuote.ask > 0.)
      {
        BigDecimal price = DecimalUtil.toScaledDecimal(equityQuote.ask, equityQuote.askScale);
        timed = new ScaledDecimal(price, equityQuote.fixed);
      }
      else if (equityQuote.high >= 0.)
      {
        BigDecimal price = DecimalUtil.toScaledDecimal(equityQuote.high, equityQuote.highScale);
        timed = new ScaledDecimal(price, equityQuote.fixed);
      }
    }
    else if (bondQuote != null)
    {
      if (bondQuote.minRate > 0.)
      {
        BigDecimal price = DecimalUtil.toScaledDecimal(bondQuote.minRate, bondQuote.closeScale);
        timed = new ScaledDecimal(price, bondQuote.fixed);
      }
      else if (bondQuote.openRate > 0.)
      {
        BigDecimal price = DecimalUtil.toScaledDecimal(bondQuote.openRate, bondQuote.openScale);
        timed = new ScaledDecimal(price, bondQuote.fixed);
      }
      else if (bondQuote.tradeCount >= 0.)
      {
        BigDecimal price = DecimalUtil.toScaledDecimal(bondQuote.tradeCount, bondQuote.countScale);
        timed = new ScaledDecimal(price, bondQuote.fixed);
      }
    }

    return timed;
  }


  /**
   * The book snapshot is consulted only when neither quote is loaded; a loaded quote with zero
   * volume gives null without trying the book.
   */
  public Long getTheoreticalOpenVolume()
  {
    if (equityQuote != null)
    {
      if (equityQuote.volume > 0)
        return equityQuote.volume;
    }
    else if (bondQuote != null)
    {
      if (bondQuote.volume > 0)
        return bondQuote.volume;
    }
    else if (bookSnapshot != null)
    {
      // Reads level 0 from the same two sides that the bid getters (getBestK) and ask getters
      // (getBestS) use.
      BookEntry be1 = bookSnapshot.getBestK(0);
      BookEntry be2 = bookSnapshot.getBestS(0);
      // Equal positive prices on both sides give the smaller volume: both at 50 with volumes 300
      // and 200 give 200.
      if (be1 != null && be2 != null && be1.price > 0 && be2.price > 0 && be1.price == be2.price)
        return new Long(Math.min(be1.getVolume(), be2.getVolume()));

      // If level 0 does not match, only the deepest level is checked; the levels between are
      // skipped.
      int last = OrderBook.bestOffersCount - 1;
      be1 = bookSnapshot.getBestK(last);
      be2 = bookSnapshot.getBestS(last);
      if (be1 != null && be2 != null && be1.price > 0 && be2.price > 0 && be1.price == be2.price)
        return new Long(Math.min(be1.getVolume(), be2.getVolume()));
    }

    return null;
  }


  public BigDecimal getHighPrice()
  {
    BigDecimal result = null;
    if (equityQuote != null)
    {
      if (equityQuote.bid > 0.)
        result = DecimalUtil.toScaledDecimal(equityQuote.bid, equityQuote.bidScale);
    }
    else if (bondQuote != null)
    {
      // For bonds the rate and its scale come from the record's own helper methods rather than
      // fixed fields.
      double value = bondQuote.higherRate();
      int scale = bondQuote.higherScale();
      if (value > 0.)
        result = DecimalUtil.toScaledDecimal(value, scale);
    }
    return result;
  }


  public BigDecimal getLowPrice()
  {
    BigDecimal result = null;
    if (equityQuote != null)
    {
      if (equityQuote.close > 0.)
        result = DecimalUtil.toScaledDecimal(equityQuote.close, equityQuote.closeScale);
    }
    else if (bondQuote != null)
    {
      double value = bondQuote.lowerRate();
      int scale = bondQuote.lowerScale();
      if (value > 0.)
        result = DecimalUtil.toScaledDecimal(value, scale);
    }
    return result;
  }


  public BigDecimal getOpenPrice()
  {
    BigDecimal result = null;
    if (equityQuote != null)
    {
      if (equityQuote.low > 0.)
        result = DecimalUtil.toScaledDecimal(equityQuote.low, equityQuote.lowScale);
    }
    else if (bondQuote != null)
    {
      double value = bondQuote.effectiveRate();
      int scale = bondQuote.effectiveScale();
      if (value > 0.)
        result = DecimalUtil.toScaledDecimal(value, scale);
    }
    return result;
  }


  public BigDecimal getClosePrice()
  {
    BigDecimal result = null;
    if (equityQuote != null)
    {
      // Equity close price is the ask field, the same value that getCurrentPriceOrTko prefers.
      if (equityQuote.ask > 0.)
        result = DecimalUtil.toScaledDecimal(equityQuote.ask, equityQuote.askScale);
    }
    else if (bondQuote != null)
    {
      double value = bondQuote.fallbackRate();
      int scale = bondQuote.fallbackScale();
      if (value > 0.)
        result = DecimalUtil.toScaledDecimal(value, scale);
    }
    return result;
  }


  /**
   * Example: current 105 and reference 100 give 5.0. Because of the else-if, a present equity quote
   * with a zero field gives null, even when a bond quote exists.
   */
  public Double getChangeAbs()
  {
    if (equityQuote != null)
    {
      if (equityQuote.ask > 0. && equityQuote.open > 0.)
        return new Double(equityQuote.ask - equityQuote.open);
    }
    else if (bondQuote != null)
    {
      // The bond current value is fallbackRate(), the same one getClosePrice reports, compared
      // with referenceRate.
      double closePrice = bondQuote.fallbackRate();
      if (closePrice > 0. && bondQuote.referenceRate > 0.)
        return new Double(closePrice - bondQuote.referenceRate);
    }
    return null;
  }


  /**
   * Example: current 105 and reference 100 give 5.0 percent. Requiring the reference > 0 keeps
   * the division away from zero.
   */
  public FlaggedDouble getChangePct()
  {
    if (equityQuote != null)
    {
      if (equityQuote.ask > 0. && equityQuote.open > 0.)
        return new FlaggedDouble(100.0 * (equityQuote.ask - equityQuote.open) / equityQuote.open);
    }
    else if (bondQuote != null)
    {
      // Example: fallback rate 95 against reference 100 gives minus 5.0 percent.
      double closePrice = bondQuote.fallbackRate();
      if (closePrice > 0. && bondQuote.referenceRate > 0.)
        return new FlaggedDouble(100.0 * (closePrice - bondQuote.referenceRate) / bondQuote.referenceRate);
    }

    return null;
  }


  /**
   * The change is measured against the opening price (the first active fixing for fixing
   * quotes), and both values must be positive.
   */
  public Double getChangeFromOpen()
  {
    if (equityQuote != null)
    {
      if (equityQuote.ask > 0. && equityQuote.low > 0.)
        return new Double(equityQuote.ask - equityQuote.low);
    }
    else if (bondQuote != null)
    {
      double closePrice = bondQuote.fallbackRate();
      // The local named highPrice holds effectiveRate(), the same value the bond branch of
      // getOpenPrice reports.
      double highPrice = bondQuote.effectiveRate();
      if (closePrice > 0. && highPrice > 0.)
        return new Double(closePrice - highPrice);
    }
    return null;
  }


  /**
   * Example: ask 110 against low 100 gives 10.0 percent; either value zero or negative gives null.
   */
  public FlaggedDouble getChangePctFromOpen()
  {
    if (equityQuote != null)
    {
      if (equityQuote.ask > 0. && equityQuote.low > 0.)
        return new FlaggedDouble(100.0 * (equityQuote.ask - equityQuote.low) / equityQuote.low);
    }
    else if (bondQuote != null)
    {
      double closePrice = bondQuote.fallbackRate();
      double highPrice = bondQuote.effectiveRate();
      if (closePrice > 0. && highPrice > 0.)
        return new FlaggedDouble(100.0 * (closePrice - highPrice) / highPrice);
    }
    return null;
  }


  /**
   * Uses the second-to-last trade as the reference, so at least two trades are needed. Example: trades
   * of 10, 12 and 13 give a reference of 12.
   */
  public Double getPrevChangeAbs()
  {
    if (lastTrades != null && lastTrades.length > 1)
    {
      // The reference is the second-to-last element of the array loaded by loadFrom, so fewer than
      // two trades or a null array give null.
      double prevClose = lastTrades[lastTrades.length - 2].price;
      // A non-positive reference returns null before any quote is looked at.
      if (prevClose <= 0)
        return null;

      if (equityQuote != null)
      {
        if (equityQuote.ask > 0.)
          return new Double(equityQuote.ask - prevClose);
      }
      else if (bondQuote != null)
      {
        double closePrice = bondQuote.fallbackRate();
        if (closePrice > 0.)
          return new Double(closePrice - prevClose);
      }
    }
    return null;
  }


  public FlaggedDouble getPrevChangePct()
  {
    if (lastTrades != null && lastTrades.length > 1)
    {
      double prevClose = lastTrades[lastTrades.length - 2].price;
      if (prevClose <= 0)
        return null;

      if (equityQuote != null)
      {
        // Unlike getPrevChangeAbs, the equity branch here also requires the instrument's feature
        // flag; the bond branch does not.
        if (equityQuote.ask > 0. && FeatureFlags.isForexRelated(instrumentCode))
          return new FlaggedDouble(100.0 * (equityQuote.ask - prevClose) / prevClose);
      }
      else if (bondQuote != null)
      {
        double closePrice = bondQuote.fallbackRate();
        if (closePrice > 0.)
          return new FlaggedDouble(100.0 * (closePrice - prevClose) / prevClose);
      }
    }
    return null;
  }


  /**
   * Example: TKO 102 against open 100 gives 2.0 percent. A TKO of exactly zero gives a zero
   * FlaggedDouble marked false, and a negative TKO gives null.
   */
  public FlaggedDouble getTkoChangePct()
  {
    if (equityQuote != null)
    {
      if (equityQuote.high > 0. && equityQuote.open > 0.)
        return new FlaggedDouble(100.0 * (equityQuote.high - equityQuote.open) / equityQuote.open);
      else if (equityQuote.high == 0.) //return flagged zero
        return new FlaggedDouble(equityQuote.high, false);
    }
    else if (bondQuote != null)
    {
      if (bondQuote.tradeCount > 0. && bondQuote.referenceRate > 0.)
        return new FlaggedDouble(100.0 * (bondQuote.tradeCount - bondQuote.referenceRate) / bondQuote.referenceRate);
      else if (bondQuote.tradeCount == 0.)
        return new FlaggedDouble(bondQuote.tradeCount, false);
    }
    return null;
  }


  /**
   * Separate ifs, not else-if: when the equity count is not positive, the bond quote is tried
   * next. For bonds the count is the first plus the second fixing volume.
   */
  public Long getTotalVolume()
  {
    if (equityQuote != null)
    {
      if (equityQuote.trades > 0)
        return new Long(equityQuote.trades);
    }
    if (bondQuote != null)
    {
      // Example: first fixing volume 200 and second fixing volume 400 give 600; a sum of zero
      // gives null.
      Long value = new Long(bondQuote.sessionCount + bondQuote.transactionCount);
      if (value > 0)
        return value;
    }
    return null;
  }


  /**
   * Separate ifs, so a non-positive equity opening volume falls through to the bond first fixing
   * volume.
   */
  public Long getOpeningVolume()
  {
    if (equityQuote != null)
    {
      if (equityQuote.baseFixingVolume > 0)
        return new Long(equityQuote.baseFixingVolume);
    }
    if (bondQuote != null)
    {
      if (bondQuote.sessionCount > 0)
        return new Long(bondQuote.sessionCount);
    }
    return null;
  }


  /**
   * Equity only; with only a bond quote loaded the result is always null.
   */
  public Long getContinuousVolume()
  {
    if (equityQuote != null)
    {
      if (equityQuote.continuousVolume > 0)
        return new Long(equityQuote.continuousVolume);
    }
    return null;
  }


  /**
   * For bonds the total falls back to the second fixing volume.
   */
  public Long getClosingVolume()
  {
    if (equityQuote != null)
    {
      if (equityQuote.closingFixingVolume > 0)
        return new Long(equityQuote.closingFixingVolume);
    }
    if (bondQuote != null)
    {
      if (bondQuote.transactionCount > 0)
        return new Long(bondQuote.transactionCount);
    }
    return null;
  }


  public Long getOvertimeVolume()
  {
    if (equityQuote != null)
    {
      if (equityQuote.overtimeVolume > 0)
        return new Long(equityQuote.overtimeVolume);
    }
    return null;
  }


  /**
   * Example: an equity average field of 2500000 gives 2500.0 with priceScale 1000, and 2500000.0
   * when the property sets priceScale to 1.
   */
  public Double getTurnover()
  {
    if (equityQuote != null)
    {
      if (equityQuote.average > 0.)
        return new Double(equityQuote.average / priceScale);
    }
    if (bondQuote != null)
    {
      if (bondQuote.turnoverValue > 0.)
        return new Double(bondQuote.turnoverValue / priceScale);
    }
    return null;
  }


  public Double getOpeningTurnover()
  {
    if (equityQuote != null)
    {
      if (equityQuote.baseFixingTurnover > 0.)
        return new Double(equityQuote.baseFixingTurnover / priceScale);
    }
    if (bondQuote != null)
    {
      // Example: first fixing volume 200 at 12.5 with priceScale 1000 give 2.5. A non-positive
      // product gives null.
      Double value = new Double((bondQuote.sessionCount * bondQuote.openRate) / priceScale);
      if (value > 0.)
        return value;
    }
    return null;
  }


  public Double getContinuousTurnover()
  {
    if (equityQuote != null)
    {
      if (equityQuote.continuousTurnover > 0.)
        return new Double(equityQuote.continuousTurnover / priceScale);
    }
    return null;
  }


  public Double getClosingTurnover()
  {
    if (equityQuote != null)
    {
      if (equityQuote.closingFixingTurnover > 0.)
        return new Double(equityQuote.closingFixingTurnover / priceScale);
    }
    if (bondQuote != null)
    {
      // Example: second fixing volume 400 at 5.0 with priceScale 1000 give 2.0.
      Double value = new Double((bondQuote.transactionCount * bondQuote.minRate) / priceScale);
      if (value > 0.)
        return value;
    }
    return null;
  }


  public Double getOvertimeTurnover()
  {
    if (equityQuote != null)
    {
      if (equityQuote.overtimeTurnover > 0.)
        return new Double(equityQuote.overtimeTurnover / priceScale);
    }
    return null;
  }


  /**
   * No validity check on the status; equity wins over bond when both are loaded, and a null field
   * is returned as is.
   */
  public StatusInstrumentuEnum getStatus()
  {
    StatusInstrumentuEnum result = null;
    if (equityQuote != null)
      result = equityQuote.instrumentStatus;
    else if (bondQuote != null)
      result = bondQuote.instrumentStatus;

    return result;
  }


  /**
   * The equity branch returns unconditionally, so the bond value is used only when no equity quote
   * is loaded, and a null field in the equity quote is returned as null.
   */
  public Object getSuspensionReason()
  {
    if (equityQuote != null)
      return equityQuote.suspensionReason;
    if (bondQuote != null)
      return bondQuote.suspensionReason;

    return null;
  }


  public Object getOrderBlock()
  {
    if (equityQuote != null)
      return equityQuote.orderBlock;
    if (bondQuote != null)
      return bondQuote.orderBlock;

    return null;
  }


  public Object getOrderSide()
  {
    if (equityQuote != null)
      return equityQuote.orderSide;
    if (bondQuote != null)
      return bondQuote.orderSide;

    return null;
  }


  public StatusGrupyEnum getGroupStatus()
  {
    if (equityQuote != null)
      return equityQuote.groupStatus;
    if (bondQuote != null)
      return bondQuote.groupStatus;

    return null;
  }


  /**
   * The fixing getters read only the bond quote; an equity quote has no effect on them.
   */
  public BigDecimal getFirstFixingPrice()
  {
    BigDecimal result = null;
    if (bondQuote != null)
    {
      if (bondQuote.openRate > 0.)
        result = DecimalUtil.toScaledDecimal(bondQuote.openRate, bondQuote.openScale);
    }
    return result;
  }


  public BigDecimal getSecondFixingPrice()
  {
    BigDecimal result = null;
    if (bondQuote != null)
    {
      if (bondQuote.minRate > 0.)
        result = DecimalUtil.toScaledDecimal(bondQuote.minRate, bondQuote.closeScale);
    }
    return result;
  }


  public Long getFirstFixingVolume()
  {
    if (bondQuote != null)
    {
      if (bondQuote.sessionCount > 0)
        return new Long(bondQuote.sessionCount);
    }
    return null;
  }


  public Long getSecondFixingVolume()
  {
    if (bondQuote != null)
    {
      if (bondQuote.transactionCount > 0)
        return new Long(bondQuote.transactionCount);
    }
    return null;
  }


  /**
   * The first fixing opening volume is the bond orderCount field, and the second one below is
   * lotCount.
   */
  public Long getFirstFixingOpeningVolume()
  {
    if (bondQuote != null)
    {
      if (bondQuote.orderCount > 0)
        return new Long(bondQuote.orderCount);
    }
    return null;
  }


  public Long getSecondFixingOpeningVolume()
  {
    if (bondQuote != null)
    {
      if (bondQuote.lotCount > 0)
        return new Long(bondQuote.lotCount);
    }
    return null;
  }


  /**
   * Because of the else-if, an equity quote with a non-positive upper band gives null even when a
   * bond quote is loaded.
   */
  public BigDecimal getUpperBand()
  {
    BigDecimal result = null;
    if (equityQuote != null)
    {
      if (equityQuote.spreadUpper > 0)
        result = DecimalUtil.toScaledDecimal(equityQuote.spreadUpper, equityQuote.higherScale);
    }
    else if (bondQuote != null)
    {
      if (bondQuote.spread > 0)
        result = DecimalUtil.toScaledDecimal(bondQuote.spread, bondQuote.spreadScale);
    }

    return result;
  }


  /**
   * For bonds the lower band is the askRate field with askScale.
   */
  public BigDecimal getLowerBand()
  {
    BigDecimal result = null;
    if (equityQuote != null)
    {
      if (equityQuote.spreadLower > 0)
        result = DecimalUtil.toScaledDecimal(equityQuote.spreadLower, equityQuote.lowerScale);
    }
    else if (bondQuote != null)
    {
      if (bondQuote.askRate > 0)
        result = DecimalUtil.toScaledDecimal(bondQuote.askRate, bondQuote.askScale);
    }

    return result;
  }


  public CalendarTime getOfferTimeAt(int index)
  {
    // Levels are one-based from 1 to OrderBook.bestOffersCount and converted to a zero-based
    // index, so level 1 reads entry 0; any other level gives null.
    if (index < 1 || index > OrderBook.bestOffersCount)
      return null;
    index--;

    if (bookSnapshot != null)
    {
      BookEntry be1 = bookSnapshot.getBestK(index);
      BookEntry be2 = bookSnapshot.getBestS(index);

      // && binds tighter than ||, so the test is whether either side has a positive volume at this
      // level; one-sided books still get a time.
      if (be1 != null && be1.getVolume() > 0 || be2 != null && be2.getVolume() > 0) //there is at least one quote
        return new CalendarTime(FormattedCalendar.fromMillis(bookSnapshot.maxTimeAt(index)), false);
    }

    return null;
  }


  public Long getBidVolumeAt(int index)
  {
    if (index < 1 || index > OrderBook.bestOffersCount)
      return null;
    index--;

    // A missing entry or a non-positive volume gives null rather than zero.
    if (bookSnapshot != null)
    {
      BookEntry be = bookSnapshot.getBestK(index);
      if (be != null && be.getVolume() > 0)
        return new Long(be.getVolume());
    }
    return null;
  }


  public Integer getBidCountAt(int index)
  {
    if (index < 1 || index > OrderBook.bestOffersCount)
      return null;
    index--;

    if (bookSnapshot != null)
    {
      BookEntry be = bookSnapshot.getBestK(index);
      if (be != null && be.getCount() > 0)
        return new Integer(be.getCount());
    }
    return null;
  }


  public Object getBidPriceAt(int index)
  {
    if (index < 1 || index > OrderBook.bestOffersCount)
      return null;
    index--;

    if (bookSnapshot != null)
    {
      BookEntry be = bookSnapshot.getBestK(index);
      if (be != null)
      {
        // A non-positive price is not dropped: it is returned as a Tagged value marked false,
        // which is why the return type is Object; a missing entry gives null.
        if (be.price > 0.)
          return DecimalUtil.toScaledDecimal(be.price, be.scale);
        else
          return new Tagged(be.getPriceDecimal(), false);
      }
    }
    return null;
  }


  public Long getAskVolumeAt(int index)
  {
    if (index < 1 || index > OrderBook.bestOffersCount)
      return null;
    index--;

    if (bookSnapshot != null)
    {
      BookEntry be = bookSnapshot.getBestS(index);
      if (be != null && be.getVolume() > 0)
        return new Long(be.getVolume());
    }
    return null;
  }


  public Integer getAskCountAt(int index)
  {
    if (index < 1 || index > OrderBook.bestOffersCount)
      return null;
    index--;

    if (bookSnapshot != null)
    {
      BookEntry be = bookSnapshot.getBestS(index);
      if (be != null && be.getCount() > 0)
        return new Integer(be.getCount());
    }
    return null;
  }


  public Object getAskPriceAt(int index)
  {
    if (index < 1 || index > OrderBook.bestOffersCount)
      return null;
    index--;

    if (bookSnapshot != null)
    {
      BookEntry be = bookSnapshot.getBestS(index);
      if (be != null)
      {
        // Same rule as getBidPriceAt on the ask side: non-positive prices come back as a Tagged
        // value marked false.
        if (be.price > 0.)
          return DecimalUtil.toScaledDecimal(be.price, be.scale);
        else
          return new Tagged(be.getPriceDecimal(), false);
      }
    }
    return null;
  }


  /**
   * Level 1 is the newest trade. The index is length - level, so with 5 trades level 1 reads index 4.
   * A level above the trade count makes the index negative and gives null. The method is gated by
   * the instrument's feature flag.
   */
  public CalendarTime getTradeTimeAt(int level)
  {
    if (level < 1 || level > OrderBook.bestOffersCount)
      return null;

    if (lastTrades != null && FeatureFlags.isForexRelated(instrumentCode))
    {
      level = lastTrades.length - level;
      if (level >= 0)
      {
        CalendarTime obj = new CalendarTime(lastTrades[level].time);
        // The same midnight rule as getPublicationTime applies, so a trade stamped 00:00:00 gives
        // null.
        if (obj.getMinute() != 0 || obj.getSecond() != 0 || obj.getHour() != 0)
          return obj;
      }
    }

    return null;
  }


  /**
   * Same level-to-index mapping as getTradeTimeAt. A non-positive trade price gives null.
   */
  public BigDecimal getTradePriceAt(int level)
  {
    if (level < 1 || level > OrderBook.bestOffersCount)
      return null;

    BigDecimal result = null;
    if (lastTrades != null && FeatureFlags.isForexRelated(instrumentCode))
    {
      level = lastTrades.length - level;
      if (level >= 0)
      {
        if (lastTrades[level].price > 0.)
          result = DecimalUtil.toScaledDecimal(lastTrades[level].price, lastTrades[level].scale);
      }
    }

    return result;
  }


  /**
   * Same level mapping and feature-flag gate as getTradeTimeAt; a non-positive volume gives null.
   */
  public Long getTradeVolumeAt(int level)
  {
    if (level < 1 || level > OrderBook.bestOffersCount)
      return null;

    if (lastTrades != null && FeatureFlags.isForexRelated(instrumentCode))
    {
      level = lastTrades.length - level;
      if (level >= 0)
      {
        if (lastTrades[level].volume > 0)
          return new Long(lastTrades[level].volume);
      }
    }

    return null;
  }


  public Double getTradeTurnoverAt(int level)
  {
    if (level < 1 || level > OrderBook.bestOffersCount)
      return null;

    if (lastTrades != null && FeatureFlags.isForexRelated(instrumentCode))
    {
      level = lastTrades.length - level;
      if (level >= 0)
      {
        // The trade's lop value is returned as is, not divided by priceScale as the quote turnover
        // getters are.
        if (lastTrades[level].lop > 0.)
          return new Double(lastTrades[level].lop);
      }
    }

    return null;
  }


  public String getTradeCurrencyAt(int level)
  {
    if (level < 1 || level > OrderBook.bestOffersCount)
      return null;

    if (lastTrades != null && FeatureFlags.isForexRelated(instrumentCode))
    {
      level = lastTrades.length - level;
      // The label is returned without any check, so a null label gives null just like a missing
      // trade.
      if (level >= 0)
        return lastTrades[level].label;
    }

    return null;
  }


  /**
   * Gated by the instrument's feature flag. When enabled, the count is returned even if it is
   * zero.
   */
  public Integer getOpenPositions()
  {
    if (openPositions != null && FeatureFlags.isForexRelated(instrumentCode))
    {
      return new Integer(openPositions.lop);
    }
    else
      return null;
  }


  /**
   * These report only the flags set by enableSources, not whether loadFrom actually found a record
   * for that source.
   */
  public boolean hasEquityQuoteSource()
  {
    return hasEquityQuote;
  }


  public boolean hasBondSource()
  {
    return hasBondQuote;
  }


  public boolean hasBookSnapshotSource()
  {
    return hasBookSnapshot;
  }


  public boolean hasOpenPositionsSource()
  {
    return hasOpenPositions;
  }


  public boolean hasLastTradesSource()
  {
    return hasLastTrades;
  }

}
