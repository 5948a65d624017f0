/*
 * Downloads historical data for an ISIN and table type from a rotating server list and merges it
 * with cached blocks before parsing. fetchHistory reads the cached blocks and picks the current
 * server under the object lock, rotating after three failures. It then calls downloadData unless
 * the cache has marked the pair. downloadData checks a binary header and checksum and caches good
 * data. On failure it counts errors, reacts to 401 and 403 status lines and may notify the error
 * listener. setToken, setPaused and resetFailures drive the pause and recovery state that isReady
 * reports.
 */
package pl.telleza.epromak.professional.common;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import pl.telleza.epromak.professional.common.c.Action2;
import pl.telleza.epromak.professional.common.c.HttpStatus;
import pl.telleza.epromak.professional.common.c.Listener;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.NumberFormatter;
import pl.telleza.epromak.professional.common.common.util.QueryParam;
import pl.telleza.epromak.professional.common.common.util.UrlBuilder;
import pl.telleza.epromak.professional.util.Logf;

public class HistoricalDataClient implements HistoricalDataSource {
	static Logf log = new Logf(HistoricalDataClient.class);
	/**
	 * Read and replaced only inside synchronized blocks on this client; null means no server is
	 * available.
	 */
	private String currentServer = null;
	private RotatingList serverList;
	/**
	 * Raised by one on each failed download; fetchHistory moves to the next server and clears it
	 * once it reaches 3.
	 */
	private int failureCount = 0;
	private final boolean proxyEnabled;
	private final ResponseCache cache = new ResponseCache(5000000, 43200);
	private String token;
	Action2 tokenProvider;
	/**
	 * Set while a token refresh runs after a 401; setToken clears it, and isReady reports false
	 * while it is set.
	 */
	private boolean paused = false;
	/**
	 * Counts 401 and 403 responses since the last valid header; resetFailures sets it back to
	 * zero.
	 */
	private Integer authFailures = Integer.valueOf(0);
	/**
	 * Keeps the error listener from firing again until a valid header arrives and resetFailures
	 * clears this flag.
	 */
	private boolean recovering = false;
	private Listener errorListener;

	public HistoricalDataClient(RotatingList serverList, boolean primaryFlag, boolean secondaryFlag) {
		// With no list given, a RotatingList is built with a null argument and the
		// RandomlySelectFirstServer property.
		if (serverList == null) {
			this.serverList = new RotatingList((String) null,
					AppProperties.getBoolean("RandomlySelectFirstServer", false));
		} else {
			this.serverList = serverList;
		}
		synchronized (this) {
			this.currentServer = this.serverList.next();
		}
		this.proxyEnabled = AppProperties.getBoolean("EnableHTTPProxy", false);
	}

	/**
	 * Returns null for a null ISIN or when no server is set. Otherwise it returns the parsed lines
	 * of all cached blocks plus any block just downloaded.
	 */
	public List fetchHistory(byte tableType, String isin, long settlementDate, DateTime cacheBegin) {
		if (isin == null) {
			return null;
		}
		Long cacheBeginAsMs = null;
		if (cacheBegin != null) {
			cacheBeginAsMs = cacheBegin.asLong();
		}
		// The cache is keyed on ISIN, table type and the cache begin time in milliseconds, null
		// when cacheBegin is null.
		List responseData = this.cache.get(isin, tableType, cacheBeginAsMs);

		String currentServer = null;
		synchronized (this) {
			// after three failed attempts switch to the next server
			if (this.failureCount >= 3) {
				this.currentServer = this.serverList.next();
				this.failureCount = 0;
			}
			// Copied to a local variable so the download uses one server even if another thread
			// rotates the list meanwhile.
			currentServer = this.currentServer;
		}

		if (currentServer == null) {
			return null;
		}
		// A marked pair was earlier answered with no data, so no request is sent for it.
		if (!this.cache.isMarked(isin, tableType)) {
			byte[] data = downloadData(tableType, isin, settlementDate, cacheBegin, cacheBeginAsMs, currentServer);
			if (data != null) {
				responseData.add(data);
			}
		}

		return HistoryDataParser.parseAll(responseData, settlementDate);
	}

	/**
	 * Returns the downloaded bytes, or null when the server sends no data or any step fails.
	 */
	private byte[] downloadData(byte tableType, String isin, long settlementDate, DateTime cacheBegin,
			Long cacheBeginAsMs, String currentServer) {
		DataInputStream is = null;
		byte[] data = null;
		URLConnection conn = null;
		try {
			log.info("Pobieranie danych historycznych " + isin + " z: " + currentServer);

			String cacheBeginAsString = "";
			if (cacheBegin != null) {
				// Table type 0 sends the date and the time joined by an underscore; every other
				// type sends only the date.
				if (0 == tableType) {
					cacheBeginAsString = cacheBegin.toDateString() + "_" + cacheBegin.formatTime("", false);
				} else {
					cacheBeginAsString = cacheBegin.toDateString();
				}
			}

			URL url = UrlBuilder.buildUrl(currentServer, new QueryParam[] { new QueryParam("dt", String.valueOf(tableType)),
					new QueryParam("isin", isin), new QueryParam("currentCacheBegin", cacheBeginAsString),
					new QueryParam("token", this.token) });
			log.info(url.toString());
			// A nonblank token makes the connection open with true instead of the EnableHTTPProxy
			// setting.
			if ((this.token != null) && (this.token.trim().length() > 0)) {
				conn = RawHttpConnection.open(url, true);
			} else {
				conn = RawHttpConnection.open(url, this.proxyEnabled);
			}

			conn.connect();

			is = new DataInputStream(new BufferedInputStream(conn.getInputStream()));

			// header: data length written twice, status byte, checksum
			int dataLength = is.readInt();
			// The length is sent twice; a negative or mismatched pair rejects the whole response.
			if ((dataLength < 0) || (dataLength != is.readInt())) {
				throw new IOException("Data error - invalid header!");
			}

			int status = is.read();

			long checksum = is.readLong();
			// A valid header ends any auth trouble, but failureCount is left as it is.
			resetFailures();
			// Status 0 with a positive length carries data. Status 1 drops the cached entry, and
			// any other status marks the pair as having no data.
			if ((dataLength > 0) && (status == 0)) {
				data = readBytes(is, dataLength);

				// A mismatch throws into the IOException handler below, which sets data back to
				// null and counts a failure.
				if (Checksums.adler32Checksum(data) != checksum) {
					throw new IOException("Data error - invalid checksum!");
				}
				log.info("Pobrano dane historyczne " + isin + " -> "
						+ NumberFormatter.formatAmount(dataLength / 1024.0F) + "KB");
				if (data != null)
					this.cache.put2(isin, tableType, cacheBeginAsMs, data);
			} else {
				if (status == 1) {
					this.cache.remove(isin, tableType);
				} else {
					this.cache.mark(isin, tableType);
					log.info("Brak danych historycznych: " + isin);
				}
			}
		} catch (MalformedURLException e) {
			synchronized (this) {
				this.failureCount += 1;
			}
			// Replaced so the logged message names the server rather than the builder's text.
			e = new MalformedURLException("Invalid URL: " + currentServer);
			log.error((Throwable) e);
		} catch (IOException e) {
			data = null;
			synchronized (this) {
				this.failureCount += 1;
			}
			log.debug((Throwable) e);
			if (log.isDebugEnabled()) {
				for (String headerName : conn.getHeaderFields().keySet()) {
					if (headerName == null)
						continue;
					List<String> headerValues = conn.getHeaderFields().get(headerName);
					for (String headerValue : headerValues) {
						log.debug(headerName + ":" + headerValue);
					}
				}
			}

			// For HTTP connections, header field 0 is the status line, for example one containing
			// 401.
			String statusHeader = conn.getHeaderField(0);
			log.info("statusHeader" + statusHeader);
			if (statusHeader != null) {
				if (statusHeader.contains(HttpStatus.RESPONSE_401.toString())) {
					log.info(HttpStatus.RESPONSE_401);
					if (this.tokenProvider != null) {
						// Pausing makes isReady false until the refresh thread's provider supplies
						// a token through setToken.
						setPaused(true);
						TokenRefreshTask task = new TokenRefreshTask(this);
						new Thread(task).start();
					}

					synchronized (this.authFailures) {
						this.authFailures = Integer.valueOf(this.authFailures + 1);
						data = null;
					}

				} else if (statusHeader.contains(HttpStatus.RESPONSE_403.toString())) {
					log.info(HttpStatus.RESPONSE_403);
					synchronized (this.authFailures) {
						this.authFailures = Integer.valueOf(this.authFailures + 1);
						data = null;
					}
				}
			}

			// The listener fires once authFailures passes 1. For example, a second 401 in a row
			// triggers it, and it does not fire again until recovering is cleared.
			if (this.errorListener != null) {
				synchronized (this.authFailures) {
					if ((this.authFailures.intValue() > 1) && (!this.recovering)) {
						this.recovering = true;
						this.errorListener.onChange();
					}
				}
			}

			log.error("Blad Polaczenia do serwera danych historycznych %s", e.getMessage());
		} finally {

			if (is != null)
				try {
					is.close();
				} catch (IOException ignored) {
				}
		}

		return data;
	}

	@Override
	public synchronized boolean isReady() {
		return (this.currentServer != null) && (!this.paused);
	}

	public void registerListener(String isin, ExpiryListener historicalListener) {
		this.cache.registerListener(isin, historicalListener);
	}

	public void unregisterListener(String isin, ExpiryListener historicalListener) {
		this.cache.unregisterListener(isin, historicalListener);
	}

	@Override
	public synchronized void setToken(String token) {
		this.token = token;
		if (this.paused)
			setPaused(false);
	}

	@Override
	public void setTokenProvider(Action2 tokenProvider) {
		this.tokenProvider = tokenProvider;
	}

	@Override
	public void setServerList(RotatingList serverList) {
		this.serverList = serverList;
		synchronized (this) {
			this.currentServer = this.serverList.next();
		}
	}

	public void setPaused(boolean flag) {
		synchronized (this) {
			this.paused = flag;
		}
	}

	@Override
	public void setErrorListener(Listener l) {
		this.errorListener = l;
	}

	private synchronized void resetFailures() {
		this.recovering = false;
		this.authFailures = Integer.valueOf(0);
	}

	/**
	 * Reads exactly length bytes in chunks of up to 8192 and throws EOFException if the stream
	 * ends early. The starting capacity is capped at 65536, so 200000 bytes start at 65536 and the
	 * buffer grows.
	 */
	private static byte[] readBytes(DataInputStream is, int length) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 65536));
		byte[] buffer = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int n = is.read(buffer, 0, Math.min(buffer.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buffer, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
}
