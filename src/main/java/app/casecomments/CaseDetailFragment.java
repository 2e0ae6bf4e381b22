/*
 * Shows one case's detail screen. It reloads the case from the database by the id stored in its
 * arguments, fills the header text views and builds one thumbnail tile per attachment inside
 * attachmentsLayout. A tile's position in attachmentsLayout equals its attachment's index in the
 * list, and showThumbnail uses that index to find the tile again. Attachments already cached on
 * disk are drawn at once, and missing ones are handed to AttachmentPresenter, which is given this
 * fragment as its callback. Tapping a tile matches the tile's tag against the attachment ids and
 * opens the file in a document or image viewer, downloading it first if it is not cached.
 */
package app.casecomments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Attachments;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.activities.ImageViewActivityV2;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.UriFileUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.UiUtils;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;

import app.ui.base.LoadingFragment;

import app.adapter.base.CategoryLoader;

import filedownload.DownloadCallback;
import filedownload.FileCallback;

import app.presenters.AttachmentPresenter;

/**
 * The callback methods check isVisible() and isAdded() before they touch views or the host
 * activity, because a download can finish after the fragment has left the screen.
 */
public class CaseDetailFragment extends LoadingFragment implements DownloadCallback, FileCallback {

    public static final String TAG = "a";

    /**
     * Loaded in onContentViewCreated from the id in the arguments. If the lookup returns null, the
     * activity is finished and populateViews never runs.
     */
    private Case caseRecord;
    /**
     * Created in populateViews with this fragment passed in, so it exists only after a case has
     * been loaded.
     */
    private AttachmentPresenter downloader;
    /**
     * Gets one child per attachment, in attachment order. showThumbnail finds a tile by that child
     * position.
     */
    private LinearLayout attachmentsLayout;
    /**
     * Set to the attachment whose id matched the most recently tapped tile.
     */
    private Attachments selectedAttachment;

    private void populateViews(View view) {

        // Sorts the case's comment list in place, using its elements' natural ordering.
        Collections.sort(caseRecord.getCaseComments());

        downloader = new AttachmentPresenter(this);

        ImageView icon = view.findViewById(2131297266);
        Glide.with(icon).load(2131755012).into(icon);

        TextView origin = view.findViewById(2131296556);
        TextView status = view.findViewById(2131296557);
        TextView reason = view.findViewById(2131296555);
        TextView date = view.findViewById(2131296554);
        TextView description = view.findViewById(2131296553);
        TextView attachmentsLabelText = view.findViewById(2131296551);

        attachmentsLayout = view.findViewById(2131296552);

        origin.setText(caseRecord.getOrigin());
        status.setText(caseRecord.getStatusValue());
        reason.setText(caseRecord.getReason());
        date.setText(DateUtils.formatMillisToDate(caseRecord.getCreatedDate()));
        description.setText(caseRecord.getDescription());

        if (!caseRecord.getCaseAttachments().isEmpty()) {

            for (int i = 0; i < caseRecord.getCaseAttachments().size(); i++) {
                Attachments attachment = caseRecord.getCaseAttachments().get(i);
                // Inflated without attaching, so the tile can be added exactly once, further down,
                // with the explicit size and margin parameters.
                final View attachmentView = LayoutInflater.from(getHostActivity()).inflate(2131493443, attachmentsLayout, false);
                ImageView imageView = attachmentView.findViewById(2131298060);
                ImageView iconView = attachmentView.findViewById(2131298059);
                // Each tile is 80dp square, with 5dp margins on the left, top and bottom and none
                // on the right. The int casts drop any fractional pixel.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) UiUtils.dpToPx(80),
                        (int) UiUtils.dpToPx(80));
                layoutParams.setMargins((int) UiUtils.dpToPx(5), (int) UiUtils.dpToPx(5), (int) UiUtils.dpToPx(0), (int) UiUtils.dpToPx(5));


                // The attachment id is stored as the tag. onClick compares it with each
                // attachment's id to find which tile was tapped.
                imageView.setTag(attachment.getId());
                imageView.setOnClickListener(this);

                // File type code 2 and code 3 each get their own iconView background. Any other
                // code leaves iconView as it was inflated.
                if (UriFileUtils.getFileType(UriFileUtils.getExtension(attachment.getAttachmentName())) == 2) {
                    iconView.setBackgroundResource(2131231135);
                } else if (UriFileUtils.getFileType(UriFileUtils.getExtension(attachment.getAttachmentName())) == 3) {
                    iconView.setBackgroundResource(2131231134);
                }

                // The tile must be in attachmentsLayout before the thumbnail step below, because
                // showThumbnail looks it up by child index i.
                attachmentsLayout.addView(attachmentView, layoutParams);
                // The cache name is the attachment id, a dot and the extension of the attachment
                // name. For example, if getExtension gives pdf for report.pdf, id 42 maps to
                // 42.pdf. onClick builds the same name, so both methods agree on what is cached.
                String fullImagePath = DocumentUtils.getCaseImagePath(getContext(),
                        attachment.getId() + "." + UriFileUtils.getExtension(attachment.getAttachmentName()));
                File demoFile = new File(fullImagePath);
                // A missing file is downloaded with its index i passed along. An existing file is
                // drawn straight into tile i.
                if (!demoFile.exists()) {
                    downloader.downloadAttachmentAt(getContext(), attachment, i, this);
                } else {
                    showThumbnail(demoFile, i);
                }
            }

        } else {

            // With no attachments, the label is hidden and attachmentsLayout stays empty.
            attachmentsLabelText.setVisibility(View.GONE);

        }


    }

    /**
     * Only the case id goes into the arguments. The case itself is reloaded from DbUtils in
     * onContentViewCreated.
     */
    public static CaseDetailFragment newInstance(Case caseRecord) {

        // The key case must match the one read back in onContentViewCreated.
        Bundle args = new Bundle();
        args.putString("case", caseRecord.getId());

        CaseDetailFragment fragment = new CaseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        caseRecord = DbUtils.loadById(Case.class, getArguments().getString("case"));

        // Without a case there is nothing to show, so the host activity is closed and
        // populateViews is skipped. This leaves downloader and attachmentsLayout null.
        if (null == caseRecord) {
            getHostActivity().finish();
            return;
        }

        populateViews(view);

    }

    /**
     * Intermediate progress is ignored. Only the start toast and the finished file reach the user.
     */
    @Override
    public void onProgressStep(int progress) {
    }

    @Override
    public void onDownloadStarted() {
        // getString needs an attached fragment, so no toast is shown once the fragment is detached
        // or hidden.
        if (isVisible() && isAdded()) {
            UiUtils.showToast(getString(2131821142));
        }
    }


    @Override
    public void onFileDownloaded(Object tag, File imageFile) {
        // The viewer is opened only while the fragment is attached and visible. The endsWith
        // checks are case-sensitive, so a path ending in .PDF opens in the image viewer.
        if (isVisible() && isAdded()) {
            String filePath = imageFile.getAbsolutePath();
            // Opens documents in the document viewer and other files in the image viewer. onClick
            // also routes local non-document files here.
            if (filePath.endsWith(".pdf") || filePath.endsWith(".doc") || filePath.endsWith(".docx")) {
                PdfFileViewActivityV2.launch("caseAttachment", getHostActivity(), filePath, caseRecord.getCaseNumber());
            } else {
                ImageViewActivityV2.start("caseAttachment", getHostActivity(), filePath, caseRecord.getCaseNumber());
            }
        }
    }

    /**
     * The id argument is a child position in attachmentsLayout, not a resource id. Code 2 files
     * are decoded to a Bitmap through DocumentUtils, code 3 files are loaded by Picasso, and any
     * other code leaves the tile's image empty.
     */
    @Override
    public void showThumbnail(File imageFile, int id) {
        if (isVisible() && isAdded()) {
            View view = attachmentsLayout.getChildAt(id);
            ImageView imageView = view.findViewById(2131298060);
            String extension = UriFileUtils.getExtension(imageFile.getPath());
            int type = UriFileUtils.getFileType(extension);
            if (type == 2) {
                Bitmap bitmap = DocumentUtils.getBitmap(this.getContext(), Uri.fromFile(imageFile));
                imageView.setImageBitmap(bitmap);
            } else if (type == 3) {
                // fit() makes Picasso wait until imageView has been measured, then scales the
                // image to that size.
                Picasso.with(getContext()).load(imageFile).fit().into(imageView);
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Every attachment is checked, so if two attachments share an id, each match is handled in
        // turn.
        for (Attachments attachment : caseRecord.getCaseAttachments()) {
            if (TextUtils.equals((String) v.getTag(), attachment.getId())) {
                selectedAttachment = attachment;

                // This is the same cache name as in populateViews, so a tile whose file was
                // already fetched opens without another download.
                String fullImagePath = DocumentUtils.getCaseImagePath(getContext(),
                        selectedAttachment.getId() + "." + UriFileUtils.getExtension(attachment.getAttachmentName()));
                File demoFile = new File(fullImagePath);
                if (!demoFile.exists()) {
                    // For an uncached file, downloadAttachment is called without an index, unlike
                    // the thumbnail download in populateViews.
                    downloader.downloadAttachment(getContext(), selectedAttachment, this);
                } else {
                    // For a cached file, a non-null url with type 2 or 3 takes precedence over the
                    // local path. The Integer is null-checked first, so comparing it with 2 cannot
                    // throw on unboxing.
                    if (attachment.getType() != null && attachment.getType() == 2 && attachment.getUrl() != null) {
                        PdfFileViewActivityV2.launch("caseAttachment", getHostActivity(), attachment.getUrl(),caseRecord.getCaseNumber());
                    } else if (attachment.getType() != null && attachment.getType() == 3 && attachment.getUrl() != null) {
                        ImageViewActivityV2.start("caseAttachment", getHostActivity(), attachment.getUrl(),caseRecord.getCaseNumber());
                    } else if (demoFile.toString().endsWith(".pdf") || demoFile.toString().endsWith(".doc") || demoFile.toString().endsWith(".docx")) {
                        // Otherwise the local path decides by extension: .pdf, .doc and .docx open
                        // in the document viewer.
                        PdfFileViewActivityV2.launch("caseAttachment", getHostActivity(), demoFile.toString(),caseRecord.getCaseNumber());
                    } else {
                        // Any other local file, for example 42.png, goes through onFileDownloaded
                        // with a null tag and opens in the image viewer, but only while the
                        // fragment is visible.
                        onFileDownloaded(null, demoFile);
                    }
                }

            }


        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToParent false, because the fragment framework attaches the returned
        // view itself.
        return inflater.inflate(2131493087, container, false);
    }

    @Override
    public CategoryLoader getDataSource() {
        // No CategoryLoader is supplied. The screen's data comes from the case loaded in
        // onContentViewCreated.
        return null;
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {

        // TextUtils.isEmpty treats null and empty strings alike, so neither produces a toast.
        if (!TextUtils.isEmpty(message)) {
            UiUtils.showToast(message);
        }

    }

    @Override
    public void showProgress(boolean show) {
        // Both branches target attachmentsLayout, which populateViews sets before it starts any
        // download.
        if (show) {
            showLoading(1000, attachmentsLayout);
        } else {
            hideLoading(attachmentsLayout);
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }
}
