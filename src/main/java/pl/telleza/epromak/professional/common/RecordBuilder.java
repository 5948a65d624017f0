package pl.telleza.epromak.professional.common;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * <p>
 * A utility class for creation of records consisting of a fixed-size header followed by payload data.
 * </p>
 * 
 */
public class RecordBuilder {
	/**
	 * Build new record. The header is 57 bytes filled with '0', holding the record time (yyyyMMddHHmmss)
	 * at offset 33 and the record type at offset 47.
	 *
	 *
	 * @param recordType record type, four characters
	 * @param recordTime record time (milliseconds since 1970)
	 * @param recordData record payload data or null if empty
	 * @return concatenated header data and payload data
	 */
	public static byte[] buildRecord(String recordType, long recordTime, byte[] recordData) {
		// Returns null instead of throwing when the type is null or not exactly four characters,
		// so callers must check the result.
		if (recordType == null || recordType.length() != 4) {
			return null;
		}
		// Fixed 57-byte header. Time goes at bytes 33-46 and type at bytes 47-50. All other header
		// bytes stay '0', and the payload starts at byte 57.
		int recordLength = 57;
		if (recordData != null) {
			recordLength += recordData.length;
		}
		byte[] output = new byte[recordLength];
		// The '0' fill is what readers see in every header byte not overwritten below.
		for (int i = 0; i < output.length; i++) {
			output[i] = '0';
		}
		// Fields are taken in the JVM's default time zone.
		GregorianCalendar recordGregTime = new GregorianCalendar();
		recordGregTime.setTimeInMillis(recordTime);
		int year = recordGregTime.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January becomes 1.
		int month = recordGregTime.get(Calendar.MONTH) + 1;
		int day = recordGregTime.get(Calendar.DATE);
		int hour = recordGregTime.get(Calendar.HOUR_OF_DAY);
		int minutes = recordGregTime.get(Calendar.MINUTE);
		int seconds = recordGregTime.get(Calendar.SECOND);
		seconds = Math.min(seconds, 59);

		StringBuffer recordTimeStr = new StringBuffer(14);

		// These three checks pad the year to four digits, e.g. 7 becomes "0007" and 987 becomes
		// "0987".
		if (year < 10) {
			recordTimeStr.append("0");
		}

		if (year < 100) {
			recordTimeStr.append("0");
		}

		if (year < 1000) {
			recordTimeStr.append("0");
		}

		recordTimeStr.append(year);

		if (month < 10) {
			recordTimeStr.append("0");
		}
		recordTimeStr.append(month);

		if (day < 10) {
			recordTimeStr.append("0");
		}
		recordTimeStr.append(day);

		if (hour < 10) {
			recordTimeStr.append("0");
		}
		recordTimeStr.append(hour);

		if (minutes <  10) {
			recordTimeStr.append("0");
		}
		recordTimeStr.append(minutes);

		if (seconds < 10) {
			recordTimeStr.append("0");
		}
		recordTimeStr.append(seconds);

		byte[] temp;
		try {
			temp = recordTimeStr.toString().getBytes("Cp1250");
		} catch (UnsupportedEncodingException e) {
			temp = recordTimeStr.toString().getBytes();
		}
		// Copies at most 14 bytes, so only a four-digit year fits exactly.
		System.arraycopy(temp, 0, output, 33, Math.min(temp.length, 14));

		try {
			temp = recordType.getBytes("Cp1250");
		} catch (UnsupportedEncodingException e) {
			temp = recordType.getBytes();
		}
		System.arraycopy(temp, 0, output, 47, Math.min(temp.length, 4));

		if (recordData != null) {
			System.arraycopy(recordData, 0, output, 57, recordData.length);
		}

		return output;
	}
}
