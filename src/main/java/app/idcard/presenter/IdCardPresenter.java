/*
 * Reads ID cards and their contacts from the local database and hands them to the ErrorHandler
 * view. Before showing contacts it sorts each contact's cards by type and then orders the contacts
 * by weight. refresh drives that path: the contacts are loaded, sorted, and passed to
 * showContacts. The class also posts a consent change to the secondary API and downloads a card's
 * file. The download asks for a signed file named after the card and streams the body into the
 * upload file path before handing the File to the DownloadCallback.
 */
package app.idcard.presenter;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import errors.ErrorHandler;

import filedownload.DownloadCallback;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.dao.IdCardVoDao;
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.AWSSignedUrlRequest;
import com.fenrimex.android.network.models.request.consnet.ConsentRequest;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdCardPresenter extends BasePresenter<ErrorHandler> {
    public IdCardPresenter(ErrorHandler view) {
        super(view);
    }

    /**
     * consent must be non-null, because unboxing a null Boolean throws a NullPointerException.
     */
    private String toConsentStatus(Boolean consent) {
        return consent ? "GIVEN" : "WITHDRAWN";
    }

    private List<IdCardContactIdVo> loadContactIds() {
        return DbUtils.loadAll2(IdCardContactIdVo.class);
    }

    // A trailing card of type 5 moves to the front, or right after a leading card of type 1.
    private void reorderCards(List<IdCardVo> cards) {
        // Only the last card is checked, so just one type-5 card moves. With types [1,2,3,5] the
        // result is [1,5,2,3]. With [2,3,5] it becomes [5,2,3]. An empty list is skipped by the
        // size check.
        if (cards.size() > 0 && cards.get(cards.size() - 1).getCardTypeIntFromString() == 5) {
            if (cards.get(0).getCardTypeIntFromString() == 1) {
                cards.add(1, cards.remove(cards.size() - 1));
            } else {
                cards.add(0, cards.remove(cards.size() - 1));
            }
        }
    }

    /**
     * The token from AppPref and the card's file name form the signed-file request. The same file
     * name later decides the local path.
     */
    private void downloadIdCard(IdCardVo card, DownloadCallback callback) {
        AWSSignedUrlRequest request = new AWSSignedUrlRequest(AppUtils.getCardFileName(card));
        ApiManager.getInstance().getSecondaryApi().getSignedFile(AppPref.getApiToken(), request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                File file = new File(UriFileUtils.getUploadFilePath(SequoiaApplication.getAppContext(), AppUtils.getCardFileName(card)));
                // For a non-success response Retrofit gives a null body. The NullPointerException
                // that follows lands in the catch below and is reported like any other failure.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                     InputStream is = response.body().byteStream()) {
                    byte data[] = new byte[4096];
                    int count;
                    // Copies the body in 4096-byte chunks until read returns no more bytes.
                    while ((count = is.read(data)) > 0) {
                        fileOutputStream.write(data, 0, count);
                    }
                    // The explicit close flushes the file before the callback reads it. The
                    // try-with-resources close that follows does no further harm.
                    fileOutputStream.close();
                    callback.showProgress(false);
                    callback.onFileDownloaded(card, file);
                } catch (Exception ex) {
                    callback.showProgress(false);
                    // Any exception while writing is reported the same way as a network failure:
                    // progress is hidden and onDownloadStarted is called.
                    callback.onDownloadStarted();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.showProgress(false);
                callback.onDownloadStarted();
            }
        });
    }

    private void sortContacts(List<IdCardContactIdVo> contacts) {
        if (contacts != null) {
            for (IdCardContactIdVo contact : contacts) {
                if (contact == null || contact.getIdCards() == null) continue;
                // The greenDAO reset drops the cached to-many list, so the next getIdCards call
                // reloads it from the database before sorting.
                contact.resetIdCards();
                // Sorts ascending by the type number parsed from the card type string, so
                // reorderCards can then move a trailing type-5 card.
                Collections.sort(contact.getIdCards(), Comparator.comparingInt(IdCardVo::getCardTypeIntFromString));
                reorderCards(contact.getIdCards());
            }
            // Contacts end up in ascending order of their order weight.
            Collections.sort(contacts, Comparator.comparingLong(IdCardContactIdVo::getOrderWeight));
        }
        // The view is called even when the list is null, and then it receives null.
        if (getHostView() != null) getHostView().showContacts(contacts);
    }

    private void reloadContacts() {
        sortContacts(loadContactIds());
    }

    /**
     * A stored card matches only when both its unique key and its card type are equal to the given
     * card's.
     */
    public IdCardVo findIdCard(IdCardVo card) {
        return DbUtils.findOne(IdCardVo.class,
                IdCardVoDao.Properties.IdCardUniqueKey.eq(card.getIdCardUniqueKey()),
                IdCardVoDao.Properties.CardType.eq(card.getCardType()));
    }

    /**
     * Yields at most one card. When either name is empty the view gets an empty list, not null.
     */
    public void loadIdCard(String firstName, String lastName, boolean isProxy) {
        List<IdCardVo> cards = new ArrayList<>(0);
        if (!UiUtils.isEmptyText(firstName) && !UiUtils.isEmptyText(lastName)) {
            IdCardVo card = DbUtils.findIdCardByContact(firstName, lastName, isProxy);
            if (card != null) cards.add(card);
        }
        if (getHostView() != null) getHostView().showIdCards(cards);
    }

    public void loadIdCards(String cardType) {
        // A null type sends null to the view. Any other type sends a list, which may be empty.
        if (cardType != null) {
            List<IdCardVo> cards = new ArrayList<>(0);
            List<IdCardVo> found = DbUtils.findIdCardsByCardType(cardType);
            if (found != null && !found.isEmpty()) cards.addAll(found);
            if (getHostView() != null) getHostView().showIdCards(cards);
        } else {
            if (getHostView() != null) getHostView().showIdCards(null);
        }
    }

    public void refresh() {
        reloadContacts();
    }

    public void updateConsent(ConsentDetails details, Boolean consent) {
        // Unlike the other requests, being offline here returns silently, with no message and no
        // progress.
        if (!ApiResponseHandler.isNetworkAvailable()) return;
        updateProgress(true);
        ConsentRequest request = new ConsentRequest();
        request.consentID = details.getConsentID();
        request.consentStatus = toConsentStatus(consent);
        request.contactID = details.getContactID();
        // This callback is built with the no-argument ApiCallback constructor, unlike the others
        // built with the presenter and 0.
        ApiManager.getInstance().getSecondaryApi().postConsent(request).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(errorCode, message, logFailureRequest);
                updateProgress(false);
                if (getHostView() != null) getHostView().onConsentUpdateFailed();
            }

            @Override
            public void onDataMessage(String data, String message) {
                super.onDataMessage(data, message);
                updateProgress(false);
                if (getHostView() != null) getHostView().onConsentUpdated();
            }
        });
    }

    /**
     * When offline the callback is never invoked; only the message is forwarded.
     */
    public void requestIdCardDownload(IdCardVo card, DownloadCallback callback) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            downloadIdCard(card, callback);
        } else {
            forwardMessage(UiUtils.getString(2131821177), null);
        }
    }
}
