/*
 * Exception for a failed login, carrying a status code, an error code and response text, or else a
 * wrapped cause.
 */
package pl.telleza.epromak.epmpluspush.connector.exceptions;

public class LoginException extends Exception {

	private int statusCode;
	private int errorCode;
	private String resonseText;

    
	public LoginException(int statusCode, int errorCode, String responseText) {
		this.statusCode = statusCode;
		this.errorCode = errorCode;
		resonseText = responseText;
	}

	public LoginException(Exception ex) {
		super(ex);
	}

	/**
	 * Response text is returned only for status 200; any other code, including the 0 left by the
	 * wrapping constructor, gives a fixed technical-error message.
	 */
	public String getLoginError() {

		if (statusCode == 200) {
			return resonseText;
		}

		else return "Błąd techniczny";
	}

        public String toString(){
            
            // Status 0 with no response text marks the wrapping constructor, so Throwable's own
            // form is used.
            if (this.statusCode == 0 && this.resonseText == null){

                return super.toString();
            } else {


                return "Blad logowania. StatusCode: " + this.statusCode + " ErrorCode: " + this.errorCode +" ResponseText: " + this.resonseText;
            }
        }
        
    public int getLoginErrorCode(){
        
        return this.errorCode;
    }


}
