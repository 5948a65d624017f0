/*
 * Orders message headers newest first by comparing their dates with the arguments reversed;
 * KomunikatyList uses it to sort after a merge.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;

class DateDescComparator implements Comparator
{
  final KomunikatyList list;

  DateDescComparator(KomunikatyList aList)
  {
    list = aList;
  }

  /**
   * Swapping the operands reverses compareTo: if date d2 is later than d1, compare(d1, d2) returns
   * d2.compareTo(d1) > 0, so d2 sorts first.
   */
  public int compareDates(InfoKomunikatHeaderDTO arg0, InfoKomunikatHeaderDTO arg1)
  {
    return arg1.getDataKomunikatu().compareTo(arg0.getDataKomunikatu());
  }

  @Override
  public int compare(Object arg0, Object arg1)
  {
    return compareDates((InfoKomunikatHeaderDTO) arg0, (InfoKomunikatHeaderDTO) arg1);
  }
}
