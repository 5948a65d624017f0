/*
 * Builds the body of the order details dialog: a tabbed pane with attributes, transactions and
 * modifications tabs, plus one repeat button in the button bar. The getters expose these parts so
 * the controller can attach listeners after the panel is built.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ButtonPanel;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OrderDetailsPanel extends ButtonPanel {
  
  private OrderDetailsPanel2 attributesPanel;

  private TransactionsPanel transactionsPanel;

  private OrderModificationsPanel modificationsPanel;

  private JTabbedPane tabs;

  private JButton repeatButton;

  @Override
  protected String getTitle() {
      return null;
  }

  @Override
  protected List createButtons() {
      // repeatButton is assigned here, so getRepeatButton returns null until createButtons has
      // run.
      List buttons = new ArrayList();
      repeatButton =  new JButton( I18n.getMessage( "SzczegolyZleceniaPanel.repeat" ));
      buttons.add(repeatButton);

      return buttons;
  }

@Override
  protected JPanel buildPanel() {
	  // Tab indices follow insertion order: 0 attributes, 1 transactions, 2 modifications. The tab
	  // listener finds the modifications tab by its type, not by index.
	  JPanel p = new JPanel();
	  p.setLayout(new BorderLayout());
	  
	  tabs = new JTabbedPane();
      attributesPanel = new OrderDetailsPanel2();
      tabs.addTab( I18n.getMessage("HistRachunkuSzczegolyPanel.atrybuty"), attributesPanel );
      transactionsPanel = new TransactionsPanel();
      tabs.addTab( I18n.getMessage("HistRachunkuSzczegolyPanel.transakcje"), transactionsPanel );
	  modificationsPanel = new OrderModificationsPanel();
	  tabs.addTab( I18n.getMessage("HistRachunkuSzczegolyPanel.modyfikacje"), modificationsPanel);
	  
	  p.add(tabs, BorderLayout.CENTER);
	  
	  return p;
}

public OrderDetailsPanel2 getAttributesPanel() {
	return attributesPanel;
}

public TransactionsPanel getTransactionsPanel() {
	return transactionsPanel;
}

public OrderModificationsPanel getModificationsPanel() {
	return modificationsPanel;
}

public JTabbedPane getTabs() {
	return tabs;
}

public JButton getRepeatButton() {
	return repeatButton;
}
  
}
