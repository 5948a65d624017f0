package com.solsario.fncharts;

/**

   <p><b>Open Interest<b></p>
   <p>Name: OI - Open Interest</p>

**/
class OI 
   extends Indicator
{
   private static Class indicatorClass;   // Cached class object

   /**
      Returns default properties for Open Interest indicator.
      @return Default properties.
   **/
   // ===================================================================
   public static IndicatorDescriptor getDefaultProperties()
   // -------------------------------------------------------------------
   {
      // One output and no parameters.
      return new IndicatorDescriptor("OI - Open Interest",
                                     indicatorClass == null ?
                                     (indicatorClass = classForName(
                                      "com.solsario.fncharts.OI")) :
                                      indicatorClass,
                                     1, null, null );
   }

   /**
      Constructor.
      @param id   Descriptor.
      @param src  Data.
   **/
   // ======================================================================
   public OI( IndicatorDescriptor id, ChartData src )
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
      // Only an initial value. computeOutputs replaces it with the first bar whose open interest
      // is positive.
      startIndices[ 0 ] = 0;
   }

   /**
      Computes order, signals and auxiliary parameters.
   **/
   // ======================================================================
   protected final void computeOutputs()
   // ----------------------------------------------------------------------
   {
      double[] open_ints_;

      if( ( open_ints_ = source.getOpenInterest() ) == null ) {
         outputs = null;
         return;
      }

      int startIdx;

      // If no bar has positive open interest, the start is the array length, so fillStart covers
      // the whole output.
      startIdx = open_ints_.length;

      if( open_ints_ != null ) {
         for( int i = 0; i < open_ints_.length; i++ ) {
            // Leading zeros, which PriceBar allows, are treated as lag. For [0, 0, 5, 6] the start
            // is 2.
            if( open_ints_[ i ] > 0 ) {
               startIdx = i;
               break;
            }
         }
      }

      // Set here rather than in updateStartIndices because it depends on the data.
      startIndices[ 0 ] = startIdx;

   // Order
   // -----
      outputs = new double[ outputCount ][ open_ints_.length ];

      // The output is the raw open interest with no smoothing.
      for( int i = 0; i < outputs[ 0 ].length; i++ )
         outputs[ 0 ][ i ] = open_ints_[ i ];

   // Apply "cool down" period to every output, values below it become lags
   // ---------------------------------------------------------------------
      IndicatorMath.fillLeading( outputs[ 0 ], startIndices[ 0 ], 0 );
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
         return Class.forName( className );
      }
      catch( ClassNotFoundException e ) {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }
}
