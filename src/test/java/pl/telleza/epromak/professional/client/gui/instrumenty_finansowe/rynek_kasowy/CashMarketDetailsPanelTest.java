package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The holdings details panel in the scroll pane that MasterDetailPanel puts it in: a narrow
 * detail area switches it to the one-column layout, whose fields can all be reached. Needs a
 * display (Xvfb).
 */
class CashMarketDetailsPanelTest {

    static {
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    @Test
    void theOneColumnLayoutShowsItsFieldsWhole() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the frame needs a display");
        CashMarketDetailsPanel[] details = new CashMarketDetailsPanel[1];
        JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                details[0] = new CashMarketDetailsPanel();
                frame.add(new JScrollPane(details[0]));
                frame.setSize(340, 320);
                frame.setVisible(true);
            });
            // each resize event may pick a narrower layout: let them settle
            for (int i = 0; i < 5; i++) {
                SwingUtilities.invokeAndWait(frame::validate);
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(() -> {
                int right = 0;
                for (Component c : details[0].getComponents()) {
                    right = Math.max(right, c.getX() + c.getWidth());
                }
                assertTrue(right <= details[0].getWidth(), "fields end at " + right + ", panel is " + details[0].getWidth() + " wide");
            });
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
