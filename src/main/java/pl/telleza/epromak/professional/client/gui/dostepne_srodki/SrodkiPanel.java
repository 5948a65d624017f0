/*
 * Lays out three labelled decimal fields, in order: spot market D+3, spot market D+2 and futures
 * market. Each label carries the bracketed suffix passed in as title, which is the currency when
 * SrodkiDialog builds the panel. The fields share one column at the right edge. The D+3 label and
 * field are exposed so that SrodkiLoadTask can hide them.
 */
package pl.telleza.epromak.professional.client.gui.dostepne_srodki;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.components.DecimalFieldButton;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Panel with funds available for orders: spot market D+3, D+2 and the futures market.
 * 
 */
public class SrodkiPanel extends ButtonPanel {
    
    /**
     * Only the D+3 label is kept as a field, because it is the only label hidden later; the other
     * two labels are locals in buildPanel.
     */
    private DecimalFieldButton d3Field, d2Field, futureField;
    private JLabel d3Label;
    private String title;
    
    /**
     * Creates a panel without a label suffix
     */
    public SrodkiPanel() {
        // Unlike the one-argument constructor, this one neither calls init() nor sets title.
        super(true);
    }
    
    /**
     * @param title
     *            suffix appended to the labels
     */
    public SrodkiPanel(String title) {
        // title is assigned before init() because buildPanel reads it for every label.
        super(true, false);
        this.title = title;
        init();
    }
    
    @Override
    protected String getTitle() {
        return null;
    }
    
    @Override
    protected List createButtons() {
        return null;
    }
    
    @Override
    protected JPanel buildPanel() {
        JPanel panel = new JPanel();
        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);
        
        // Vertical gap in pixels between rows: the first label sits 10 pixels below the panel top
        // and each later label 10 pixels below the previous one.
        int lineInterval = 10;
        
        d3Label = new JLabel(StockExchangeUtils.appendBracketedSuffix(
                I18n.getMessage("DostDoZlecPanel.spotMarketD3"), title));
        panel.add(d3Label);
        layout.putConstraint(SpringLayout.NORTH, d3Label, lineInterval, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, d3Label, 5, SpringLayout.WEST, panel);
        
        d3Field = new DecimalFieldButton(null, false);
        panel.add(d3Field);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, d3Field, 0, SpringLayout.VERTICAL_CENTER, d3Label);
        layout.putConstraint(SpringLayout.EAST, d3Field, -5, SpringLayout.EAST, panel);
        // The east edge sits 5 pixels inside the panel and the west edge getFieldWidth pixels
        // further left, so the field keeps that width. Example: with a field width of 100 in a
        // 300-pixel panel, the field spans x=195 to x=295.
        layout.putConstraint(SpringLayout.WEST, d3Field, -5 - d3Field.getFieldWidth(), SpringLayout.EAST, panel);
        
        JLabel d2Label = new JLabel(StockExchangeUtils.appendBracketedSuffix(
                I18n.getMessage("DostDoZlecPanel.spotMarketD2"), title));
        panel.add(d2Label);
        // Anchored to the D+3 label's bottom edge, so the D+2 row sits below the D+3 row.
        layout.putConstraint(SpringLayout.NORTH, d2Label, lineInterval, SpringLayout.SOUTH, d3Label);
        layout.putConstraint(SpringLayout.WEST, d2Label, 0, SpringLayout.WEST, d3Label);
        
        d2Field = new DecimalFieldButton(null, false);
        panel.add(d2Field);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, d2Field, 0, SpringLayout.VERTICAL_CENTER, d2Label);
        // Copying both edges from the D+3 field keeps all three fields in one column of the same
        // width.
        layout.putConstraint(SpringLayout.WEST, d2Field, 0, SpringLayout.WEST, d3Field);
        layout.putConstraint(SpringLayout.EAST, d2Field, 0, SpringLayout.EAST, d3Field);
        
        JLabel futureLabel = new JLabel(StockExchangeUtils.appendBracketedSuffix(
                I18n.getMessage("DostDoZlecPanel.futureMarket"), title));
        panel.add(futureLabel);
        // Anchored below the D+2 label and aligned to the D+3 label's left edge, like the D+2
        // label.
        layout.putConstraint(SpringLayout.NORTH, futureLabel, lineInterval, SpringLayout.SOUTH, d2Label);
        layout.putConstraint(SpringLayout.WEST, futureLabel, 0, SpringLayout.WEST, d3Label);
        
        futureField = new DecimalFieldButton(null, false);
        panel.add(futureField);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, futureField, 0, SpringLayout.VERTICAL_CENTER, futureLabel);
        layout.putConstraint(SpringLayout.WEST, futureField, 0, SpringLayout.WEST, d3Field);
        layout.putConstraint(SpringLayout.EAST, futureField, 0, SpringLayout.EAST, d3Field);
        
        return panel;
    }
    
    /**
     * @return the d3Field
     */
    public DecimalFieldButton getD3Field() {
        return d3Field;
    }
    
    /**
     * @return the d2Field
     */
    public DecimalFieldButton getD2Field() {
        return d2Field;
    }
    
    /**
     * @return the futureField
     */
    public DecimalFieldButton getFutureField() {
        return futureField;
    }
    
    /**
     * @return the d3Label
     */
    public JLabel getD3Label() {
        return d3Label;
    }
    
}
