/*
 * Reads a GZIP-compressed, Cp1250-encoded snapshot from a byte array line by line. A read call
 * loads the next line into the shared fields list, then the get methods fetch values by position
 * and decode them through FieldCodec. The section name only labels error messages and falls back
 * to the default when set to null.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class SnapshotReader {
	
	private BufferedReader in = null;
	private List fields = null;
	private String nazwaSekcji = "SNAPSHOT";

	public SnapshotReader(byte[] data) throws IOException {
		in = new BufferedReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(data)), "Cp1250"));
	}

	public BufferedReader getReader() {
		return in;
	}
	
	public void close() throws IOException {
		if (in != null)
			in.close();
	}

	public void setSectionName(String nazwa) {
		nazwaSekcji = (nazwa != null ? nazwa : "SNAPSHOT");
	}

	public int readCountChecked(int expectedCount, String nazwaSekcji) throws IOException {
		fields = FieldCodec.readFields(in);

		// A wrong field count and end of stream both fail; expecting 5 but reading "a|b|" reports
		// cnt=5; size=2, and end of stream reports size=null.
		if (fields == null
		  || fields.size() != expectedCount)
			throw new IOException(nazwaSekcji	+ ": Invalid data: "
					+ "cnt=" + expectedCount + "; size=" + (fields == null ? null : Integer.valueOf(fields.size())));

		return fields.size();
	}

	/**
	 * Returns -1 at end of stream instead of throwing and accepts any field count.
	 */
	public int readCount(String sectionName) throws IOException {
		fields = FieldCodec.readFields(in);

		return (fields == null ? -1 : fields.size());
	}
	
	public int readChecked(int expectedCount) throws IOException {
		return readCountChecked(expectedCount, nazwaSekcji);
	}
	
	public int readCountDefault() throws IOException {
		return readCount(nazwaSekcji);
	}

	/**
	 * Every get reads the line loaded by the last read call, so calling one before any read, or
	 * after a read that hit end of stream, dereferences a null list.
	 */
	public String getString(int pos) {
	  return FieldCodec.asString((String) fields.get(pos));
	}
	
	public long getLong(int pos) {
		return FieldCodec.parseLong((String) fields.get(pos));
	}
	
	public long getNonNegativeLong(int pos) {
		return FieldCodec.parseNonNegativeLong((String) fields.get(pos));
	}
	
	public int getInt(int pos) {
		return FieldCodec.parseInt((String) fields.get(pos));
	}
	
	public int getNonNegativeInt(int pos) {
		return FieldCodec.parseNonNegativeInt((String) fields.get(pos));
	}
	
	public double getDouble(int pos) {
		return FieldCodec.parseDouble((String) fields.get(pos));
	}
	
	public double getNonNegativeDouble(int pos) {
		return FieldCodec.parseNonNegativeDouble((String) fields.get(pos));
	}
	
	public boolean getBoolean(int pos) {
		return FieldCodec.parseBoolean((String) fields.get(pos));
	}
	
	public BigDecimal getDecimal(int pos) {
		return FieldCodec.parseDecimal((String) fields.get(pos));
	}

}
