package com.solsario.fncharts;

/**

   <p><b>On Balance Volume<b></p>
   <p>Name: OBV - On Balance Volume</p>

**/
class OBV 
   extends Indicator
{
   private static Class indicatorClass;   // Cached class object

   /**
      Returns default properties for On Balance Volume indicator.
      @return Default properties.
   **/
   // ===================================================================
   public static IndicatorDescriptor getDefaultProperties()
   // -------------------------------------------------------------------
   {
      // One output and no parameters.
      return new IndicatorDescriptor("OBV - On Balance Volume",
                                     indicatorClass == null ?
                                     (indicatorClass = classForName(
                                      "com.solsario.fncharts.OBV")) :
                                      indicatorClass,
                                     1, null, null );
   }

   /**
      Constructor.
      @param id   Descriptor.
      @param src  Data.
   **/
   // ======================================================================
   public OBV( IndicatorDescriptor id, ChartData src )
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
      // Bar 0 has no previous close to compare with, so output starts at index 1.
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

      if( closes_ == null ) {
         outputs = null;
         return;
      }

   // Order
   // -----
      outputs = new double[ outputCount ][ closes_.length ];

      // The running total starts at zero. Only changes between bars matter.
      outputs[ 0 ][ 0 ] = 0;
      // A higher close adds that bar's volume, a lower close subtracts it, and an equal close
      // carries the total forward. Closes 10, 11, 10 with volumes 5, 7, 3 give 0, 7, 4.
      for( int i = 1; i < outputs[ 0 ].length; i++ )
         if( closes_[ i ] > closes_[ i - 1 ] )
            outputs[ 0 ][ i ] = outputs[ 0 ][ i - 1 ] + volumes_[ i ];
         else if( closes_[ i ] < closes_[ i - 1 ] )
            outputs[ 0 ][ i ] = outputs[ 0 ][ i - 1 ] - volumes_[ i ];
         else
            outputs[ 0 ][ i ] = outputs[ 0 ][ i - 1 ];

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
