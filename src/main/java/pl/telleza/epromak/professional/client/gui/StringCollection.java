package pl.telleza.epromak.professional.client.gui;

/**
 * Kolekcja stringów.
 */
public interface StringCollection {
  /**
   * Dodaje element do kolekcji.
   * @param s element
   * @return <code>true</code> jeśli element został dodany, lub <code>false</code> jeśli element
   * już się znajdował w kolekcji
   */
  boolean add(String s);

  /**
   * Usuwa element z kolekcji.
   * @param s element
   * @return indeks od którego element został usunięty lub <code>-1</code> jeśli poszukiwany
   * element nie istniał
   */
  int remove(String s);

  /**
   * Zwraca rozmiar kolekcji.
   * @return rozmiar
   */
  int size();

  /**
   * Zwraca element kolekcji o podanym indeksie.
   * @param index indeks
   * @return element
   */
  String get(int index);

  /**
   * Usuwa wszystkie elementy kolekcji.
   */
  void clear();
}
