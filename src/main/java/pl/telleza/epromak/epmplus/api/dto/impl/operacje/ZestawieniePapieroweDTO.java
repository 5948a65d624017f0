package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

/**
 * DTO reprezentuje szczegolowe zestawienie operacji na rachunku dla danego walora.
 * 
 */
public class ZestawieniePapieroweDTO extends SecurityBaseDTO {

	private static final long serialVersionUID = 8733279249233393528L;
	
	private Integer saldoPoczatkowe;
	private Integer saldoKoncowe;
	
	/**
	 * Typed with the base class, so it can hold OperacjaPWBaseDTO or OperacjaPWDTO entries.
	 */
	private List<OperacjaPWBaseDTO> operacje;
	
	/**
	 * Same ordering as SaldoOperacjeDTO: tickers are compared ignoring case, null tickers sort
	 * last, and two nulls are equal. So "ABC" and "abc" compare as 0, and a sorted set keeps only
	 * one of them.
	 */
	@Override
	public int compareTo(SecurityBaseDTO o) {
		String skrot1 = this.getTicker();
		String skrot2 = o.getTicker();
		if(skrot1==null) {
			if(skrot2==null) {
				return 0;
			} else {
				return 1;
			}
		}
		else {
			if(skrot2==null) {
				return -1;
			}
		}
		return skrot1.compareToIgnoreCase(skrot2);		
	}
	
	/**
	 * 
	 * @return
	 * Saldo poczatkowe.
	 */
	public Integer getSaldoPoczatkowe() {
		return saldoPoczatkowe;
	}
	
	/**
	 * 
	 * @param saldoPoczatkowe
	 * Saldo poczatkowe.
	 */
	public void setSaldoPoczatkowe(Integer saldoPoczatkowe) {
		this.saldoPoczatkowe = saldoPoczatkowe;
	}
	
	/**
	 * 
	 * @return
	 * Saldo koncowe.
	 */
	public Integer getSaldoKoncowe() {
		return saldoKoncowe;
	}
	
	/**
	 * 
	 * @param saldoKoncowe
	 * Saldo koncowe.
	 */
	public void setSaldoKoncowe(Integer saldoKoncowe) {
		this.saldoKoncowe = saldoKoncowe;
	}
	
	
	/**
	 * 
	 * @return
	 * Tabela operacji.
	 */
	public List<OperacjaPWBaseDTO> getOperacje() {
		return operacje;
	}
	
	/**
	 * 
	 * @param operacje
	 * Tabela operacji.
	 */
	public void setOperacje(List<OperacjaPWBaseDTO> operacje) {
		this.operacje = operacje;
	}
}
