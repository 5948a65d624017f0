package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Wraps the cash operations for a range together with their totals and currency. Every field is
 * null until set.
 */
public class OperacjeFinansoweDTO extends BaseDTO {

	private static final long serialVersionUID = -533198156115098234L;
	
	/**
	 * Stores the caller's list as is; the setter neither copies it nor checks its contents.
	 */
	private List<OperacjaFinansowaDTO> operacje;
	private BigDecimal saldoPoczatkoweZakresu;
	/**
	 * The accessors keep the lowercase k, so the bean property is saldokoncoweZakresu.
	 */
	private BigDecimal saldokoncoweZakresu;
	
	/**
	 * uznania and obciazenia are set independently of operacje; no code here sums the list to fill
	 * or check them.
	 */
	private BigDecimal uznania;
	private BigDecimal obciazenia;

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
	public List<OperacjaFinansowaDTO> getOperacje() {
		return operacje;
	}
	
	/**
	 * 
	 * @param operacje
	 * Tabela operacji finansowych.
	 */
	public void setOperacje(List<OperacjaFinansowaDTO> operacje) {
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
	
	/**
	 * 
	 * @return
	 *  Suma wszystkich uznań.
	 */
	public BigDecimal getUznania() {
		return uznania;
	}
	
	/**
	 * 
	 * @param uznania
	 *  Suma wszystkich uznań.
	 */
	public void setUznania(BigDecimal uznania) {
		this.uznania = uznania;
	}
	
	/**
	 * 
	 * @return
	 *  Suma wszystkich obciążeń.
	 */
	public BigDecimal getObciazenia() {
		return obciazenia;
	}
	
	/**
	 * 
	 * @param obciazenia
	 *  Suma wszystkich obciążeń.
	 */
	public void setObciazenia(BigDecimal obciazenia) {
		this.obciazenia = obciazenia;
	}
}
