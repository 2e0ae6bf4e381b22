/*
 * Creates one G0_2 at class initialization from b_2.a()'s list and passes class arguments to it.
 */
package J;

import y.F0_2;
import y.G0_2;

public class a_2 {
    private static final G0_2 a = new G0_2(b_2.a());

    public static <T extends F0_2> T a(Class<T> clazz) {
        return a.b(clazz);
    }
}
