/*
 * Holds a phone number, a web string and an enrollment list, converting to and from JSON with
 * Gson, which by default uses the field names as keys.
 */
package com.fenrimex.android.network.models.response.enrollments;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class EnrollmentsResponse {
    private String phone;
    private String web;
    private List<Enrollment> enrollmentList;

    public static EnrollmentsResponse fromJson(String json) {
        // Null or empty input returns null rather than an empty response, so callers must check
        // the result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return new Gson().fromJson(json, EnrollmentsResponse.class);
    }

    public String getPhone() {
        return phone;
    }

    public String getWeb() {
        return web;
    }

    public List<Enrollment> getEnrollmentList() {
        return enrollmentList;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
