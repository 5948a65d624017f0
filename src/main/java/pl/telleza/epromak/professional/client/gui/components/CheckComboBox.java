/*
 * Drop-down of check boxes for picking several entries, with an extra all entry at index 0.
 * setItems loads the boxes into the model, and each action event reaches onItemSelected through
 * CheckComboBoxActionListener. onItemSelected toggles the clicked box, keeps the list of checked
 * items and notifies ItemListeners. An empty checked list stands for all entries, and checking
 * every entry folds back into that state.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.gui.components.selection.LabeledValue;
import pl.telleza.epromak.professional.client.utils.I18n;

public class CheckComboBox extends JComboBox {
  /**
   * Checked entries in click order, never the all box; it stays empty while the all box is
   * checked.
   */
  List items = new ArrayList();
  /**
   * Copy of the entries passed to setItems, without the all box; onItemSelected reads its size, so
   * setItems must run first.
   */
  private List modelItems;
  String allLabel = I18n.getMessage("JComboCheckBox.all");
  private final JCheckBox allBox;
  String selectedLabel = I18n.getMessage("JComboCheckBox.selected");
  private ItemEvent event;

  public CheckComboBox() {
    super();

    this.allBox = new JCheckBox(this.allLabel, true);
    this.init();
  }

  protected void init() {
    this.setRenderer(new ItemListRenderer(this));
    this.addActionListener(new CheckComboBoxActionListener(this));
  }

  void onItemSelected(ActionEvent e) {
    if (this.getSelectedItem() instanceof JCheckBox) {
      JCheckBox selected = (JCheckBox) this.getSelectedItem();
      // The click flips the box; for the all box the state flipped here is overwritten below.
      selected.setSelected(!selected.isSelected());

      if (selected != this.allBox) {
        if (selected.isSelected()) {
          this.items.add((LabeledValue) selected);

          for (ItemListener l : this.getListeners(ItemListener.class)) {
            // State value 101 marks a check, 102 an uncheck and 100 the all state.
            this.event = new ItemEvent(this, ItemEvent.ITEM_FIRST, selected, 101);
            l.itemStateChanged(this.event);
          }
        } else {
          this.items.remove(selected);

          for (ItemListener l : this.getListeners(ItemListener.class)) {
            this.event = new ItemEvent(this, ItemEvent.ITEM_FIRST, selected, 102);
            l.itemStateChanged(this.event);
          }
        }
      }

      // Example: with three entries, checking the third makes both sizes 3, so all three are
      // unchecked, the list is cleared and the all box is checked.
      if ((this.items.size() == this.modelItems.size()) || this.allBox.equals(selected)) {
        for (LabeledValue value : (List<LabeledValue>) this.items) {
          ((JCheckBox) value).setSelected(false);
        }

        this.items.clear();
        this.allBox.setSelected(true);
      } else if (this.items.size() == 0) {
        this.allBox.setSelected(true);
      } else {
        this.allBox.setSelected(false);
        this.items.remove(this.allBox);
      }

      if (this.allBox.isSelected()) {
        for (ItemListener l : this.getListeners(ItemListener.class)) {
          this.event = new ItemEvent(this, ItemEvent.ITEM_FIRST, this.allBox, 100);
          l.itemStateChanged(this.event);
        }
      }
    }
  }

  public List getCheckedItems() {
    return this.items;
  }

  /**
   * Entries must be JCheckBox and LabeledValue objects, since they are stored in a JCheckBox array
   * and cast to both types when clicked.
   */
  public void setItems(List list) {
    this.modelItems = new ArrayList();
    this.items.clear();

    for (int i = 0; i < list.size(); i++) {
      this.modelItems.add(list.get(i));
    }

    super.setModel(
      new DefaultComboBoxModel(this.modelItems.toArray(new JCheckBox[this.modelItems.size()])));

    if (this.allBox != null) {
      this.insertItemAt(this.allBox, 0);
      this.allBox.setSelected(true);
    }

    this.repaint();
  }

  @Override
  public void setPopupVisible(boolean visible) {
    // Hide requests are dropped so the list stays open while several boxes are toggled.
    if (visible) {
      super.setPopupVisible(visible);
    }
  }
}
