/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface: Retrofit builds the
 * implementation, and each method turns its arguments into one request. Calling a method sends
 * nothing; the caller must execute or enqueue the returned Call. Methods with a token parameter
 * put it in the request header named token. Methods without one add no token header themselves.
 * Most responses come back as ApiResponse wrappers around a typed payload. Methods returning
 * ResponseBody give the caller the raw response stream, and the caller must close it. The
 * interface keeps no state, so calls may run in any order.
 */
package app.api;

import com.google.gson.JsonObject;
import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo;
import com.fenrimex.android.db.greendao.models.EvribexVo;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;
import com.fenrimex.android.db.greendao.models.WellBeingDetailVo;
import com.fenrimex.android.network.models.request.AWSSignedUrlRequest;
import com.fenrimex.android.network.models.request.consnet.ConsentRequest;
import com.fenrimex.android.network.models.request.contacts.CaseRequest;
import com.fenrimex.android.network.models.request.zenvara.ZenvaRaAckRequest;
import com.fenrimex.android.network.models.request.idcard.UploadIdCardRequestObject;
import com.fenrimex.android.network.models.request.invite.DependentsInviteRequest;
import com.fenrimex.android.network.models.request.prism.PrismRedirectUrlRequest;
import com.fenrimex.android.network.models.request.profile.ProfileRequest;
import com.fenrimex.android.network.models.request.pushnotification.NotificationStatusRequest;
import com.fenrimex.android.network.models.request.reviews.ReviewRequestModel;
import com.fenrimex.android.network.models.request.rtw.ConsentRequestObj;
import com.fenrimex.android.network.models.request.rtw.QRCodeRequestObj;
import com.fenrimex.android.network.models.response.accounts.UnLinkAccountResponse;
import com.fenrimex.android.network.models.response.announcements.AnnouncementsData;
import com.fenrimex.android.network.models.response.capability.BenAdminProviderCapability;
import com.fenrimex.android.network.models.response.capability.CommonCapabilityResponse;
import com.fenrimex.android.network.models.response.capability.OriginCapabilityResponseItem;
import com.fenrimex.android.network.models.response.capability.PXCapabilityResponse;
import com.fenrimex.android.network.models.response.claims.BalancesResponse;
import com.fenrimex.android.network.models.response.claims.ClaimsHistoryResponse;
import com.fenrimex.android.network.models.response.claims.CreateClaimsResponse;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.sequoiaguidance.GuidanceOverViewResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.contacts.PlanTypeContactsItem;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseCommentResponse;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseListResponse;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseSubmissionResponse;
import com.fenrimex.android.network.models.response.contacts.caselist.ReasonListResponse;
import com.fenrimex.android.network.models.response.customPage.CustomPageItem;
import com.fenrimex.android.network.models.response.dependents.DependentsResponse;
import com.fenrimex.android.network.models.response.employernotices.ZenvaRaResponse;
import com.fenrimex.android.network.models.response.feed.FeedData;
import com.fenrimex.android.network.models.response.gainsight_attributes.GainSightAttributeResponse;
import com.fenrimex.android.network.models.response.idcards.ConsentData;
import com.fenrimex.android.network.models.response.idcards.UploadIDCardResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelResponse;
import com.fenrimex.android.network.models.response.my401k.HumanInterestSSOLink;
import com.fenrimex.android.network.models.response.prism.PrismRedirectUrlResponse;
import com.fenrimex.android.network.models.response.profile.ProfileCapabilityResponse;
import com.fenrimex.android.network.models.response.profile.ProfileData;
import com.fenrimex.android.network.models.response.profile.ProfilePersonalInfoResponse;
import com.fenrimex.android.network.models.response.faq.FaqListResponse;
import com.fenrimex.android.network.models.response.profile.ProfilePicResponse;
import com.fenrimex.android.network.models.response.provider.FindAminoDoctorResponse;
import com.fenrimex.android.network.models.response.provider.QuanoTixTypeResponse;
import com.fenrimex.android.network.models.response.provider.FindProviderResponse;
import com.fenrimex.android.network.models.response.provider.MyDoctorResponse;
import com.fenrimex.android.network.models.response.provider.SaveDoctorRequest;
import com.fenrimex.android.network.models.response.provider.SpecialityResponse;
import com.fenrimex.android.network.models.response.reviews.Review;
import com.fenrimex.android.network.models.response.reviews.Reviews;
import com.fenrimex.android.network.models.response.rightway.SSORedirectApiResponse;
import com.fenrimex.android.network.models.response.rtw.QRCodeResponseData;
import com.fenrimex.android.network.models.response.rtw.RTWCapabilityData;
import com.fenrimex.android.network.models.response.rtw.RTWConsentData;
import com.fenrimex.android.network.models.response.rtw.RTWData;
import com.fenrimex.android.network.models.response.pelroto.PelroToItem;
import com.fenrimex.android.ui.dashboard.v3.models.TrendingData;
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest;
import com.fenrimex.android.ui.finances.models.FinancesCapabilityResponse;
import com.fenrimex.android.ui.finances.models.ItemCustomPageSection;
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlansResponse;
import com.fenrimex.android.ui.insurances.common.model.HealthcareBalancesResponse;
import com.fenrimex.android.ui.insurances.common.model.PlanData;
import com.fenrimex.android.ui.insurances.common.model.PxSettings;
import com.fenrimex.android.ui.perks.v2.model.WellBeingCategory;
import com.fenrimex.android.ui.perks.v2.model.WellbeingCategoryResponse;
import com.fenrimex.android.ui.perks.v3.model.Discussion;
import com.fenrimex.android.ui.perks.v3.model.DiscussionPUTRequest;
import com.fenrimex.android.ui.perks.v3.model.DiscussionPostResponse;
import com.fenrimex.android.ui.perks.v3.model.DiscussionRequest;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

// Declares the backend API endpoints.
// Organized by feature, from top to bottom:
// - Profile
// - Dependents
// - Contacts and Human Resources
// - Announcements
// - Balances and Benefits
// - Insurance
// - Wellbeing
// - Assistance Programs
// - Feed and ID Card
// - Dashboard
// - RTW and Virtual Care
// - Other Endpoints
public interface PxApiService {

    // ======================================================================
    // Profile
    // ======================================================================

    @GET("/px-client/generic/configurations?type=MobileUXConfig")
    Call<JsonObject> getMobileUxConfig(@Header("token") String token);

    /**
     * The file part has no name in its annotation, so it must already carry its own form-data name
     * and filename, as MultipartBody.Part.createFormData produces. A null part is left out of the
     * body rather than rejected.
     */
    @Multipart
    @POST("/admin-core/media/upload/picture/profile")
    Call<ApiResponse<ProfilePicResponse>> uploadProfilePicture(@Header("token") String token, @Part MultipartBody.Part file);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's own path.
     * Paths that start with a slash replace the base path and start from the host root. Several
     * endpoints below also lack the slash, so changing the base URL's path affects them
     * differently from the rest.
     */
    @GET("px-client/users/profile/capability")
    Call<ApiResponse<ProfileCapabilityResponse>> getProfileCapabilities();

    /**
     * Unlike most profile endpoints, this one is served under /uam. If token is null, Retrofit
     * leaves the header out of the request instead of failing.
     */
    @GET("/uam/users/profile")
    Call<ApiResponse<ProfileData>> getProfile(@Header("token") String token);

    /**
     * Also written without a leading slash, so it is resolved relative to the base URL's path.
     */
    @GET("px-client/account/providers")
    Call<ApiResponse<BenAdminProviderCapability>> getBenAdminCapability();

    /**
     * The payload is left as a generic JsonObject, so callers must read its fields by name. The
     * response type does not check its shape.
     */
    @GET("/px-client/my-benefits/enrolled-plans-summary")
    Call<ApiResponse<JsonObject>> getEnrolledPlansSummary();

    @GET("/px-client/users/tax-savings/add-commuter-funds")
    Call<ApiResponse<String>> getCommuterMessage();

    /**
     * Both limit and offset are primitive ints, so they are sent on every call. For example, limit
     * 10 and offset 20 produce ?limit=10&offset=20, and zero is sent as 0 rather than omitted.
     */
    @GET("/px-client/find-care/my-doctors")
    Call<ApiResponse<MyDoctorResponse>> getSavedDoctors(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Reads from the same invite-dependants/v2 family that inviteDependents writes to through its
     * change-access/v2 path.
     */
    @GET("/px-client/users/profile/invite-dependants/v2")
    Call<ApiResponse<DependentsResponse>> getDependents();

    /**
     * GET and POST share this carrier-consent path. This method reads the current consent, and
     * updateConsent writes it.
     */
    @GET("/px-client/users/profile/carrier-consent")
    Call<ApiResponse<ConsentData>> getConsentData();

    /**
     * postConsent, declared at the end of the interface, sends the same ConsentRequest to the same
     * path and URL with the same response type, so the two are interchangeable.
     */
    @POST("/px-client/users/profile/carrier-consent")
    Call<ApiResponse<String>> updateConsent(@Body ConsentRequest consentRequest);

    // ======================================================================
    // Dependents
    // Manages dependent access changes.
    // ======================================================================

    @POST("/px-client/users/profile/invite-dependants/change-access/v2")
    Call<ApiResponse<Void>> inviteDependents(@Body DependentsInviteRequest dependentsInviteRequest);

    // ======================================================================
    // Contacts and Human Resources
    // Covers case management, advocate communication, contact lists, and
    // employer notices.
    // ======================================================================

    @GET("/px-client/enrollment/contacts-list")
    Call<ApiResponse<List<PlanTypeContactsItem>>> getPlanTypeContacts();

    /**
     * getCaseList, submitCase and cancelCase all target cases/v2 and differ only by verb. GET
     * lists the cases, a multipart POST creates one, and DELETE with caseId cancels one.
     */
    @GET("/px-client/advocate/cases/v2")
    Call<ApiResponse<CaseListResponse>> getCaseList();

    /**
     * Returns the reason options that callers present when building a case for submitCase.
     */
    @GET("/px-client/advocate/case-reasons/v2")
    Call<ApiResponse<ReasonListResponse>> getCaseReasons();

    /**
     * The case itself goes as a part named json, and each entry of the file list is added as its
     * own part. An empty list sends only the json part.
     */
    @Multipart
    @POST("/px-client/advocate/cases/v2")
    Call<ApiResponse<CaseSubmissionResponse>> submitCase(@Part("json") RequestBody body,
                                                         @Part List<MultipartBody.Part> file);

    /**
     * The id goes in the query string, so a caseId of abc123 produces ?caseId=abc123. A null
     * caseId drops the parameter entirely and sends a bare DELETE.
     */
    @DELETE("/px-client/advocate/cases/v2")
    Call<ApiResponse<String>> cancelCase(@Query("caseId") String caseId);

    /**
     * Despite its name, this posts the CaseRequest to the cases/read/v2 path, not to the cases/v2
     * path that submitCase uses.
     */
    @POST("/px-client/advocate/cases/read/v2")
    Call<ApiResponse<Void>> createCase(@Body CaseRequest caseRequest);

    /**
     * Uses the same multipart layout as submitCase, with a json part plus any number of file
     * parts, but posts to the comments path.
     */
    @Multipart
    @POST("/px-client/advocate/cases/comments/v2")
    Call<ApiResponse<CaseCommentResponse>> addCaseComment(@Part("json") RequestBody body,
                                                           @Part List<MultipartBody.Part> files);

    /**
     * Returns the raw body so the attachment bytes can be streamed without conversion. The caller
     * owns the ResponseBody and must close it.
     */
    @GET("/px-client/advocate/cases/attachment")
    Call<ResponseBody> downloadAttachment(@Query("attachmentId") String attachmentId);

    /**
     * The search-types path already fixes allowVericredSearch=true. The response is decoded
     * straight into SpecialityResponse without the ApiResponse wrapper, so callers read it
     * differently from the other endpoints.
     */
    @GET("/px-client/find-care/search-types/v2?allowVericredSearch=true")
    Call<SpecialityResponse> getSpecialities();

    /**
     * Takes its token per call. The perks screens use the WellbeingCategoryResponse model returned
     * here.
     */
    @GET("/px-client/wellbeing/categories")
    Call<ApiResponse<WellbeingCategoryResponse>> getWellbeingCategories(@Header("token") String token);

    /**
     * Served under /admin-core rather than /px-client, and the attributes come back wrapped in
     * ApiResponse.
     */
    @GET("/admin-core/gainsight-attributes")
    Call<ApiResponse<GainSightAttributeResponse>> getGainsightAttributes(@Header("token") String token);

    /**
     * Pairs with acknowledgeEmployerNotices: the notices read here are confirmed through the ack
     * PUT.
     */
    @GET("/px-client/employer-notices")
    Call<ApiResponse<ZenvaRaResponse>> getEmployerNotices();

    /**
     * Decoded into GuidanceOverViewResponse, whose model package sits apart from the
     * employer-notice models around it.
     */
    @GET("/px-client/resources/overview")
    Call<ApiResponse<GuidanceOverViewResponse>> getResourcesOverview();

    /**
     * Uses PUT on the ack sub-path, so notices are acknowledged in a separate request from the one
     * that reads them.
     */
    @PUT("/px-client/employer-notices/ack")
    Call<ApiResponse<String>> acknowledgeEmployerNotices(@Body ZenvaRaAckRequest zenvaRaAckRequest);

    // ======================================================================
    // Announcements
    // ======================================================================

    @GET("/px-client/announcements")
    Call<ApiResponse<AnnouncementsData>> listAnnouncements(
            @Header("token") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("status") String status
    );

    // ======================================================================
    // Balances and Benefits
    // Covers tax-saving balances and claims.
    // ======================================================================

    @GET("/px-client/dashboard/my-apps")
    Call<ApiResponse<List<OriginCapabilityResponseItem>>> getOriginCapabilities(@Header("token") String token);

    /**
     * The int is written into the path segment, so planTypeId 3 requests /fsa-claims/3. Being
     * primitive, the id can never be missing.
     */
    @GET("/px-client/users/tax-savings/fsa-claims/{planTypeId}")
    Call<ApiResponse<ClaimsHistoryResponse>> getClaimsHistory(@Path("planTypeId") int planTypeId);

    /**
     * The country filter is fixed as US in the path string, so callers cannot request other
     * countries through this method.
     */
    @GET("/px-client/evribex/pir/enrolled-tax-saving-balances?country=US")
    Call<ApiResponse<List<BalancesResponse>>> getBalances();

    /**
     * Sends each claim field as a separately named part, then every file part. A null RequestBody
     * for a field such as dependentDob is left out of the body, so optional fields can be skipped
     * by passing null.
     */
    @Multipart
    @POST("/px-client/users/tax-savings/fsa-claims")
    Call<ApiResponse<CreateClaimsResponse>> createClaim(
            @Part("benefitId") RequestBody benefitId,
            @Part("benefitType") RequestBody benefitType,
            @Part("serviceTypeId") RequestBody serviceTypeId,
            @Part("beginServiceDate") RequestBody beginServiceDate,
            @Part("endServiceDate") RequestBody endServiceDate,
            @Part("serviceCost") RequestBody serviceCost,
            @Part("provider") RequestBody provider,
            @Part("forWhom") RequestBody forWhom,
            @Part("dependentDob") RequestBody dependentDob,
            @Part("dependentID") RequestBody dependentID,
            @Part List<MultipartBody.Part> files);

    // ======================================================================
    // Insurance
    // ======================================================================

    @GET("/px-client/account/bookmarks")
    Call<ApiResponse<BookmarkedPlansResponse>> getBookmarkedPlans(@Header("token") String token);

    // ======================================================================
    // Wellbeing
    // Covers plans, reviews and discussions.
    // ======================================================================

    @GET("/px-client/evribex/{PIR}/pages/{pageSlug}/plans")
    Call<ApiResponse<WellBeingCategory>> getEvribexPlanCategories(
            @Header("token") String token,
            @Header("Agent") String agent,
            @Header("published") boolean published,
            @Path("PIR") String pir,
            @Path("pageSlug") String pageSlug,
            @Query("showRatings") boolean showRatings,
            @Query("customProgramDetails") boolean customProgramDetails
    );

    /**
     * Hits the same URL as getEvribexPlanCategories. Only the planId query and the response type
     * differ, so the server's reply to planId must match PlanData rather than WellBeingCategory.
     * The published boolean header goes out as the text true or false. A null pir or pageSlug
     * makes Retrofit throw instead of sending, because path values cannot be null.
     */
    @GET("/px-client/evribex/{PIR}/pages/{pageSlug}/plans")
    Call<ApiResponse<PlanData>> getPlanDetails(
            @Header("token") String token,
            @Header("Agent") String agent,
            @Header("published") boolean published,
            @Path("PIR") String pir,
            @Path("pageSlug") String pageSlug,
            @Query("planId") String planId
    );

    /**
     * The carrier plan id fills the path. community, limit and offset are all primitives, so they
     * are always sent, for example ?community=true&limit=5&offset=0.
     */
    @GET("/px-client/users/wellbeing/{sfdcCarrierPlanId}/reviews")
    Call<ApiResponse<Reviews>> getWellbeingReviews(
            @Header("token") String token,
            @Path("sfdcCarrierPlanId") String carrierPlanId,
            @Query("community") boolean community,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Each map entry becomes a query parameter, so {limit=10, offset=0} produces
     * ?limit=10&offset=0. A null key or value makes Retrofit throw when the request is built, and
     * an empty map adds no parameters.
     */
    @GET("/px-client/users/wellbeing/{sfdcCarrierPlanId}/discussions")
    Call<ApiResponse<Discussion>> getWellbeingDiscussions(
            @Header("token") String token,
            @Path("sfdcCarrierPlanId") String carrierPlanId,
            @QueryMap Map<String, Integer> queryMapString
    );

    /**
     * Reviews are created on a shared path. The target plan must therefore travel inside
     * ReviewRequestModel, not in the URL as it does for the read endpoints.
     */
    @POST("/px-client/users/wellbeing/reviews")
    Call<ApiResponse<Void>> createWellbeingReview(
            @Header("token") String token,
            @Body ReviewRequestModel requestModel
    );

    /**
     * reviewId is an int in the path, so deleting review 42 sends DELETE /reviews/42.
     */
    @DELETE("/px-client/users/wellbeing/reviews/{reviewId}")
    Call<ApiResponse<Void>> deleteWellbeingReview(
            @Header("token") String token,
            @Path("reviewId") int reviewId
    );

    /**
     * No token parameter here, unlike the review endpoints next to it, so this call sends no token
     * header of its own.
     */
    @POST("/px-client/users/wellbeing/discussions")
    Call<ApiResponse<DiscussionPostResponse>> postWellbeingDiscussion(
            @Body DiscussionRequest discussionRequest
    );

    /**
     * Discussion ids here are long, while review ids are int. An id past the int range fits only
     * the discussion endpoints.
     */
    @PUT("/px-client/users/wellbeing/discussions/{discussionId}")
    Call<ApiResponse<DiscussionPostResponse>> updateWellbeingDiscussion(
            @Path("discussionId") long discussionId,
            @Body DiscussionPUTRequest discussionPUTRequest
    );

    @HTTP(method = "DELETE", path = "/px-client/users/wellbeing/discussions/{discussionId}")
    Call<ApiResponse<String>> deleteWellbeingDiscussion(
            @Path("discussionId") long discussionId
    );

    /**
     * Mirrors getWellbeingReviews under the find-care paths. The id is a String path value, and
     * community is not passed here.
     */
    @GET("/px-client/find-care/{id}/reviews")
    Call<ApiResponse<Reviews>> getQuanoTixReviews(@Header("token") String token, @Path("id") String id,
                                              @Query("limit") int limit, @Query("offset") int offset);

    /**
     * The fully qualified Review is the same class that getQuanoTixMyReviews imports, so both
     * return the same list element type.
     */
    @GET("/px-client/users/wellbeing/{sfdcCarrierPlanId}/my-reviews")
    Call<ApiResponse<List<com.fenrimex.android.network.models.response.reviews.Review>>> getWellbeingMyReviews(
            @Header("token") String token,
            @Path("sfdcCarrierPlanId") String carrierPlanId
    );

    /**
     * Returns only the current user's reviews for the given id, without paging parameters.
     */
    @GET("/px-client/find-care/{id}/my-reviews")
    Call<ApiResponse<List<Review>>> getQuanoTixMyReviews(@Header("token") String token, @Path("id") String id);

    /**
     * Same body model as createWellbeingReview, posted to the find-care reviews path.
     */
    @POST("/px-client/find-care/reviews")
    Call<ApiResponse<Void>> createQuanoTixReview(
            @Header("token") String token,
            @Body ReviewRequestModel requestModel
    );

    /**
     * Matches deleteWellbeingReview under find-care: an int reviewId in the path and a token
     * header.
     */
    @DELETE("/px-client/find-care/reviews/{reviewId}")
    Call<ApiResponse<Void>> deleteQuanoTixReview(
            @Header("token") String token,
            @Path("reviewId") int reviewId
    );

    // ======================================================================
    // Assistance Programs
    // ======================================================================

    @GET("/px-client/find-care/medical-support")
    Call<ApiResponse<List<UrgentMedicalVo>>> getUrgentMedicalList();

    /** The help articles (FAQs and glossary terms) of a contextual help key, as search_articles. */
    @GET("/px-client/faq/contextual/{key}")
    Call<ApiResponse<FaqListResponse>> getContextualFaqs(@Path("key") String contextualHelpKey);

    /**
     * Returns a bare list of EmotionalSupportVo, in the same way as getUrgentMedicalList, with no
     * token or paging.
     */
    @GET("/px-client/find-care/emotional-support")
    Call<ApiResponse<List<EmotionalSupportVo>>> getEmotionalSupportList();

    // ======================================================================
    // Feed and ID Card
    // Covers feed-related data and ID card endpoints.
    // ======================================================================

    @GET("/px-client/feed")
    Call<ApiResponse<FeedData>> getFeed(
            @Header("apiToken") String apiToken,
            @Header("token") String token,
            @Query("country") String country,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("status") String status);

    /**
     * The json part describes the card and the single unnamed part carries the image. The file
     * part must hold its own form-data name, as in uploadProfilePicture.
     */
    @Multipart
    @POST("/px-client/upload/idCard")
    Call<ApiResponse<UploadIDCardResponse>> uploadIdCardImage(@Header("token") String token, @Part("json") RequestBody body,
                                                         @Part MultipartBody.Part file);

    // ======================================================================
    // Dashboard
    // Covers dashboard-wide data not tied to a single feature.
    // ======================================================================

    @GET("/px-client/dashboard/recommended")
    Call<ApiResponse<List<TrendingData>>> getRecommendedItems();

    /**
     * Sends both the token and Agent headers. A null value for either leaves that header out
     * rather than failing.
     */
    @GET("/px-client/evribex")
    Call<ApiResponse<List<EvribexVo>>> getMicrosites(
            @Header("token") String token,
            @Header("Agent") String agent
    );

    /**
     * The sections come back as a List of Object with no declared model, so callers must inspect
     * each element's runtime type before using it.
     */
    @GET("/px-client/evribex/{PIR}/pages/{pageSlug}/sections")
    Call<ApiResponse<List<Object>>> getPage(
            @Header("token") String token,
            @Header("Agent") String agent,
            @Header("published") boolean published,
            @Path("PIR") String pir,
            @Path("pageSlug") String pageSlug
    );

    /**
     * Extends the getPage path with /data. Each map entry becomes a query parameter, and a null
     * key or value throws while the request is built.
     */
    @GET("/px-client/evribex/{PIR}/pages/{pageSlug}/sections/data")
    Call<ApiResponse<WellBeingDetailVo>> getEvribexSectionData(
            @Header("token") String token,
            @Header("Agent") String agent,
            @Header("published") boolean published,
            @Path("PIR") String pir,
            @Path("pageSlug") String pageSlug,
            @QueryMap Map<String, String> map
    );

    /**
     * Reports which finance features are available and is decoded into FinancesCapabilityResponse.
     */
    @GET("/px-client/finances/capability")
    Call<ApiResponse<FinancesCapabilityResponse>> getFinancesCapability(@Header("token") String token);

    /**
     * The list entries carry the page identifiers that getFinanceCustomPageSections expects as its
     * pageId.
     */
    @GET("/px-client/custom-pages/finances")
    Call<ApiResponse<List<FinanceCustomPageVo>>> getFinanceCustomPages(@Header("token") String token);

    /**
     * pageId is a String path value, so a null id throws before any request is sent.
     */
    @GET("/px-client/custom-pages/finances/pages/{pageId}/sections")
    Call<ApiResponse<List<ItemCustomPageSection>>> getFinanceCustomPageSections(@Header("token") String token, @Path("pageId") String pageId);

    // ======================================================================
    // RTW and Virtual Care
    // Covers RTW capability, pending tasks, consent and check-in, plus
    // virtual care.
    // ======================================================================

    @GET("/rtw/resv/client/capability")
    Call<ApiResponse<RTWCapabilityData>> getRtwCapability(@Header("token") String token);

    /**
     * The RTW endpoints live under /rtw rather than /px-client, and each takes its token per call.
     */
    @GET("/rtw/client/pending-task")
    Call<ApiResponse<RTWData>> getRtwPendingTask(@Header("token") String token);

    /**
     * Posts the user's answer to a task. The task usually comes from getRtwPendingTask, but no
     * call order is enforced here.
     */
    @POST("/rtw/client/task-response")
    Call<ApiResponse<RTWConsentData>> postRtwConsent(@Header("token") String token, @Body ConsentRequestObj consentRequestObj);

    /**
     * Check-in sends a QRCodeRequestObj and decodes the reply into QRCodeResponseData.
     */
    @POST("/rtw/client/checkin")
    Call<ApiResponse<QRCodeResponseData>> postRtwQrCode(@Header("token") String token, @Body QRCodeRequestObj qrCodeRequestObj);

    /**
     * Needs no token or query parameters, and returns a plain list of PelroToItem.
     */
    @GET("/px-client/find-care/virtual-care")
    Call<ApiResponse<List<PelroToItem>>> getPelroToItems();

    // ======================================================================
    // Other Endpoints
    // Covers miscellaneous backend endpoints that do not fit the grouped
    // feature sections above.
    // ======================================================================

    @GET("/px-client/capabilityV2/nav/more")
    Call<ApiResponse<List<CustomPageItem>>> getCustomPages();

    /**
     * No leading slash, so this nav path resolves relative to the base URL's path, unlike the
     * neighbouring /px-client paths.
     */
    @GET("px-client/capabilityV2/nav/homev2")
    Call<ApiResponse<List<CommonCapabilityResponse>>> getCapabilities();

    /**
     * Takes a token, unlike getCapabilities, and returns a single PXCapabilityResponse rather than
     * a list.
     */
    @GET("/px-client/capability")
    Call<ApiResponse<PXCapabilityResponse>> getPxCapabilities(@Header("token") String token);

    /**
     * Served under the evribex family, yet it needs no PIR or page slug.
     */
    @GET("/px-client/evribex/px-settings")
    Call<ApiResponse<PxSettings>> getPxSettings(@Header("token") String token);

    /**
     * As in getSpecialities, the allowVericredSearch=true flag is fixed in the path string. Here
     * the reply is wrapped in ApiResponse.
     */
    @GET("/px-client/find-care/capability?allowVericredSearch=true")
    Call<ApiResponse<QuanoTixTypeResponse>> getCareTypes();

    /**
     * Feedback goes to /admin-core, not /px-client, with its token passed per call.
     */
    @POST("/admin-core/misc/feedback")
    Call<ApiResponse<String>> submitFeedback(@Header("token") String token, @Body FeedbackRequest feedbackRequest);

    @HTTP(hasBody = true, method = "DELETE", path = "/px-client/users/idcard")
    Call<ApiResponse<Void>> deleteIdCard(@Header("token") String token, @Body UploadIdCardRequestObject uploadIdCardRequestObject);

    /**
     * Values in the Object map are sent as their toString text, so an Integer 25 becomes 25. A
     * null key or value throws while the request is built.
     */
    @GET("/px-client/find-care/my-doctors/recommended")
    Call<ApiResponse<FindProviderResponse>> findDoctors(@QueryMap Map<String, Object> queryMapObject);

    /**
     * saveDoctor and removeSavedDoctor send the same SaveDoctorRequest, so one object can both add
     * and remove a bookmark.
     */
    @POST("/px-client/find-care/my-doctors/save-bookmark")
    Call<ApiResponse<String>> saveDoctor(@Body SaveDoctorRequest saveDoctorRequest);

    @HTTP(method = "DELETE", hasBody = true, path = "/px-client/find-care/my-doctors/remove-bookmark")
    Call<ApiResponse<String>> removeSavedDoctor(@Body SaveDoctorRequest saveDoctorRequest);

    /**
     * Relative path with no leading slash. The response is decoded into FindAminoDoctorResponse.
     */
    @GET("px-client/find-care/book-an-appointment")
    Call<ApiResponse<FindAminoDoctorResponse>> getSamlResponse();

    /**
     * Same map handling as findDoctors, but sent to the search-care path.
     */
    @GET("/px-client/find-care/search-care")
    Call<ApiResponse<FindProviderResponse>> searchProviders(@QueryMap Map<String, Object> queryMapObject);

    /**
     * Despite the method name, this requests the medical-balances path and takes no id.
     */
    @GET("/px-client/users/healthcare/medical-balances")
    Call<ApiResponse<HealthcareBalancesResponse>> getHealthcareBalancesById(@Header("token") String token);

    /**
     * Despite the method name, this requests the dental-balances path and has no category
     * parameter. Both balance methods share HealthcareBalancesResponse.
     */
    @GET("/px-client/users/healthcare/dental-balances")
    Call<ApiResponse<HealthcareBalancesResponse>> getHealthcareBalancesByCategory(@Header("token") String token);

    /**
     * Relative path under admin-core. The raw ResponseBody must be read and closed by the caller.
     */
    @GET("admin-core/external/sso/bswift/redirect-url")
    Call<ResponseBody> getRedirectUrl();

    /**
     * The target URL is given per call, either absolute or resolved against the base URL. Both
     * values go form-encoded as app and rsession, and a null value leaves out its field.
     */
    @FormUrlEncoded
    @POST
    Call<ApiResponse<Void>> postSessionForm(@Url String url, @Field("app") String persistedAppName, @Field("rsession") String bswiftLoginSessionCookie);

    /**
     * Sends the build number as an int query, so build 120 requests ?buildNumber=120.
     * ForceUpgradeResponse carries the server's answer.
     */
    @GET("/px-client/generic/version")
    Call<ApiResponse<ForceUpgradeResponse>> checkForceUpgrade(@Query("buildNumber") int buildNumber);

    /**
     * Two String queries. A null type is left out of the URL, and the raw body must be closed by
     * the caller.
     */
    @GET("/px-client/generic/attachment")
    Call<ResponseBody> getAttachment(@Query("attachmentId") String attachmentId, @Query("type") String type);

    /**
     * type=blob is fixed in the path. The file comes back as a raw stream, while getSignedUrl
     * takes the same request model and returns a wrapped String.
     */
    @POST("/px-client/generic/file?type=blob")
    Call<ResponseBody> getSignedFile(@Header("token") String token, @Body AWSSignedUrlRequest awsSignedUrlRequest);

    /**
     * Uses the same AWSSignedUrlRequest as getSignedFile, but is served by /admin-core and returns
     * only the signed URL text.
     */
    @POST("/admin-core/doc-storage/sign-url")
    Call<ApiResponse<String>> getSignedUrl(@Header("token") String token, @Body AWSSignedUrlRequest awsSignedUrlRequest);

    /**
     * Decoded into the same ProfileCapabilityResponse type as getProfileCapabilities, but from the
     * personal-info path.
     */
    @GET("/px-client/users/profile/personal-info/capability")
    Call<ApiResponse<ProfileCapabilityResponse>> getPersonalInfoCapability();

    /**
     * Takes no token parameter, so no token header is added by this method.
     */
    @GET("/px-client/users/profile/personal-info")
    Call<ApiResponse<ProfilePersonalInfoResponse>> getPersonalInfo();

    /**
     * The profile is posted to /idm. overwriteProfile is a primitive, so it is always sent, as
     * ?overwriteProfile=true or false.
     */
    @POST("/idm/users/profile")
    Call<ApiResponse<Void>> updateProfile(
            @Header("token") String token,
            @Body ProfileRequest profileRequest,
            @Query("overwriteProfile") boolean overwriteProfile
    );

    /**
     * Uses the same nav family and list type as getCapabilities, but with the benefits path and a
     * leading slash.
     */
    @GET("/px-client/capabilityV2/nav/benefits")
    Call<ApiResponse<List<CommonCapabilityResponse>>> getCommonCapabilities(@Header("token") String token);

    /**
     * Takes no parameters and returns a HumanInterestSSOLink.
     */
    @GET("/px-client/balances/sso-link")
    Call<ApiResponse<HumanInterestSSOLink>> getHumanInterestSsoLink();

    /**
     * Served under /sequoia-one. The request body selects the redirect and the response carries
     * its URL.
     */
    @POST("/sequoia-one/prismhr/redirect_url")
    Call<ApiResponse<PrismRedirectUrlResponse>> getPrismRedirectUrl(@Body PrismRedirectUrlRequest prismRedirectUrlRequest);

    /**
     * Three optional String queries. Each null one is left out, so passing only slugName sends
     * just ?slugName=value.
     */
    @GET("/px-client/redirect-url")
    Call<ApiResponse<SSORedirectApiResponse>> getSsoRedirectUrl(@Query("slugName") String slugName,
                                                                @Query("flowName") String flowName, @Query("operationId") String operationId);

    /**
     * torteVelType picks the path segment. The same segment, under accounts/v1, drives unlinking
     * and balance reads below.
     */
    @GET("/px-client/balances/tortevel-token/{torteVelType}")
    Call<ApiResponse<TorteVelResponse>> getTorteVel(@Path("torteVelType") String torteVelType);

    /**
     * Uses the same path as getTorteVelBalances with DELETE instead of GET, so one torteVelType
     * value both reads and unlinks an account.
     */
    @DELETE("/px-client/balances/accounts/v1/{torteVelType}")
    Call<ApiResponse<UnLinkAccountResponse>> unLinkAccount(@Path("torteVelType") String torteVelType);

    /**
     * A null torteVelType throws before sending, as with every path parameter.
     */
    @GET("/px-client/balances/accounts/v1/{torteVelType}")
    Call<ApiResponse<TorteVelBalancesResponse>> getTorteVelBalances(@Path("torteVelType") String torteVelType);

    /**
     * Authenticates through the Authorization header rather than the token header used elsewhere.
     * The caller must pass the full header value.
     */
    @POST("/notification-service/notifications/push/update-notification-active-status")
    Call<ApiResponse<Void>> updateNotificationStatus(@Header("Authorization") String authHeader,
                                                     @Body NotificationStatusRequest notificationStatusRequest);

    // Endpoints under the names other callers use.
    @POST("/px-client/users/profile/carrier-consent")
    Call<ApiResponse<String>> postConsent(@Body ConsentRequest consentRequest);

    /**
     * Posts to the same idcard path that deleteIdCard sends DELETE to, with the same request
     * model, so one object can describe the card for both calls.
     */
    @POST("/px-client/users/idcard")
    Call<ApiResponse<Void>> uploadIdCardDetails(@Header("token") String token, @Body UploadIdCardRequestObject uploadIdCardRequestObject);
}
