/*
 * Runnable whose run passes the name stored at construction to the manager's refreshFramesOfModel.
 */
package pl.telleza.epromak.professional.client.gui;

class OpenWindowTask implements Runnable
{
    final String name;
    final WindowManager manager;

    OpenWindowTask(WindowManager frameManager, String title)
    {
        this.manager = frameManager;
        this.name = title;
    }

    @Override
    public void run()
    {
        manager.refreshFramesOfModel(name);
    }
}
