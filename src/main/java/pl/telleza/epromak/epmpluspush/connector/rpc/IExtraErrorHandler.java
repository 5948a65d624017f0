package pl.telleza.epromak.epmpluspush.connector.rpc;

/**
 * ServiceLocator passes this handler into every RPC proxy it builds.
 */
public interface IExtraErrorHandler {

	/**
	 * Metoda wywoływana przez framework 
	 * w przypadku otrzymania błędu odpowiedzi z strony serwera
	 *  
	 * @param statusCode - kod błędu (jako liczba całkowita) zwrócony przez serwer 
	 */
	void onResponseError(int statusCode);

}
