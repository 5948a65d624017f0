package com.solsario.fncharts;

/**

   <p><b>Price and Volume Trend<b></p>
   <p>Name: PVT - Price and Volume Trend</p>

**/
class PVT 
   extends Indicator
{
   private static Class indicatorClass;   // Cached class object

   /**
      Returns default properties for Price and Volume Trend indicator.
      @return Default properties.
   **/
   // ===================================================================
   public static IndicatorDescriptor getDefaultProperties()
   // -------------------------------------------------------------------
   {
      return new IndicatorDescriptor("PVT - Price and Volume Trend",
                                     indicatorClass == null ?
                                     (indicatorClass = classForName(
                                      "com.solsario.fncharts.PVT")) :
                                      indicatorClass,
                                     1, null, new double[] { 0 } );
   }

   /**
      Constructor.
      @param id   Descriptor.
      @param src  Data.
   **/
   // ======================================================================
   public PVT( IndicatorDescriptor id, ChartData src )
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
      // Bar 0 has no previous close, so output starts at index 1.
      startIndices[ 0 ] = 1;
   }

   /**
      Computes order, signals and auxiliary parameters.
   **/
   // ======================================================================
   protected final void computeOutputs()
   // ----------------------------------------------------------------------
   {
      double[] closes_ = source.getClose(), volumes_ = source.getVolume();

      // Both arrays are required; volumes is read at every index of closes.
      if( closes_ == null || volumes_ == null ) {
         outputs = null;
         return;
      }

   // Order
   // -----
      outputs = new double[ outputCount ][ closes_.length ];

   // Percentage rate of change between current and previous day
   // -----------------------------------------------------------
      double[] tmp = new double[ closes_.length ];

      tmp[ 0 ] = 0;
      // Fractional change from the previous close, so 10 to 11 gives 0.1. It is 0 when the
      // previous close is zero.
      for( int i = 1; i < tmp.length; i++ )
         if( closes_[ i - 1 ] != 0 )
            tmp[ i ] = ( closes_[ i ] - closes_[ i - 1 ] ) / closes_[ i - 1 ];
         else
            tmp[ i ] = 0;

      outputs[ 0 ][ 0 ] = 0;
      // Adds change times volume to the running total. A change of 0.1 on volume 1000 adds 100.
      for( int i = 1; i < outputs[ 0 ].length; i++ )
         outputs[ 0 ][ i ] = tmp[ i ] * volumes_[ i ] + outputs[ 0 ][ i - 1 ];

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
