/*
 * Builds the ticker settings form as a ButtonPanel. createButtons supplies restore, cancel and
 * accept buttons, and buildPanel stacks an intro label, three indented message-type checkboxes, a
 * hide-bar checkbox and two info labels in a vertical column. The buttons and checkboxes are
 * created inside those two methods rather than in the constructor, so every getter returns null
 * until the ButtonPanel base has called them. The dialog and controller reach the widgets only
 * through these getters.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.utils.I18n;

public class TickerConfigPanel extends ButtonPanel {
    private JButton restoreButton;
    private JCheckBox newsCheckBox;
    private JCheckBox companyCheckBox;
    private JCheckBox telegramCheckBox;
    private JCheckBox hideBarCheckBox;
    
    public TickerConfigPanel() {
    }

    @Override
    protected String getTitle() {
        return null;
    }
    
    /**
     * Assigns the inherited clearButton and downloadButton fields, which the controller binds to
     * cancel and save. The list order (restore, cancel, accept) is the order in which the base
     * panel receives the buttons.
     */
    @Override
    protected List createButtons() {
        this.restoreButton = new JButton(I18n.getMessage("SerwInfPasekConf.przywroc"));
        this.clearButton = new JButton(I18n.getMessage("JDialogEpmQuestion.cancel"));
        this.downloadButton = new JButton(I18n.getMessage("JDialogEpmMessage.accept"));

        List buttons = new ArrayList();
        buttons.add(this.restoreButton);
        buttons.add(this.clearButton);
        buttons.add(this.downloadButton);
        
        return buttons;
    }

    @Override
    protected JPanel buildPanel() {
        JPanel configPanel = new JPanel();
        configPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
        
        configPanel.setLayout(new BoxLayout(configPanel, BoxLayout.Y_AXIS));

        JLabel infoLabel = new JLabel(I18n.getMessage("SerwInfPasekConf.label"));
        
        JPanel checkPanel = new JPanel();
        checkPanel.setLayout(new BoxLayout(checkPanel, BoxLayout.Y_AXIS));
        // The extra 10-pixel left border indents the three message-type checkboxes under the intro
        // label, while the hide-bar checkbox sits directly in configPanel without that indent.
        checkPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 0));
        
        this.newsCheckBox = new JCheckBox(I18n.getMessage("KomZRynkuPanelFiltr.newsy"));
        this.companyCheckBox = new JCheckBox(I18n.getMessage("KomZRynkuPanelFiltr.komunikatyZeSpolek"));
        // companyCheckBox shows the komunikatyZeSpolek text and telegramCheckBox the depesze text,
        // which matches the keys under which TickerConfig stores their values.
        this.telegramCheckBox = new JCheckBox(I18n.getMessage("KomZRynkuPanelFiltr.depesze"));

        this.hideBarCheckBox = new JCheckBox(I18n.getMessage("SerwInfPasekConf.ukryjPasek"));
        JLabel pasekInfoLabel = new JLabel(I18n.getMessage("SerwInfPasekConf.ukryjPasekInfo"));
        JLabel saveInfoLabel = new JLabel(I18n.getMessage("SerwInfPasekConf.saveInfo"));
        
        configPanel.add(infoLabel);
        checkPanel.add(this.newsCheckBox);
        checkPanel.add(this.companyCheckBox);
        checkPanel.add(this.telegramCheckBox);
        configPanel.add(checkPanel);
        configPanel.add(this.hideBarCheckBox);
        configPanel.add(pasekInfoLabel);
        // A label holding one space acts as a blank line before the save note.
        configPanel.add(new JLabel(" "));
        configPanel.add(saveInfoLabel);
        
        return configPanel;
    }

    public JButton getRestoreButton() {
        return restoreButton;
    }
    
    public JCheckBox getNewsCheckBox() {
        return this.newsCheckBox;
    }
    
    public JCheckBox getCompanyCheckBox() {
        return this.companyCheckBox;
    }
    
    public JCheckBox getTelegramCheckBox() {
        return this.telegramCheckBox;
    }

    public JCheckBox getHideBarCheckBox() {
        return this.hideBarCheckBox;
    }
}
