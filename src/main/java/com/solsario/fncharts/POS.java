package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**

   <p><b>Price Oscillator<b></p>
   <p>Name: POS - Price Oscillator</p>
   <p><b>Number of parameters: 3</b>
   <blockquote><i>0)</i> Fast period.
   <i>1)</i> Slow period.
   <i>2)</i> Signal period.</blockquote>
   </p>

**/
class POS 
   extends Indicator
{
   private static Class indicatorClass;   // Cached class object

   /**
      Returns default properties for Price Oscillator indicator.
      @return Default properties.
   **/
   // ===================================================================
   public static IndicatorDescriptor getDefaultProperties()
   // -------------------------------------------------------------------
   {
      // The count of 2 matches the two start indices. Integer defaults are fast 5, slow 10 and
      // signal 9.
      return new IndicatorDescriptor("POS - Price Oscillator",
                                     indicatorClass == null ?
                                     (indicatorClass = classForName(
                                      "com.solsario.fncharts.POS")) :
                                      indicatorClass,
                                     2, new int[] { 5, 10, 9 }, new double[] { 0 } );
   }

   /**
      Constructor.
      @param id   Descriptor.
      @param src  Data.
   **/
   // ======================================================================
   public POS( IndicatorDescriptor id, ChartData src )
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
      // The oscillator needs both simple averages full. Defaults give max(5, 10) - 1 = 9.
      startIndices[ 0 ] = Math.max( values[ 0 ], values[ 1 ] ) - 1;     // Order
      // Adds the signal period minus one. Defaults give 9 + 9 - 1 = 17.
      startIndices[ 1 ] = Math.max( values[ 0 ], values[ 1 ] ) - 1 +    // Signals
                          values[ 2 ] - 1; 
   }

   /**
      Computes order, signals and auxiliary parameters.
   **/
   // ======================================================================
   protected final void computeOutputs()
   // ----------------------------------------------------------------------
   {
      double[] closes_;

      // Clears outputs and signals when there are no closes.
      if( ( closes_ = source.getClose() ) == null ) {
         outputs = null;
         signals = null;
         return;
      }

   // Order
   // -----
      outputs = new double[ outputCount ][ closes_.length ];

    // Fast and slow MA's
    // ------------------
      IndicatorMath.simpleMovingAverage( closes_, outputs[ 0 ], 0, values[ 0 ] );
      // The slow average goes into outputs[1] as scratch space. The signal average overwrites it
      // later.
      IndicatorMath.simpleMovingAverage( closes_, outputs[ 1 ], 0, values[ 1 ] );

      // The fast minus slow difference replaces the fast average in place. Fast 10.5 and slow 10.0
      // give 0.5.
      for( int i = 0; i < closes_.length; i++ ) {
         outputs[ 0 ][ i ] = outputs[ 0 ][ i ] - outputs[ 1 ][ i ];
      }

   // Apply "cool down" period to every output, values below it become lags
   // ---------------------------------------------------------------------
      IndicatorMath.fillLeading( outputs[ 0 ], startIndices[ 0 ], 0 );

    // ------- Signals --------
      IndicatorMath.exponentialMovingAverage( outputs[ 0 ], outputs[ 1 ],
                                              startIndices[ 0 ], values[ 2 ] );

      // Signals mark zero crossings of the oscillator itself, from startIndices[1] on, not
      // crossings with the signal line.
      signals = new byte[ closes_.length ];

      Vector v;
      Enumeration e;
   
      v = IndicatorMath.crossesAboveLevel( outputs[ 0 ], 0, startIndices[ 1 ] );
      for( e = v.elements(); e.hasMoreElements(); )
         signals[ ((Integer) e.nextElement()).intValue() ] = 1;

      // This pass runs second, so an index in both results ends up as -1.
      v = IndicatorMath.crossesBelowLevel( outputs[ 0 ], 0, startIndices[ 1 ] );
      for( e = v.elements(); e.hasMoreElements(); )
         signals[ ((Integer) e.nextElement()).intValue() ] = -1;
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
