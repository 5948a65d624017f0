package com.solsario.fncharts;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
* This class shows the help text registered for a component in the
* status label while the mouse is over the component.
*/
final class TooltipMouseHandler extends MouseAdapter
{
    /**
     * The <code>ChartPanel</code> instance which owns this
     * <code>TooltipMouseHandler</code> instance.
     */
    private final ChartPanel panel;

    /**
     * Constructs a <code>TooltipMouseHandler</code> instance for the
     * specified parent <code>ChartPanel</code>.
     *
     * @param panel the <code>ChartPanel</code> instance which owns this
     *        <code>TooltipMouseHandler</code> instance.
     */
    TooltipMouseHandler(ChartPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Handles the mouse entering a tooltip-enabled component.
     *
     * @param event The mouse event.
     */
    public final void mouseEntered(MouseEvent event)
    {
        // Disabled components change no status text, for example the symbol fields while
        // SymbolLoader has them disabled.
        if ((event.getSource() instanceof JComponent) && !((JComponent)event.getSource()).isEnabled()) return;

        // Components not in the registry give null, and the status text is left unchanged.
        String text = (String)ChartPanel.getTooltipRegistry(panel).get(event.getSource());
        // The multi-select favorites list always uses the multi-select help text in place of its
        // registered text.
        if ((event.getSource() == ChartPanel.getFavoritesList(panel)) && ChartPanel.getFavoritesList(panel).isMultiSelect())
            text = panel.chartModel.getSettings().lookup("selectStockMulti_Info");

        if (text != null) panel.setStatusText(text);
    }

    /**
     * Handles the mouse exiting a tooltip-enabled component.
     *
     * @param event The mouse event.
     */
    public final void mouseExited(MouseEvent event)
    {
        if ((event.getSource() instanceof JComponent) && !((JComponent)event.getSource()).isEnabled()) return;

        String text = (String)ChartPanel.getTooltipRegistry(panel).get(event.getSource());
        if ((event.getSource() == ChartPanel.getFavoritesList(panel)) && ChartPanel.getFavoritesList(panel).isMultiSelect())
            text = panel.chartModel.getSettings().lookup("selectStockMulti_Info");

        // The status is cleared only while it still shows this component's help text, so a message
        // set meanwhile is kept.
        if ((text != null) && text.equals(ChartPanel.getStatusLabel(panel).getText()))
            panel.setStatusText("");
    }

    /**
     * The byte argument is ignored. This constructor only delegates to the private one.
     */
    TooltipMouseHandler(ChartPanel panel, byte b)
    {
        this(panel);
    }
}
