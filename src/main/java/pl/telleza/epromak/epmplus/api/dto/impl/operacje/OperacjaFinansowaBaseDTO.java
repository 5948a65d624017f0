package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Base for one cash operation. Amounts and balances are BigDecimal, so compare them with
 * compareTo: equals also compares scale, so 2.0 and 2.00 are not equal.
 */
public class OperacjaFinansowaBaseDTO extends BaseDTO {

	/**
	 * Fixed serialVersionUID. Changing it breaks deserialization of instances written with the
	 * current value.
	 */
	private static final long serialVersionUID = 6592011613347206123L;
	
	private Date date;
	private String opis;
	private Integer identyfikator;
	private BigDecimal kwota;
	/**
	 * Boolean, not boolean: null means the flag was never set, and unboxing it to boolean throws
	 * NullPointerException.
	 */
	private Boolean zlecenieHistoryczne;
	private BigDecimal saldoPoczatkowe;
	private BigDecimal saldoKoncowe;
	/**
	 * idOperacji is kept apart from identyfikator; no setter copies one into the other.
	 */
	private Integer idOperacji;
	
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
	 *  Data wykonania operacji.
	 */
	public Date getDate() {
		return date;
	}
	
	/**
	 * 
	 * @param date
	 *  Data wykonania operacji.
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	
	/**
	 * 
	 * @return
	 *  Opis operacji
	 */
	public String getOpis() {
		return opis;
	}
	
	/**
	 * 
	 * @param opis
	 *  Opis operacji
	 */
	public void setOpis(String opis) {
		this.opis = opis;
	}
	
	/**
	 * 
	 * @return
	 *  Numer operacji w systemie
	 */
	public Integer getIdentyfikator() {
		return identyfikator;
	}
	
	/**
	 * 
	 * @param identyfikator
	 *  Numer operacji w systemie
	 */
	public void setIdentyfikator(Integer identyfikator) {
		this.identyfikator = identyfikator;
	}
	
	/**
	 * 
	 * @return
	 *  Kwota operacji
	 */
	public BigDecimal getKwota() {
		return kwota;
	}
	
	/**
	 * 
	 * @param kwota
	 *  Kwota operacji
	 */
	public void setKwota(BigDecimal kwota) {
		this.kwota = kwota;
	}
	
	public Boolean getZlecenieHistoryczne() {
		return zlecenieHistoryczne;
	}

	public void setZlecenieHistoryczne(Boolean zlecenieHistoryczne) {
		this.zlecenieHistoryczne = zlecenieHistoryczne;
	}
	
	/**
	 * 
	 * @return
	 * Saldo początkowe.
	 */
	public BigDecimal getSaldoPoczatkowe() {
		return saldoPoczatkowe;
	}
	
	/**
	 * 
	 * @param saldoPoczatkowe
	 * Saldo początkowe.
	 */
	public void setSaldoPoczatkowe(BigDecimal saldoPoczatkowe) {
		this.saldoPoczatkowe = saldoPoczatkowe;
	}
	
	/**
	 * 
	 * @return
	 * Saldo końcowe.
	 */
	public BigDecimal getSaldoKoncowe() {
		return saldoKoncowe;
	}
	
	/**
	 * 
	 * @param saldoKoncowe
	 * Saldo końcowe.
	 */
	public void setSaldoKoncowe(final BigDecimal saldoKoncowe) {
		this.saldoKoncowe = saldoKoncowe;
	}

	/**
	* 
	* @param idOperacji
	* Identyfikator operacji.
	*/
	public void setIdOperacji(Integer idOperacji) {
		this.idOperacji = idOperacji;
	}

	/**
	* 
	* @return
	* Identyfikator operacji.
	*/
	public Integer getIdOperacji() {
		return idOperacji;
	}

}
