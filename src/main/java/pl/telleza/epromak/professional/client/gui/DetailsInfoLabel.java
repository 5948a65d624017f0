/*
 * Shows one security's status-change text in a label that stays hidden while there is no such
 * text. The symbol comes from setDetailsText, or from the first subscription of a
 * TableModelDetailsInfo that fires an event. Either path calls updateText, which reads orders and
 * trades from the shared MemDatabase under its lock. Resize events from a watched component keep
 * the label 40 pixels narrower than that component and 45 pixels high.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;

public class  DetailsInfoLabel extends JLabel implements ComponentListener, TableModelListener {
        private final MemDatabase model;
	private Properties properties;
	private String text;
	private Color color;

	public DetailsInfoLabel(MemDatabase model, String text) {
            this.model = model;
		this.text = text;
		properties = ChartStyles.getStyles();
		// The style value is trimmed and parsed as hexadecimal RGB, so a value that is not hex
		// throws NumberFormatException here.
		color = new Color(Integer.parseInt(properties.getProperty("DetailsBackroubdColor", "E5E5E5").trim(), 16));
		this.setOpaque(true);
		this.setBackground(color);
		this.setForeground(Color.BLACK);
		this.repaint();
		this.setVisible(false);
	}

	public Color  getColor() {
		return color;
	}

	public void updateText() {
            if(model != null) {
                // Both lookups run while holding the database's monitor, so they don't interleave
                // with other code synchronized on it.
                synchronized(this.model) {
		QuoteData quoteData = this.model.getOrders().getQuote(new QuoteKey(text, model.getSessionDay()));
		Quote2 quote2 = this.model.getTrades().getQuote(new SecurityKey(text, model.getSessionDay()));
		String oldText = null;
		if(getText() != null && !"".equals(getText())){
			oldText = getText();
		}
		String newText = QuotesTableModel.getStatusChange(quoteData, quote2);
		// An empty label counts as no text. New or changed text is set and shown, text that has
		// gone away is cleared and hidden, and identical text changes nothing.
		if((oldText == null  && newText != null) ||
		   (newText != null && oldText != null && !newText.equals(oldText))) {
			setText(newText);
			setVisible(true);
		} else if(newText == null && oldText != null) {
				setText("");
				setVisible(false);
		}
		if(this.getParent() != null) {
			setSize(getParent().getWidth() - 40, 45);
		} else {
			setSize(getWidth() - 40, 45);
		}
                }
            }
	}

	public void tableChanged(TableModelEvent event) {
		// Row-level change events are ignored, and the source must have at least one subscription.
		if (!(event instanceof RowChangeEvent) && event.getSource() instanceof TableModelDetailsInfo) {
			text = ((TableModelDetailsInfo) event.getSource()).getSubscriptions()[0];
			updateText();
		}
	}

	public void setDetailsText(String text){
		this.text = text;
		updateText();
	}
	
	public void componentResized(ComponentEvent event) {
		this.setSize(event.getComponent().getWidth() - 40, 45);
	}

	public void componentMoved(ComponentEvent e) {

	}

	public void componentShown(ComponentEvent e) {
		
	}

	public void componentHidden(ComponentEvent e) {
		
	}
	
	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		setMaximumSize(new Dimension(width, height));
		setPreferredSize(new Dimension(width, height));
		this.validate();
	}
}
