/*
 * Declares Retrofit endpoints for ID cards, payroll and W-2 downloads, provider search and
 * bookmarks, inbox notifications and wellbeing programs, each result wrapped in ApiResponse. Most
 * paths take orgId and employeeId as path segments and a token header, though several calls send
 * no token header. Bookmarks and notifications are paged with limit and offset.
 */
package app.api;

import com.fenrimex.android.db.greendao.models.FindProviderVo;
import com.fenrimex.android.network.models.request.idcard.AddMemberIDRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.idcards.AddMemberIDResponse;
import com.fenrimex.android.network.models.response.notification.NotificationResponse;
import com.fenrimex.android.network.models.response.payroll.W2DocumentItem;
import com.fenrimex.android.network.models.response.payslip.PayrollResponse;
import com.fenrimex.android.network.models.response.provider.FindProviderVoResponse;
import com.fenrimex.android.network.models.response.provider.SpecialityV2ApiResponse;
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProvidersResponse;
import com.fenrimex.android.ui.perks.v4.model.WellBeingCategoryV2;
import com.fenrimex.android.ui.perks.v4.model.WellbeingDetailsV2Data;
import com.fenrimex.android.ui.perks.v4.model.WellbeingInitData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BenefitsApi {

    /**
     * cardType is substituted into the path, URL-encoded by Retrofit; the card data comes back
     * untyped as Object.
     */
    @GET("/benefits/v2/idcards/{cardType}")
    Call<ApiResponse<Object>> getCardData(@Header("token") String token, @Path("cardType") String cardType);

    /**
     * year is a boxed Integer, so passing null makes Retrofit omit the year query parameter.
     */
    @GET("/s1/client/v1/payroll/org/{orgId}/employee/{employeeId}/w2/download")
    Call<ApiResponse<List<W2DocumentItem>>> downloadW2(@Header("token") String token, @Path("orgId") String orgId, @Path("employeeId") String employeeId, @Query("year") Integer year);

    /**
     * Sent as the action query parameter alongside the member-ID body; activateIdCard below posts
     * the same request type.
     */
    @PUT("/benefits/v1/idcards/member-id")
    Call<ApiResponse<AddMemberIDResponse>> submitMemberId(@Query("action") String action, @Body AddMemberIDRequest memberIDPayload);

    @POST("/benefits/v1/idcards/activate")
    Call<ApiResponse<Void>> activateIdCard(@Body AddMemberIDRequest activatePayload);

    /**
     * Each options entry becomes a query parameter using the value's string form; Retrofit rejects
     * a null key or value in the map when building the request.
     */
    @GET("/benefits/v1/org/{orgId}/ws/0/find-care/provider-search/employee/{employeeId}")
    Call<ApiResponse<FindProviderVoResponse>> searchProviders(@Header("token") String token, @Path("orgId") String orgId, @Path("employeeId") String employeeId, @QueryMap Map<String, Object> options);

    @GET("/benefits/v1/org/{orgId}/ws/0/find-care/specialties/employee/{employeeId}")
    Call<ApiResponse<SpecialityV2ApiResponse>> getSpecialties(@Header("token") String token, @Path("orgId") String orgId, @Path("employeeId")  String employeeId);

    @POST("/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/employee/{employeeId}")
    Call<ApiResponse<String>> createBookmark(@Header("token") String token, @Path("orgId") String orgId, @Path("employeeId") String employeeID, @Body FindProviderVo bookMarkPayload);

    /**
     * Deleting needs the bookmarkId between the bookmark segment and the employee segment, unlike
     * create and list, which share one path.
     */
    @DELETE("/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/{bookmarkId}/employee/{employeeId}")
    Call<ApiResponse<String>> deleteBookmark(@Header("token") String token, @Path("orgId") String orgId, @Path("bookmarkId") String bookMarkId, @Path("employeeId") String employeeID);

    /**
     * Paged list: limit and offset go out as query values, e.g. limit 20 and offset 40 become
     * limit=20&offset=40.
     */
    @GET("/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/employee/{employeeId}")
    Call<ApiResponse<BookmarkedProvidersResponse>> getBookmarkedProviders(@Header("token") String token, @Path("orgId") String orgId, @Path("employeeId") String employeeID, @Query("limit") long limit, @Query("offset") long offset);

    @GET("/s1/client/v1/payroll/org/{orgId}/employee/{employeeId}/payroll")
    Call<ApiResponse<PayrollResponse>> getPayroll(@Header("token") String token, @Path("orgId") String orgId, @Path("employeeId") String employeeId);

    @GET("/sequoiacloud/data/v1/org/{orgId}/init-data")
    Call<ApiResponse<WellbeingInitData>> getWellbeingInitData(@Path("orgId") String orgId);

    /**
     * Clearing the inbox is done with a GET, not a write method.
     */
    @GET("/kernel/appsvc/v1/org/{orgId}/employee/{employeeId}/inbox/clear")
    Call<ApiResponse<Void>> markAllNotificationsRead(@Header("token") String token, @Path("orgId") String orgId, @Path("employeeId") String employeeID);

    @GET("/kernel/appsvc/v1/org/{orgId}/employee/{employeeId}/inbox")
    Call<ApiResponse<NotificationResponse>> getNotifications(@Header("token") String token, @Path("orgId") String orgId, @Path("employeeId") String employeeId, @Query("limit") long limit, @Query("offset") long offset);

    /**
     * The new status travels as the messageStatus query parameter, not in a body.
     */
    @PATCH("/kernel/appsvc/v1/org/{orgId}/employee/{employeeId}/message/{messageId}")
    Call<ApiResponse<Void>> updateNotification(@Header("token") String token, @Path("orgId") String orgId, @Path("employeeId") String employeeId, @Path("messageId") String messageId, @Query("messageStatus") String status);

    /**
     * Any of the three query strings may be null, in which case Retrofit leaves that parameter
     * out.
     */
    @GET("/wellbeing/v1/org/{orgId}/ws/0/program/employee/{employeeId}")
    Call<ApiResponse<WellBeingCategoryV2>> getWellbeingCategories(
            @Path("orgId") String orgId,
            @Path("employeeId") String employeeId,
            @Query("country") String country,
            @Query("status") String status,
            @Query("benefitsPlanLatestDate") String benefitsPlanLatestDate
    );
    @GET("/wellbeing/v1/org/{orgId}/ws/0/program/{cdm_id}")
    Call<ApiResponse<WellbeingDetailsV2Data>> getWellbeingProgram( @Path("orgId") String orgId, @Path("cdm_id") String cdmIdv, @QueryMap Map<String, String> options );

    @GET
    Call<ApiResponse<com.google.gson.JsonElement>> getProviderByUrl(@Url String url);
}
