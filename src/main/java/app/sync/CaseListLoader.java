/*
 * Downloads the case list, links each case's children to their parents by id, replaces the locally
 * stored cases, attachments, knowledge articles and comments, and reports through finish. After
 * the response is filtered and prepared, the four tables are cleared and saving proceeds as a
 * fixed chain of asynchronous phases: cases, case attachments, other attachments, knowledge
 * articles, comments, then reply attachments. Each phase issues one save per case, or per comment
 * in the last phase, and counts completions in the shared completedCount and totalCount2 fields
 * before starting the next. Those fields are reset at each phase start, so phases must never
 * overlap.
 */
package app.sync;

import android.text.TextUtils;

import app.api.ApiCallback;
import app.api.ApiManager;

import com.fenrimex.android.db.CompletionCallback;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Attachments;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.db.greendao.models.CaseComments;
import com.fenrimex.android.db.greendao.models.KnowledgeArticle;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseListResponse;

import java.util.ArrayList;
import java.util.List;

public class CaseListLoader extends CountingTask {

    /**
     * Completions seen in the current save phase; compared with totalCount2 to decide when the
     * phase is over.
     */
    private int completedCount;
    private int totalCount2;

    public CaseListLoader(CompletionListener l) {
        super(l);
    }

    public void fetchCaseList() {
        // A failed call or a null body ends the task with false; a non-null body goes through
        // processing and saving, which end with true.
        ApiManager.getInstance().getSecondaryApi().getCaseList().enqueue(new ApiCallback<CaseListResponse>() {
            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest req) {
                super.onFailureLogged(code, message, req);
                finish(false);
            }

            @Override
            public void onDataMessage(CaseListResponse data, String message) {
                super.onDataMessage(data, message);
                if (data != null) {
                    processResponse(data);
                } else {
                    finish(false);
                }
            }
        });
    }

    private void processResponse(CaseListResponse data) {
        // An empty or missing list counts as success without touching the database, so the cases
        // already stored are kept.
        if (data == null || data.getCaseVos() == null || data.getCaseVos().isEmpty()) {
            finish(true);
            return;
        }
        List<Case> cases = new ArrayList<>();
        for (Case c : data.getCaseVos()) {
            // Cases that are null or have an empty id are dropped; if none remain, the task again
            // succeeds without deleting anything.
            if (c != null && !TextUtils.isEmpty(c.getId())) cases.add(c);
        }
        if (cases.isEmpty()) { finish(true); return; }

        // ensureCollections runs first so each case, and each of its comments, carries a list,
        // possibly empty, for every child kind before ids are stamped on the children.
        ensureCollections(cases);
        assignCaseIds(cases);

        // The four tables are emptied before the first save is queued, so rows from an earlier
        // list are not kept alongside the new ones.
        DbUtils.deleteAllOf(Case.class);
        DbUtils.deleteAllOf(Attachments.class);
        DbUtils.deleteAllOf(KnowledgeArticle.class);
        DbUtils.deleteAllOf(CaseComments.class);

        DbUtils.saveListAsync(cases, () -> onCasesSaved(cases));
    }

    private void onCasesSaved(List<Case> cases) { loadCaseAttachments(cases); }

    private void ensureCollections(List<Case> cases) {
        for (Case c : cases) {
            if (c == null) continue;
            // Only lists absent in memory are replaced; lists already present on the parsed case
            // are left as they are.
            if (c.getInMemoryCaseComments() == null) c.setCaseComments(new ArrayList<>());
            if (c.getInMemoryCaseAttachments() == null) c.setCaseAttachments(new ArrayList<>());
            if (c.getInMemoryKnowledgeArticles() == null) c.setCaseKnowledgeArticles(new ArrayList<>());
            if (c.getInMemoryOtherAttachments() == null) c.setOtherAttachments(new ArrayList<>());
            ensureReplyAttachments(c);
        }
    }

    private void ensureReplyAttachments(Case c) {
        List<CaseComments> comments = c.getCaseComments();
        if (comments != null && !comments.isEmpty()) {
            for (CaseComments cc : comments) {
                if (cc != null && cc.getInMemoryReplayAttachments() == null)
                    cc.setReplyAttachments(new ArrayList<>());
            }
        }
    }

    /**
     * Copies each case's id onto its comments, both attachment lists and knowledge articles, and
     * each comment's own id onto its reply attachments, so rows saved to separate tables can be
     * linked back to their parent.
     */
    private void assignCaseIds(List<Case> cases) {
        for (Case c : cases) {
            if (c == null || TextUtils.isEmpty(c.getId())) continue;
            setCommentCaseIds(c, c.getCaseComments());
            setAttachmentCaseIds(c, c.getCaseAttachments());
            setAttachmentCaseIds(c, c.getOtherAttachments());
            setArticleCaseIds(c, c.getCaseKnowledgeArticles());
        }
    }

    private void setCommentCaseIds(Case c, List<CaseComments> comments) {
        if (comments == null || comments.isEmpty()) return;
        for (CaseComments cc : comments) {
            if (cc == null) continue;
            cc.setCaseId(c.getId());
            setCommentAttachmentIds(cc, cc.getReplyAttachments());
        }
    }

    private void setAttachmentCaseIds(Case c, List<Attachments> attachments) {
        if (attachments == null || attachments.isEmpty()) return;
        for (Attachments a : attachments) {
            if (a == null) continue;
            a.setCaseId(c.getId());
        }
    }

    private void setArticleCaseIds(Case c, List<KnowledgeArticle> articles) {
        if (articles == null || articles.isEmpty()) return;
        for (KnowledgeArticle kb : articles) {
            if (kb == null) continue;
            kb.setCaseId(c.getId());
        }
    }

    private void setCommentAttachmentIds(CaseComments cc, List<Attachments> attachments) {
        if (attachments == null || attachments.isEmpty()) return;
        for (Attachments a : attachments) {
            if (a == null) continue;
            a.setCaseCommentId(cc.getId());
        }
    }

    private void loadCaseAttachments(List<Case> cases) {
        if (cases == null || cases.isEmpty()) { finish(true); return; }
        // Every case issues one save, even when its filtered list is empty, so the number of saves
        // equals totalCount2; with three cases the phase waits for the third completion.
        totalCount2 = cases.size();
        completedCount = 0;
        for (Case c : cases) {
            CaseListLoader self = this;
            DbUtils.saveListAsync(
                    nonEmptyAttachments(c.getCaseAttachments()),
                    () -> self.onCaseAttachmentsLoaded(cases)
            );
        }
    }

    private void onCaseAttachmentsLoaded(List<Case> cases) {
        completedCount++;
        // Only the callback that brings the count up to the total starts the next phase.
        if (totalCount2 == completedCount) loadOtherAttachments(cases);
    }

    private void loadOtherAttachments(List<Case> cases) {
        // Counters are reset before any save of the new phase is issued, because the previous
        // phase has fully finished by the time this runs.
        totalCount2 = cases.size();
        completedCount = 0;
        for (Case c : cases) {
            List<Attachments> items = nonEmptyAttachments(c.getOtherAttachments());
            DbUtils.saveListAsync(items, new CompletionCallback() {
                @Override public void done() {
                    completedCount++;
                    if (totalCount2 == completedCount) onOtherAttachmentsLoaded(cases);
                }
            });
        }
    }

    private void onOtherAttachmentsLoaded(List<Case> cases) { loadKnowledgeArticles(cases); }

    private void loadKnowledgeArticles(List<Case> cases) {
        totalCount2 = cases.size();
        completedCount = 0;
        for (Case c : cases) {
            List<KnowledgeArticle> items = nonEmptyArticles(c.getCaseKnowledgeArticles());
            DbUtils.saveListAsync(items, new CompletionCallback() {
                @Override public void done() {
                    completedCount++;
                    if (totalCount2 == completedCount) onKnowledgeArticlesLoaded(cases);
                }
            });
        }
    }

    private void onKnowledgeArticlesLoaded(List<Case> cases) { loadComments(cases); }

    private void loadComments(List<Case> cases) {
        totalCount2 = cases.size();
        completedCount = 0;
        // Comments are gathered so the reply-attachment phase can run one save per comment across
        // all cases.
        List<CaseComments> allComments = new ArrayList<>();
        for (Case c : cases) {
            List<CaseComments> items = nonEmptyComments(c.getCaseComments());
            allComments.addAll(items);
            DbUtils.saveListAsync(items, new CompletionCallback() {
                @Override public void done() {
                    completedCount++;
                    // Continues with the comments of every case
                    if (totalCount2 == completedCount) onCommentsLoaded(allComments);
                }
            });
        }
    }

    private void onCommentsLoaded(List<CaseComments> comments) { loadReplyAttachments(comments); }

    private void loadReplyAttachments(List<CaseComments> comments) {
        // With no comments at all the task ends here; otherwise totalCount2 counts comments, so
        // two cases with three and zero comments give a total of 3.
        if (comments == null || comments.isEmpty()) { finish(true); return; }
        completedCount = 0;
        totalCount2 = comments.size();
        for (CaseComments cc : comments) {
            List<Attachments> items = nonEmptyAttachments(cc.getReplyAttachments());
            DbUtils.saveListAsync(items, new CompletionCallback() {
                @Override public void done() {
                    completedCount++;
                    if (completedCount == totalCount2) finish(true);
                }
            });
        }
    }

    /**
     * Builds a new list of non-null attachments with a non-empty id; a null or empty input yields
     * an empty list rather than null, which keeps one save per item in each phase.
     */
    private List<Attachments> nonEmptyAttachments(List<Attachments> list) {
        List<Attachments> out = new ArrayList<>();
        if (list != null && !list.isEmpty())
            for (Attachments a : list)
                if (a != null && !TextUtils.isEmpty(a.getId())) out.add(a);
        return out;
    }

    private List<KnowledgeArticle> nonEmptyArticles(List<KnowledgeArticle> list) {
        List<KnowledgeArticle> out = new ArrayList<>();
        if (list != null && !list.isEmpty())
            for (KnowledgeArticle k : list)
                if (k != null && !TextUtils.isEmpty(k.getId())) out.add(k);
        return out;
    }

    private List<CaseComments> nonEmptyComments(List<CaseComments> list) {
        List<CaseComments> out = new ArrayList<>();
        if (list != null && !list.isEmpty())
            for (CaseComments c : list)
                if (c != null && !TextUtils.isEmpty(c.getId())) out.add(c);
        return out;
    }
}
