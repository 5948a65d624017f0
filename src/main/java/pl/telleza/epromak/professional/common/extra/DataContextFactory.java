package pl.telleza.epromak.professional.common.extra;

/**
 * The return type is Object, so callers must cast the result themselves.
 */
public interface DataContextFactory {

	/**
	 * Metoda służąca do tworzenia obiektu klasy implementującej interfejs SimpleDataContext
	 */
	Object createSimpleDataContext();

}
