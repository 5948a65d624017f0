/*
 * Binds the sequenced-message wrapper to type 11230. It either parses received bytes or builds a
 * message from a sequence number, a reason and a payload.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat sekwencjonowany typu 11230.
 */
public class Msg11230 extends XdpSequencedMessage {

    public Msg11230(byte[] b) throws XdpException {
        super(b);
    }

    /**
     * The 11230 passed here is the value getExpectedType returns, so change both together.
     */
    public Msg11230(long sequentialNo, int reason, XdpMsg payload) {
        super(11230, sequentialNo, reason, payload);
    }

    @Override
    public int getExpectedType() {
        return 11230;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg11230";
    }
}
