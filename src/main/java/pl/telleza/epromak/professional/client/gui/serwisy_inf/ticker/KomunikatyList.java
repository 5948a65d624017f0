/*
 * Holds the ticker's message headers both in a display-ordered list and in a map by message id,
 * and inherits its filter flags from TickerConfig. mergeItems folds in a loaded batch and sorts it
 * newest first. upsert applies one pushed header as an insert, a replacement or a deletion,
 * depending on whether its id is already known and on its operation type. Both structures are
 * updated together so that each id maps to the object held in the list.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiKomunikatuRynkowegoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config.TickerConfig;

public class KomunikatyList extends TickerConfig
{
  private ArrayList items = new ArrayList();
  /**
   * Keyed by getKomunikatId(); it must hold the same objects as items, because applyChange finds
   * list positions through the mapped object.
   */
  private HashMap itemsById = new HashMap();

  /**
   * An unknown id is inserted at the front of the list and the method returns true. A known id
   * with a null, ADD or MODIFY operation is replaced in place, and one with DELETE is removed from
   * both structures; either case returns false.
   */
  public boolean upsert(InfoKomunikatHeaderDTO komunikat)
  {
    if (itemsById.containsKey(komunikat.getKomunikatId()) == false)
    {
      itemsById.put(komunikat.getKomunikatId(), komunikat);
      items.add(0, komunikat);
      return true;
    } else if (komunikat.getTypOperacji() == null
        || TypOperacjiKomunikatuRynkowegoDTO.ADD.equals(komunikat.getTypOperacji()) || TypOperacjiKomunikatuRynkowegoDTO.MODIFY.equals(komunikat.getTypOperacji()))
    {
      return applyChange(komunikat, false);
    } else if (TypOperacjiKomunikatuRynkowegoDTO.DELETE.equals(komunikat.getTypOperacji()))
    {
      return applyChange(komunikat, true);
    }
    // A known id with any other operation type leaves both structures untouched and returns true.
    return true;
  }

  private boolean applyChange(InfoKomunikatHeaderDTO komunikat, boolean fDelete)
  {
    InfoKomunikatHeaderDTO detectedKomunikat = (InfoKomunikatHeaderDTO) itemsById.get(komunikat.getKomunikatId());
    if (fDelete == true)
    {
      items.remove(detectedKomunikat);
      itemsById.remove(komunikat.getKomunikatId());
    } else
    {
      // The replacement keeps the old list position, so editing a message does not change its
      // display order.
      int pos = items.indexOf(detectedKomunikat);
      items.set(pos, komunikat);
      itemsById.put(komunikat.getKomunikatId(), komunikat);
    }
    return false;
  }

  /**
   * Returns the internal list itself, so later upserts and merges show through to the caller.
   */
  public List getItems()
  {
    return (List) items;
  }

  /**
   * An empty list takes the whole batch without any id check. Otherwise each incoming header is
   * added only if no current item has the same id; because the list grows during the loop, repeats
   * within the batch are dropped too. The map is then rebuilt over all items, and the list is
   * sorted newest first.
   */
  public void mergeItems(List inListItems)
  {
    if (items.size() == 0)
    {
      items.addAll(inListItems);
    } else
    {
      for (int i = 0; i < inListItems.size(); i++)
      {
        InfoKomunikatHeaderDTO komunikat = (InfoKomunikatHeaderDTO) inListItems.get(i);
        if (isNewItem(items, komunikat))
        {
          items.add(komunikat);
        }
      }
    }

    for (int i = 0; i < items.size(); i++)
    {
      InfoKomunikatHeaderDTO komunikat = (InfoKomunikatHeaderDTO) items.get(i);
      itemsById.put(komunikat.getKomunikatId(), komunikat);
    }

    Collections.sort(items, new DateDescComparator(this));
  }

  private boolean isNewItem(List inListItems, InfoKomunikatHeaderDTO komunikat)
  {
    for (int j = 0; j < inListItems.size(); j++)
    {
      // Ids are compared by intValue, so equality is numeric rather than by object identity; each
      // check is a linear scan of the list.
      if (komunikat.getKomunikatId().intValue() == ((InfoKomunikatHeaderDTO) inListItems.get(j)).getKomunikatId().intValue())
      {
        return false;
      }
    }
    return true;
  }
}
