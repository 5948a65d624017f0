package com.solsario.fncharts;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * This class is used to listen to primary and secondary symbol text fields.  It listens to keyboard and focus events and loads
 * the entered symbols when Enter is pressed.
 */
final class SymbolFieldListener implements FocusListener, KeyListener
{
	/** The <code>ChartPanel</code> instance which owns this instance. */
	private final ChartPanel panel;

	/**
	 * Constructs an <code>SymbolFieldListener</code> instance for the specified
	 * parent <code>ChartPanel</code>.
	 */
	SymbolFieldListener(ChartPanel panel)
	{
		this.panel = panel;
	}

	/**
	 * Handles a key being pressed.
	 */
    public final void keyPressed(KeyEvent event)
    {
		// Only Enter acts. All other keys and the release and typed events do nothing.
		if (event.getKeyCode() == KeyEvent.VK_ENTER)
		{
			if (event.getSource() == ChartPanel.getPrimaryField(panel))
			{
				// The normalized primary symbol replaces the typed text, and null is shown as
				// empty. The symbol is passed to loadSymbols, not stored here.
				final String symbol = ChartPanel.normalizeSymbolFor(panel, ChartPanel.getPrimaryField(panel).getText());
				ChartPanel.getPrimaryField(panel).setText((symbol != null) ? symbol : "");
				ChartPanel.getPrimaryField(panel).selectAll();
				ChartPanel.getFavoritesList(panel).loadSymbols(symbol, new String[0]);
			} else if (event.getSource() == ChartPanel.getSecondaryField(panel))
			{
				// The secondary symbol is stored on the panel first, then the current primary
				// symbol is reloaded with null as the additional symbols.
				ChartPanel.setSecondarySymbol(panel, ChartPanel.normalizeSymbolFor(panel, ChartPanel.getSecondaryField(panel).getText()));
				ChartPanel.getSecondaryField(panel).setText((ChartPanel.getSecondarySymbol(panel) != null) ? ChartPanel.getSecondarySymbol(panel) : "");
				ChartPanel.getSecondaryField(panel).selectAll();
				ChartPanel.getFavoritesList(panel).loadSymbols(ChartPanel.getPrimarySymbol(panel), null);
			}
		}
    }

	/**
	 * Handles a key being released.
	 */
	public final void keyReleased(KeyEvent event)
	{
	}

	/**
	 * Handles a key being typed.
	 */
	public final void keyTyped(KeyEvent event)
	{
	}

	/**
	 * Handles a component gaining focus.
	 */
	public final void focusGained(FocusEvent event)
	{
		// The cast assumes this listener is only registered on JTextField sources.
		final JTextField field = (JTextField)event.getSource();
		// The trimmed text is compared with the placeholder from resources. The placeholder is
		// cleared, and any other text is selected so typing replaces it.
		if (field.getText().trim().equals(panel.chartModel.getSettings().lookup("strEnterSymbolHere")))
			field.setText("");
		else
			field.selectAll();
	}

	/**
	 * Handles a component losing focus.
	 */
	public final void focusLost(FocusEvent event)
	{
		// Leaving either field shows the stored symbols again, dropping text not submitted with
		// Enter. Null is shown as empty.
		ChartPanel.getPrimaryField(panel).setText((ChartPanel.getPrimarySymbol(panel) != null) ? ChartPanel.getPrimarySymbol(panel) : "");
		ChartPanel.getSecondaryField(panel).setText((ChartPanel.getSecondarySymbol(panel) != null) ? ChartPanel.getSecondarySymbol(panel) : "");
	}
}
