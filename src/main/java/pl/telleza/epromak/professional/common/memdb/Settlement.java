/*
 * Holds one session's settlement and writes it as a snapshot line of name, version, code, amount
 * and note, the order SettlementStore.read expects.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Przechowuje rozliczenie notowań dla sesji
 * 
 */
public final class Settlement {
	
	public long version;
	public String code;
	public BigDecimal amount;
	public String note;
	
	public void write(SnapshotWriter out, String name) throws IOException {
		out.writeFields(
			FieldCodec.asString(name),
			FieldCodec.formatLong(version),
			FieldCodec.asString(code),
			FieldCodec.formatDecimal(amount),
			FieldCodec.asString(note));
	}

}
