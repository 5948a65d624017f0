/*
 * A JLabel that remembers the base text given to setText or to the one-argument constructor.
 * appendText shows that base followed by a suffix without changing the base, so a second append
 * replaces the first rather than adding to it.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.JLabel;

/**
 * Implementation of JLabel that allows append text to current text.
 */
public class AppendableLabel extends JLabel
{
    private String text;

    public AppendableLabel()
    {
    }

    public AppendableLabel(String text)
    {
        super(text);
        this.text = text;
    }

    @Override
    public void setText(String text)
    {
        this.text = text;
        super.setText(this.text);
    }

    public void appendText(String text)
    {
        String labelText = "";
        if (this.text != null)
        {
            labelText += this.text;
        }
        super.setText(labelText + text);
    }

    /**
     * Non-empty text is wrapped before appending, so "abc" is shown as " [abc]:" after the base
     * text.
     */
    public void appendTagged(String text)
    {
        if (text != null && !text.equals(""))
        {
            text = " [" + text + "]:";
        }
        appendText(text);
    }
}
