/*
 * Moves a component with the mouse: mousePressed stores the pointer's offset from the component's
 * location, and mouseDragged keeps that offset. For example, a component at (100, 50) pressed at
 * (130, 60) and dragged to (200, 90) ends up at (170, 80). The listener has to be added as both a
 * mouse listener and a motion listener.
 */
package pl.telleza.epromak.professional.client.gui.components.titlebar;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class WindowDragListener extends MouseAdapter {

    private Point dragOffset = new Point();
    private Component component;
    private Window window;
    
    public WindowDragListener(Component component, Window window){
        this.component = component;
        this.window = window;
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
        dragOffset.setLocation(e.getXOnScreen()-component.getLocation().getX(),  e.getYOnScreen()-component.getLocation().getY());
    }
    
    @Override
    public void mouseDragged(MouseEvent e) {
        int x = (int) (e.getXOnScreen() - dragOffset.getX());
        int y = (int) (e.getYOnScreen() - dragOffset.getY());
        component.setLocation(x, y);
    }   
}
