/*
 * Drives the scrolling message strip. refreshStrip configures the ScrollText from application
 * parameters, requests the message list and registers the click handlers, and
 * KomunikatyListCallback then merges the list and calls fillStrip. As a memdb listener on the
 * client context, the presenter turns each pushed MarketMessage into a header, upserts it into
 * komunikatList and adds it to the strip if it passes the filter. The filter flags, the hide-bar
 * setting and the Properties object are shared with the config dialog through setProperties,
 * applyFilter and reloadProperties.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.MarketMessage;
import pl.telleza.epromak.professional.client.gui.components.scrolled_text.ScrollText;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;

public class KomunikatyPresenter implements Listener
{
  ScrollTextHolder stripModel;
  private ClientContext context;
  /**
   * Null until refreshStrip runs; fillStrip and addToStrip both require it.
   */
  ScrollText scrollText;
  /**
   * Cap on the number of messages fillStrip puts on the strip; refreshStrip replaces it with the
   * application parameter.
   */
  private int maxItems = 3;
  /**
   * Shared with TickerConfigController and FontChangeCallback; set by setProperties.
   */
  Properties properties;
  KomunikatyList komunikatList;

  public KomunikatyPresenter(ClientContext clientContext)
  {
    this.stripModel = new ScrollTextHolder();
    this.komunikatList = new KomunikatyList();
    context = clientContext;
    // Registration happens in the constructor, so pushed changes reach onItems from this point on.
    context.addListener(this);
  }

  public void refreshStrip()
  {
    maxItems = context.getContext().getSystemContext().getParametryAplikacji().getIloscKomunikatowWPaskuKomunikatow();
    scrollText = stripModel.getScrollText();
    scrollText.setMaxItems(maxItems);
    scrollText.setMaxTextLength(context.getContext().getSystemContext().getParametryAplikacji().getIloscZnakowTytuluKomunikatuWyswietlanaWPaskuKomunikatow().intValue());
    scrollText.setShowArrows(context.getContext().getSystemContext().getParametryAplikacji().getPokazCzasOstatniegoKomunikatuWPaskuKomunikatow());
    // The request is asynchronous; the listeners below are set right after it is issued, before
    // the list arrives.
    ServiceLocator.daneServiceFacade.getKomunikatyZRynku(new KomunikatyListCallback(this));
    scrollText.setMessageListener(new KomunikatClickListener(this));
    scrollText.setButtonListener(new MoreKomunikatyListener(this));
  }

  /**
   * Walks the list newest first, collecting up to maxItems headers that pass the filter, and then
   * adds them in reverse order. For example, with maxItems 3 and items A,B,C,D,E where B fails the
   * filter, it collects A,C,D and adds D, C, A. Non-matching items never count toward the cap;
   * with maxItems 0 or less, the loop still examines the first item and may add it.
   */
  final void fillStrip()
  {
    List items = komunikatList.getItems();
    int count = 0;

    List itemsToAdd = new ArrayList();
    if (items != null)
    {
      for (int i = 0; i < items.size(); i++)
      {
        InfoKomunikatHeaderDTO komunikat = (InfoKomunikatHeaderDTO) items.get(i);
        if (matchesFilter(komunikat))
        {
          itemsToAdd.add(komunikat);
          count++;
        }
        if (count >= maxItems)
        {
          break;
        }
      }
    }

    for (int i=itemsToAdd.size()-1; i>=0; i--)
    {
      scrollText.addMessage((InfoKomunikatHeaderDTO) itemsToAdd.get(i));
    }
  }

  private boolean addToStrip(InfoKomunikatHeaderDTO komunikat)
  {
    boolean matchesFilter = matchesFilter(komunikat);
    if (matchesFilter)
    {
      scrollText.addMessage(komunikat);
    }
    return matchesFilter;
  }

  /**
   * Each flag covers one group of types: news covers KOMUNIKAT_BIURA_NEWS, company messages covers
   * DEPESZA_NEWS, and telegrams covers DEPESZA_ESPI, DEPESZA_EBI, EBI and ESPI. Any other type
   * never passes.
   */
  private boolean matchesFilter(InfoKomunikatHeaderDTO komunikat)
  {
    boolean passesFilter = false;
    if (komunikatList.getShowNews() && komunikat.getTypKomunikatu().equals(TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA_NEWS))
    {
      passesFilter = true;
    }
    else if (komunikatList.getShowCompanyMessages() && komunikat.getTypKomunikatu().equals(TypKomunikatuRynkowegoEnum.DEPESZA_NEWS))
    {
      passesFilter = true;
    }
    else if (komunikatList.getShowTelegrams() && (komunikat.getTypKomunikatu().equals(TypKomunikatuRynkowegoEnum.DEPESZA_ESPI) || komunikat.getTypKomunikatu().equals(
        TypKomunikatuRynkowegoEnum.DEPESZA_EBI) || komunikat.getTypKomunikatu().equals(TypKomunikatuRynkowegoEnum.EBI)
        || komunikat.getTypKomunikatu().equals(TypKomunikatuRynkowegoEnum.ESPI)))
    {
      passesFilter = true;
    }
    return passesFilter;
  }

  public ScrollTextHolder getViewModel()
  {
    return stripModel;
  }

  public void onContextChanged(MarketMessage paMarketMessage)
  {
    handleNewKomunikat(paMarketMessage);
  }

  /**
   * Copies the pushed fields into a new header DTO and upserts it. addToStrip runs whatever upsert
   * returned and filters only by message type.
   */
  protected void handleNewKomunikat(MarketMessage paMarketMessage)
  {
    InfoKomunikatHeaderDTO komunikat = new InfoKomunikatHeaderDTO();
    komunikat.setAutor(paMarketMessage.author);
    komunikat.setDataKomunikatu(paMarketMessage.createdAt);
    komunikat.setKomunikatId(paMarketMessage.messageRef);
    komunikat.setNaglowek(paMarketMessage.header);
    komunikat.setTypKomunikatu(paMarketMessage.messageType);
    komunikat.setWalorKod(paMarketMessage.paperCode);
    komunikat.setWalorNazwa(paMarketMessage.paperName);
    komunikat.setPrzypiecie(paMarketMessage.pinned);
    komunikat.setTypOperacji(paMarketMessage.operationType);

    komunikatList.upsert(komunikat);

    addToStrip(komunikat);
  }

  @Override
  public void onItems(ChangeEvent2[] changeEvents)
  {
    for (ChangeEvent2 changeEvent : changeEvents)
    {
      // Only events of type 64 whose primary key is a MarketMessage are handled; all others are
      // ignored.
      if (changeEvent.type == 64)
      {
        MarketMessage mm = toKomunikat(changeEvent.primaryKey);
        if(mm != null)
        {
          onContextChanged(mm);
        }
      }
    }
  }

  /**
   * Returns null for any key that is not a MarketMessage, including null.
   */
  protected MarketMessage toKomunikat(Object paObject)
  {
    MarketMessage reply = null;
    if (paObject instanceof MarketMessage)
    {
      reply = (MarketMessage) paObject;
    }
    return reply;
  }

  /**
   * Properties are stored before the flags are loaded from them, and applyFilter then shows or
   * hides the strip and refills it.
   */
  public void setProperties(Properties paProperties)
  {
    properties = paProperties;
    komunikatList.loadProperties(paProperties);
    applyFilter();
  }

  public void applyFilter()
  {
    // Calls setVisible on the holder's ScrollText, so getOrCreateScrollText must already have
    // created it.
    stripModel.setScrollTextVisible(!komunikatList.getHideBar());
    fillStrip();
  }

  /**
   * Flips the hide-bar flag, writes it back into the shared Properties and shows or hides the
   * strip; the strip contents are not refilled, and properties must already be set by
   * setProperties.
   */
  public void reloadProperties()
  {
    komunikatList.setHideBar(!komunikatList.getHideBar());
    komunikatList.saveProperties(properties);
    stripModel.setScrollTextVisible(!komunikatList.getHideBar());
  }
}
