/*
 * Opens a URL either through the standard URLConnection or through this class. The standard path
 * is used when raw is true or the protocol is not http, and is given 40-second timeouts and
 * Connection: close. This class opens a plain socket, sends a fixed HTTP/1.0 GET and, from
 * getInputStream, returns the socket stream positioned just after the response header block.
 * connect must precede getInputStream. disconnect resets every field so a later connect starts on
 * a fresh socket.
 */
package pl.telleza.epromak.professional.common;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

import pl.telleza.epromak.professional.common.common.util.TimeoutUtil;

/**
 * Alternative to HttpURLConnection<br>
 * <br>
 * This class implements a plain HTTP GET in terms of a socket, with
 * connect and read timeouts.<br>
 */
public class RawHttpConnection extends URLConnection {
	private Socket socket = null;
	private InputStream input = null;
	private BufferedOutputStream output = null;
	private boolean headersRead = false;

	/** Create a possibly-raw HTTP connection */
	public static URLConnection open(URL url, boolean raw) throws IOException {
		if (raw || !"http".equals(url.getProtocol())) {
			URLConnection c = url.openConnection();
			TimeoutUtil.setTimeouts(c, 40000);
			c.setUseCaches(false);
			c.setRequestProperty("Connection", "close");
			return c;
		} else {
			return new RawHttpConnection(url);
		}
	}

	private RawHttpConnection(URL url) throws MalformedURLException {
		super(checkHttp(url));
	}

	private static URL checkHttp(URL url) throws MalformedURLException {
		if (!"http".equals(url.getProtocol()))
			throw new MalformedURLException("Invalid protocol: '" + url.getProtocol() + "'. Only http protocol is supported.");
		return url;
	}

	@Override
	public void connect() throws IOException {
		if (connected)
			return;
		// prepare the socket
		socket = new Socket();
		// The port defaults to 80. The 40-second connect timeout and the 40-second read timeout
		// below bound each blocking step.
		socket.connect(new InetSocketAddress(url.getHost(), url.getPort() != -1 ? url.getPort() : 80), 40000);
		socket.setSoTimeout(40000);
		try {
			// open streams
			input = socket.getInputStream();
			output = new BufferedOutputStream(socket.getOutputStream());
			// send request
			output.write(buildRequest());
			output.flush();
			// This is URLConnection's inherited flag. It is set only after the request is flushed,
			// so a failed attempt can call connect again.
			connected = true;
		} catch (IOException ex) {
			disconnect();
			throw ex;
		}
	}

	public void disconnect() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ex) {
			} finally {
				socket = null;
				connected = false;
				headersRead = false;
				input = null;
				output = null;
			}
		}
	}

	private byte[] buildRequest() throws UnsupportedEncodingException {
		StringBuffer str = new StringBuffer(256);
		// getFile gives the path plus query. HTTP/1.0 with Connection: close means the server ends
		// the body by closing the socket, so reading to EOF yields the whole body.
		str.append("GET " + url.getFile() + " HTTP/1.0\r\n");
		str.append("Cache-Control: no-cache\r\n");
		str.append("Pragma: no-cache\r\n");
		str.append("User-Agent: Java\r\n");
		str.append("Host: " + url.getHost() + "\r\n");
		str.append("Accept: */*\r\n");
		str.append("Connection: close\r\n");
		str.append("\r\n");
		// ISO-8859-1 turns each request character into one byte.
		return str.toString().getBytes("ISO-8859-1");
	}

	@Override
	public Object getContent() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getContent(Class[] classes) {
		throw new UnsupportedOperationException();
	}

	@Override
	public OutputStream getOutputStream() {
		throw new UnsupportedOperationException();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Fails until connect has opened the socket.
		if (input == null)
			throw new IOException("socket not open");
		if (!headersRead)
			skipHeaders(input);
		return input;
	}

	private void skipHeaders(InputStream input) throws IOException {
		if (headersRead) return;

		int count = 0;
		// A four-byte ring buffer holds the last bytes read. count is the total read, so the byte
		// k places back sits at (count - k) % 4.
		byte[] divider = new byte[4];

		// read until the last four bytes are "\r\n\r\n"
		while (count < divider.length || divider[(count - 1) % divider.length] != (byte)'\n' || divider[(count - 2) % divider.length] != (byte)'\r' ||
			divider[(count - 3) % divider.length] != (byte)'\n' || divider[(count - 4) % divider.length] != (byte)'\r')
		{
			int b = input.read();
			// The stream ending before the blank line means there is no body to return.
			if (b == -1) throw new EOFException();
			divider[(++count - 1) % divider.length] = (byte)b;
		}
		headersRead = true;
	}

}
