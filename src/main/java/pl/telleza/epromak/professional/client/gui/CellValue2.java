package pl.telleza.epromak.professional.client.gui;

/**
 * Reprezentuje instrument w jednej z postaci wyświetlanych (0: wpis wg ISIN, 1: nazwa,
 * 2: nazwa skrócona, 3: nazwa długa, pozostałe: pseudo ISIN). Porównanie i sortowanie
 * odbywa się po ISIN (rodzaj 0) lub po pseudo ISIN.
 */
public final class CellValue2 implements Comparable {
  private final int kind;
  public final SecurityDescriptor source;
  public final String text;

  CellValue2(int kind, SecurityDescriptor source) {
    this.kind = kind;
    this.source = source;
    // Kind 0 uses the ISIN, or an empty string when it is missing; every other kind uses the
    // pseudo ISIN.
    if(kind == 0)
      text = source.isin == null ? "" : source.isin;
    else
      text = source.pseudoIsin;
  }

  @Override
  public boolean equals(Object obj) {
    if(obj == null)
      return false;
    if(this == obj)
      return true;
    if(!(obj instanceof CellValue2))
      return false;
    CellValue2 other = (CellValue2) obj;
    // Kind 0 equals only kind 0. Kinds 1 and up with the same pseudo ISIN are equal even if they
    // display different names.
    if(isNameKind() != other.isNameKind())
      return false;
    return text.equals(other.text);
  }

  @Override
  public int hashCode() {
    // Ignores kind; this stays consistent with equals because equal values share their text.
    return text.hashCode();
  }

  @Override
  public String toString() {
    switch(kind) {
      case 0:
        MenuEntry entry = MenuEntry.findByKey(source.isin);
        return entry.toString();
      case 1:
        return source.name;
      case 2:
        return source.shortName;
      case 3:
        return source.longName;
      default:
        return source.pseudoIsin;
    }
  }

  public boolean isNameKind() {
    return kind == 0;
  }

  @Override
  public int compareTo(Object o) {
    // Ignores kind, so it can return 0 for values that equals treats as different.
    return text.compareTo(((CellValue2) o).text);
  }
}
