// Stand-in for the Briraria hotel-lock SDK (outside code the tree lacks): a lock found by a scan.
package com.briraria.hotel_lock_sdk.Model;

public class BrirariaDevice {
    public final String building;
    public final String group;
    public final String id;

    public BrirariaDevice(String building, String group, String id) {
        this.building = building;
        this.group = group;
        this.id = id;
    }

    public String lockID() {
        return building + "-" + group + "-" + id;
    }
}
