/*
 * Builds a non-focusable toolbar button from a class path image, falling back to the name as text
 * when the resource is missing.
 */
package com.solsario.fncharts;

import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A toolbar push button showing the image at iconPath (a class path resource); name becomes the
 * component name. The optional margin is the space around the image in pixels.
 */
final class IconButton extends JButton {

    IconButton(String iconPath, String name) {
        this(iconPath, name, 2);
    }

    IconButton(String iconPath, String name, int margin) {
        final URL url = IconButton.class.getResource(iconPath);
        if (url != null) {
            setIcon(new ImageIcon(url));
        } else {
            setText(name);
        }
        setName(name);
        // The name doubles as the action command, so one listener can tell the buttons apart.
        setActionCommand(name);
        setMargin(new Insets(margin, margin, margin, margin));
        // A click leaves keyboard focus where it was.
        setFocusable(false);
    }
}
