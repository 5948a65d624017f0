package pl.telleza.epromak.professional.common.memdb;

/**
 * Kolejka FIFO obiektow <code>Quote</code> oparta na liscie jednokierunkowej.
 * Gdy kolejka jest pusta metoda <code>take</code> czeka krotko na pojawienie sie danych.
 */

public class DataQueue {

  /**
   * head is null exactly when the queue is empty, and tail is then null as well.
   */
  QueueNode head;
  
  QueueNode tail = null;
  
  /**
   * Tworzy nowa, pusta kolejke.
   */
  public DataQueue() {
    head = null;
  }
  
  /**
   * Dodaje dane na koniec kolejki i budzi oczekujacych. Wartosc null jest ignorowana.
   */
  public synchronized void put(final Quote q) {
  	if (q == null) {
  		return;
  	}
    if (head == null) {
      head = new QueueNode(q);
      head.next = null;
      tail = head;
    } else {
      final QueueNode h = tail;
      tail = new QueueNode(q);
      tail.next = null;
      h.next = tail;
    }
    notifyAll();
  }
  
  /**
   * Pobiera dane z poczatku kolejki. Jesli kolejka jest pusta, czeka na pojawienie sie danych
   * maksymalnie 1000 ms, i jesli w tym czasie nikt nie przesle nowych danych, zwraca null.
   */
  public synchronized Quote take() {
    if (head == null) {
      try {
        // Waits once, not in a loop: a wakeup from clear, from another taker, or a spurious one
        // yields null.
        wait(1000);
      } catch (InterruptedException e) {
        // Restores the interrupt flag so the dispatcher loop sees it and stops.
        Thread.currentThread().interrupt();
      }
    }
    if (head == null) {
      return null;
    }
    final QueueNode h = head;
    head = head.next;
    // Keeps the rule that both ends are null together.
    if (head == null) {
      tail = null;
    }
    return h.quote;
  }

  public synchronized void clear() {
  	tail = null;
  	head = null;
  	// Wakes any waiting takers, which then return null.
  	notifyAll();
  }
  
}
