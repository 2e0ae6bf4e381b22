/*
 * View callback contract, with progress handling, through which a screen receives the chosen
 * Category.
 */
package app.category;

import app.ui.base.ProgressView;

import com.fenrimex.android.db.greendao.models.Category;

public interface CategorySelectionListener extends ProgressView {

    void selectCategory(Category category);
}
