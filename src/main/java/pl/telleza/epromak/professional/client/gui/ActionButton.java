package pl.telleza.epromak.professional.client.gui;

/**
 * Interfejs zapewnia dostęp do akcji przechowywanej w obiekcie.
 */
public interface ActionButton {

  /**
   * The TableAction this button triggers. isSelected reports whether it is currently pressed or
   * toggled.
   */
  public TableAction getTableAction();
  
  public boolean isSelected();

}
