package com.fenrimex.android.utils;

import com.fenrimex.android.network.models.response.common.ApiResponse;

/**
 * Network helpers under the name most callers use; they live in {@link ApiResponseHandler}.
 */
public class NetworkUtils extends ApiResponseHandler {

    /**
     * Parses an error body into an ApiResponse that carries its message.
     */
    public static ApiResponse getApiResponseWithErrorMessage(String json) {
        return parseApiResponse(json);
    }

    /**
     * Data is refreshed from the server only while the network is available.
     */
    public static boolean canUpdate() {
        return isNetworkAvailable();
    }
}
