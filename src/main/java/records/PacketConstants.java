/*
 * Holds a fixed table of thirteen exception objects, each labelled by a field name, with index 0
 * labelled "no error". Security uses ServerPermissionException, Room Number uses
 * ServerRoomException, and every other entry uses UnknownException.
 */
package records;

import jaltezo.co.kr.cardkeysdk.cardkey.exception.ServerPermissionException;
import jaltezo.co.kr.cardkeysdk.cardkey.exception.ServerRoomException;
import jaltezo.co.kr.cardkeysdk.cardkey.exception.UnknownException;

public final class PacketConstants
{
    /**
     * The instances are built once when the class loads, so each read of a slot returns the same
     * shared object.
     */
    public static final Exception errors[] = new Exception[]
    {
        new UnknownException("no error"),
        new UnknownException("Hotel Code"),
        new UnknownException("Valid Date"),
        new ServerPermissionException("Security"),
        new ServerRoomException("Room Number"),
        new UnknownException("Staff Area"),
        new UnknownException("Staff Number"),
        new UnknownException("-"),
        new UnknownException("Check-out Time"),
        new UnknownException("Special Area"),
        new UnknownException("Do Not Disturb"),
        new UnknownException("Card Type"),
        new UnknownException("Floor")
    };
}
