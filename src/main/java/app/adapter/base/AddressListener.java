package app.adapter.base;

import android.location.Address;

/**
 * Callback of an address lookup; the address is null when none was found.
 */
public interface AddressListener {

    void onAddressResolved(Address address);
}
