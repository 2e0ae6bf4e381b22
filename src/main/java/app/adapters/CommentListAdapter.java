/*
 * Shows a case's comments as chat bubbles in a RecyclerView, with a system-update bubble and up to
 * four attachment slots per comment. onBindViewHolder picks the sent or received bubble style by
 * comparing the comment's creator id with the signed-in contact's id. It then calls
 * bindCommentBody for the text and bindAttachments for the slots, which goes through
 * bindAttachment and setAttachmentPreview to choose each slot's icon. The holder's tap listeners
 * read the shared comments list at tap time and report a slot index, the comment and the tapped
 * view to the ItemClickListener.
 */
package app.adapters;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Attachments;
import com.fenrimex.android.db.greendao.models.CaseComments;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.UriFileUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and never copied; binding and the tap listeners both index into whatever
     * this list holds at that moment.
     */
    private List<CaseComments> comments;
    /**
     * May be null; every tap listener checks it first, so with no listener taps simply do nothing.
     */
    private final ItemClickListener<CaseComments> listener;

    public CommentListAdapter(List<CaseComments> comments, ItemClickListener<CaseComments> listener) {
        new ArrayList<>();
        this.comments = comments;
        this.listener = listener;
    }

    /**
     * Fills the slots in order from the list: with two attachments, slots one and two are shown
     * and slots three and four are set to GONE.
     */
    private void bindAttachments(@NonNull CommentViewHolder viewHolder, List<Attachments> attachment) {
        String path;
        // A null list and an empty list are treated alike and fall through to the branch that
        // hides everything.
        if (attachment != null && !attachment.isEmpty()) {
            viewHolder.getAttachmentsContainer().setVisibility(View.VISIBLE);
            if (!attachment.isEmpty()) {
                Attachments att = attachment.get(0);
                path = UriFileUtils.getSuffixAfterUnderscore(att.getAttachmentName());
                viewHolder.getFirstAttachmentLayout().setVisibility(View.VISIBLE);
                bindAttachment(path, att, viewHolder.getFirstAttachmentText(), viewHolder.getFirstAttachmentIcon());
            } else {
                viewHolder.getFirstAttachmentLayout().setVisibility(View.GONE);
            }
            // Only the first four attachments have slots; a fifth or later entry is never shown.
            if (attachment.size() >= 2) {
                Attachments att = attachment.get(1);
                path = UriFileUtils.getSuffixAfterUnderscore(att.getAttachmentName());
                viewHolder.getSecondAttachmentLayout().setVisibility(View.VISIBLE);
                bindAttachment(path, att, viewHolder.getSecondAttachmentText(), viewHolder.getSecondAttachmentIcon());
            } else {
                viewHolder.getSecondAttachmentLayout().setVisibility(View.GONE);
            }
            if (attachment.size() >= 3) {
                Attachments att = attachment.get(2);
                path = UriFileUtils.getSuffixAfterUnderscore(att.getAttachmentName());
                viewHolder.getThirdAttachmentLayout().setVisibility(View.VISIBLE);
                bindAttachment(path, att, viewHolder.getThirdAttachmentText(), viewHolder.getThirdAttachmentIcon());
            } else {
                viewHolder.getThirdAttachmentLayout().setVisibility(View.GONE);
            }
            if (attachment.size() >= 4) {
                Attachments att = attachment.get(3);
                path = UriFileUtils.getSuffixAfterUnderscore(att.getAttachmentName());
                viewHolder.getFourthAttachmentLayout().setVisibility(View.VISIBLE);
                bindAttachment(path, att, viewHolder.getFourthAttachmentText(), viewHolder.getFourthAttachmentIcon());
            } else {
                viewHolder.getFourthAttachmentLayout().setVisibility(View.GONE);
            }

        } else {
            // Every slot is hidden explicitly because holders are recycled; a row reused from a
            // comment with attachments would otherwise keep its old slots visible.
            viewHolder.getAttachmentsContainer().setVisibility(View.GONE);
            viewHolder.getFirstAttachmentLayout().setVisibility(View.GONE);
            viewHolder.getSecondAttachmentLayout().setVisibility(View.GONE);
            viewHolder.getThirdAttachmentLayout().setVisibility(View.GONE);
            viewHolder.getFourthAttachmentLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Classifies the file from its display name and writes the type back into the Attachments
     * model, so the model carries a type after it is bound. Any result other than 2 or 3 is stored
     * as 1.
     */
    private void bindAttachment(String path, Attachments source, TextView attachmentText, ImageView attachmentIcon) {
        if (2 == UriFileUtils.getFileTypeFromPath(path)) {
            source.setType(2L);
            setAttachmentPreview(path, attachmentText, attachmentIcon, 2);
        } else if (3 == UriFileUtils.getFileTypeFromPath(path)) {
            source.setType(3L);
            setAttachmentPreview(path, attachmentText, attachmentIcon, 3);
        } else {
            source.setType(1L);
            setAttachmentPreview(path, attachmentText, attachmentIcon, 1);
        }
    }

    /**
     * Both branches set the visibility of both the system layout and the body text, so a recycled
     * row never shows both at once. A null type takes the regular-comment branch.
     */
    private void bindCommentBody(@NonNull CommentViewHolder viewHolder, CaseComments source) {
        // type 1009 is shown as a system update instead of a regular comment body
        if (source.getType() != null && source.getType() == 1009) {
            viewHolder.getSystemLayout().setVisibility(View.VISIBLE);
            // A null or empty body falls back to the generic system-update label instead of an
            // empty bubble.
            if (!TextUtils.isEmpty(source.getCommentBody())) {
                viewHolder.getSystemText().setText(source.getCommentBody());
            } else {
                viewHolder.getSystemText().setText(R.string.case_details_system_update_label);
            }

            viewHolder.getBodyText().setVisibility(View.GONE);
        } else {
            viewHolder.getSystemLayout().setVisibility(View.GONE);
            viewHolder.getBodyText().setVisibility(View.VISIBLE);
            viewHolder.getBodyText().setText(source.getCommentBody());
        }
    }

    /**
     * The text is always the display name; only type 3 gets the download icon, while types 1 and 2
     * share the file icon.
     */
    private void setAttachmentPreview(String path, TextView textView, ImageView imageView, int type) {
        if (type == 3) {
            textView.setText(path);
            imageView.setImageResource(R.drawable.ic_cloud_download_black_24dp);
        } else {
            textView.setText(path);
            imageView.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates CommentViewHolder, so this check holds for every
        // row this adapter creates.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            CaseComments source = comments.get(position);
            List<Attachments> attachments = source.getReplyAttachments();
            // The signed-in contact's id, compared case-insensitively with the comment's creator
            // id below.
            String action = AppPref.getUserDetails().getContactId();

            // comments by the current contact or by this fixed account are shown as sent messages
            if ((source.getCreatedById() != null && source.getCreatedById().equalsIgnoreCase(action))
                    || (source.getCreatedById() != null && source.getCreatedById().equalsIgnoreCase("005330000045lonAAA"))) {
                // Both branches rebuild the layout params because the holder may be recycled from
                // the other style. The width is 250 passed through UiUtils.scaleDensity for the
                // bubble's resources, the height wraps, and sent bubbles are aligned right.
                LinearLayout.LayoutParams bubbleLayoutParam = new LinearLayout
                        .LayoutParams((int) (UiUtils
                        .scaleDensity(viewHolder.getBubbleLayout().getResources(), 250)), LinearLayout.LayoutParams.WRAP_CONTENT);
                bubbleLayoutParam.gravity = Gravity.RIGHT;
                viewHolder.getBubbleLayout().setLayoutParams(bubbleLayoutParam);
                viewHolder.getBubbleLayout().setBackgroundResource(R.drawable.bg_send_message);
                viewHolder.getBodyText().setGravity(Gravity.START);
                viewHolder.getAuthorText().setText(UiUtils.getAppString(R.string.message_label_you));
            } else {
                // Comments by anyone else are aligned to the start, use the received background
                // and take the bot label as author.
                viewHolder.getBodyText().setGravity(Gravity.START);
                LinearLayout.LayoutParams bubbleLayoutParam = new LinearLayout
                        .LayoutParams((int) (UiUtils.scaleDensity(viewHolder.getBubbleLayout().getResources(), 250)),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                bubbleLayoutParam.gravity = Gravity.START;
                viewHolder.getBubbleLayout().setLayoutParams(bubbleLayoutParam);
                viewHolder.getBubbleLayout().setBackgroundResource(R.drawable.bg_receive_message);
                viewHolder.getAuthorText().setText(UiUtils.getAppString(R.string.auth_label_bot));

            }
            // The text colours are the same in both branches and are set after the style is
            // chosen.
            viewHolder.getBodyText().setTextColor(ContextCompat.getColor(viewHolder.getAuthorText().getContext(), R.color.colorWhite));
            viewHolder.getAuthorText().setTextColor(ContextCompat.getColor(viewHolder.getAuthorText().getContext(), R.color.colorSystem));
            // Runs after the bubble style is set; for type 1009 it hides the body text that was
            // just aligned and coloured.
            bindCommentBody(viewHolder, source);
            bindAttachments(viewHolder, attachments);
            // DateUtils turns the creation time in milliseconds into text relative to now.
            viewHolder.getTimeText().setText(DateUtils.getRelativeTimeSpanString(source.getCreateTime()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single layout serves every row; attachToRoot is false because the RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_case_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Caches the view lookups and attaches the tap listeners once per holder, not on every bind.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView firstAttachmentIcon, secondAttachmentIcon, thirdAttachmentIcon,
                fourthAttachmentIcon;

        private LinearLayout bubbleLayout, attachmentsContainer, firstAttachmentLayout,
                secondAttachmentLayout, thirdAttachmentLayout, fourthAttachmentLayout, systemLayout;

        private TextView bodyText, authorText, timeText, firstAttachmentText, secondAttachmentText,
                thirdAttachmentText, fourthAttachmentText, systemText;

        private CommentViewHolder(View v) {
            super(v);

            bubbleLayout = v.findViewById(R.id.new_comment_bubble_layout);
            timeText = v.findViewById(R.id.new_comment_time_text);
            authorText = v.findViewById(R.id.new_comment_author_text);
            bodyText = v.findViewById(R.id.new_comment_body_text);
            attachmentsContainer = v.findViewById(R.id.item_new_comment_attachment_layout);
            firstAttachmentLayout = v.findViewById(R.id.new_comment_first_attachment_layout);
            // Reports fixed slot index 0 along with the comment at the holder's current position.
            // The NO_POSITION check skips taps on a holder that is no longer bound to a position.
            firstAttachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(0, comments.get(getAdapterPosition()), v);
                }
            });
            // The second, third and fourth slots follow the same pattern with fixed indexes 1, 2
            // and 3.
            secondAttachmentLayout = v.findViewById(R.id.new_comment_second_attachment_layout);
            secondAttachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(1, comments.get(getAdapterPosition()), v);
                }
            });
            thirdAttachmentLayout = v.findViewById(R.id.new_comment_third_attachment_layout);
            thirdAttachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(2, comments.get(getAdapterPosition()), v);
                }
            });
            fourthAttachmentLayout = v.findViewById(R.id.new_comment_fourth_attachment_layout);
            fourthAttachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(3, comments.get(getAdapterPosition()), v);
                }
            });

            firstAttachmentIcon = v.findViewById(R.id.new_comment_first_attachment_image);
            secondAttachmentIcon = v.findViewById(R.id.new_comment_second_attachment_image);
            thirdAttachmentIcon = v.findViewById(R.id.new_comment_third_attachment_image);
            fourthAttachmentIcon = v.findViewById(R.id.new_comment_fourth_attachment_image);

            firstAttachmentText = v.findViewById(R.id.new_comment_first_attachment_text);
            secondAttachmentText = v.findViewById(R.id.new_comment_second_attachment_text);
            thirdAttachmentText = v.findViewById(R.id.new_comment_third_attachment_text);
            fourthAttachmentText = v.findViewById(R.id.new_comment_fourth_attachment_text);

            systemText = v.findViewById(R.id.new_comment_system_text);
            systemLayout = v.findViewById(R.id.item_new_case_system_update_bubble_layout);

            // This listener passes getAdapterPosition() as the first argument instead of a fixed slot index, so
            // that argument means something different for system-update taps.
            systemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(getAdapterPosition(), comments.get(getAdapterPosition()), v);
                }
            });
        }

        /**
         * Plain getters used by the adapter's bind methods to reach the cached views.
         */
        public LinearLayout getBubbleLayout() {
            return bubbleLayout;
        }


        public TextView getAuthorText() {
            return authorText;
        }

        public TextView getBodyText() {
            return bodyText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public LinearLayout getAttachmentsContainer() {
            return attachmentsContainer;
        }

        public ImageView getFirstAttachmentIcon() {
            return firstAttachmentIcon;
        }

        public ImageView getSecondAttachmentIcon() {
            return secondAttachmentIcon;
        }

        public ImageView getThirdAttachmentIcon() {
            return thirdAttachmentIcon;
        }

        public ImageView getFourthAttachmentIcon() {
            return fourthAttachmentIcon;
        }

        public TextView getFirstAttachmentText() {
            return firstAttachmentText;
        }

        public TextView getSecondAttachmentText() {
            return secondAttachmentText;
        }

        public TextView getThirdAttachmentText() {
            return thirdAttachmentText;
        }

        public TextView getFourthAttachmentText() {
            return fourthAttachmentText;
        }

        public LinearLayout getFirstAttachmentLayout() {
            return firstAttachmentLayout;
        }

        public LinearLayout getSecondAttachmentLayout() {
            return secondAttachmentLayout;
        }

        public LinearLayout getThirdAttachmentLayout() {
            return thirdAttachmentLayout;
        }

        public LinearLayout getFourthAttachmentLayout() {
            return fourthAttachmentLayout;
        }

        public TextView getSystemText() {
            return systemText;
        }

        public LinearLayout getSystemLayout() {
            return systemLayout;
        }
    }
}
