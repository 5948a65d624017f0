package pl.telleza.epromak.professional.client.gui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.IconCache;

/**
 * JComponent z polem numerycznym i nieobowiazkowym przyciskiem
 */
public class DecimalFieldButton extends JPanel {
  /** Kolor tla niedostepnch jtextField */
  public static Color readOnlyBackground = new Color(250, 250, 250);
  // ---- field section

  private NumericField textField = new DecimalTextField(this, true);

  private JButton button;
  // --- constructor section

  /**
   * Standardowy konstruktor
   * @param buttonLabel jesli null wtedy przycisk nie zostanie utworzony
   */
  public DecimalFieldButton(String buttonLabel, boolean editable) {
    // textField is created by its field initializer before this body runs, so its preferred height
    // is already known and becomes the panel height.
    this.initLayout(buttonLabel, editable, (int) textField.getPreferredSize().getHeight(), false);
  }
  
  /**
   * Standardowy konstruktor
   * @param buttonLabel jesli null wtedy przycisk nie zostanie utworzony
   */  
  public DecimalFieldButton(String buttonLabel, boolean editable, boolean wypelniajSzerokosc) {
    this.initLayout(buttonLabel, editable, (int) textField.getPreferredSize().getHeight(), wypelniajSzerokosc);
  }

  /** Budowa komponentu */
  private void initLayout(String buttonLabel, boolean editable, int height, boolean wypelniajSzerokosc) {
    // Width 150 is only the preferred size; the field itself is 110 px wide unless it fills the
    // width.
    this.setPreferredSize(new Dimension(150, height));

    this.setLayout(new BorderLayout());

    SpringLayout springLayout = new SpringLayout();
    // SpringLayout replaces the BorderLayout set just above, and all placement below uses its
    // constraints.
    this.setLayout(springLayout);

    // pole
    this.add(textField);
    this.textField.setHorizontalAlignment(SwingConstants.RIGHT);

    // ustawienie edytowalnosci pola
    ViewHelper.setEditableAndFocusable(this.textField, editable);

    springLayout.putConstraint(SpringLayout.NORTH, textField, 0, SpringLayout.NORTH, this);
    springLayout.putConstraint(SpringLayout.WEST, textField, 0, SpringLayout.WEST, this);
    // The field either stretches to the panel's right edge or is fixed at 110 px from the left
    // edge, the value getFieldWidth reports.
    if (wypelniajSzerokosc) {
      springLayout.putConstraint(SpringLayout.EAST, textField, 0, SpringLayout.EAST, this);
    } else {
      springLayout.putConstraint(SpringLayout.EAST, textField, 110, SpringLayout.WEST, this);
    }

    // przycisk
    if (buttonLabel != null) {
      // The label is tried first as an icon key; when no icon is found it becomes the button text.
      ImageIcon icon = IconCache.getInstance().getIcon(buttonLabel);

      if (icon != null) {
        this.button = new JButton(icon);
      } else {
        this.button = new JButton(buttonLabel);
      }

      this.add(this.button);

      // The button starts at the field's right edge and is inset 2 px at top and bottom, so a 20
      // px field gives a 16 px button. With no east constraint it keeps its preferred width.
      springLayout.putConstraint(SpringLayout.WEST, this.button, 0, SpringLayout.EAST, this.textField);
      springLayout.putConstraint(SpringLayout.NORTH, this.button, 2, SpringLayout.NORTH, this.textField);
      springLayout.putConstraint(SpringLayout.SOUTH, this.button, -2, SpringLayout.SOUTH, this.textField);
    }

  }

  /**
   * Manual test window showing one editable field with a button.
   */
  public static void main(String[] args) {
    JFrame test = new JFrame();

    test.setContentPane(new DecimalFieldButton("xxxx", true));
    test.setSize(200, 100);
    test.setVisible(true);

  }

  // ---- getters & setters section

  /** Zwraca jtextField reprezentujcy warto pola */
  public NumericField getTextField() {
    return this.textField;
  }

  public NumericField getField() {
    return this.textField;
  }

  public NumericField getValueField() {
    return this.textField;
  }

  /** Zwraca przycisk umieszczony obok jtextField (null gdy nie zostal utworzony) */
  public JButton getButton() {
    return this.button;
  }

  /** Zwraca szeroko ktor zajmuje textField pola tekstowego (sta warto bez buttona) */
  public int getFieldWidth() {
    // Matches the 110 used for the non-filling layout, and is returned even when the field fills
    // the panel.
    return 110;
  }
}
