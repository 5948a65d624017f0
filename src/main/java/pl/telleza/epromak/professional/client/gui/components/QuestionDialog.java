/*
 * Builds a modal yes/no question box on top of MessageDialog: the message sits in a read-only
 * wrapped text area beside the icon, and an optional cancel button, then yes and no, share one
 * bar. buildContent creates the buttons, and then the overridden hooks initDecoration and
 * installWindowListener, plus wireCancelButton, attach the DialogYesListener, DialogNoListener and
 * DialogOkListener instances. The yes button becomes the default at the end of buildContent; a
 * later setDefaultToNo switches it before onInit applies it.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

public class QuestionDialog extends MessageDialog {
    /**
     * Package-private press flags; this class only reads noPressed and yesPressed, so other
     * classes in the package write them.
     */
    boolean noPressed;
    private JButton noButton;
    private boolean hasCancel;
    private String yesText;
    private String noText;
    
    boolean cancelPressed;
    boolean yesPressed;
    private boolean selectable;
    
    public QuestionDialog(String message, java.awt.Component owner, Icon icon,
            String title) {
        this(message, owner, icon, title, false);
    }
    
    /**
     * The implicit MessageDialog() call makes the dialog modal over the active frame with no
     * content yet; the fields are set first because buildContent reads them.
     */
    public QuestionDialog(String message, java.awt.Component owner, Icon icon,
            String title, boolean hasCancel) {
        this.message = message;
        this.owner = owner;
        this.icon = icon;
        this.title = title;
        this.hasCancel = hasCancel;
        buildContent();
    }

    // Only stores the values; the content is built by a later buildContent() call
    public QuestionDialog(String message, java.awt.Component owner, 
    		String title, String labelYes, String labelNo,
            boolean isSelectable, Icon icon) {
        this.message = message;
        this.owner = owner;
        this.title = title;
        this.hasCancel = false; // disabled cancel button
        this.yesText = labelYes;
        this.noText = labelNo;
        this.selectable = isSelectable;
        this.icon = icon;
    }

    @Override
    protected void buildContent() {
        JPanel main = new JPanel();
        main.setLayout(new BorderLayout());
        JPanel center = new JPanel();
        center.setLayout(new BorderLayout());
        JTextArea label = new JTextArea(message);
        label.setEditable(false);
        label.setLineWrap(true);
        label.setWrapStyleWord(true);
        label.setBorder(BorderFactory.createEmptyBorder(15, 10, 10, 10));
        // Without a highlighter the text cannot be shown as selected, so it reads like a plain
        // label.
        if (!selectable) {
            label.setHighlighter(null);
        }
        JLabel picLabel = new JLabel(icon);
        picLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        String btntxt = yesText != null && !yesText.isEmpty() ? yesText
                : I18n.getMessage("JDialogEpmQuestion.yes");
        okButton = new JButton(btntxt);
        String btntxt2 = noText != null && !noText.isEmpty() ? noText
                : I18n.getMessage("JDialogEpmQuestion.no");
        noButton = new JButton(btntxt2);
        main.add(picLabel, BorderLayout.WEST);
        center.add(label, BorderLayout.CENTER);

        List<JButton> extraButtonsForLeft = null;
        main.add(center, BorderLayout.CENTER);

        List<JButton> extraButtonsForRight = null;

        List<JButton> middleButtons = new ArrayList<JButton>();
        // Buttons are ordered cancel, yes, no; cancelButton is created and wired only when
        // hasCancel is true.
        if (hasCancel) {
            cancelButton = new JButton(I18n.getMessage("JDialogEpmQuestion.cancel"));
            middleButtons.add(cancelButton);
        }
        middleButtons.add(okButton);
        middleButtons.add(noButton);

        JPanel buttonsPanel = ViewHelper.createButtonBar(extraButtonsForLeft, middleButtons,
                extraButtonsForRight);
        main.add(buttonsPanel, BorderLayout.SOUTH);

        main.addComponentListener(new PanelResizeListener(this, this, main));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(main, BorderLayout.CENTER);

        // Adds 40 by 50 pixels to the preferred content size, e.g. 360 by 90 becomes 400 by 140,
        // and the 400 by 150 minimum then raises the height.
        Dimension d = new Dimension((int) main.getPreferredSize().getWidth() + 40,
                (int) main.getPreferredSize().getHeight() + 50);
        setTitle(title);
        setSize(d);
        setMinimumSize(new Dimension(400, 150));
        // initDecoration needs noButton and installWindowListener needs okButton, so both run only
        // after those buttons exist.
        initDecoration();
        installWindowListener();
        if (hasCancel) {
            wireCancelButton();
        }
        setDefaultToYes();
    }

    private void wireCancelButton() {
        cancelButton.addActionListener(new DialogOkListener(this));
    }
    
    public void setDefaultToYes() {
        defaultButton = okButton;
    }
    
    /**
     * Takes effect only when called after buildContent and before onInit, which reads
     * defaultButton.
     */
    public void setDefaultToNo() {
        defaultButton = noButton;
    }
    

    @Override
    protected void initDecoration() {
        noButton.addActionListener(new DialogYesListener(this));
    }

    @Override
    protected void installWindowListener() {
        okButton.addActionListener(new DialogNoListener(this));
    }

    public boolean isNoPressed() {
        return noPressed;
    }

    public boolean isYesPressed() {
        return yesPressed;
    }

    public JButton getNoButton() {
        return noButton;
    }
    
    @Override
    public JButton getOkButton() {
        return okButton;
    }
}
