/*
 * Extends ProgressView with one callback that delivers a HumanInterestSSOLink.
 */
package retirement;

import com.fenrimex.android.network.models.response.my401k.HumanInterestSSOLink;

import app.ui.base.ProgressView;

public interface HumanInterestView extends ProgressView {

    void onSsoLinkReceived(HumanInterestSSOLink link);
}
