/*
 * Briefly flashes a text field's background to show how its value changed, driven by ticks of a
 * Swing Timer that is created elsewhere and handed in through setTimer. The first tick paints the
 * trend colour, the second restores the normal background, and every later tick stops the timer.
 * step counts the ticks and is never reset, so each instance serves a single flash.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import pl.telleza.epromak.professional.util.Logf;

public class FieldHighlighter implements ActionListener {
    private JTextComponent textComponent;
    private int step;
    private static Color newValueColor = new Color(0xEDEC9D);
    private static Color increaseColor = new Color(0x8FE786);
    private static Color decreaseColor = new Color(0xF6C7D6);
    private static Color readOnlyColor = new Color(250, 250, 250);
    private Timer timer;
    private TrendType changeType;

    private static Logf log = new Logf(FieldHighlighter.class);

    public FieldHighlighter(JTextComponent textComponent, TrendType changeType) {
        this.textComponent = textComponent;
        this.changeType = changeType;
        this.step = 0;
    }

    /**
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // setTimer must have been called before the third tick, since that tick stops the timer.
        switch (step) {
            case 0:
                Color color;
                switch (changeType)
                {
                    case WZROST:
                        color = increaseColor;
                        break;
                    case NOWA:
                        color = newValueColor;
                        break;
                    case SPADEK:
                        color = decreaseColor;
                        break;
                    default:
                        // Any other trend type gets this fallback colour and an info log entry.
                        color = new Color(0xC7E9F6); // niebieski
                        log.info("Nieobsluzony typ zmiany wartosci: " + changeType);
                        break;
                }
                textComponent.setBackground(color);
                break;
            case 1:
                // Non-editable fields get the fixed light readOnlyColor instead of the
                // look-and-feel default.
                Color defBackground = UIManager.getColor("TextField.background");
                if (!textComponent.isEditable())
                    defBackground = readOnlyColor;
                textComponent.setBackground(defBackground);
                break;
            default:
                timer.stop();
                break;
        }
        step++;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }
}
