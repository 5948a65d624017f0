/*
 * Builds a snapshot in memory: text is encoded as Cp1250, GZIP-compressed and collected in a
 * ByteArrayOutputStream. writeFields appends one line, ending each field with '|' and writing null
 * as '.', which FieldCodec.readFields reverses.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPOutputStream;

public class SnapshotWriter {
	
	private BufferedWriter out;
	private ByteArrayOutputStream baos;
	
	public final SerializeSnapshotEnum format;

	public SnapshotWriter(ByteArrayOutputStream baos, SerializeSnapshotEnum format) throws IOException {
		this.baos = baos;
		this.format = format;
		this.out = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(baos), "Cp1250"));
	}
	
	public SnapshotWriter(int initBufSize, SerializeSnapshotEnum format) throws IOException {
		this(new ByteArrayOutputStream(initBufSize), format);
	}

	public BufferedWriter getWriter() {
		return out;
	}

	public void close() throws IOException {
		if (out != null)
			out.close();
	}
	
	/**
	 * Call close first so the buffered writer and GZIP stream flush their data and trailer; bytes
	 * taken earlier are incomplete.
	 */
	public byte[] getBytes() {
		return (baos == null ? new byte[0] : baos.toByteArray());
	}

	public void writeFields(String ... fields) throws IOException {
		for (String f : fields) {
			out.write((f == null ? "." : f));
			out.write("|");
		}
		out.write("\n");
	}

}
