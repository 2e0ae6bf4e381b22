/*
 * Hosts the screen where a user writes a rating review. launch puts a rating float into the
 * intent, and onCreate reads it back, defaulting to 0, and shows a WriteRatingReviewFragment built
 * from it. onBackPressed does not call super, so back presses only call onRefresh on the fragment
 * in the container when it is a LoadingFragment and otherwise do nothing.
 */
package com.fenrimex.android.ui.common.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.adapter.base.CategoryLoader
import androidx.core.content.ContextCompat
import app.review2.WriteRatingReviewFragment
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.utils.UiUtils

class WriteRatingReviewActivity : BaseActivity() {
  companion object {
    /**
     * Launches the write rating review screen with the given rating.
     */
    fun launch(activity: Activity, rating: Float) {
      val intent = Intent(activity, WriteRatingReviewActivity::class.java)
      // The "rating" key must match the one read by getFloatExtra in onCreate.
      intent.putExtra("rating", rating)
      activity.startActivity(intent)
    }
  }

  //region Fields
  private var rating: Float = 0f
  //endregion

  //region override methods
  override fun getLoaderCallback(): CategoryLoader? = null

  override fun getTimeoutMillis(): Long = 0

  override fun onBackPressed() {
    // Only the fragment currently in the navigator's container is checked; any other fragment type
    // ignores the back press.
    val fragment = FragmentNavigator.findFragmentInContainer(this@WriteRatingReviewActivity)
    if (fragment is LoadingFragment) {
      fragment.onRefresh()
    }
  }
  //endregion

  //region Lifecycle methods
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    primaryColor = R.anim.fragment_enter
    accentColor = R.anim.fragment_exit
    setContentView(R.layout.activity_write_rating_review_hub)

    // If the extra is missing, rating keeps its 0 default.
    intent?.let {
      rating = it.getFloatExtra("rating", 0f)
    }

    // The fragment is built only after the rating is read, so it gets the launched value.
    WriteRatingReviewFragment.newInstance(rating).apply {
      FragmentNavigator.replaceFragment(this@WriteRatingReviewActivity, this, WriteRatingReviewFragment.TAG)
    }

    // Sets a white status bar and then marks it light through UiUtils.
    UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.white))
    UiUtils.setLightStatusBarFlag(window.decorView)
  }
  //endregion
}
