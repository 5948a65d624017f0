/*
 * Mutable holder for one bank transfer form: amount, balance, title, a list of items and the
 * chosen bank account. Every setter stores the given reference as is, with no checks, so null is
 * accepted. A list passed to setItems is not copied, so later changes to it show through getItems.
 */
package pl.telleza.epromak.professional.client.gui.banktransfer;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;

public class BankTransferModel
{
  private BigDecimal amount;
  private BigDecimal balance;
  private String title;
  /**
   * Raw list; nothing in this class fixes its element type.
   */
  private List items;
  private RachunekBankowyPrzelewDTO account;

  public BigDecimal getAmount()
  {
    return this.amount; }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public BigDecimal getBalance() {
    return this.balance;
  }

  public void setBalance(BigDecimal balance) {
    this.balance = balance;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List getItems() {
    return this.items;
  }

  public void setItems(List items) {
    this.items = items;
  }

  public RachunekBankowyPrzelewDTO getAccount() {
    return this.account;
  }

  public void setAccount(RachunekBankowyPrzelewDTO account) {
    this.account = account;
  }
}
