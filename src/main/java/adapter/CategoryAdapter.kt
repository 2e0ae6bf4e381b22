package adapter

import android.content.Context
import android.widget.ArrayAdapter

/** Spinner rows of the microsite categories: the display names of categories, in their order. */
class CategoryAdapter(context: Context, layoutRes: Int, categories: LinkedHashMap<Int, String>) :
    ArrayAdapter<String>(context, layoutRes, ArrayList(categories.values))
