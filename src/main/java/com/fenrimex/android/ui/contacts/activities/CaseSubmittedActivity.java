/*
 * Confirmation screen shown after a case is submitted. It reads the submission response,
 * description, service type and attachment list from extras, saves a new local Case built from
 * them, and shows the case details with attachment thumbnails. onAfterToolbarSetup must read the
 * extras before createCase, which uses those fields. A loading animation plays from before the
 * save until the save callback onCaseCreated hides it. Only then is the done button's click
 * listener attached.
 */
package com.fenrimex.android.ui.contacts.activities;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseSubmissionResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import org.parceler.Parcels;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URI;
import java.util.List;

public class CaseSubmittedActivity extends BaseActivity  {
    private String serviceType;
    private Button submitButton;
    private String caseDescription;
    private CaseSubmissionResponse response;
    private List<String> attachments;

    /**
     * Runs as the save callback, so the done button responds only after the case is stored.
     */
    private void onCaseCreated() {
        submitButton.setOnClickListener(this);
        hideLoading();
    }

    /**
     * The arguments are positional: the ticket id, case number and current user's contact id come
     * first. The service type fills two slots and the current timestamp two, and literals fill the
     * rest, including "Urgent" and "Open".
     */
    private void createCase() {
        final CaseSubmittedActivity activity = this;
        Case childCase = new Case(response.getTicketId(),
            response.getCaseNumber(),
            AppPref.getUserDetails().getContactId(),
            serviceType,
            caseDescription,
            null,
            DateUtils.getCurrentTimestamp(),
            DateUtils.getCurrentTimestamp(),
            1,
            serviceType,
            response.getOrigin(),
            "Urgent",
            "Open",
            0L,
            false
        );
        // Saves off the calling thread; the callback then finishes the loading state through
        // onCaseCreated.
        DbUtils.saveEntityAsync(childCase, () -> activity.onCaseCreated());
    }

    /**
     * Adds one 80dp square cell per attachment, with 5dp margins on every side but the right. The
     * remove icon is hidden because this screen only displays attachments.
     */
    private void addAttachmentViews(LinearLayout attachmentsGrid) {
        for (int position = 0; position < attachments.size(); position++) {
            String attachmentPath = attachments.get(position);
            View imageAttachView = LayoutInflater.from(this).inflate(R.layout.grid_item_attachment,
                attachmentsGrid, false);
            ImageView thumbnail = imageAttachView.findViewById(R.id.image_attachment1);
            ImageView clearImage = imageAttachView.findViewById(R.id.image_attach_remove1);

            LinearLayout.LayoutParams gridLp = new LinearLayout.LayoutParams((int) UiUtils.scaleDensity(getResources(), 80),
                (int) UiUtils.scaleDensity(getResources(), 80));
            gridLp.setMargins((int) UiUtils.scaleDensity(getResources(), 5),
                (int) UiUtils.scaleDensity(getResources(), 5), (int) UiUtils.scaleDensity(getResources(), 0),
                (int) UiUtils.scaleDensity(getResources(), 5));

            // The two placeholder labels map to built-in drawables rather than files.
            if (attachmentPath.equals(getString(R.string.take_photo))) {
                //load image from resources
                Picasso.with(this)
                    .load(R.drawable.ic_camera)
                    .into(thumbnail);
            } else if (attachmentPath.equals(getString(R.string.string_add_photos))) {
                Picasso.with(this)
                    .load(R.drawable.ic_attach_image)
                    .into(thumbnail);
            } else {
                // If the URI cannot be parsed, the entry is used as a plain file path.
                // A URI with no path gives null, and that thumbnail is left blank.
                String path = "";
                try {
                    URI u = new URI(attachmentPath).normalize();
                    path = u.getPath();
                } catch (Exception ex) {
                    path = attachmentPath;
                }

                if (path != null) {
                    File image = new File(path);
                    Picasso.with(this)
                        .load(image)
                        .into(thumbnail);
                }
            }

            clearImage.setVisibility(View.GONE);
            attachmentsGrid.addView(imageAttachView, gridLp);
        }
    }

    /**
     * The attachments go under the "logoLarge" key and the response under "case";
     * onAfterToolbarSetup reads back the same keys.
     */
    public static void launch(Activity launcher, String type, String caseDescription, List<String> attachments, CaseSubmissionResponse response) {
        Intent starter = new Intent(launcher, CaseSubmittedActivity.class);
        starter.putExtra("serviceType", type);
        starter.putExtra("case_description", caseDescription);
        starter.putExtra("logoLarge", AppUtils.toParcelableArray(attachments));
        starter.putExtra("case", Parcels.wrap(response));
        launcher.startActivity(starter);
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override public void onClick(View v) {
        super.onClick(v);

        // Both the done button and the back arrow just close the screen.
        if (v.getId() == R.id.button_done) {
            finish();
        } else if (v.getId() == R.id.image_up) {
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_submitted);

        TextView title = findViewById(R.id.title);
        ViewUtilsKt.setTextOrHide(getString(R.string.entry_complete), title);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.app_grey));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        // The tax-saving icon is not used on this screen.
        ImageView proxima = findViewById(R.id.image_tax);
        proxima.setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.image_up)).setOnClickListener(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.entry_complete);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        serviceType = getIntent().getStringExtra("serviceType");
        caseDescription = getIntent().getStringExtra("case_description");
        response = Parcels.unwrap(getIntent().getParcelableExtra("case"));
        attachments = AppUtils.fromParcelableArray(getIntent().getParcelableArrayExtra("logoLarge"));
        // loadingImage is set here, before showLoading, so the animated spinner is in place.
        loadingImage = (ImageView) findViewById(R.id.loading_spinner);

        com.bumptech.glide.Glide.with(loadingImage)
            .load(R.raw.case_succ_loading)
            .into(loadingImage);
        // Loading starts before the save, and onCaseCreated ends it.
        showLoading(0);
        createCase();

        TextView typeLabel = findViewById(R.id.text_type);
        TextView number = findViewById(R.id.text_number);
        TextView origin = findViewById(R.id.text_origin);
        TextView status = findViewById(R.id.text_status);
        TextView descriptionTxt = findViewById(R.id.text_description);
        TextView attachmentTxt = findViewById(R.id.text_attachment);
        submitButton = findViewById(R.id.button_done);
        LinearLayout attachmentsGrid = findViewById(R.id.grid_attachment);

        typeLabel.setText(serviceType);

        number.setText(response.getCaseNumber());
        origin.setText(response.getOrigin());
        // The status is always shown as in progress, whatever the saved record holds.
        status.setText(R.string.in_progress);
        descriptionTxt.setText(caseDescription);

        // An empty list adds no cells and hides the attachments label.
        if (!attachments.isEmpty()) {
            addAttachmentViews(attachmentsGrid);
        } else {
            attachmentTxt.setVisibility(View.GONE);
        }
    }
}
