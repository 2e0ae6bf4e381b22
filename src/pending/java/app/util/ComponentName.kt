package app.util

import android.content.ComponentName
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * Returns the full class name of this [ComponentName]: [ComponentName.className], prefixed with
 * [ComponentName.packageName] and "." when the class name contains no ".".
 *
 * @return the full class name of this [ComponentName].
 */
val ComponentName.toFullClassName: String
    get() = when {
        // An empty package name cannot qualify anything, so the class name is kept as it is.
        packageName.isEmpty() -> className
        // Already qualified by its own package, e.g. "com.a.Main" in "com.a", so no second prefix
        // is added; "Main" alone would become "com.a.Main".
        className.startsWith("$packageName.") -> className
        '.' !in className -> "$packageName.$className"
        else -> className
    }

/**
 * Returns the name of the defined destination determined by checking the dynamic type of this [Any] object.
 *
 * @return the name of the destination as a string.
 */
internal val Any.destinationName: String get() = when(this) {
    is FragmentNavigator.Destination -> className
    is DialogFragmentNavigator.Destination -> className
    is ActivityNavigator.Destination -> component?.toFullClassName ?: "Unknown"
    is String -> this
    else -> javaClass.canonicalName ?: javaClass.simpleName
}
