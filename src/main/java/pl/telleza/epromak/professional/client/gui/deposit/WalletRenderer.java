package pl.telleza.epromak.professional.client.gui.deposit;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractListCellRenderer;

/**
 * This renders entries of the wallet combo, which are PortfelDTO items.
 */
@SuppressWarnings("serial")
class WalletRenderer extends AbstractListCellRenderer<PortfelDTO> {
    final DepositTopUpPanel panel;

    /**
     * @param depositTopUpPanel panel using this wallet renderer
     */
    WalletRenderer(DepositTopUpPanel depositTopUpPanel) {
        panel = depositTopUpPanel;
    }

    /**
     * Extracts wallet name
     * @param value wallet
     * @return wallet name, empty for no wallet
     */
    @Override
    protected String format(PortfelDTO value) {
        // A null item renders as empty text, which is what the combo shows once a reset has
        // cleared the wallet.
        return value != null?value.getPortfel():"";
    }
}
