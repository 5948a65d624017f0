/*
 * Builds a calculator screen on the master-detail framework, with a result area on top, a
 * collapsible calculation panel under it and a button bar at the bottom. The deferral flag picks
 * which pair of result and detail panels is built. The cash-register pair receives the orders,
 * owner and active flags, while the term pair takes none. The constructor runs buildLayout, which
 * calls buildCenterPanel to create both panels, wrap them and link the result panel to the detail
 * panel and its collapsible bar. Several single-argument framework hooks are overridden to return
 * null, and getters expose the result panel and the three buttons to outside code.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.ComponentLayoutSwitcher;
import pl.telleza.epromak.professional.client.utils.I18n;

public class CalculatorPanel extends MasterDetailPanel {
    /**
     * Assigned once by buildCenterPanel from createResultTable. getResultTable returns it typed as
     * JPanel.
     */
    private BaseDepozytPanel resultTable;

    /**
     * Field initializers run before the constructor body calls buildLayout, so createButtonPanel
     * sees these three buttons already built.
     */
    private JButton recalcButton = new JButton(I18n.getMessage("KalkulatorPanel.przelicz"));
    private JButton clearButton = new JButton(I18n.getMessage("KalkulatorPanel.wyczysc"));
    private JButton confirmButton2 = new JButton(I18n.getMessage("KalkulatorPanel.zatwerdz"));

    /**
     * All layout is built here from the four flags, which is why init is left empty.
     */
    public CalculatorPanel(boolean deferral, boolean orders, boolean owner, boolean active) {
        buildLayout(deferral, orders, owner, active);
    }

    @Override
    protected void init() {
        //DO NOTHING
    }

    /**
     * Order of assembly: the button bar goes to SOUTH, then the center panel is built, an optional
     * header goes to NORTH and the main panel goes to CENTER. The NullPointerException carries the
     * localized message plus the class name. As written, buildCenterPanel always returns a new
     * panel, so only an override can trigger it.
     */
    protected void buildLayout(boolean deferral, boolean orders, boolean owner, boolean active) {
        setLayout(new BorderLayout());
        buttonPanel = createButtonPanel();
        if (buttonPanel != null && isButtonPanelVisible()) {
            add(buttonPanel, BorderLayout.SOUTH);
        }

        mainPanel = buildCenterPanel(deferral, orders, owner, active);
        if (mainPanel == null) {
            throw new NullPointerException(I18n.getMessage("KalkulatorPanel.panelError") + getClass().getName());
        }

        // getTitle returns null in this class, so setTitle is skipped unless a subclass supplies a
        // title.
        String filterTitle = getTitle();
        if (filterTitle != null) {
            setTitle(filterTitle);
        }

        if (isButtonsEnabled()) {
            headerPanel = createHeaderPanel();
            add(headerPanel, BorderLayout.NORTH);
        }
        addPanel(mainPanel, BorderLayout.CENTER);

        // The layout switcher listener is attached only when a subclass also implements
        // PanelContainer, since this class does not.
        if (this instanceof PanelContainer) {
            addComponentListener(new ComponentLayoutSwitcher((PanelContainer) this, this));
        }
    }

    /**
     * Returns mainPanel with centerPanel (the result area) at NORTH and the collapsible detail bar
     * at CENTER. Along the way it also assigns the inherited panel fields.
     */
    protected JPanel buildCenterPanel(boolean deferral, boolean orders, boolean owner, boolean active) {
        centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());
        noDataPanel = createNoDataPanel();
        topPanel = createTopPanel();
        bottomPanel = createBottomPanel();


        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        filterPanel = createFilterPanel();

        detailPanel = createDetailsPanel(deferral, orders, owner, active);
        resultTable = createResultTable(deferral, orders, owner, active);
        JScrollPane resultScroller = new JScrollPane(resultTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        if (topPanel != null) {
            JScrollPane topScroller = new JScrollPane(topPanel);
            centerPanel.add(topScroller, BorderLayout.NORTH);
        }

        if (bottomPanel != null) {
            centerPanel.add(bottomPanel, BorderLayout.SOUTH);
        }

        centerPanel.add(resultScroller, BorderLayout.CENTER);

        if (centerPanel != null) {
            String tableTitle = I18n.getMessage("KalkulatorPanel.atrybuty");
            new JScrollPane(centerPanel);
            // This is added to CENTER after resultScroller, and BorderLayout lays out only the
            // last component added to a slot, so the collapsible attributes panel is what occupies
            // it.
            CollapsiblePanel attributesPanel = new CollapsiblePanel(tableTitle, resultTable, true, true);
            centerPanel.add(attributesPanel, BorderLayout.CENTER);
            mainPanel.add(centerPanel, BorderLayout.NORTH);
        }

        // Both branches of createDetailsPanel build a panel, so this is skipped only under an
        // override. In that case the result panel gets no controller or model, and detailBar is
        // not set here.
        if (detailPanel != null) {
            String tableTitle = I18n.getMessage("KalkulatorPanel.kalkulacja");
            JScrollPane detailScroller = new JScrollPane(detailPanel);
            detailBar = new CollapsiblePanel(tableTitle, detailScroller, true, true);
            mainPanel.add(detailBar, BorderLayout.CENTER);
            // Hands the result panel the details panel as its controller and the collapsible bar
            // as its model.
            resultTable.setController(detailPanel);
            resultTable.setModel(detailBar);
        }
        return mainPanel;
    }

    /**
     * The result component comes from createResultTable instead, so the framework's table hook
     * yields nothing.
     */
    @Override
    protected JTable createTable() {
        return null;
    }

    /**
     * When deferral is true, a CashRegistrationModifyPanel receives orders, owner and active. When
     * it is false, a TermPanel is built and the three flags are ignored.
     */
    private BaseDepozytPanel createResultTable(boolean deferral, boolean orders, boolean owner, boolean active) {
        BaseDepozytPanel resultTable;
        if (deferral) {
            resultTable = new CashRegistrationModifyPanel(orders, owner, active);
        } else {
            resultTable = new TermPanel();
        }
        return resultTable;
    }

    @Override
    protected JPanel createFilterPanel() {
        return null;
    }

    /**
     * Matches createResultTable's choice. The three flags become CashRegisterDetailsPanel's
     * showOrders, showAmount and showBlockade, in that order.
     */
    protected AbstractLayoutPanel createDetailsPanel(boolean deferral, boolean orders, boolean owner, boolean active) {
        AbstractLayoutPanel detailsPanel;
        if (deferral) {
            detailsPanel = new CashRegisterDetailsPanel(orders, owner, active);
        } else {
            detailsPanel = new TermDetailsPanel();
        }
        return detailsPanel;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Returns null only when both lists are null, which the methods here never produce since each
     * returns a new list. Calc buttons form the first group, the middle group is null and the
     * clear and confirm buttons form the last.
     */
    @Override
    protected JPanel createButtonPanel() {
        List buttons = createButtons();
        List calcButtons = getCalcButtons();
        if (buttons == null && calcButtons == null) {
            return null;
        }
        JPanel buttonPanel = ViewHelper.createButtonBar(calcButtons, null, buttons);
        buttonPanel.setBackground(Color.GREEN);
        return buttonPanel;
    }

    /**
     * Override this method to add custom buttons.
     *
     * @return list of buttons.
     */
    protected List getCalcButtons() {
        List calcButtons = new ArrayList();
        calcButtons.add(recalcButton);
        return calcButtons;
    }

    /**
     * Override this method to add custom buttons.
     *
     * @return list of buttons.
     */
    @Override
    protected List createButtons() {
        List buttons = new ArrayList();
        buttons.add(clearButton);
        buttons.add(confirmButton2);
        return buttons;
    }

    /**
     * The no-argument hook is unused here, because buildCenterPanel calls the four-argument
     * createDetailsPanel.
     */
    @Override
    protected AbstractLayoutPanel createDetailPanel() {
        return null;
    }

    public JPanel getResultTable() {
        return resultTable;
    }

    public JButton getRecalcButton() {
        return recalcButton;
    }

    public JButton getClearButton() {
        return clearButton;
    }


    public JButton getConfirmButton2() {
        return confirmButton2;
    }

    /**
     * Needs detailBar, which buildCenterPanel sets only when a details panel was created.
     */
    public void setCaption(String title) {
        detailBar.setTitle(title);
    }
}
