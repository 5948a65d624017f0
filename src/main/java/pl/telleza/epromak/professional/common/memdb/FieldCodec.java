/*
 * Converts between Java values and the text fields of pipe-delimited snapshot lines. readFields
 * splits one line on '|' and turns a lone '.' into null, reversing SnapshotWriter.writeFields. The
 * format methods write zero as an empty field and the parse methods read null or empty back as
 * zero; booleans travel as T or F.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FieldCodec {

	/**
	 * Metoda wczytująca pojedynczą linię danych z {@link BufferedReader}
   * 
	 * @param in {@link BufferedReader}
	 * @return lista wczytanych danych
	 * @throws IOException
	 */
	public static List readFields(BufferedReader in) throws IOException {
		String row = in.readLine();
		if (row == null)
			return null;

		List fields = new ArrayList();
		int len = row.length();
		int sep = "|".length();
		int from = 0;
		int idx = 0;
		// Writers end every field with '|', so "a|.|" yields [a, null] and the loop ends at len
		// without adding an empty trailing field; text after the last '|' is taken by the else
		// branch, an empty field between two '|' stays "", and an empty line gives an empty list.
		while (from < len) {					
			idx = row.indexOf("|", from);
			if (idx != -1) {
				String f = row.substring(from, idx);
				if (".".equals(f))
					fields.add(null);
				else
					fields.add(f);
				from = idx + sep;
			} else {
				String f = row.substring(from);
				if (".".equals(f))
					fields.add(null);
				else
					fields.add(f);
				break;
			}
		}
		
		return fields;
	}

	public static String asString(String value) {
		return value;
	}


	public static String formatLong(long value) {
		return (value == 0L ? "" : Long.toString(value));
	}

	public static long parseLong(String value) {
		return (value == null || value.length() <= 0 ? 0L : Long.parseLong(value));
	}
	
	public static String formatInt(int value) {
		return (value == 0 ? "" : Integer.toString(value));
	}

	public static int parseInt(String value) {
		return (value == null || value.length() <= 0 ? 0 : Integer.parseInt(value));
	}
	
	public static String formatDouble(double value) {
		return (value == 0D ? "" : Double.toString(value));
	}

	public static double parseDouble(String value) {
		return (value == null || value.length() <= 0 ? 0D : Double.parseDouble(value));
	}

	public static String formatBoolean(boolean value) {
		return (value ? "T" : "F");
	}

	/**
	 * Anything but exactly "T", including null and "t", reads as false.
	 */
	public static boolean parseBoolean(String value) {
		return (value != null && value.equals("T"));
	}


	/**
	 * Null or empty text passes as 0, a negative number is rejected, and malformed text fails
	 * inside Long.parseLong.
	 */
	public static long parseNonNegativeLong(String value) {
		long result = parseLong(value);
		if (result >= 0L)
			return result;
		else
			throw new NumberFormatException("Negative value");
	}

	public static int parseNonNegativeInt(String value) {
		int result = parseInt(value);
		if (result >= 0)
			return result;
		else
			throw new NumberFormatException("Negative value");
	}

	/**
	 * -0.0 passes because it compares equal to zero, and "NaN" passes because NaN < 0 is false.
	 */
	public static double parseNonNegativeDouble(String value) {
		double result = parseDouble(value);
		if (result < 0)
			throw new NumberFormatException("Negative value");
		else
			return result;
	}
	
	
	/**
	 * Null and the shared BigDecimal.ZERO instance become an empty field, while other zero values
	 * such as 0.00 are written through toString.
	 */
	public static String formatDecimal(BigDecimal value) {
		return (value == BigDecimal.ZERO || value == null ? "" : value.toString());
	}

	/**
	 * An empty field reads back as BigDecimal.ZERO, never null.
	 */
	public static BigDecimal parseDecimal(String value) {
		return (value == null || value.length() <= 0 ? BigDecimal.ZERO : new BigDecimal(value));
	}
}
