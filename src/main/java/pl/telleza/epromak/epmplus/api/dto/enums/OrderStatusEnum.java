package pl.telleza.epromak.epmplus.api.dto.enums;

/** Statusy zlecenia wraz z konwersja z nazw statusow Promaka. */
public enum OrderStatusEnum {
	INSERTED(1),	//zlecenie wprowadzone
	BOOKED(1),	//zlecenie zaksiegowane
	DURING_CANCELLATION(1),	//zlecenie w trakcie anulowania
	SENT(1),	//zlecenie w drodze na rynek
	ON_MARKET(1), //zlecenie na rynku
	CANCELLED(2), //zlecenie anulowane
	PARTIALLY_EXECUTED(1), //zlecenie czesciowo zrealizowane
	EXECUTED(2), 	//zlecenie zrealizowane
	REJECTED(2), //zlecenie odrzucone
	INVALIDATED(2), //zlecenie uniewaznione
	CLOSED(2), //zlecenie zamkniete
	DURING_MODIFICATION(1);// w trakcie modyfikacji
	
	/**
	 * The number groups statuses rather than numbering them: 1 for those still in progress, 2 for
	 * cancelled, executed, rejected, invalidated and closed.
	 */
	private int ordinalNumber;
	
	private OrderStatusEnum(int ordinalNumberIn){
		ordinalNumber = ordinalNumberIn;
	}
	
	public int getOrdinalNumber(){
		return ordinalNumber;
	}
	
	/**
	 * Maps an exact, case-sensitive status name to a constant; null or an unknown name gives null
	 * rather than an exception.
	 */
	public static OrderStatusEnum convertToEnum(String name) {
		OrderStatusEnum idSubgrupy = null;
		if("WPROWADZONE".equals(name)) idSubgrupy = INSERTED;
		else if("ZAKSIEGOWANE".equals(name)) idSubgrupy = BOOKED;
		else if("W_TRAKCIE_ANULOWANIA".equals(name)) idSubgrupy = DURING_CANCELLATION;
		else if("W_DRODZE_NA_RYNEK".equals(name)) idSubgrupy = SENT;
		else if("NA_RYNKU".equals(name)) idSubgrupy = ON_MARKET;
		else if("ANULOWANE".equals(name)) idSubgrupy = CANCELLED;
		else if("CZESCIOWO_ZREALIZOWANE".equals(name)) idSubgrupy = PARTIALLY_EXECUTED;
		else if("ZREALIZOWANE".equals(name)) idSubgrupy = EXECUTED;
		else if("ODRZUCONE".equals(name)) idSubgrupy = REJECTED;
		else if("UNIEWAZNIONE".equals(name)) idSubgrupy = INVALIDATED;
		else if("ZAMKNIETE".equals(name)) idSubgrupy = CLOSED;
		else if("W_TRAKCIE_MODYFIKACJI".equals(name)) idSubgrupy = DURING_MODIFICATION;
		return idSubgrupy;
	}

}
