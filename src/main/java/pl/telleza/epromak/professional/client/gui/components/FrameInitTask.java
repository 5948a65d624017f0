package pl.telleza.epromak.professional.client.gui.components;

/**
 * Class do wykorzystania w invokeLater, wola callback okna w EDT
 */
class FrameInitTask implements Runnable {
  /** Okno na ktore wolamy callbacka */
  final DecoratedFrame frame;

  /**
   * Jedyny konstruktor przyjmujacy referencje na obiekt
   * @param frame okno ma by dostarczone
   */
  FrameInitTask(DecoratedFrame frame) {
    this.frame = frame;
  }

  @Override
  public void run() {
    // Runs on the event thread via invokeLater, after DecoratedFrame.setVisible has shown the
    // window.
    this.frame.onVisible();
  }
}
