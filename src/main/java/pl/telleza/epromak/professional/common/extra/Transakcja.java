/*
 * Immutable trade record with public numeric fields; the time is kept private in milliseconds and
 * exposed only as formatted text.
 */
package pl.telleza.epromak.professional.common.extra;

import pl.telleza.epromak.professional.common.common.util.DateTime;

/**
 * Klasa przechowująca dane o transakcjach na zewnątrz klienta
 */
public final class Transakcja {

	public final long numer;

	public final long lop;

	/**
	 * Czas w milisekundach
	 */
	private final long czas;

	public final double kurs;

	public final String waluta;

	public final long wolumen;

	public final double obrot;

	public Transakcja(long numer, long lop, long czas, double kurs, String waluta, long wolumen, double obrot) {
		this.numer = numer;
		this.lop = lop;
		this.czas = czas;
		this.kurs = kurs;
		this.waluta = waluta;
		this.wolumen = wolumen;
		this.obrot = obrot;
	}

	/**
	 * Builds a DateTime from the stored milliseconds and formats it with "-", ":" and " " as
	 * separators, so no raw time value leaves the object.
	 */
	public String getCzas() {
		return new DateTime(czas).format("-", ":", " ", false);
	}

}
