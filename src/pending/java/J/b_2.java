/*
 * Builds a new list, adding a d_2 and then a c_2, each only when its static check returns true, so
 * the list may be empty.
 */
package J;

import java.util.ArrayList;
import java.util.List;

import y.F0_2;

public class b_2 {

    static List<F0_2> a() {
        List<F0_2> list = new ArrayList<>();
        if (d_2.d()) {
            list.add(new d_2());
        }
        if (c_2.a()) {
            list.add(new c_2());
        }
        return list;
    }
}
