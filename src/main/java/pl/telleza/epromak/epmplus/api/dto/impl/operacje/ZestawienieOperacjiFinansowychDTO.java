package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Unlike OperacjeFinansoweDTO, this class has no credit or debit totals. All fields stay null
 * until set.
 */
public class ZestawienieOperacjiFinansowychDTO extends  BaseDTO {

	private static final long serialVersionUID = -3785737986369435404L;
	
	/**
	 * Typed with the base class, so the list may hold OperacjaFinansowaBaseDTO or
	 * OperacjaFinansowaDTO entries. Readers must check the type before using subclass fields.
	 */
	private List<OperacjaFinansowaBaseDTO> operacje;
	private BigDecimal saldoPoczatkoweZakresu;
	private BigDecimal saldokoncoweZakresu;

	private String waluta;

	public String getWaluta() {
		return waluta;
	}

	public void setWaluta(String waluta) {
		this.waluta = waluta;
	}

	/**
	 * 
	 * @return
	 * Tabela operacji finansowych.
	 */
	public List<OperacjaFinansowaBaseDTO> getOperacje() {
		return operacje;
	}
	
	/**
	 * 
	 * @param operacje
	 * Tabela operacji finansowych.
	 */
	public void setOperacje(List<OperacjaFinansowaBaseDTO> operacje) {
		this.operacje = operacje;
	}
	
	/**
	 * 
	 * @return
	 * Saldo początkowe z zakresu.
	 */
	public BigDecimal getSaldoPoczatkoweZakresu() {
		return saldoPoczatkoweZakresu;
	}
	
	/**
	 * 
	 * @param saldoPoczatkoweZakresu
	 * Saldo początkowe z zakresu. 
	 */
	public void setSaldoPoczatkoweZakresu(BigDecimal saldoPoczatkoweZakresu) {
		this.saldoPoczatkoweZakresu = saldoPoczatkoweZakresu;
	}
	
	/**
	 * 
	 * @return
	 * Saldo końcowe z zakresu.
	 */
	public BigDecimal getSaldokoncoweZakresu() {
		return saldokoncoweZakresu;
	}
	
	/**
	 * 
	 * @param saldokoncoweZakresu
	 * Saldo końcowe z zakresu.
	 */
	public void setSaldokoncoweZakresu(BigDecimal saldokoncoweZakresu) {
		this.saldokoncoweZakresu = saldokoncoweZakresu;
	}
	
}
