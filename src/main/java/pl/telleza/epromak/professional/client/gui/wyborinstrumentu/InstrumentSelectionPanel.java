/*
 * Builds the instrument selection form: four labelled combo boxes for offer, settlement currency,
 * exchange and instrument, stacked in rows, plus a confirm button in the bottom-right corner. The
 * constructor creates every component and then positions them with a SpringLayout. The panel holds
 * no data itself; the controller fills, reads and listens to the boxes through the getters.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.NumericComboBox;
import pl.telleza.epromak.professional.client.utils.I18n;

public class InstrumentSelectionPanel extends JPanel {
    /** Etykieta pola oferty */
    private JLabel offerLabel;
    /** Etykieta pola waluty rozliczenia */
    private JLabel currencyLabel;
    /** Etykieta pola giełdy */
    private JLabel exchangeLabel;
    /** Etykieta pola waloru */
    private JLabel instrumentLabel;
    /** Lista wyboru oferty (kupno/sprzedaż) */
    private JComboBox offerBox;
    /** Lista wyboru waluty rozliczenia */
    private JComboBox currencyBox;
    /** Lista wyboru giełdy */
    private JComboBox exchangeBox;
    /** Lista wyboru waloru */
    private NumericComboBox instrumentBox;
    /** Przycisk potwierdzający wybór */
    private JButton confirmButton;
    /** Szerokość etykiet */
    private static final int LABEL_W = 111;
    /** Ilość pixeli pomiędzy komponentami */
    private static final int PADDING = 10;


    /**
     * Główny konstruktor panelu.
     */
    public InstrumentSelectionPanel() {
        // createComponents must run first, because layoutComponents adds the fields to the panel
        // and would otherwise be handed null components.
        createComponents();
        layoutComponents();
    }

    /**
     * Tworzy wymagane komponenty wykorzystywane przez panel.
     */
    private void createComponents() {
        this.offerLabel = new JLabel(I18n.getMessage("WyborInstrumentuPanel.oferta"));
        this.currencyLabel = new JLabel(I18n.getMessage("WyborInstrumentuPanel.walutaRozliczenia"));
        this.exchangeLabel = new JLabel(I18n.getMessage("WyborInstrumentuPanel.gielda"));
        this.instrumentLabel = new JLabel(I18n.getMessage("WyborInstrumentuPanel.walor"));
        this.offerBox = new JComboBox();
        this.currencyBox = new JComboBox();
        this.exchangeBox = new JComboBox();
        this.instrumentBox = new NumericComboBox();
        this.confirmButton = new JButton(I18n.getMessage("WyborInstrumentuPanel.zatwierdz"));
    }


    /**
     * Układa komponenty na panelu
     */
    public void layoutComponents() {
        // Every row follows one pattern: the label sits PADDING below the previous label with a
        // fixed width of LABEL_W, and its box is vertically centred on the label and starts
        // PADDING to its right.
        SpringLayout layout = new SpringLayout();
        setLayout(layout);
        
        add(this.offerLabel);
        layout.putConstraint(SpringLayout.NORTH, this.offerLabel, PADDING, SpringLayout.NORTH, this);
        // The first row starts 10 px from the top and 5 px from the left, and later rows align
        // their left edges to this label.
        layout.putConstraint(SpringLayout.WEST, this.offerLabel, PADDING / 2, SpringLayout.WEST, this);
        // Anchoring EAST to the label's own WEST fixes its width at LABEL_W, 111 px, whatever the
        // length of the text.
        layout.putConstraint(SpringLayout.EAST, this.offerLabel, LABEL_W, SpringLayout.WEST, this.offerLabel);

        add(this.offerBox);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.offerBox, 0, SpringLayout.VERTICAL_CENTER, this.offerLabel);
        // Worked numbers: the box's left edge is 5 + 111 + 10 = 126 px, and with its 90 px width
        // its right edge is at 216 px.
        layout.putConstraint(SpringLayout.WEST, this.offerBox, PADDING, SpringLayout.EAST, this.offerLabel);
        layout.putConstraint(SpringLayout.EAST, this.offerBox, 90, SpringLayout.WEST, this.offerBox);
        
        add(this.currencyLabel);
        // Each row is placed below the label above it, not below that label's box, so row spacing
        // follows the label heights.
        layout.putConstraint(SpringLayout.NORTH, this.currencyLabel, PADDING, SpringLayout.SOUTH, this.offerLabel);
        layout.putConstraint(SpringLayout.WEST, this.currencyLabel, 0, SpringLayout.WEST, this.offerLabel);
        layout.putConstraint(SpringLayout.EAST, this.currencyLabel, LABEL_W, SpringLayout.WEST, this.currencyLabel);
        
        add(this.currencyBox);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.currencyBox, 0, SpringLayout.VERTICAL_CENTER, this.currencyLabel);
        layout.putConstraint(SpringLayout.WEST, this.currencyBox, PADDING, SpringLayout.EAST, this.currencyLabel);
        layout.putConstraint(SpringLayout.EAST, this.currencyBox, 90, SpringLayout.WEST, this.currencyBox);
        
        add(this.exchangeLabel);
        layout.putConstraint(SpringLayout.NORTH, this.exchangeLabel, PADDING, SpringLayout.SOUTH, this.currencyLabel);
        layout.putConstraint(SpringLayout.WEST, this.exchangeLabel, 0, SpringLayout.WEST, this.currencyLabel);
        layout.putConstraint(SpringLayout.EAST, this.exchangeLabel, LABEL_W, SpringLayout.WEST, this.exchangeLabel);
        
        add(this.exchangeBox);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.exchangeBox, 0, SpringLayout.VERTICAL_CENTER, this.exchangeLabel);
        layout.putConstraint(SpringLayout.WEST, this.exchangeBox, PADDING, SpringLayout.EAST, this.exchangeLabel);
        // The exchange and instrument boxes are twice as wide, 180 px, so they end at 126 + 180 =
        // 306 px.
        layout.putConstraint(SpringLayout.EAST, this.exchangeBox, 180, SpringLayout.WEST, this.exchangeBox);
                
        add(this.instrumentLabel);
        layout.putConstraint(SpringLayout.NORTH, this.instrumentLabel, PADDING, SpringLayout.SOUTH, this.exchangeLabel);
        layout.putConstraint(SpringLayout.WEST, this.instrumentLabel, 0, SpringLayout.WEST, this.exchangeLabel);
        layout.putConstraint(SpringLayout.EAST, this.instrumentLabel, LABEL_W, SpringLayout.WEST, this.instrumentLabel);
        
        add(this.instrumentBox);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, this.instrumentBox, 0, SpringLayout.VERTICAL_CENTER, this.instrumentLabel);
        layout.putConstraint(SpringLayout.WEST, this.instrumentBox, PADDING, SpringLayout.EAST, this.instrumentLabel);
        layout.putConstraint(SpringLayout.EAST, this.instrumentBox, 180, SpringLayout.WEST, this.instrumentBox);
        
        add(this.confirmButton);
        // The button is pinned to the bottom-right corner, 5 px in from the bottom and right
        // edges. Its left edge is 130 px left of the panel's right edge, which makes it 125 px
        // wide.
        layout.putConstraint(SpringLayout.SOUTH, this.confirmButton, -PADDING / 2, SpringLayout.SOUTH, this);
        layout.putConstraint(SpringLayout.WEST, this.confirmButton, -130, SpringLayout.EAST, this);
        layout.putConstraint(SpringLayout.EAST, this.confirmButton, -PADDING / 2, SpringLayout.EAST, this);
    }

    /**
     * The getters return the panel's own components, on which the controller sets models,
     * selections and listeners directly.
     */
    public JComboBox getOfferBox() {
    	return this.offerBox;
    }

    public JComboBox getCurrencyBox() {
    	return this.currencyBox;
    }

    public JComboBox getExchangeBox() {
    	return this.exchangeBox;
    }
    
    public NumericComboBox getInstrumentBox() {
    	return this.instrumentBox;
    }

    public JButton getConfirmButton() {
    	return this.confirmButton;
    }
}
