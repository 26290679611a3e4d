// Stand-in for the card-key door-lock SDK's UnknownException (the SDK is not served): an error with a message.
package jaltezo.co.kr.cardkeysdk.cardkey.exception;

public class UnknownException extends Exception {
    public UnknownException(String message) {
        super(message);
    }
}
