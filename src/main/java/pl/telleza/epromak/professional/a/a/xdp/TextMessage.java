/*
 * Decodes a 128-byte type-560 message carrying a 100-byte text and a few header and flag fields.
 * It uses the same read-once pattern: the constructor hands the bytes to XdpMsg, and each getter
 * reads its field at a fixed offset on first call and keeps it in a transient field. toString
 * prints every field under its wire name, and getRemarks exposes the offset-4 value as text.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Message type 560: TextMessage<br>
 */
public class TextMessage extends XdpMsg {

	/**
	 * Null marks a field not yet read; the first getter call fills it from the buffer.
	 */
	private transient Long symbolIndex = null;
	private transient Long sourceSeqNum = null;
	private transient Long sourceTime = null;
	private transient Long systemId = null;
	private transient Integer sourceTimeMicroSecs = null;
	private transient String text = null;
	private transient String authority = null;
	private transient String ssMarketMaker = null;
	private transient String ssNonMarketMaker = null;
	private transient String symbolIndexText = null;

	/**
	 * Message Size: 128 bytes
	 * 
	 * @param buf
	 *            the raw message bytes
	 */
	public TextMessage(byte[] buf) throws XdpException {
		super(buf);
	}

	@Override
	public int getExpectedSize() {
		return 128;
	}

	@Override
	public int getExpectedType() {
		return 560;
	}

	@Override
	public String getMsgName() {
		return "XdpMsg560";
	}

	/**
	 * SymbolIndex<br>
	 * Offset: 4
	 */
	public long getSymbolIndex() {
		if (symbolIndex == null) {
			symbolIndex = readUnsignedInt(4);
		}
		return symbolIndex;
	}

	public long getSequenceNo() {
		if (sourceSeqNum == null) {
			sourceSeqNum = readUnsignedInt(8);
		}
		return sourceSeqNum;
	}

	/**
	 * SourceTime<br>
	 * Offset: 12
	 */
	@Override
	public long getCloseTime() {
		if (sourceTime == null) {
			sourceTime = readUnsignedInt(12);
		}
		return sourceTime;
	}

	/**
	 * SystemID<br>
	 * Offset: 16
	 */
	public long getSystemId() {
		// SystemID sits at 16 in this layout but at 20 in InstrumentDefinition, so offsets cannot
		// be shared between the two classes.
		if (systemId == null) {
			systemId = readUnsignedInt(16);
		}
		return systemId;
	}

	/**
	 * SourceTimeMicroSecs<br>
	 * Offset: 20
	 */
	public int getSourceTimeMicroSecs() {
		if (sourceTimeMicroSecs == null) {
			sourceTimeMicroSecs = readUnsignedShort(20);
		}
		return sourceTimeMicroSecs;
	}

	/**
	 * Text<br>
	 * Offset: 22
	 */
	public String getText() {
		if (text == null) {
			// One hundred bytes at 22 end at 121, and Authority follows at 122. After
			// SSNonMarketMaker at 124, bytes 125 to 127 are not read.
			text = readString(22, 100);
		}
		return text;
	}

	/**
	 * Authority<br>
	 * Offset: 122
	 */
	public String getAuthority() {
		if (authority == null) {
			authority = readString(122, 1);
		}
		return authority;
	}

	/**
	 * SSMarketMaker<br>
	 * Offset: 123
	 */
	public String getSsMarketMaker() {
		if (ssMarketMaker == null) {
			ssMarketMaker = readString(123, 1);
		}
		return ssMarketMaker;
	}

	/**
	 * SSNonMarketMaker<br>
	 * Offset: 124
	 */
	public String getSsNonMarketMaker() {
		if (ssNonMarketMaker == null) {
			ssNonMarketMaker = readString(124, 1);
		}
		return ssNonMarketMaker;
	}

	/**
	 * SymbolIndex as text.
	 */
	@Override
	public String getRemarks() {
		if (symbolIndexText == null) {
			// Same conversion as in InstrumentDefinition: a stored 42 gives "42", cached after the
			// first call.
			symbolIndexText = String.valueOf(this.getSymbolIndex());
		}
		return symbolIndexText;
	}

	@Override
	public String toString() {
		// Appends each field after the base text, in offset order. Calling every getter here also
		// fills all the caches.
		StringBuilder sb = new StringBuilder(super.toString());

		sb.append("MsgSize=").append(this.getSize()).append("|");
		sb.append("MsgType=").append(this.getMsgType()).append("|");
		sb.append("SymbolIndex=").append(this.getSymbolIndex()).append('|');
		sb.append("SourceSeqNum=").append(this.getSequenceNo()).append('|');
		sb.append("SourceTime=").append(this.getCloseTime()).append('|');
		sb.append("SystemID=").append(this.getSystemId()).append('|');
		sb.append("SourceTimeMicroSecs=").append(this.getSourceTimeMicroSecs()).append('|');
		sb.append("Text=").append(this.getText()).append('|');
		sb.append("Authority=").append(this.getAuthority()).append('|');
		sb.append("SSMarketMaker=").append(this.getSsMarketMaker()).append('|');
		sb.append("SSNonMarketMaker=").append(this.getSsNonMarketMaker()).append('|');

		return sb.toString();
	}

}
