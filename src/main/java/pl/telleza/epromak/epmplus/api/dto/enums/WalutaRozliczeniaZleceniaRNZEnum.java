package pl.telleza.epromak.epmplus.api.dto.enums;

public enum WalutaRozliczeniaZleceniaRNZEnum {
	/**
	 * waluta systemowa
	 */
	WALUTA_SYS,
	/**
	 * waluta notowania papieru wartosciowego
	 */
	WALUTA_NOTOW_PW;
}
