/*
 * Mirrors one component's visibility onto another. Registered on a source component, it shows or
 * hides target whenever the source is shown or hidden; createButtonRow uses it to hide each spacer
 * together with its button.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Synchronizuje visibilnosc jednego komponentu,
 * aby odpowiadal visibilnosci drugiego.
 */

final class VisibilitySyncListener extends ComponentAdapter {
  final
  Component target;

  VisibilitySyncListener(Component component) {
    target = component;
  }
  public void componentShown(ComponentEvent event)
  {
    target.setVisible(true);
  }
  public void componentHidden(ComponentEvent event) 
  {
    target.setVisible(false);
  }
}
