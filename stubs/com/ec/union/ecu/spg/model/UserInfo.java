// Stand-in for the host SDK's logged-in user.
package com.ec.union.ecu.spg.model;

public class UserInfo {

    private String uid;
    private String name;

    public UserInfo() {
    }

    public UserInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
