/*
 * Window controller for a single message. It builds a NewsTickerDialog with a title derived from
 * the message header, and when the view is set up it requests the full message by id, handing the
 * dialog to KomunikatLoadCallback. newWindow delegates to createTitlePanel and setupView delegates
 * to loadKomunikat. The header field is fixed at construction.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import java.util.Properties;

import javax.swing.JComponent;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.Controller;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.util.Logf;

public class KomunikatTitleProvider extends WindowController implements Controller
{
  final InfoKomunikatHeaderDTO header;
  static final Logf LOG = new Logf(KomunikatTitleProvider.class);
  /**
   * Title limit in characters, always replaced by the constructor argument.
   */
  private int maxTitleLength = 20;

  public KomunikatTitleProvider(InfoKomunikatHeaderDTO aHeader, int aMaxTitleLength)
  {
    this.maxTitleLength = aMaxTitleLength;
    header = aHeader;
  }

  public void loadKomunikat(NewsTickerDialog panel)
  {
    // The call is asynchronous; the result arrives later at KomunikatLoadCallback, with this
    // controller as owner and the dialog as panel.
    ServiceLocator.daneServiceFacade.getKomunikatById(header.getKomunikatId(), new KomunikatLoadCallback(this, panel));
  }

  @Override
  public AbstractFormDialog newWindow(int left, Properties props, JComponent title)
  {
    return createTitlePanel(left, props, title);
  }

  public InfoKomunikatHeaderDTO getHeader()
  {
    return null;
  }

  public void setHeader(InfoKomunikatHeaderDTO aHeader)
  {
  }

  public void updateHeader(InfoKomunikatHeaderDTO aHeader)
  {
  }

  /**
   * The title is the trimmed name followed by " - " and the trimmed headline. For example, name
   * "ABC", headline "Quarterly report" and limit 10 give "ABC - Quarterly report" (22 chars),
   * which is cut to "ABC - Quar..."; with no headline the title ends in " - ", and with neither
   * part it is empty.
   */
  public NewsTickerDialog createTitlePanel(int left, Properties props, JComponent title)
  {
    String shortName = "";

    if (header.getWalorNazwa() != null && !header.getWalorNazwa().isEmpty())
    {
      shortName = header.getWalorNazwa().trim() + " - ";
    }

    if (header.getNaglowek() != null && !header.getNaglowek().isEmpty())
    {
      shortName += header.getNaglowek().trim();
    }

    // Truncation keeps maxTitleLength characters and then appends "...", so the result can be up
    // to three characters longer than the limit.
    if (shortName.length() > maxTitleLength)
    {
      shortName = shortName.substring(0, maxTitleLength) + "...";
    }

    return new NewsTickerDialog(shortName);
  }

  /**
   * loadData, release and createData go through updateHeader, setHeader and getHeader; none of
   * these change the header field.
   */
  @Override
  public void loadData(Object model)
  {
    updateHeader((InfoKomunikatHeaderDTO) model);
  }

  @Override
  public void release(Object model)
  {
    setHeader((InfoKomunikatHeaderDTO) model);
  }

  @Override
  public Object createData()
  {
    return getHeader();
  }

  @Override
  public void setupView(Object view)
  {
    loadKomunikat((NewsTickerDialog) view);
  }
}
