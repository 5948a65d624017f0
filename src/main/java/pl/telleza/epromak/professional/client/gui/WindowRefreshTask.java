/*
 * Wraps the manager's revalidateAll in a Runnable, so the call can be passed wherever a Runnable
 * is accepted.
 */
package pl.telleza.epromak.professional.client.gui;

/**
 * Revalidates all windows of the manager.
 */
class WindowRefreshTask implements Runnable
{
    final WindowManager manager;

    WindowRefreshTask(WindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        manager.revalidateAll();
    }
}
