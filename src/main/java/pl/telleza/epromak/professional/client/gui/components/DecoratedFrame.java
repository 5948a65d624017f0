package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.titlebar.MaximizeActionListener;
import pl.telleza.epromak.professional.client.gui.components.titlebar.WindowDragListener;

/**
 * Ramka, która moze renderowac wlasny widok okna (wlasny pasek tytulu i obramowanie).
 */
public class DecoratedFrame extends JFrame {
  public DecoratedFrame(String title) {
    super(title);
  }

  /**
   * Pokazuj okno
   *
   * @param vis
   */
  @Override
  public void setVisible(boolean vis) {
    // Decoration is applied only when showing and only when EPM dialogs are in use; hiding goes
    // straight to the superclass.
    if (vis && WindowDecorationUtil.usesEpmDialogs()) {
      // setUndecorated is allowed only while the frame is not displayable, so this must run before
      // super.setVisible shows it.
      if (!(this.getContentPane() instanceof DecoratedWindowPanel)) {
        this.setupFrame();
      }
      // Queued on the event thread, so onVisible runs after this call has shown the frame.
      SwingUtilities.invokeLater(new FrameInitTask(this));
    }

    super.setVisible(vis);
  }

  /** Callback wolane po pokazaniu okna w watku swinga. */
  protected void onVisible() {}

  /** Konfiguruj okno za pomoca wlasnego panelu z paskiem tytulu. */
  private void setupFrame() {
    this.setUndecorated(true);
    this.setFocusable(true);
    this.setResizable(true);

    JComponent jc = (javax.swing.JComponent) this.getContentPane();

    // The current content pane is wrapped inside the decorated panel, which then becomes the
    // content pane.
    DecoratedWindowPanel dp =
      new DecoratedWindowPanel(this.getTitle(), jc, this, false, null, true,
        !BaseDialog.onWindowsXp, true);

    this.setContentPane(dp);
    jc = (javax.swing.JComponent) this.getContentPane();

    dp.addSecondaryButtonListener();
    dp.addPrimaryButtonListener();

    this.addComponentListener(new FrameLayoutListener(this));

    WindowDragListener wdl = new WindowDragListener(this, null);

    // The same listener receives both press and drag events, since dragging the window by the
    // title bar needs both.
    dp.getTitleBar().addMouseMotionListener(wdl);
    dp.getTitleBar().addMouseListener(wdl);

    if (dp.getTitleBar().getCloseButton() != null) {
      dp.getTitleBar().getCloseButton().addActionListener(new FrameCloseListener(this));
    }

    // przyporzadkuj akcje do przycisku max.
    if (dp.getTitleBar().getMinimizeButton() != null) {
      // The owner frame is null when WindowManager has not been created yet.
      dp.getTitleBar().getMinimizeButton()
                      .addActionListener(new MaximizeActionListener(this,
          this.getOwnerFrame()));
    }

    // Applied once here, and again on every resize and move by FrameLayoutListener.
    WindowDecorationUtil.applyCornerShape(this);
  }

  

  /**
   * Zwraca glowne okno aplikacji (o ile zostalo utworzone), uzywane przy obsludze przycisku maksymalizacji.
   */
  protected JFrame getOwnerFrame() {
    JFrame retVal = null;

    if (WindowManager.isCreated()) {
      retVal = WindowManager.getInstance().getMainFrame();
    }

    return retVal;
  }

  /** Zamyka okno */
  protected void onCancel(ActionEvent e) {
    this.dispose();
  }
}
