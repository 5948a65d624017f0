package com.solsario.fncharts;

/**

   <p><b>Mass Index<b></p>
   <p>Name: MI - Mass Index</p>

**/
class MI 
   extends Indicator
{
   /**
    * Set on the first call to getDefaultProperties and reused after that.
    */
   private static Class indicatorClass;   // Cached class object

   /**
      Returns default properties for Mass Index indicator.
      @return Default properties.
   **/
   // ===================================================================
   public static IndicatorDescriptor getDefaultProperties()
   // -------------------------------------------------------------------
   {
      // The count passed here is 1, which matches the single start index set below. There are no
      // integer parameters, and there are two double values.
      return new IndicatorDescriptor("MI - Mass Index",
                                     indicatorClass == null ?
                                     (indicatorClass = classForName(
                                      "com.solsario.fncharts.MI")) :
                                      indicatorClass,
                                     1, null, new double[] { 26.5, 27.0 } );
   }

   /**
      Constructor.
      @param id   Descriptor.
      @param src  Data.
   **/
   // ======================================================================
   public MI( IndicatorDescriptor id, ChartData src )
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
      // Kept equal to the 40 passed to fillStart at the end of computeOutputs. Change both
      // together.
      startIndices[0] = 40;
   }

   /**
      Computes order, signals and auxiliary parameters.
   **/
   // ======================================================================
   protected final void computeOutputs()
   // ----------------------------------------------------------------------
   {
      // The lows array is read at every index of highs, so it must be at least as long.
      double[] highs_ = source.getHigh(), lows_ = source.getLow();

      if( highs_ == null || lows_ == null ) {
         outputs = null;
         return;
      }

   // Order
   // -----
      outputs = new double[ outputCount ][ highs_.length ];
      // Holds each bar's high minus low. The second average later overwrites it with the ratio.
      double[] tmp = new double[ highs_.length ];
      int i;

      for( i = 0; i < highs_.length; i++ )
         tmp[ i ] = highs_[ i ] - lows_[ i ];

      double[] tmp2 = new double[ highs_.length ];

      // The 9-period average of the range goes into tmp2 from index 0. It is then averaged again
      // into tmp from index 8, the ninth bar.
      IndicatorMath.exponentialMovingAverage( tmp, tmp2, 0, 9 );
      IndicatorMath.exponentialMovingAverage( tmp2, tmp, 8, 9 );

      // Ratio of the single to the double average. When the double average is zero the result is
      // 0, not NaN or Infinity.
      for( i = 0; i < highs_.length; i++ )
         if( tmp[ i ] != 0 )
            tmp[ i ] = tmp2[ i ] / tmp[ i ];
         else
            tmp[ i ] = 0;

      // Sums the ratio over a window of 25, starting at index 16.
      IndicatorMath.movingSum( tmp, outputs[ 0 ], 16, 25 );

   // Apply "cool down" period to every output, values below it become lags
   // ---------------------------------------------------------------------
      IndicatorMath.fillLeading( outputs[ 0 ], 40, 0 );
   }

   /**
      Works like Class.forName() but throws only NoClassDefFoundError
      on error.
   **/
   // ====================================================================
   private static Class classForName( String className )
   // --------------------------------------------------------------------
   {
      // Turns the checked exception into an Error, so it can be called inside the expression in
      // getDefaultProperties.
      try {
         return Class.forName( className );
      }
      catch( ClassNotFoundException e ) {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }
}
