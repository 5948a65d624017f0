/*
 * On its own thread, makes a single call that passes the function's name and the stored action
 * name to that function's callback, then ends.
 */
package pl.telleza.epromak.professional.client.gui;

/**
 * Wątek wykonujący funkcję dla podanej nazwy akcji.
 */  
class LoadThread extends Thread {
	final String actionName;
	final AsyncFunction function;
    LoadThread(AsyncFunction action, String actionName) {
        function = action;
        this.actionName = actionName;
    }
    public void run() {
        function.function.onKeyValue(function.name, actionName);
    }
}
