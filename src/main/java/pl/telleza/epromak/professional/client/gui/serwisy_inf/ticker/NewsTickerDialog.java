/*
 * Shows one market message in a fixed-size dialog whose body is a KomZRynkuMessageReader panel
 * built by createDialogPanel. The framework data hooks are left empty. Instead a caller passes the
 * header and body to addDetailsButton, which hands them to the reader. When the content pane is a
 * DecoratedWindowPanel, the same call also places an icon button beside the title bar, and
 * getDetailsButton exposes it so callers can attach behaviour after addDetailsButton has run.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.SpringLayout;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.components.DecoratedWindowPanel;
import pl.telleza.epromak.professional.client.gui.components.titlebar.IconButton;
import pl.telleza.epromak.professional.client.gui.components.titlebar.IconHoverListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoModel;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuMessageReader;
import pl.telleza.epromak.professional.client.utils.IconCache;

public class NewsTickerDialog extends AbstractFormDialog<ServiceInfoModel> {

    /**
     * Stays null until addDetailsButton runs with a DecoratedWindowPanel content pane. Each such
     * call creates and adds a new button, and this field then holds the latest one.
     */
    private IconButton detailsButton;

    public NewsTickerDialog(String tytul) {
        super(tytul);
    }

    @Override
    protected KomZRynkuMessageReader createDialogPanel() {
        return new KomZRynkuMessageReader();
    }

    @Override
    protected Dimension getDialogSize() {
        return new Dimension(815, 460);
    }

    /**
     * beginAction, endAction and loadData do nothing here, because the message is shown
     * through addDetailsButton instead.
     */
    @Override
    public void beginAction(Object data) {
        
    }
    
    @Override
    public void endAction(Object data) {
        
    }
    
    @Override
    public void loadData(Object data) {
        
    }
    
    /**
     * The message is shown before the button is built, so it appears even when the content pane is
     * not decorated and no button is added.
     */
    public void addDetailsButton(InfoKomunikatHeaderDTO serwisInfHeaderDto, InfoKomunikatDTO serwisInfToView) {
        
        KomZRynkuMessageReader komZRynkuMessageReader = (KomZRynkuMessageReader)this.panel;
        komZRynkuMessageReader.showMessage(serwisInfHeaderDto, serwisInfToView);

        // Both icon paths are built under /icons/ from the IconsFolder style property, so the
        // unpressed and pressed images come from the same folder.
        String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");
        
        String unpressedIconName = "/icons/" + iconsFolder + "/font_btn.png";
        ImageIcon unpressedIcon = IconCache.getInstance().getIcon(unpressedIconName);

        String pressedIconName = "/icons/" + iconsFolder + "/font_pressed_btn.png";
        ImageIcon pressedIcon = IconCache.getInstance().getIcon(pressedIconName);
        
        if (this.getContentPane() instanceof DecoratedWindowPanel) {
            DecoratedWindowPanel dwp = (DecoratedWindowPanel) this.getContentPane();
            // The content panel must use a SpringLayout, otherwise this cast throws
            // ClassCastException.
            SpringLayout mainPanelLayout = (SpringLayout) dwp.getContentPanel().getLayout(); 

            detailsButton = new IconButton(unpressedIcon, pressedIcon);
            detailsButton.addMouseListener(new IconHoverListener(detailsButton));

            dwp.getContentPanel().add(detailsButton);

            // place the button just to the left of the title bar
            mainPanelLayout.putConstraint(SpringLayout.VERTICAL_CENTER, this.detailsButton,
                    0, SpringLayout.VERTICAL_CENTER, dwp.getContentPanel());
            // With the west edge 76 pixels and the east edge 3 pixels left of the title bar's west
            // edge, the button is 73 pixels wide and ends 3 pixels before the title bar.
            mainPanelLayout.putConstraint(SpringLayout.WEST, this.detailsButton,
                    -76, SpringLayout.WEST, dwp.getTitleBar());
            mainPanelLayout.putConstraint(SpringLayout.EAST, this.detailsButton,
                    -3, SpringLayout.WEST, dwp.getTitleBar());
            
            // Setting the layout again and calling doLayout lays the panel out immediately with
            // the new constraints.
            dwp.getContentPanel().setLayout(mainPanelLayout);
            dwp.getContentPanel().doLayout();
        }
    }
    
    /**
     * Returns null if addDetailsButton has not run yet or the content pane was not a
     * DecoratedWindowPanel.
     */
    public IconButton getDetailsButton() {
        return this.detailsButton;
    }
}
