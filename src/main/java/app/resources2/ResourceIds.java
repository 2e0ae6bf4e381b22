/*
 * Holds three view ids from R under generic constant names.
 */
package app.resources2;

import com.fenrimex.android.R;

public final class ResourceIds {
    public static final int firstId = R.id.file_name;
    public static final int secondId = R.id.service_date;
    public static final int thirdId = R.id.terms;
}
