package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JCheckBox;

/**
 * Nadpisuje checkcombo aby dopasowac szerokosc do najdluzszej linii (bazowanej na aktualnym FontMetrics i tekscie
 * JCheckBox).
 */
public class AutoWidthCheckComboBox extends CheckComboBox {
   
  /**
   * Jestesmy w srodku doLayout.
   */
  private boolean layingOut = false;

  /**
   * Szerokosc combo jest bazowana na najwiekszym ogloszonym szczegole zawartym wnetrze.
   */
  private boolean autoWidth = false;

  /**
   * Konstruktor bezparametrowy.
   */
  public AutoWidthCheckComboBox() {
    super();
  }

  /**
   * Szerokosc combo jest bazowana na najwiekszym wpisie z listy?
   */
  public boolean isAutoWidth() {
    return this.autoWidth;
  }

  /**
   * Szerokosc combo jest bazowana na najwiekszym wpisie w listy?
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

    // As in ItemWidthComboBox, widening is skipped during doLayout so layout uses the real bounds.
    if (!this.layingOut && this.isAutoWidth()) {
      size.width = Math.max(this.getTextWidth(), size.width);
    }

    return size;
  }

  /**
   * Zwroc szerokosc w koniecznosc najdluzej linii ogloszonej wewnatrz okna listy.
   */
  public int getTextWidth() {
    int renderedLineCount = this.getItemCount();
    FontMetrics metrics = this.getFontMetrics(this.getFont());
    int width = 0;
    int height = 0;

    for (int i = 0; i < renderedLineCount; i++) {
      // Every item must be a JCheckBox; its text is measured, not its toString.
      width = Math.max(width, metrics.stringWidth(((JCheckBox) this.getItemAt(i)).getText()));
    }

    // 40 px is added: a 100 px longest text gives 140, and an empty list gives 40.
    width += 40;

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
      this.layingOut = false;
    }
  }

  @Override
  public void setPopupVisible(boolean visible) {
    // Only show requests pass. Hide requests are dropped, so the popup stays open while several
    // boxes are toggled.
    if (visible) {
      super.setPopupVisible(visible);
    }
  }

}
