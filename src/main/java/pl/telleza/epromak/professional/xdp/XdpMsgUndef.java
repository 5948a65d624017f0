/*
 * A fallback message for types parse does not know. It reads its expected size and type from the
 * buffer itself, so the base constructor's type and size checks always pass.
 */
package pl.telleza.epromak.professional.xdp;

public class XdpMsgUndef extends XdpMsg {

	@Override
	public int getExpectedSize() {

		return readUnsignedShort(0) + 2;

	}

	@Override
	public int getExpectedType() {

		return readUnsignedShort(2);

	}

	@Override
	public String getMsgName() {

		return "XdpMsgUndef";

	}

	public XdpMsgUndef(byte[] data) throws XdpException {

		super(data);

	}

	@Override
	public String toString() {

		StringBuilder b = new StringBuilder(super.toString());

		b.append("MsgSize=").append(getSize()).append("|");
		b.append("MsgType=").append(getMsgType()).append("|");

		return b.toString();

	}

}
