/*
 * A security entry that carries its opening and closing balances as integers and its list of
 * securities-account operations. It overrides the inherited ordering so that entries sort by
 * ticker.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class SaldoOperacjeDTO extends SecurityBaseDTO {

	private static final long serialVersionUID = 3003931225920559736L;
	
	private Integer saldoPoczatkowe;
	private Integer saldoKoncowe;
	
	private List<OperacjaPWDTO> operacje;
	
	@Override
	public int compareTo(SecurityBaseDTO o) {
		String skrot1 = this.getTicker();
		String skrot2 = o.getTicker();
		if(skrot1==null)
		{
			if(skrot2==null)
				return 0;
			else
				return 1;
		}
		else
		{
			if(skrot2==null)
				return -1;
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
	public Integer getSalodKoncowe() {
		return saldoKoncowe;
	}
	
	/**
	 * 
	 * @param salodKoncowe
	 * Saldo koncowe.
	 */
	public void setSalodKoncowe(Integer salodKoncowe) {
		this.saldoKoncowe = salodKoncowe;
	}
	
	
	/**
	 * 
	 * @return
	 * Tabela operacji.
	 */
	public List<OperacjaPWDTO> getOperacje() {
		return operacje;
	}
	
	/**
	 * 
	 * @param operacje
	 * Tabela operacji.
	 */
	public void setOperacje(List<OperacjaPWDTO> operacje) {
		this.operacje = operacje;
	}
}
