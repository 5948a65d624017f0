/*
 * Holds one booking day's operations together with that day's opening and closing balances and a
 * description text. fillSaldo builds one per distinct booking date and passes it to the table
 * model as a row.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OperacjeDzien {
    private Date data;
    private String opis;
    /**
     * Starts empty, and getOperacje returns this same list, so callers add operations to it
     * directly and sort it in place.
     */
    private List operacje = new ArrayList();
    private Integer saldoPoczatkoweNaDzien;
    private Integer saldoKoncoweNaDzien;

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public List getOperacje() {
        return operacje;
    }

	public Integer getSaldoPoczatkoweNaDzien() {
		return saldoPoczatkoweNaDzien;
	}

	public void setSaldoPoczatkoweNaDzien(Integer saldoPoczatkoweNaDzien) {
		this.saldoPoczatkoweNaDzien = saldoPoczatkoweNaDzien;
	}

	public Integer getSaldoKoncoweNaDzien() {
		return saldoKoncoweNaDzien;
	}

	public void setSaldoKoncoweNaDzien(Integer saldoKoncoweNaDzien) {
		this.saldoKoncoweNaDzien = saldoKoncoweNaDzien;
	}
}
