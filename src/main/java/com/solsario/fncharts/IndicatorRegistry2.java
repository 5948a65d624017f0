package com.solsario.fncharts;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Builds the fixed list of indicator descriptors from each indicator class's default properties
 * and indexes them by both short and full name. getNames returns the short names in the same order
 * as getDescriptors. create looks a name up, builds the indicator by reflection through
 * instantiate, and then applies the given values, colors and levels strings.
 */
final class IndicatorRegistry2 {
 
	private final IndicatorDescriptor[] descriptors;
	private final HashMap byName;
 
	/** Returns a copy of the descriptors of all indicators. */
	public final IndicatorDescriptor[] getDescriptors () {
		// Only the array is cloned; the descriptor objects themselves are shared.
		return descriptors.clone();
	}
 
	public final String[] getNames () {
		String[] names = new String[descriptors.length];
		for( int i = 0; i < names.length; i ++ )
			names[i] = descriptors[i].getShortName();
		return names;
	}
 
	public IndicatorRegistry2 () {
		// The order here fixes each indicator's index in getDescriptors and getNames.
		descriptors = new IndicatorDescriptor[] { ACC.getDefaultProperties(), AD.getDefaultProperties(), ATR.getDefaultProperties(),
												BOP.getDefaultProperties(), BOS.getDefaultProperties(), CCI.getDefaultProperties(),
												ChAD.getDefaultProperties(), ChMF.getDefaultProperties(), ChO.getDefaultProperties(),
												ChV.getDefaultProperties(), CMO.getDefaultProperties(), DMI.getDefaultProperties(),
												DPO.getDefaultProperties(), EMV.getDefaultProperties(), EBear.getDefaultProperties(),
												EBull.getDefaultProperties(), FastK.getDefaultProperties(), FastD.getDefaultProperties(),
												FI.getDefaultProperties(), FSto.getDefaultProperties(), IMI.getDefaultProperties(),
												MACD.getDefaultProperties(), MACDO.getDefaultProperties(), MTM.getDefaultProperties(),
												MDM.getDefaultProperties(), MFI.getDefaultProperties(), MI.getDefaultProperties(),
												NVI.getDefaultProperties(), OBV.getDefaultProperties(), PercentR.getDefaultProperties(),
												POS.getDefaultProperties(), PVI.getDefaultProperties(), PVO.getDefaultProperties(),
												PVT.getDefaultProperties(), QStick.getDefaultProperties(), ROC.getDefaultProperties(),
												RSI.getDefaultProperties(), RVI.getDefaultProperties(), SlowD.getDefaultProperties(),
												StdDev.getDefaultProperties(), STS.getDefaultProperties(), SSto.getDefaultProperties(),
												TRD.getDefaultProperties(), TRIX.getDefaultProperties(), ULT.getDefaultProperties(),
												VOS.getDefaultProperties(), VR.getDefaultProperties(), VROC.getDefaultProperties(),
												WAD1.getDefaultProperties(), WAD2.getDefaultProperties(), Volume.getDefaultProperties(),
												OI.getDefaultProperties() };
		byName = new HashMap();
		for( int i = 0; i < descriptors.length; ++ i ) {
			// Both keys map to the same descriptor, so create accepts either form; if two names
			// collide, the entry later in the array wins.
			byName.put( descriptors[i].getShortName(), descriptors[i] );
			byName.put( descriptors[i].getName(), descriptors[i] );
		}
	}
 
	/**
	 * Creates an indicator through the constructor of the descriptor's class
	 * that takes the descriptor and the chart data; returns null on failure.
	 */
	public static Indicator instantiate ( IndicatorDescriptor id, ChartData data ) {
		if( id == null )
			return null;
		try {
			// getConstructor finds only a public constructor with exactly these parameter types. A
			// missing constructor, a throwing constructor or a class that is not an Indicator all
			// end in the catch and a null result.
			Constructor c = id.getIndicatorClass().getConstructor( new Class[] { IndicatorDescriptor.class, ChartData.class } );
			Indicator temp = (Indicator) c.newInstance( new Object[] { id, data } );
			return temp;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return null;
	}
 
	public final Indicator create ( String name, String values, String colors, String levels, ChartData data ) {
		// An unknown name gives a null descriptor, which instantiate turns into null, so callers
		// get null rather than an exception.
		IndicatorDescriptor id = (IndicatorDescriptor) byName.get( name );
		Indicator ind = instantiate( id, data );
		if( ind != null ) {
			// The strings are applied only after construction succeeds.
			ind.setValues( values );
			ind.setColors( colors );
			ind.setLevels( levels );
		}
		return ind;
	}
 
} // class IndicatorRegistry2
