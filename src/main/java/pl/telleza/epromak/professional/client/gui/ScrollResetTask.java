/*
 * Scrolls the given dialog's examplePane back to its top-left corner by zeroing both scroll bars;
 * as a Runnable it can be queued to run later.
 */
package pl.telleza.epromak.professional.client.gui;

class ScrollResetTask implements Runnable
        {
            final AlertDefinitionDialog dialog;

            ScrollResetTask(AlertDefinitionDialog dialog)
            {
                this.dialog = dialog;
            }

            @Override
            public void run()
            {
                dialog.examplePane.getVerticalScrollBar().setValue(0);
                dialog.examplePane.getHorizontalScrollBar().setValue(0);
            }
        }
