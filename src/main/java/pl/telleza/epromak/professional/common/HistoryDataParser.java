/*
 * Turns downloaded data blocks into text lines. parseLines gunzips one block as UTF-8 and keeps
 * the lines whose leading eight characters sort before the settlement date. parseAll joins the
 * lines from every block in order.
 */
package pl.telleza.epromak.professional.common;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.util.Logf;

public class HistoryDataParser {
	private static Logf log = new Logf(HistoryDataParser.class);

	public static List parseLines(byte[] data, long settlementDate) throws IOException {
		if ((data == null) || (data.length == 0)) {
			return null;
		}
		// The settlement date is formatted once, then compared as a string against each line's
		// first eight characters.
		String cacheBegin = new DateTime(settlementDate).formatDate(null);

		List<String> lines = new ArrayList(5000);

		BufferedReader histStream = new BufferedReader(
				new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(data)), "UTF8"));

		String line = "";
		while ((line = histStream.readLine()) != null) {
			// A line must be longer than 8 characters and its prefix must sort lexically before
			// the formatted date; shorter lines and later dates are dropped.
			if ((line.length() > 8) && (line.substring(0, 8).compareTo(cacheBegin) < 0)) {
				lines.add(line);
			}
		}
		log.info("Data from server ------- lines=" + lines.size());
		if (lines.size() > 0) {
			log.info("First line=" + lines.get(0));
			log.info("Last line=" + lines.get(lines.size() - 1));
		}

		return lines;
	}

	public static List parseAll(List archives, long settlementDate) {
		List entries = new ArrayList<String>(5000);
		try {
			// An IOException from any block ends the loop, and the lines gathered so far are
			// returned.
			for (byte[] data : (List<byte[]>)archives) {
				List parsed = parseLines(data, settlementDate);
				if (parsed != null) {
					entries.addAll(parsed);
				}
			}
		} catch (IOException ignored) {
		}
		return entries;
	}
}
