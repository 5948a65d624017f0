package pl.telleza.epromak.professional.client.gui;

/**
 * Creates the wait frame for the memory database.
 */
class OpenDialogTask implements Runnable
{
    final WindowManager manager;

    OpenDialogTask(WindowManager viewManager)
    {
        this.manager = viewManager;
    }

    /**
     * Constructing DataWaitFrame is enough; no reference to it is kept.
     */
    @Override
    public void run()
    {
        new DataWaitFrame(manager.memDb);
    }
}
