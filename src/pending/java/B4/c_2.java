/*
 * Ignores any handler passed to a and only reports that it could not be registered.
 */
package B4;

import z4.f_2;

public class c_2 implements b_2 {
    public c_2() {
    }

    @Override
    public void a(a_2 handler) {
        f_2.f().b("Could not register handler for breadcrumbs events.");
    }
}
