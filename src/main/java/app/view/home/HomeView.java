/*
 * View callbacks for the home screen: loader, categories, default, error and empty states, RTW
 * globals and user details, plus progress through ProgressView.
 */
package app.view.home;

import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.RTWGlobalVo;
import com.fenrimex.android.network.models.response.signup.UserDetails;

import java.util.List;

import app.ui.base.ProgressView;

public interface HomeView extends ProgressView {
   void hideLoader();

   void showCategories(List<Category> categories);

   void showDefaultView();

   void showError();

   void showNoData();

   void showRtwGlobals(List<RTWGlobalVo> globals);

   void showUserDetails(UserDetails userDetails);
}
