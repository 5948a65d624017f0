/*
 * Runnable that collapses the message panel's divider in a SerwisInfoView; ServiceInfoFrame queues
 * it on the Swing event thread.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf;

class RefreshTask implements Runnable
{
  final ServiceInfoFrame frame;

  RefreshTask(ServiceInfoFrame aFrame)
  {
    frame = aFrame;
  }

  @Override
  public void run()
  {
    ((SerwisInfoView) frame.getPanel()).getKomunikatyPanel().collapseDivider();
  }
}
