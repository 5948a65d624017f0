package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.gui.ValueProvider;

/**
 * Combo mogace dopasowac szerokosc do najdluzszego elementu listy (w oparciu o aktualne FontMetrics). Udostepnia
 * ponadto getSelectedEntry() zwracajace aktualnie wybrany element.
 */
public class ItemWidthComboBox extends JComboBox {
   
  /**
   * Jestesmy w srodku doLayout?
   */
  private boolean layingOut = false;

  /**
   * Szerokosc combo jest bazowana na najszerszym szczegole zawartym w liscie? 
   */
  private boolean autoWidth = false;

  /**
   * Pamieta ostatnio wybrana wartosc; uzywana przez renderer do wyswietlenia wartosci w polu combo.
   */
  protected Object selectedValue;

  @Override
  public void setSelectedItem(Object anObject) {
    super.setSelectedItem(anObject);
    // Remembered for ComboItemRenderer, which shows this value in the closed combo.
    this.selectedValue = anObject;
  }

  @Override
  public void setSelectedIndex(int index) {
    super.setSelectedIndex(index);
    this.selectedValue = this.getModel().getElementAt(index);
  }

  public ValueProvider getSelectedEntry() {
    // Items must be ValueProvider instances. getItemAt and getSelectedItem below go through these
    // casts, so any other item type throws ClassCastException.
    return (ValueProvider) super.getSelectedItem();
  }

  public ValueProvider getEntryAt(int index) {
    return (ValueProvider) super.getItemAt(index);
  }

  /**
   * Konstruktor bezparametrowy.
   */
  public ItemWidthComboBox() {
    super();
    this.setRenderer(new ComboItemRenderer(this));
  }

  /**
   * Szerokosc combo jest bazowana na najszerszym szczegole zawartym w liscie?
   */
  public boolean isAutoWidth() {
    return this.autoWidth;
  }

  /**
   * Szerokosc combo bazowana na najszerszym szczegole zawartym w liscie?
   */
  public void setAutoWidth(boolean autoWidth) {
    this.autoWidth = autoWidth;
  }

  /**
   * Zwraca rozmiar combo, poszerzony do najdluzszego elementu gdy wlaczono autoWidth.
   *
   *  @see java.awt.Component#getSize()
   */
  @Override
  public Dimension getSize() {
    Dimension size = super.getSize();

    // Widening is skipped while doLayout runs, so the combo lays out its children within its real
    // bounds.
    if (!this.layingOut && this.isAutoWidth()) {
      size.width = Math.max(this.getPreferredTextWidth(), size.width);
    }

    return size;
  }

  /**
   * Zwroc szerokosc konieczna dla najwiekszego z napisow w okienku.
   */
  public int getPreferredTextWidth() {
    int renderedLineCount = this.getItemCount();
    FontMetrics metrics = this.getFontMetrics(this.getFont());
    int width = 0;

    for (int i = 0; i < renderedLineCount; i++) {
      // Every entry must be non-null, since its toString is measured.
      width =
        Math.max(width, metrics.stringWidth(this.getEntryAt(i).toString()));
    }

    // A longest entry of 80 px gives 100; an empty list gives 20.
    width += 20; // make room for the pull-down icon

    return width;
  }

  /**
   * Uklada combo z wylaczonym poszerzaniem w getSize().
   *
   *  @see javax.swing.JComboBox#doLayout()
   */
  @Override
  public void doLayout() {
    try {
      this.layingOut = true;
      super.doLayout();
    } finally {
      // Reset in finally so an exception during layout cannot leave widening switched off.
      this.layingOut = false;
    }
  }

  @Override
  public Object getItemAt(int index) {
    return this.getEntryAt(index);
  }

  @Override
  public Object getSelectedItem() {
    return this.getSelectedEntry();
  }

  
}
