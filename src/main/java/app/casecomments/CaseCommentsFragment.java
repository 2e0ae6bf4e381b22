/*
 * Shows one case's comment thread with a composer for adding comments and attachments. Setup loads
 * the case by the id stored in the arguments and builds the list the adapter shows: the case
 * description first, then comments, linked articles and case-level attachments in sorted order.
 * The send button hands the comment JSON and the raw attachment objects to the presenter. Once
 * refresh() runs, the fragment builds a matching local comment and appends it to the shared
 * comments list, after any bitmaps have been saved to files by background tasks. Tapping an item
 * either opens an article, opens an attachment viewer, or asks the presenter to download the file
 * and then opens it in onFileDownloaded.
 */
package app.casecomments;

import app.cases.Refreshable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CommentListAdapter;
import app.adapter.base.AnimationEndListener;
import app.adapter.base.PermissionResultListener;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.attachment.AttachmentActionAdapter;
import app.attachment2.AttachmentUtils;
import app.presenters.CaseCommentPresenter;
import app.ui.base.LoadingFragment;
import filedownload.DownloadCallback;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Attachments;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.db.greendao.models.CaseComments;
import com.fenrimex.android.db.greendao.models.KnowledgeArticle;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.contacts.CaseRequest;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.attachment.AttachmentDetail;
import com.fenrimex.android.ui.attachment.activity.ManageAttachmentActivity;
import com.fenrimex.android.ui.attachment.view.AttachmentView;
import com.fenrimex.android.ui.common.activities.ImageViewActivity;
import com.fenrimex.android.ui.common.activities.ImageViewActivityV2;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.ui.contacts.activities.CaseDetailActivity;
import com.fenrimex.android.ui.faq.activities.FaqDetailActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * support the case comment screen
 *
 */
public class CaseCommentsFragment extends LoadingFragment implements Refreshable, View.OnClickListener, ItemClickListener<CaseComments>, DownloadCallback, PermissionResultListener, RetryListener {

    /**
     * Tag passed to error logging, to the attachment result handler and to the failure dialog.
     */
    public static final String logTag = "b";
    private CommentListAdapter commentAdapter;
    /**
     * Loaded in onContentViewCreated; when no case matches the id, the host activity is finished
     * and nothing else is set up.
     */
    private Case caseRecord;

    /**
     * Reference bitmaps decoded from drawables; attachment slots whose bitmap is sameAs either one
     * count as empty and are never saved or counted.
     */
    private Bitmap emptyBitmap;
    private Bitmap errorBitmap;

    /**
     * Set and cleared by showProgress; onItemClick ignores taps while it is true.
     */
    private boolean inProgress;
    private EditText commentInput;
    private TextView statusText;
    private ImageButton sendButton;
    private ImageButton attachToggleButton;
    private AttachmentView attachmentView;
    private View attachmentPanel;
    private RecyclerView commentsRecycler;
    private CaseCommentPresenter commentPresenter;
    /**
     * The list handed to the adapter; it is replaced once by buildCommentList before the adapter
     * is created, and every later append is followed by notifyItemInserted on its last index.
     */
    private List<CaseComments> comments = new ArrayList<>();
    /**
     * Attachments gathered for the comment being added; files are added directly, saved bitmaps by
     * SubmitImageTask, and clearComposer empties it.
     */
    private List<Attachments> pendingAttachments = new ArrayList<>();
    /**
     * Limits the session-expired dialog to one until onRetry resets it.
     */
    private boolean failureShown = false;

    /**
     * Saves one bitmap to a file off the main thread, then on the main thread adds it as a pending
     * attachment and posts the local comment when the pending count reaches the total expected.
     */
    private class SubmitImageTask extends AsyncTask<Bitmap, Void, String> {

        /**
         * Total number of files plus real bitmaps in this submission, shared by every task started
         * in the same submitAttachments call.
         */
        int attachmentCount;

        SubmitImageTask(int attachmentCount) {
            this.attachmentCount = attachmentCount;
        }

        private String saveBitmap(Bitmap bitmap) {
            // The current time in milliseconds is used as the file name passed to the save helper.
            return DocumentUtils.saveCaseImage(getHostActivity(), System.currentTimeMillis() + "", bitmap);
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // Each task is started with exactly one bitmap, so only the first argument is read.
            return saveBitmap(bitmaps[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Attachments attachment = new Attachments();
            attachment.setUrl(s);
            attachment.setAttachmentName("image.jpg");
            pendingAttachments.add(attachment);

            //check if all images have been attached
            if (pendingAttachments.size() >= attachmentCount) {
                comments.add(createCommentFromInput());
                commentAdapter.notifyItemInserted(comments.size() - 1);
                commentsRecycler.scrollToPosition(comments.size() - 1);
                clearComposer();
            }
        }
    }

    /**
     * Resets the composer after a comment is appended and reports RESULT_OK to the host activity.
     * The view resets run first; the isAdded guard is needed because getString and requireActivity
     * require an attached fragment.
     */
    private void clearComposer() {
        pendingAttachments.clear();
        attachmentView.refresh();
        attachmentView.setVisibility(View.GONE);
        attachmentPanel.setVisibility(View.GONE);
        if (!isAdded()) {
            return;
        }
        statusText.setText(getString(R.string.comment_added));

        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK);
        animateStatusIn();
    }

    /**
     * Wraps a case-level attachment as a comment with an empty body, so it can be sorted into the
     * thread by its create time and rendered by the comment adapter; the type comes from the file
     * path.
     */
    private CaseComments attachmentToComment(Attachments attachment) {
        CaseComments comment = new CaseComments();
        comment.setCommentBody("");
        comment.setId(attachment.getId());
        comment.setCreateTime(attachment.getCreateTime());
        comment.setType(UriFileUtils.getFileTypeFromPath(attachment.getUrl()));

        List<Attachments> attachments = new ArrayList<>();
        attachments.add(attachment);
        comment.setReplyAttachments(attachments);
        return comment;
    }

    /**
     * Wraps a linked article as a comment whose body is the title; type 1009 is the value
     * onItemClick checks before opening the article detail by id.
     */
    private CaseComments articleToComment(KnowledgeArticle article) {
        CaseComments comment = new CaseComments();
        comment.setCommentBody(article.getTitle());
        comment.setId(article.getId());
        comment.setCreateTime(article.getCreateTime());
        comment.setType(1009);
        comment.setReplyAttachments(new ArrayList<>());
        return comment;
    }

    /**
     * Builds the local copy of the comment just sent, credited to the current user at the current
     * time. It reads the input text and then clears it, so it must run only after buildCommentJson
     * has read the same text.
     */
    private CaseComments createCommentFromInput() {
        CaseComments comment = new CaseComments();
        comment.setCreatedByName(String.format(Locale.getDefault(), "%s %s", AppPref.getCurrentUser().getFirstName(), AppPref.getCurrentUser().getLastName()));
        comment.setCreateTime(System.currentTimeMillis());
        comment.setCommentBody(commentInput.getText().toString());
        comment.setCreatedById(AppPref.getCurrentUser().getContactId());

        //images has already been attached
        if (!pendingAttachments.isEmpty()) {
            List<Attachments> attachments = new ArrayList<>();
            // Copied into a new list because clearComposer empties pendingAttachments right after
            // this comment is appended.
            attachments.addAll(pendingAttachments);
            comment.setReplyAttachments(attachments);
        } else {
            comment.setReplyAttachments(new ArrayList<>());
        }

        commentInput.setText("");
        return comment;
    }

    /**
     * Shows the case description as a comment at the case's creation date. Callers insert it at
     * index 0 after sorting, so it stays first whatever its time.
     */
    private CaseComments buildDescriptionComment() {
        CaseComments descriptionComment = new CaseComments();
        descriptionComment.setCreateTime(caseRecord.getCreatedDate());
        descriptionComment.setCreatedById(AppPref.getCurrentUser().getContactId());
        descriptionComment.setCommentBody(caseRecord.getDescription());
        descriptionComment.setReplyAttachments(new ArrayList<>());
        return descriptionComment;
    }

    /**
     * Returns a new merged list when the case has articles or other attachments; otherwise it
     * sorts and returns the comments field itself, which onContentViewCreated has already filled
     * with the case comments. Example: two articles, one attachment and three comments give six
     * sorted entries plus the description, seven in all.
     */
    private List<CaseComments> buildCommentList() {
        if (((caseRecord.getCaseKnowledgeArticles() != null && !caseRecord.getCaseKnowledgeArticles().isEmpty()) ||
                (caseRecord.getOtherAttachments() != null && !caseRecord.getOtherAttachments().isEmpty()))) {
            List<CaseComments> combinedComments = new ArrayList<>();
            if (caseRecord.getCaseKnowledgeArticles() != null) {
                for (KnowledgeArticle article : caseRecord.getCaseKnowledgeArticles()) {
                    combinedComments.add(articleToComment(article));
                }
            }
            if (caseRecord.getOtherAttachments() != null) {
                for (Attachments attachment : caseRecord.getOtherAttachments()) {
                    combinedComments.add(attachmentToComment(attachment));
                }
            }
            if (caseRecord.getCaseComments() != null && !caseRecord.getCaseComments().isEmpty()) {
                combinedComments.addAll(caseRecord.getCaseComments());
            }
            // The order comes from the Comparable implementation of CaseComments.
            Collections.sort(combinedComments);
            combinedComments.add(0, buildDescriptionComment());
            return combinedComments;
        } else {
            Collections.sort(comments);
            comments.add(0, buildDescriptionComment());
            return comments;
        }
    }

    /**
     * Uses two passes over the attachment view's items. The first counts what will be submitted,
     * so every task knows the target before any of them finishes. The second queues files at once
     * and starts one save task per real bitmap.
     */
    private void submitAttachments() {
        List<Object> imagesToSubmit = attachmentView.getAttachmentsAsObject();
        boolean isSubmitting = false;
        int attachmentCount = 0;
        for (Object o : imagesToSubmit) {
            // Same test as in the second pass below: files always count, and bitmaps count only
            // when they differ from both placeholders.
            if (o instanceof File || (o instanceof Bitmap && !((Bitmap) o).sameAs(emptyBitmap) && !((Bitmap) o).sameAs(errorBitmap))) {
                attachmentCount++;
            }
        }
        if (!imagesToSubmit.isEmpty()) {
            for (Object o : imagesToSubmit) {
                if (o instanceof File) {
                    File f = (File) (o);
                    Attachments attachment = new Attachments();
                    attachment.setUrl(f.getPath());
                    attachment.setAttachmentName(f.getName());
                    pendingAttachments.add(attachment);
                }else if(o instanceof Bitmap){
                    Bitmap bitmap = (Bitmap) o;
                    if (!(bitmap.sameAs(emptyBitmap)) && (!bitmap.sameAs(errorBitmap))) {
                        new SubmitImageTask(attachmentCount).execute(bitmap);
                        isSubmitting = true;
                    }
                }

            }
        }

        // With no bitmap to save, for files only or no attachments at all, the comment is appended
        // at once instead of by the last task.
        if (!isSubmitting) {
            comments.add(createCommentFromInput());
            commentAdapter.notifyItemInserted(comments.size() - 1);
            commentsRecycler.scrollToPosition(comments.size() - 1);
            clearComposer();
        }
    }

    /**
     * Returns an object holding commentBody and caseId, or an empty string if building the JSON
     * fails.
     */
    private String buildCommentJson() {
        String json = "";
        try {
            JSONObject commentJson = new JSONObject();
            commentJson.put("commentBody", commentInput.getText().toString());
            commentJson.put("caseId", caseRecord.getId());
            json = commentJson.toString();
        } catch (JSONException e) {
            LogUtils.logError(logTag, e.getLocalizedMessage(), e);
        }
        return json;
    }

    private void sendComment() {
        UiUtils.hideKeyboard(getHostActivity());
        // The input text is not cleared here; it stays in the field until refresh leads to
        // createCommentFromInput.
        commentPresenter.addCaseComment(buildCommentJson(), attachmentView.getAttachmentsAsObject());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_case_comments, container, false);
    }

    @Override
    protected void onContentViewCreated(@NonNull View view) {
        super.onContentViewCreated(view);
        // Keeps the keyboard shown and resizes the window so the composer stays above it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPresenter = new CaseCommentPresenter(this);
        // The id comes from the "case" argument written by newInstance.
        caseRecord = DbUtils.findCaseById(getArguments().getString("case"));
        if (caseRecord == null) {
            getHostActivity().finish();
            return;
        }

        //init error bitmap, to check for changes
        errorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_thumbnail);
        // Both bitmaps must exist before submitAttachments runs, because it compares each
        // attachment bitmap against them.
        emptyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_placeholder_bottom);

        commentInput = view.findViewById(R.id.et_case_comment);
        statusText = view.findViewById(R.id.tv_status);
        sendButton = view.findViewById(R.id.ib_send);
        attachToggleButton = view.findViewById(R.id.ib_attachment);
        attachmentPanel = view.findViewById(R.id.rl_adjuster_info);
        // contentView is an inherited field; here it holds the header image loaded by Glide.
        contentView = view.findViewById(R.id.image_header);
        Glide.with(contentView).load(R.mipmap.case_detail_header).into(contentView);

        // For a case whose unread-comment flag is false, the presenter is sent a CaseRequest for
        // that case id.
        if (!caseRecord.getUnreadCaseComment()) {
            CaseRequest caseRequest = new CaseRequest(caseRecord.getId());
            commentPresenter.createCase(caseRequest);
        }
        // The case comments must be copied in first, because when there are no articles or
        // attachments buildCommentList sorts and returns this same list.
        if (caseRecord.getCaseComments() != null) {
            comments.addAll(caseRecord.getCaseComments());
        }
        comments = buildCommentList();
        // The adapter is created after the assignment above, so it receives the final list.
        setupRecyclerView(view);
        addCommentWatcher();
        setupAttachmentView(view);
        sendButton.setOnClickListener(this);
        attachToggleButton.setOnClickListener(this);
    }

    private void addCommentWatcher() {
        commentInput.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }));
    }

    /**
     * Every activity result, including those started by the attachment listener, is passed to the
     * attachment utility together with the attachment view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AttachmentUtils.handleActivityResult(getHostActivity(), attachmentView, requestCode,
                resultCode, data, logTag);
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results reach this method through the listener registered in onAttach.
        attachmentView.onPermissionsResult(requestCode, grantResults);
    }

    /**
     * The attachment listener does three jobs. Opening detail starts the manage screen with every
     * attachment URI and the tapped index. Picker intents are started for result under their
     * request key, so onActivityResult receives them. On an error, the attachment at that key is
     * removed if the permission is already granted; otherwise the permission is requested.
     */
    private void setupAttachmentView(View view) {
        attachmentView = view.findViewById(R.id.attach_support_view);
        if (attachmentView == null) {
            return;
        }
        attachmentView.setMediaPickerListener(new AttachmentActionAdapter() {
            @Override
            public void onAttachmentDetail(int index, AttachmentDetail descriptionAttachmentDetail) {
                super.onAttachmentDetail(index, descriptionAttachmentDetail);
                List<String> attachmentUriList = attachmentView.getAttachmentUriList();
                ManageAttachmentActivity.startFragmentForAttachment(CaseCommentsFragment.this, descriptionAttachmentDetail, attachmentUriList, index);
            }

            @Override
            public void onIntentResult(int requestKey, Intent intent) {
                super.onIntentResult(requestKey, intent);
                startActivityForResult(intent, requestKey);
            }

            @Override
            public void onError(int requestKey) {
                super.onError(requestKey);
                if (getHostActivity() != null) {
                    if (AttachmentUtils.checkPermission(getHostActivity(), requestKey)) {
                        attachmentView.removeAttachment(requestKey);
                    } else {
                        AttachmentUtils.requestPermission(getHostActivity(), requestKey);
                    }
                }
            }
        });
    }

    /**
     * With a null case, no id is put into the bundle.
     */
    public static CaseCommentsFragment newInstance(Case caseRecord) {
        Bundle bundle = new Bundle();
        if (caseRecord != null) {
            bundle.putString("case", caseRecord.getId());
        }
        CaseCommentsFragment fragment = new CaseCommentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty URL shows a toast. Type 2 opens the PDF viewer only when the feature flag is on.
     * Type 3 picks the newer or older image viewer by the same flag. Other types do nothing.
     */
    private void openAttachment(Attachments attachment) {
        if (!TextUtils.isEmpty(attachment.getUrl())) {
            if (attachment.getType() == 2) {
                if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
                    PdfFileViewActivityV2.launch("caseAttachment", getHostActivity(), attachment.getUrl(), caseRecord.getCaseNumber());
                }
            } else if (attachment.getType() == 3) {
                if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
                    ImageViewActivityV2.start("caseAttachment", getHostActivity(), attachment.getUrl(), caseRecord.getCaseNumber());
                } else {
                    ImageViewActivity.start("caseAttachment", getHostActivity(), attachment.getUrl(), caseRecord.getCaseNumber());
                }
            }
        } else {
            UiUtils.showToast(getString(R.string.attachment_not_available));
        }
    }

    private void setupRecyclerView(View view) {
        commentsRecycler = view.findViewById(R.id.rv_case_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        commentsRecycler.setLayoutManager(layoutManager);
        commentAdapter = new CommentListAdapter(comments, this);
        commentsRecycler.setAdapter(commentAdapter);
        // Scrolls toward the end so the newest comments are visible.
        commentsRecycler.smoothScrollToPosition(commentAdapter.getItemCount());
    }

    /**
     * Slides the status banner down from one height of itself above its place over 250 ms, then
     * 4000 ms after the slide ends calls animateStatusOut.
     */
    private void animateStatusIn() {
        if (statusText != null) {
            statusText.setVisibility(View.VISIBLE);
            Animation slideIn = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            final int duration = 250;
            slideIn.setDuration(duration);
            slideIn.setStartOffset(0);
            slideIn.getFillAfter();
            slideIn.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    statusText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateStatusOut();
                        }
                    }, 4000);
                }
            });
            statusText.startAnimation(slideIn);
        }
    }

    /**
     * Slides the banner up by its own height over 250 ms and hides it when the slide ends.
     */
    private void animateStatusOut() {
        if (statusText != null) {
            Animation slideOut = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            slideOut.setDuration(250);
            slideOut.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    statusText.setVisibility(View.GONE);
                }
            });
            statusText.startAnimation(slideOut);
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    /**
     * Completes the local side of a send: the comment is appended through submitAttachments,
     * unless the fragment is detached.
     */
    @Override
    public void refresh() {
        if (!isAdded()) {
            return;
        }
        submitAttachments();
    }

    @Override
    public void onDownloadStarted() {
        if (isVisible() && isAdded()) {
            UiUtils.showToast(getString(R.string.downloading_file));
        }
    }

    /**
     * For an Attachments object of type 2 or 3 with a URL and a known case number, the viewer
     * opens that attachment's URL. Otherwise the downloaded file path is used: paths ending in
     * .pdf, .doc or .docx go to the PDF viewer and other paths go to the image viewer. An empty
     * path or missing case number shows a failure toast. Example: a null object with a path ending
     * in .docx opens the PDF viewer.
     */
    @Override
    public void onFileDownloaded(Object object, File file) {
        if (isVisible() && isAdded()) {
            String filePath = file.getAbsolutePath();
            if (object != null && object instanceof Attachments) {
                Attachments attachment = (Attachments) object;
                if ((attachment.getType() != null && attachment.getType() == 2) && (attachment.getUrl() != null && caseRecord != null && caseRecord.getCaseNumber() != null)) {
                    PdfFileViewActivityV2.launch("caseAttachment", getHostActivity(), attachment.getUrl(), caseRecord.getCaseNumber());
                } else if ((attachment.getType() != null && attachment.getType() == 3) && (attachment.getUrl() != null && caseRecord != null && caseRecord.getCaseNumber() != null)) {
                    ImageViewActivityV2.start("caseAttachment", getHostActivity(), attachment.getUrl(), caseRecord.getCaseNumber());
                } else if (!UiUtils.isEmptyText(filePath) && caseRecord != null && caseRecord.getCaseNumber() != null) {
                    if (filePath.endsWith(".pdf") || filePath.endsWith(".doc") || filePath.endsWith(".docx")) {
                        PdfFileViewActivityV2.launch("caseAttachment", getHostActivity(), filePath, caseRecord.getCaseNumber());
                    } else {
                        ImageViewActivityV2.start("caseAttachment", getHostActivity(), filePath, caseRecord.getCaseNumber());
                    }
                } else {
                    UiUtils.showToast(getString(R.string.download_file_failed));
                }
            } else {
                if (!UiUtils.isEmptyText(filePath) && caseRecord != null && caseRecord.getCaseNumber() != null) {
                    if (filePath.endsWith(".pdf") || filePath.endsWith(".doc") || filePath.endsWith(".docx")) {
                        PdfFileViewActivityV2.launch("caseAttachment", getHostActivity(), filePath, caseRecord.getCaseNumber());
                    } else {
                        ImageViewActivityV2.start("caseAttachment", getHostActivity(), filePath, caseRecord.getCaseNumber());
                    }
                } else {
                    UiUtils.showToast(getString(R.string.download_file_failed));
                }
            }
        }
    }

    /**
     * Taps are ignored while a send is in progress. The position is used as an index into the
     * tapped comment's attachment list and is checked against its size. An attachment with a URL
     * opens directly; one without is downloaded by the presenter with this fragment as the
     * callback, which ends in onFileDownloaded.
     */
    @Override
    public void onItemClick(final int position, CaseComments caseComments, View view) {
        if (inProgress) {
            return;
        }
        // Matches the type set by articleToComment and needs a non-empty id to open the article.
        if (caseComments.getType() != null && caseComments.getType() == 1009 && !TextUtils.isEmpty(caseComments.getId())) {
            FaqDetailActivity.startByArticleId(getActivity(), caseComments.getId());
        } else if (caseComments.getReplyAttachments() != null) {
            List<Attachments> attachments = caseComments.getReplyAttachments();
            if (!attachments.isEmpty() && position < attachments.size()) {
                final Attachments attachment = caseComments.getReplyAttachments().get(position);
                if (!UiUtils.isEmptyText(attachment.getUrl())) {
                    openAttachment(attachment);
                } else {
                    commentPresenter.downloadAttachment(getContext(), attachment, this);
                }
            }
        }
    }

    /**
     * While progress shows, the send button is hidden, the input and buttons are handed to
     * showLoading and inProgress blocks item taps; hiding reverses each step and passes the
     * opposite flag to the attachment view.
     */
    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        if (show) {
            attachmentView.setLoading(false);
            showLoading(0, sendButton, commentInput, attachToggleButton);
            inProgress = true;
            sendButton.setVisibility(View.GONE);
        } else {
            attachmentView.setLoading(true);
            hideLoading(sendButton, commentInput, attachToggleButton);
            inProgress = false;
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRetry() {
        failureShown = false;
    }

    /**
     * Ignored when the fragment is not active or the message is empty. A session-expired message
     * opens the failure dialog only once, with this fragment as its retry listener. Any other
     * message becomes a toast.
     */
    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        if (!UiUtils.isEmptyText(message)) {
            if (AppUtils.isSessionExpiredMessage(message)) {
                //only open one failure dialog
                if (!failureShown) {
                    failureShown = true;
                    DialogUtils.showLogFailureDialog(getHostActivity(), message, failureRequest, logTag, this, true, false);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Send works only when the trimmed text is not empty, so attachments alone are never sent. The
     * attachment button toggles the attachment view and its panel together, scrolling toward the
     * end when they open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_send:
                if (!TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                    sendComment();
                }
                break;
            case R.id.ib_attachment:
                if (attachmentView.getVisibility() == View.GONE) {
                    attachmentView.setVisibility(View.VISIBLE);
                    attachmentPanel.setVisibility(View.VISIBLE);
                    commentsRecycler.smoothScrollToPosition(commentAdapter.getItemCount());
                } else {
                    attachmentView.setVisibility(View.GONE);
                    attachmentPanel.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Registers this fragment for permission results only when the host is CaseDetailActivity;
     * with any other host no listener is set here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //add permission listener
        if (getActivity() instanceof CaseDetailActivity) {
            ((CaseDetailActivity) getActivity()).setPermissionListener(this);
        }
    }
}
