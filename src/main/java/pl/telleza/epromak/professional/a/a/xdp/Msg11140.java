/*
 * Binds the sequenced-message wrapper to type 11140. It either parses received bytes or builds a
 * message from a sequence number, a reason and a payload.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat sekwencjonowany typu 11140.
 */
public class Msg11140 extends XdpSequencedMessage {

    public Msg11140(byte[] b) throws XdpException {
        super(b);
    }

    /**
     * The 11140 passed here is the value getExpectedType returns, so change both together.
     */
    public Msg11140(long sequentialNo, int reason, XdpMsg payload) {
        super(11140, sequentialNo, reason, payload);
    }

    @Override
    public int getExpectedType() {
        return 11140;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg11140";
    }
}
