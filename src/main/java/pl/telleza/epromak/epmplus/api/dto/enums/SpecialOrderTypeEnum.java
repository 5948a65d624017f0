/*
 * Special order modes, each tied to a two-letter symbol that getByTryb looks up.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Enumeracja z symbolami poszczegolnych trybow zlecen specjalnych
 */
public enum SpecialOrderTypeEnum {
	OPPORTUNITY_HUNTER("OK"), TAKE_PROFIT("TP"), STOP_LOSS("SL"), TRAILING_STOP("TS");
	
	private String trybZlecSpec;
	
	private SpecialOrderTypeEnum(String trybZlecSpec) {
		this.trybZlecSpec = trybZlecSpec;
	}
	
	public String getTryb() {
		return this.trybZlecSpec;
	}
	
	/**
	 * Compares each constant's symbol against the input in turn; null or unknown input returns
	 * null rather than throwing, e.g. "TS" gives TRAILING_STOP.
	 */
	public static SpecialOrderTypeEnum getByTryb(String trybZlecSpec) {
		if(OPPORTUNITY_HUNTER.getTryb().equals(trybZlecSpec))
			return OPPORTUNITY_HUNTER;
		
		if(TAKE_PROFIT.getTryb().equals(trybZlecSpec))
			return TAKE_PROFIT;
		
		if(STOP_LOSS.getTryb().equals(trybZlecSpec))
			return STOP_LOSS;
		
		if(TRAILING_STOP.getTryb().equals(trybZlecSpec))
			return TRAILING_STOP;
		
		return null;
	}
}
