package com.solsario.fncharts;

// ======================================================================
class PriceBar
// ----------------------------------------------------------------------
/**
   <p>This class holds price data for a given instrument at specific
   period of time.</p>
**/
{
   // =====================================================================
   // Fields
   // ---------------------------------------------------------------------
   private final long		   timestamp;
   /**
    * Every field is final, so a bar cannot change after construction. Volume is kept as a double;
    * prices and open interest are floats.
    */
   private final float		   open;
   private final float		   high;
   private final float		   low;
   private final float		   close;
   private final double		   volume;
   private final float		   openInterest;
   // =====================================================================

   // ======================================================================
   // PriceBar( timestamp, open, hi, lo, cl, vol, openInt )
   // ----------------------------------------------------------------------
   /**
      Constructor.
         @param timestamp
            Time stamp.
         @param open
            Open price. Cannot be negative or zero.
         @param hi
            High price. Cannot be negative or zero.
         @param lo
            Low price. Cannot be negative or zero.
         @param cl
            Close price. Cannot be negative or zero.
         @param vol
            Volume. Cannot be negative, however, can be zero.
         @param openInt
            Open interest. Cannot be negative, however, can be zero.
         @return <tt>PriceBar</tt> instance.
         @throws IllegalArgumentException
            If any price is not positive, or volume or open interest is
            negative.
   **/
   // =====================================================================
   protected PriceBar( long timestamp,
		   	 		   float open, 
                       float hi, 
                       float lo, 
                       float cl, 
                       double vol, 
                       float openInt )
   // ---------------------------------------------------------------------
   {
      // Close is checked first, then open, high and low. When several are invalid, the close
      // message is the one reported.
      if( cl <= 0 )
         throw new IllegalArgumentException( "'close' must be > 0" );
      if( open <= 0 )
         throw new IllegalArgumentException( "'open' must be > 0" );
      // Each price is only checked for sign. No order between high, low, open and close is
      // required.
      if( hi <= 0 )
         throw new IllegalArgumentException( "'high' must be > 0" );
      if( lo <= 0 )
         throw new IllegalArgumentException( "'low' must be > 0" );
      // Zero volume and zero open interest are accepted; only negatives throw.
      if( vol < 0 ) 
         throw new IllegalArgumentException( "'volume' must be >= 0" );
      if( openInt < 0 )
         throw new IllegalArgumentException( "'openInt' must be >= 0" );
      
      // The timestamp is stored as given, with no range check.
      this.timestamp = timestamp;
      this.open = open;
      this.high = hi;
      this.low = lo;
      this.close = cl;
      this.volume = vol;
      this.openInterest = openInt;
   }
   // =====================================================================
   
   // ===================================================================
   // getC()
   // -------------------------------------------------------------------
   /**
      Returns close price.
      
      @return Close price.
   **/
   // ===================================================================
   public float getC()
   // -------------------------------------------------------------------
   {
      return close;
   }

   // ===================================================================
   // getH()
   // -------------------------------------------------------------------
   /**
      Returns high price.
      
      @return High price.
   **/
   // ===================================================================
   public float getH()
   // -------------------------------------------------------------------
   {
      return high;
   }

   // ===================================================================
   // getL()
   // -------------------------------------------------------------------
   /**
      Returns low price.
      
      @return Low price.
   **/
   // ===================================================================
   public float getL()
   // -------------------------------------------------------------------
   {
      return low;
   }

   // ===================================================================
   // getO()
   // -------------------------------------------------------------------
   /**
      Returns open price.
      
      @return Open price.
   **/
   // ===================================================================
   public float getO()
   // -------------------------------------------------------------------
   {
      return open;
   }

   // ===================================================================
   // getOI()
   // -------------------------------------------------------------------
   /**
      Returns open interest.
      
      @return Open interest.
   **/
   // ===================================================================
   public float getOI()
   // -------------------------------------------------------------------
   {
      return openInterest;
   }

   // ===================================================================
   // getTimestamp()
   // -------------------------------------------------------------------
   /**
      Returns time stamp.
      
      @return Time stamp.
   **/
   // ===================================================================
   public long getTimestamp()
   // -------------------------------------------------------------------
   {
      return timestamp;
   }
   
   // ===================================================================
   // getV()
   // -------------------------------------------------------------------
   /**
      Returns volume.
      
      @return Volume.
   **/
   // ===================================================================
   public double getV()
   // -------------------------------------------------------------------
   {
      // Returned as a double, unlike the float getters for prices and open interest.
      return volume;
   }
}
