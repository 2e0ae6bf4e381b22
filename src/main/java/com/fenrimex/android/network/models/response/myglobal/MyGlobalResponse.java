/*
 * Wraps one MyGlobal value, exposed only through a getter.
 */
package com.fenrimex.android.network.models.response.myglobal;

public class MyGlobalResponse {

    private MyGlobal myGlobal;

    public MyGlobal getMyGlobal() {
        return myGlobal;
    }
}
