package adapter;

import android.widget.ImageView;

/**
 * Profile header of the dashboard (ProfileDashboardFragment): shows the user's picture, or the
 * initials when there is no picture URL.
 */
public interface DashboardView {

    void showProfileImage(int profileId, String imageUrl, ImageView imageView);
}
