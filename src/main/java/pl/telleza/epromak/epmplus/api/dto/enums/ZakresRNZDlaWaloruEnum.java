/*
 * Three range settings with checks that compare constant names.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum ZakresRNZDlaWaloruEnum {
	NOT_RNZ,	
	STANDARDOWY,
	NIESTANDARDOWY;

	/**
	 * False only for NOT_RNZ; both STANDARDOWY and NIESTANDARDOWY count as RNZ.
	 */
	public boolean isRNZ(){
		if(NOT_RNZ.name().compareTo(this.name())==0){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean isRNZNiestandardowy(){
		if(NIESTANDARDOWY.name().compareTo(this.name())==0){
			return true;
		}else{
			return false;
		}
	}
	
}
