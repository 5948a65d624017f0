/*
 * Runnable holding one model; each run calls its sortRecords(false), and the thread it runs on is
 * chosen by whoever schedules it.
 */
package pl.telleza.epromak.professional.client.zlecenia;

/**
 * Automatic refresh of a table model on the event thread: the records are sorted again and the
 * table is told that its data changed.
 */
class ModelRefreshTask implements Runnable {

    final CustomBaseModel model;

    ModelRefreshTask(CustomBaseModel model) {
        this.model = model;
    }

    public void run() {
        model.sortRecords(false);
    }
}
