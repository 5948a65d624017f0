package com.solsario.fncharts;

import java.awt.Color;

// ======================================================================
// class LineStyle
// ----------------------------------------------------------------------
/**
   <p>Describes the style of a line.</p>
   <p>This class cannot be extended.
   </p>
**/
final class LineStyle
//========================================================================
{
	Color color;
   int width;

   /**
      Constructor.
         @param color
            Color. Cannot be null.
         @param width
            Line width.
         @return <tt>LineStyle</tt> instance.
   **/
   public LineStyle( Color color, int width ) {
      // A null colour is rejected here. Width has no range check.
      if( color == null )
         throw new IllegalArgumentException( "invalid argument(s) passed" );

      this.color = color;
      this.width = width;
   }

}
