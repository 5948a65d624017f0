package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**

   <p><b>Positive Volume Index<b></p>
   <p>Name: PVI - Positive Volume Index</p>
   <p><b>Number of parameters: 2</b>
   <blockquote><i>0)</i> First period.
   <i>1)</i> Second period.</blockquote>
   </p>

**/
class PVI 
   extends Indicator
{
   private static Class indicatorClass;   // Cached class object

   /**
      Returns default properties for Positive Volume Index indicator.
      @return Default properties.
   **/
   // ===================================================================
   public static IndicatorDescriptor getDefaultProperties()
   // -------------------------------------------------------------------
   {
      // The count of 3 matches the three start indices. Integer defaults are 9 and 255.
      return new IndicatorDescriptor("PVI - Positive Volume Index",
                                     indicatorClass == null ?
                                     (indicatorClass = classForName(
                                      "com.solsario.fncharts.PVI")) :
                                      indicatorClass,
                                     3, new int[] { 9, 255 }, null );
   }

   /**
      Constructor.
      @param id   Descriptor.
      @param src  Data.
   **/
   // ======================================================================
   public PVI( IndicatorDescriptor id, ChartData src )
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
      startIndices[ 0 ] = 0;
      startIndices[ 1 ] = values[ 0 ] - 1;
      // Signal start is the sum of both periods minus one. Defaults give 9 + 255 - 1 = 263.
      startIndices[ 2 ] = values[ 0 ] + values[ 1 ] - 1;
   }

   /**
      Computes order, signals and auxiliary parameters.
   **/
   // ======================================================================
   protected final void computeOutputs()
   // ----------------------------------------------------------------------
   {
    // ------- Order --------
      double[] closes_ = source.getClose(), volumes_ = source.getVolume();

      // Clears both outputs and signals when there are no closes.
      if( closes_ == null ) {
         outputs = null;
         signals = null;
         return;
      }

      outputs = new double[ outputCount ][ closes_.length ];

      int i;

      // Bar 0 seeds the index at 100. Later bars add their return, so closes 20 then 21 on rising
      // volume give 100.05.
      outputs[ 0 ][ 0 ] = 100;
      // Only bars whose volume strictly rose add their return; equal volume adds 0. The
      // previous-close test avoids dividing by zero.
      for( i = 1; i < outputs[ 0 ].length; i++ )                 // Daily Return
         if( volumes_[ i ] > volumes_[ i - 1 ] && closes_[ i - 1 ] > 0 )
            outputs[ 0 ][ i ] = ( closes_[ i ] / closes_[ i - 1 ] ) - 1;
         else
            outputs[ 0 ][ i ] = 0;

      // Running total in place over the per-bar returns.
      for( i = 1; i < outputs[ 0 ].length; i++ )                  // Sum
         outputs[ 0 ][ i ] += outputs[ 0 ][ i - 1 ];

    // ------- Signals --------
    // Compute
    // -------    
      IndicatorMath.exponentialMovingAverage( outputs[ 0 ], outputs[ 1 ], 0, values[ 0 ] );

      IndicatorMath.exponentialMovingAverage( outputs[ 0 ], outputs[ 2 ], 0, values[ 1 ] );

      // Per bar, 0 means no signal, 1 means a cross above and -1 means a cross below.
      signals = new byte[ closes_.length ];

      Vector v;
      Enumeration e;

      // Crossings are searched only from startIndices[2].
      v = IndicatorMath.crossesAbove( outputs[ 1 ], outputs[ 2 ], startIndices[ 2 ] );
      for( e = v.elements(); e.hasMoreElements(); )
         signals[ ((Integer) e.nextElement()).intValue() ] = 1;

      // Runs second, so -1 wins on an index found by both passes.
      v = IndicatorMath.crossesBelow( outputs[ 1 ], outputs[ 2 ], startIndices[ 2 ] );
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
