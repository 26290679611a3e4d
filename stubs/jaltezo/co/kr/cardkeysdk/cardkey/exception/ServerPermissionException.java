// Stand-in for the card-key door-lock SDK's ServerPermissionException (the SDK is not served): an error with a message.
package jaltezo.co.kr.cardkeysdk.cardkey.exception;

public class ServerPermissionException extends Exception {
    public ServerPermissionException(String message) {
        super(message);
    }
}
