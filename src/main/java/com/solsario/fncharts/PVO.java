package com.solsario.fncharts;

/**

   <p><b>Percentage Volume Oscillator<b></p>
   <p>Name: PVO - Percentage Volume Oscillator</p>
   <p><b>Number of parameters: 2</b>
   <blockquote><i>0)</i> Fast period.
   <i>1)</i> Slow period.</blockquote>
   </p>

**/
class PVO 
   extends Indicator
{
   private static Class indicatorClass;   // Cached class object

   /**
      Returns default properties for Percentage Volume Oscillator indicator.
      @return Default properties.
   **/
   // ===================================================================
   public static IndicatorDescriptor getDefaultProperties()
   // -------------------------------------------------------------------
   {
      // One output. Integer defaults are fast 12 and slow 26.
      return new IndicatorDescriptor("PVO - Percentage Volume Oscillator",
                                     indicatorClass == null ?
                                     (indicatorClass = classForName(
                                      "com.solsario.fncharts.PVO")) :
                                      indicatorClass,
                                     1, new int[] { 12, 26 }, new double[] { 0 } );
   }

   /**
      Constructor.
      @param id   Descriptor.
      @param src  Data.
   **/
   // ======================================================================
   public PVO( IndicatorDescriptor id, ChartData src )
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
      // Defaults give max(12, 26) - 1 = 25.
      startIndices[ 0 ] = Math.max( values[ 0 ], values[ 1 ] ) - 1;
   }

   /**
      Computes order, signals and auxiliary parameters.
   **/
   // ======================================================================
   protected final void computeOutputs()
   // ----------------------------------------------------------------------
   {
      double[] volumes_;

      if( ( volumes_ = source.getVolume() ) == null ) {
         outputs = null;
         return;
      }

   // Order
   // -----
      outputs = new double[ outputCount ][ volumes_.length ];

      // Scratch arrays for the fast and slow averages, each the same length as volumes.
      double[] tmp = new double[ volumes_.length ],
               tmp2 = new double[ volumes_.length ];

      // Both averages start at index 0. Values before startIndices[0] are replaced by fillStart
      // below.
      IndicatorMath.exponentialMovingAverage( volumes_, tmp, 0, values[ 0 ] );
      IndicatorMath.exponentialMovingAverage( volumes_, tmp2, 0, values[ 1 ] );

      for( int i = 0; i < volumes_.length; i++ ) {
         // The percentage is taken relative to the slow average. Fast 110 and slow 100 give 100 *
         // 10 / 100, exactly 10. A zero slow average, as with all-zero volume, gives 0.
         if( tmp2[ i ] != 0. )
            outputs[ 0 ][ i ] = ( 100. * ( tmp[ i ] - tmp2[ i ] ) ) / tmp2[ i ];
         else
            outputs[ 0 ][ i ] = 0.;
      }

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
