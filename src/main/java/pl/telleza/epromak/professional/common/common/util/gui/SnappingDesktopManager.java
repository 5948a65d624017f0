/*
 * Adjusts the bounds requested while an internal frame is dragged or resized, so that its edges
 * jump onto nearby edges of the desktop pane or of other visible frames, then passes the adjusted
 * bounds to DefaultDesktopManager. dragFrame and resizeFrame both find the enclosing JDesktopPane,
 * collect the other visible frames, and ask findSnapX and findSnapY for the closest edge within
 * SNAP_SIZE pixels, where Integer.MIN_VALUE means nothing is close enough. Another frame's edge
 * only counts as a target when the two frames' spans on the other axis overlap, as tested by
 * rangesOverlap. When no desktop pane is found, the requested bounds pass through untouched.
 */
package pl.telleza.epromak.professional.common.common.util.gui;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * A <code>DesktopManager</code> that has modifications to allow internal
 * frames to snap to each other.  Users can snap component edges when a
 * drag or resize is occurring.
 */
public class SnappingDesktopManager extends DefaultDesktopManager {

    /** 
     * Snap when within this distance in pixels. 
     */
    static final int SNAP_SIZE  = 12;  

    /**
     * Overrides <code>DefaultDesktopManager.dragFrame</code> to provide
     * snapping behavior.
     */
    @Override
    public void dragFrame(JComponent component, int newX, int newY) {
        // Walks up the parent chain; for a component outside any desktop pane this is null, and
        // the drag then uses the raw position.
        JDesktopPane desktopPane = findDesktopPane(component);

        if (desktopPane != null) {
            int  nearestX;
            int  nearestEndX;
            int  nearestY;
            int  nearestEndY;
            int  xDelta;
            int  yDelta;
            // The dragged component is left out of this list, so it never snaps to its own edges.
            ArrayList visibleFrames = getOtherVisibleFrames(component,
                                                            desktopPane);

            // Four probes: the left and right edges on the x axis and the top and bottom edges on
            // the y axis, all using the current size because a drag never resizes.
            nearestX = findSnapX(desktopPane, newX, newY,
                        component.getHeight(), visibleFrames);
            nearestEndX = findSnapX(desktopPane, newX + component.getWidth(), newY,
                        component.getHeight(), visibleFrames);
            nearestY = findSnapY(desktopPane, newY, newX, component.getWidth(),
                        visibleFrames);
            nearestEndY = findSnapY(desktopPane, newY + component.getHeight(), newX,
                        component.getWidth(), visibleFrames);

            // Nearest X or Y will now indicate how much we have to move the
            // component to snap it.
            xDelta = 0;
            // When both edges on an axis have a target, the shorter move wins and a tie goes to
            // the leading edge. For example, width 100 at newX 205 with targets 200 and 310 gives
            // startDelta -5 and endDelta 5, so xDelta is -5 and the frame lands at 200.
            if (nearestX != Integer.MIN_VALUE && nearestEndX != Integer.MIN_VALUE) {
                int startDelta = nearestX - newX;
                int endDelta = nearestEndX - (newX + component.getWidth());

                if (Math.abs(startDelta) <= Math.abs(endDelta)) {
                    xDelta = startDelta;
                } else {
                    xDelta = endDelta;
                }
            } else if (nearestX != Integer.MIN_VALUE) {
                xDelta = nearestX - newX;
            } else if (nearestEndX != Integer.MIN_VALUE) {
                xDelta = nearestEndX - (newX + component.getWidth());
            }

            // The same choice is made on the y axis, using the top and bottom edges.
            yDelta = 0;
            if (nearestY != Integer.MIN_VALUE && nearestEndY != Integer.MIN_VALUE) {
                int startDelta = nearestY - newY;
                int endDelta = nearestEndY - (newY + component.getHeight());

                if (Math.abs(startDelta) <= Math.abs(endDelta)) {
                    yDelta = startDelta;
                } else {
                    yDelta = endDelta;
                }
            } else if (nearestY != Integer.MIN_VALUE) {
                yDelta = nearestY - newY;
            } else if (nearestEndY != Integer.MIN_VALUE) {
                yDelta = nearestEndY - (newY + component.getHeight());
            }

            // Only the position shifts, so the frame keeps its size.
            newX += xDelta;
            newY += yDelta;
        }
        // Reached on every path, so the drag still happens when no snapping applies.
        super.dragFrame(component, newX, newY);
    }

    /**
     * Attempts to snap to the closest edge along the x axis that is within  
     * SNAP_SIZE pixels.  A return value of Integer.MIN_VALUE means the 
     * location isn't near a snappable edge.
     */
    private int findSnapX(JDesktopPane desktopPane, int newX, int newY, int h, 
        ArrayList otherVisibleFrames) 
    {
        // MIN_VALUE marks that no target was found, and MAX_VALUE as the starting distance lets
        // the first target in range always win.
        int snappedX = Integer.MIN_VALUE;
        int snappedDistance = Integer.MAX_VALUE;
        // The test is strictly below SNAP_SIZE, so an edge 11 pixels away snaps and one 12 pixels
        // away does not.
        int distance = Math.abs(newX - desktopPane.getX());

        if (distance < SNAP_SIZE && distance < snappedDistance) {
            snappedX = desktopPane.getX();
            snappedDistance = distance;
        }
        distance = Math.abs(newX - (desktopPane.getX() + desktopPane.getWidth()));
        // A later candidate replaces the current one only when strictly closer, so on a tie the
        // one found first is kept.
        if (distance < SNAP_SIZE && distance < snappedDistance) {
            snappedX = desktopPane.getX() + desktopPane.getWidth();
            snappedDistance = distance;
        }

        // A distance of zero cannot be beaten, so the frame scan is skipped.
        if (snappedDistance == 0)
            return snappedX;

        // Then at JInternalFrames.
        for (int counter = 0; counter < otherVisibleFrames.size(); counter++) {
            JComponent jComponent = (JComponent)otherVisibleFrames.get(counter);

            // A frame is only a target when its vertical span overlaps the probe's span from newY
            // to newY + h, with SNAP_SIZE slack, so frames far above or below do not pull the edge
            // sideways.
            if (rangesOverlap(newY, newY + h, jComponent.getY(), 
                jComponent.getY() + jComponent.getHeight())) 
            {
                // Both the left and the right edge of the other frame are candidates, so the edge
                // can either line up with that frame or butt against it.
                distance = Math.abs(newX - jComponent.getX());
                if (distance < SNAP_SIZE && distance < snappedDistance) {
                    snappedX = jComponent.getX();
                    snappedDistance = distance;
                }
                distance = Math.abs(
                    newX - (jComponent.getX() + jComponent.getWidth()));

                if (distance < SNAP_SIZE && distance < snappedDistance) {
                    snappedX = jComponent.getX() + jComponent.getWidth();
                    snappedDistance = distance;
                }
                // An exact hit ends the scan early.
                if (snappedDistance == 0)
                    return snappedX;
            }
        }
        return snappedX;
    }

    /**
     * True when the first range ends past start2 - SNAP_SIZE and starts before end2 + SNAP_SIZE.
     * For example, 0..50 against 60..100 gives 50 > 48, so the ranges count as overlapping, while
     * against 62..100 it gives 50 > 50, which is false.
     */
    private boolean rangesOverlap(int start1, int end1, int start2, int end2) {
        return (end1 > start2 - SNAP_SIZE && start1 < end2 + SNAP_SIZE);
    }

    /**
     * Attempts to snap to the closest edge along the y axis that is within 
     * SNAP_SIZE pixels.  A return value of Integer.MIN_VALUE means the 
     * location isn't near a snappable edge.
     */
    private int findSnapY(JDesktopPane desktopPane, int newY, int newX, int w,
        ArrayList otherVisibleFrames) 
    {
        // Mirrors findSnapX with the axes swapped: the desktop pane's y and y plus height come
        // first, then frames whose horizontal span overlaps newX to newX + w.
        int snappedY = Integer.MIN_VALUE;
        int snappedDistance = Integer.MAX_VALUE;
        int distance;

        // First look at the desktop pane edges.
        distance = Math.abs(newY - desktopPane.getY());
        if (distance < SNAP_SIZE && distance < snappedDistance) {
            snappedY = desktopPane.getY();
            snappedDistance = distance;
        }
        distance = Math.abs(newY - (desktopPane.getY() + desktopPane.getHeight()));
        if (distance < SNAP_SIZE && distance < snappedDistance) {
            snappedY = desktopPane.getY() + desktopPane.getHeight();
            snappedDistance = distance;
        }

        if (snappedDistance == 0)
            return snappedY;

        // Then at JInternalFrames.
        for (int counter = 0; counter < otherVisibleFrames.size(); counter++) {
            JComponent jComponent = (JComponent)otherVisibleFrames.get(counter);

            if (rangesOverlap(newX, newX + w, 
                jComponent.getX(), jComponent.getX() + jComponent.getWidth())) {
                distance = Math.abs(newY - jComponent.getY());
                if (distance < SNAP_SIZE && distance < snappedDistance) {
                    snappedY = jComponent.getY();
                    snappedDistance = distance;
                }
                distance = Math.abs(
                    newY - (jComponent.getY() + jComponent.getHeight()));
                if (distance < SNAP_SIZE && distance < snappedDistance) {
                    snappedY = jComponent.getY() + jComponent.getHeight();
                    snappedDistance = distance;
                }
                // As in findSnapX, an exact hit stops the search.
                if (snappedDistance == 0)
                    return snappedY;
            }
        }
        return snappedY;
    }

    /**
     * Overrides <code>DefaultDesktopManager.resizeFrame</code> to provide
     * snapping behavior.
     */
    @Override
    public void resizeFrame(JComponent component, int newX, int newY, 
                            int newWidth, int newHeight) {
        // As in dragFrame, no desktop pane means the requested bounds are passed on unchanged.
        JDesktopPane desktopPane = findDesktopPane(component);

        if (desktopPane != null) {
            int     xDelta;
            int     yDelta;
            ArrayList visibleFrames = getOtherVisibleFrames(component,
                                                            desktopPane);

            // Adjust x location
            xDelta = 0;
            // The left edge is only probed when x changes, that is, while the left side is being
            // dragged. The width shrinks by the same delta, so the right edge stays put: newX 103
            // with newWidth 197 snapping to 100 gives xDelta -3, newX 100 and newWidth 200.
            if (newX != component.getX()) {
                int       nearestXTop;
                nearestXTop = findSnapX(desktopPane, newX, newY, 
                                        newHeight, visibleFrames);

                if (nearestXTop != Integer.MIN_VALUE) {
                    xDelta = nearestXTop - newX;
                }
            }

            newX += xDelta;
            newWidth -= xDelta;

            // Adjust y location
            yDelta = 0;
            // The top edge works the same way, probing with the x and width already snapped above.
            if (newY != component.getY()) {
                int       nearestYLeft;
                nearestYLeft = findSnapY(desktopPane, newY, newX, 
                                         newWidth, visibleFrames);

                if (nearestYLeft != Integer.MIN_VALUE) {
                    yDelta = nearestYLeft - newY;
                }
            }
            newY += yDelta;
            newHeight -= yDelta;

            // Adjust width
            xDelta = 0;
            // The right edge is probed when the width differs from the component's current width.
            // Moving the left edge also changes newWidth, so this can run after a left-edge snap
            // too; only the width changes here.
            if (newWidth != component.getWidth()) {
                int       nearestXBottom;

                nearestXBottom = findSnapX(desktopPane, newX + newWidth, newY,
                                           newHeight, visibleFrames);

                if (nearestXBottom != Integer.MIN_VALUE) {
                    xDelta = nearestXBottom - (newX + newWidth);
                }
            }
            newWidth += xDelta;

            // Adjust height
            yDelta = 0;
            // The bottom edge likewise changes only the height, probing with the final x and
            // width.
            if (newHeight != component.getHeight()) {
                int       nearestYRight;

                nearestYRight = findSnapY(desktopPane, newY + newHeight, newX,
                                          newWidth, visibleFrames);

                if (nearestYRight != Integer.MIN_VALUE) {
                    yDelta = nearestYRight - (newY + newHeight);
                }
            }
            newHeight += yDelta;
        }
        // Always reached, with either the snapped or the original bounds.
        super.resizeFrame(component, newX, newY, newWidth, newHeight);
    }

    /**
     * Returns the first DesktopPane from viewing <code>component.getParent
     * </code>
     */
    private JDesktopPane findDesktopPane(JComponent component) {
        // The search starts at the parent, so a JDesktopPane passed in as the component is not
        // returned itself.
        JDesktopPane desktopPane = null;

        Component desktopPaneCandidate = component.getParent();
        // The loop ends at the first JDesktopPane ancestor, or when the chain runs out, in which
        // case null is returned.
        while (desktopPane == null) {

            if (desktopPaneCandidate instanceof JDesktopPane) {
                desktopPane = (JDesktopPane) desktopPaneCandidate;

            }
            else if (desktopPaneCandidate == null) {
                break;

            }
            else {
                desktopPaneCandidate = desktopPaneCandidate.getParent();
            }
        }

        return desktopPane;
    }

    /**
     * Returns the currently visible frames in the specified JDesktopPane.
     * The returned list does NOT contain <code>component</code>.
     */
    private ArrayList getOtherVisibleFrames(JComponent component, 
                                            JDesktopPane desktopPane) {

        JInternalFrame[] allFrames = desktopPane.getAllFrames();

        if (allFrames != null) {
            ArrayList visibleFrames = new ArrayList(allFrames.length);

            for (int counter = 0; counter < allFrames.length; counter++) {
                // Invisible frames are skipped and the component is excluded by identity, so the
                // list holds only snap targets.
                if (allFrames[counter].isVisible() &&
                    allFrames[counter] != component) {

                    visibleFrames.add(allFrames[counter]);
                }
            }
            return visibleFrames;

        }
        else {
            // An empty list makes the callers' loops run zero times when getAllFrames returns
            // null.
            return new ArrayList(0);
        }
    }
}
