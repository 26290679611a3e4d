// Stand-in for the card-key door-lock SDK's ServerRoomException (the SDK is not served): an error with a message.
package jaltezo.co.kr.cardkeysdk.cardkey.exception;

public class ServerRoomException extends Exception {
    public ServerRoomException(String message) {
        super(message);
    }
}
