/*
 * Creates a non-focusable toggle button whose icon, fallback text, component name and action
 * command all come from the given path and name, so listeners can tell the buttons apart by action
 * command or getIndicatorName.
 */
package com.solsario.fncharts;

import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * A toolbar toggle button showing the image at iconPath (a class path resource). name becomes the
 * component name; for the indicator buttons it is the name of the indicator switched.
 */
final class ToggleIconButton extends JToggleButton {

    private final String indicatorName;

    ToggleIconButton(String iconPath, String name, boolean selected) {
        // The default margin is 2 pixels on each side.
        this(iconPath, name, selected, 2);
    }

    ToggleIconButton(String iconPath, String name, boolean selected, int margin) {
        super();
        final URL url = ToggleIconButton.class.getResource(iconPath);
        // When the resource is not found the button shows the name as text instead of an icon.
        if (url != null) {
            setIcon(new ImageIcon(url));
        } else {
            setText(name);
        }
        this.indicatorName = name;
        setName(name);
        setActionCommand(name);
        setSelected(selected);
        setMargin(new Insets(margin, margin, margin, margin));
        // Not focusable, so clicking the button leaves keyboard focus where it was.
        setFocusable(false);
    }

    final String getIndicatorName() {
        return indicatorName;
    }
}
