/*
 * Computes the Parabolic stop-and-reverse level from the high, low and close series into a single
 * output, whose sign marks the side: positive while the trend is long, negative while short.
 * getDefaultProperties builds the descriptor, resolving and caching this class through
 * classForName; the constructor hands that descriptor to Indicator and then fixes the start index.
 * computeOutputs walks the bars once, carrying the trend side, the extreme price and the
 * acceleration factor from bar to bar, so each value depends on every earlier bar. The first two
 * bars only seed that state and echo their closes.
 */
package com.solsario.fncharts;

/**

   <p><b>Parabolic SAR<b></p>
   <p>Name: ParabolicSAR</p>

   <p>Parabolic SAR (SAR stands for <i>Stop-And-Reverse</i>). The output
   holds the SAR value, positive during long trades and negative during
   short trades.</p>

**/
class ParabolicSAR 
   extends Indicator
{
   /**
    * Filled on the first getDefaultProperties call and reused on later calls.
    */
   private static Class indicatorClass;   // Cached class object

   /**
      Returns default properties for Parabolic SAR indicator.
      @return Default properties.
   **/
   // ===================================================================
   public static IndicatorDescriptor getDefaultProperties()
   // -------------------------------------------------------------------
   {
      return new IndicatorDescriptor("ParabolicSAR",
                                     indicatorClass == null ?
                                     (indicatorClass = classForName(
                                      "com.solsario.fncharts.ParabolicSAR")) :
                                      indicatorClass,
                                     1, null, null, new int[] { 2 }, null,
                                     null, null );
   }

   /**
      Constructor.
      @param id   Descriptor.
      @param src  Data.
   **/
   // ======================================================================
   public ParabolicSAR( IndicatorDescriptor id, ChartData src )
   // ----------------------------------------------------------------------
   {
      super( id.getName(), id.getOutputCount(), id.getInitialParams(),
             id.getDoubleParams(), id.getColors(),
             id.getWidthIndices(),
             src );

      updateStartIndices();
   }

   /**
      Determines starting index for each output array. This method has to be
      provided because it is used by methods from <tt>Indicator</tt> class.
   **/
   // ======================================================================
   protected final void updateStartIndices()
   // ----------------------------------------------------------------------
   {
      // Index 2 because bars 0 and 1 only hold their closes while the initial trend and SAR are
      // seeded from them; the loop writes its first real value at bar 2.
      startIndices[ 0 ] = 2;
   }

   /**
      Computes order, signals and auxiliary parameters.
   **/
   // ======================================================================
   protected final void computeOutputs()
   // ----------------------------------------------------------------------
   {
      double[] highs_ = source.getHigh(), lows_ = source.getLow(),
               closes_ = source.getClose();

      // If any of the three series is missing, the result is null rather than an empty array.
      if( highs_ == null || lows_ == null || closes_ == null ) {
         outputs = null;
         return;
      }

   // Order
   // -----
      outputs = new double[ outputCount ][ closes_.length ];

   // If we have less than 3 prices, we return the same price as SAR
   // --------------------------------------------------------------
      if( closes_.length < 3 ) {
         // With fewer than three bars there is no bar left to apply the SAR to, since seeding uses
         // two bars and the loop starts at 2, so the closes are copied unchanged; an empty series
         // gives an empty output.
         for( int i = 0; i < closes_.length; i++ )
            outputs[ 0 ][ i ] = closes_[ i ];
         return;
      }

   // Get initial values
   // ------------------
      boolean long_trade;
      double hi_delta = highs_[ 1 ] - highs_[ 0 ],
             lo_delta = lows_[ 0 ] - lows_[ 1 ],
             maxmin,
             sar,
             factor = .02, new_sar;

      // The trend starts long when the high rose by at least as much as the low fell, or when the
      // low rose; highs 10 then 12 and lows 9 then 8.5 give hi_delta 2 and lo_delta 0.5, so long,
      // with maxmin 12 and sar 8.5.
      long_trade = ( ( ( hi_delta > 0 ) && ( hi_delta >= lo_delta ) ) ||
                     ( lo_delta < 0 ) ) ? true : false;

      if( long_trade ) {
         maxmin = Math.max( highs_[ 0 ], highs_[ 1 ] );
         sar = Math.min( lows_[ 0 ], lows_[ 1 ] );
      }
      else {
         maxmin = Math.min( lows_[ 0 ], lows_[ 1 ] );
         sar = Math.max( highs_[ 0 ], highs_[ 1 ] );
      }

   // Process
   // -------
      outputs[ 0 ][ 0 ] = closes_[ 0 ];
      outputs[ 0 ][ 1 ] = closes_[ 1 ];
      for( int i = 2; i < closes_.length; i++ ) {
         if( long_trade ) {                                     // Long Trade
            // A low at or below the SAR reverses to short: the SAR jumps to the extreme high of
            // the finished trend, raised if needed to the higher of the two previous highs, and
            // the factor resets to .02.
            if( sar >= lows_[ i ] ) {                           // Turn Trade
               long_trade = false;
               sar = maxmin;
               factor = .02;
               maxmin = lows_[ i ];
               if( ( sar < highs_[ i - 2 ] ) || ( sar < highs_[ i - 1 ] ) )
                  sar = Math.max( highs_[ i - 2 ], highs_[ i - 1 ] );
               outputs[ 0 ][ i ] = -sar;
               // The next SAR is computed here because the else branch is skipped on a reversal;
               // it moves toward the new extreme and may not sit below the highs of this or the
               // previous bar.
               new_sar = sar + factor * ( maxmin - sar );
               if( ( new_sar < highs_[ i - 1 ] ) || ( new_sar < highs_[ i ] ) )
                  new_sar = Math.max( highs_[ i - 1 ], highs_[ i ] );
               sar = new_sar;
            }
            else {
               outputs[ 0 ][ i ] = ( long_trade ) ? sar : -sar;
               if( highs_[ i ] > maxmin ) {
                  maxmin = highs_[ i ];
                  // Each new extreme adds .02 to the factor, capped at .2, so after nine new
                  // extremes it stays at .2.
                  if( ( factor += .02 ) > .2 )
                     factor = .2;
               }
               // The SAR closes a factor-sized share of the gap to the extreme: sar 8.5, maxmin 12
               // and factor .02 give 8.57; it is then kept no higher than the lows of this and the
               // previous bar.
               sar += factor * ( maxmin - sar );
               if( ( sar > lows_[ i - 1 ] ) || ( sar > lows_[ i ] ) )
                  sar = Math.min( lows_[ i - 1 ], lows_[ i ] );
            }
         }
         else {                                                // Short Trade
            // Mirror of the long branch: a high at or above the SAR turns the trade long, with the
            // SAR held at or below the two previous lows.
            if( sar <= highs_[ i ] ) {                           // Turn Trade
               long_trade = true;
               sar = maxmin;
               factor = .02;
               maxmin = highs_[ i ];
               if( ( sar > lows_[ i - 2 ] ) || ( sar > lows_[ i - 1 ] ) )
                  sar = Math.min( lows_[ i - 2 ], lows_[ i - 1 ] );
               outputs[ 0 ][ i ] = sar;
               new_sar = sar + factor * ( maxmin - sar );
               if( ( new_sar > lows_[ i - 1 ] ) || ( new_sar > lows_[ i ] ) )
                  new_sar = Math.min( lows_[ i - 1 ], lows_[ i ] );
               sar = new_sar;
            }
            else {
               outputs[ 0 ][ i ] = ( long_trade ) ? sar : -sar;
               if( lows_[ i ] < maxmin ) {
                  maxmin = lows_[ i ];
                  if( ( factor += .02 ) > .2 )
                     factor = .2;
               }
               sar += factor * ( maxmin - sar );
               if( ( sar < highs_[ i - 1 ] ) || ( sar < highs_[ i ] ) )
                  sar = Math.max( highs_[ i - 1 ], highs_[ i ] );
            }
         }
      }
   }


   /**
      Works like Class.forName() but throws only NoClassDefFoundError
      on error.
   **/
   // ====================================================================
   private static Class classForName( String className )
   // --------------------------------------------------------------------
   {
      try {
         // The checked ClassNotFoundException becomes an error so the lookup can sit inside the
         // expression in getDefaultProperties, which declares no throws clause.
         return Class.forName( className );
      }
      catch( ClassNotFoundException e ) {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }
}
