package com.solsario.fncharts;

/**

   <p><b>Momentum (Type 1)<b></p>
   <p>Name: MTM1 - Momentum (Type 1)</p>
   <p><b>Number of parameters: 2</b>
   <blockquote><i>0)</i> Period.
   <i>1)</i> Signal period.</blockquote>
   </p>

**/
class MTM 
   extends Indicator
{
   private static Class indicatorClass;   // Cached class object

   /**
      Returns default properties for Momentum (Type 1) indicator.
      @return Default properties.
   **/
   // ===================================================================
   public static IndicatorDescriptor getDefaultProperties()
   // -------------------------------------------------------------------
   {
      // The count of 2 matches the two start indices. Integer defaults are period 5 and signal
      // period 9.
      return new IndicatorDescriptor("MTM1 - Momentum (type 1)",
                                     indicatorClass == null ?
                                     (indicatorClass = classForName(
                                      "com.solsario.fncharts.MTM")) :
                                      indicatorClass,
                                     2, new int[] { 5, 9 }, new double[] { 0 } );
   }

   /**
      Constructor.
      @param id   Descriptor.
      @param src  Data.
   **/
   // ======================================================================
   public MTM( IndicatorDescriptor id, ChartData src )
   // ----------------------------------------------------------------------
   {
      super( id.getName(), id.getOutputCount(), id.getInitialParams(),
             id.getDoubleParams(), id.getColors(),
             id.getWidthIndices(),
             src );
      
      // Start indices depend on values, so they are set once the superclass constructor has run.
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
      // The first period bars have no earlier close to subtract. With period 5, the first value is
      // at index 5 and equals close[5] minus close[0].
      startIndices[ 0 ] = values[ 0 ];                        // Order
      // The signal average needs signal-period bars of momentum. Defaults give 5 + 9 - 1 = 13.
      startIndices[ 1 ] = values[ 0 ] + values[ 1 ] - 1;      // Signals
   }

   /**
      Computes order, signals and auxiliary parameters.
   **/
   // ======================================================================
   protected final void computeOutputs()
   // ----------------------------------------------------------------------
   {
    // ------- Order --------
      double[] closes_;

      if( ( closes_ = source.getClose() ) == null ) {
         outputs = null;
         return;
      }

      // The signal average reads outputs[0] from startIndices[0] and writes outputs[1]. Momentum
      // must therefore be complete and its lag filled first.
      outputs = new double[ outputCount ][ closes_.length ];

      // Starting at the period keeps i - period at zero or above. If the period is not shorter
      // than the data, the loop never runs and the row stays zero.
      for( int i = values[ 0 ]; i < outputs[ 0 ].length; i++ )
         outputs[ 0 ][ i ] = closes_[ i ] - closes_[ i - values[ 0 ] ];

   // Apply "cool down" period to every output, values below it become lags
   // ---------------------------------------------------------------------
      IndicatorMath.fillLeading( outputs[ 0 ], startIndices[ 0 ], 0 );

    // ------- Signals --------
      IndicatorMath.exponentialMovingAverage( outputs[ 0 ], outputs[ 1 ],
                                              startIndices[ 0 ], values[ 1 ] );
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
