/*
 * Builds the desktop icon for a BaseFrame. When the icon's first child is a basic-look title pane,
 * it hands that pane to the frame's setEPMPlusLayout; an icon with no children or another first
 * child is left as built.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

class FrameDesktopIcon extends JInternalFrame.JDesktopIcon
{
  final BaseFrame owner;

  public FrameDesktopIcon(BaseFrame managedwindow)
  {
    super(managedwindow);
    owner = managedwindow;
    if (getComponentCount() > 0)
    {
      Component component = getComponent(0);
      if (component instanceof BasicInternalFrameTitlePane)
      {
        managedwindow.setEPMPlusLayout((BasicInternalFrameTitlePane)component);
      }
    }
  }
}
