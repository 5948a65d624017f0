/*
 * On each property change it is registered for, re-titles the details frame with the info model's
 * fallback name at index 0. DetailsFrame.setTitle may then add a localized suffix.
 */
package pl.telleza.epromak.professional.client.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TitleRefreshListener
    implements PropertyChangeListener
{

    TitleRefreshListener(DetailsFrame detailsFrame, TableModelDetailsInfo tablemodeldetailsinfo)
    {
        this.detailsFrame = detailsFrame;
        info = tablemodeldetailsinfo;
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        detailsFrame.setTitle(info.getFallbackName(0));
    }

    final TableModelDetailsInfo info;
    final DetailsFrame detailsFrame;
}
