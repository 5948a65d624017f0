/*
 * A thread whose only job is to bring the owner's main frame to the front.
 */
package pl.telleza.epromak.professional.client.gui;

class FrontFrameThread extends Thread {

  final WindowManager owner;

  FrontFrameThread(final WindowManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.mainFrame.toFront();
  }
}
