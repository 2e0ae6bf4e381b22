package app.api;

import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.ui.ralranor.model.CouponDetail;
import com.fenrimex.android.ui.ralranor.model.DrugInfoData;
import com.fenrimex.android.ui.ralranor.model.PriceCompareData;
import com.fenrimex.android.ui.ralranor.model.SearchData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The drug-price service. Every call carries its parameters, the api_key and the request
 * signature "sig" as query parameters.
 */
public interface RalraNorApi {

    @GET("v2/coupon")
    Call<ApiResponse<CouponDetail>> fetchCoupon(@QueryMap Map<String, String> query);

    @GET("drug-info")
    Call<ApiResponse<DrugInfoData>> fetchDrugInfo(@QueryMap Map<String, String> query);

    @GET("drug-search")
    Call<ApiResponse<SearchData>> searchDrug(@QueryMap Map<String, String> query);

    /**
     * The values arrive already encoded.
     */
    @GET("v2/price/compare")
    Call<ApiResponse<PriceCompareData>> fetchPriceCompare(@QueryMap(encoded = true) Map<String, String> query);
}
