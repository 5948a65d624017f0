/*
 * Wraps a named KeyValueListener so it can run off the calling thread. invoke starts a new
 * LoadThread given this object and the id, and the constructor rejects a null name or listener.
 */
package pl.telleza.epromak.professional.client.gui;

public class AsyncFunction {
    
    public AsyncFunction(String name, KeyValueListener function) {
        if (name == null)
            throw new NullPointerException("name");
        if (function == null)
            throw new NullPointerException("function");

        this.name = name;
        this.function = function;
    }
    
    final KeyValueListener function;

    public final String name;

    public void invoke(String id) {
        new LoadThread(this, id).start();
    }

}
