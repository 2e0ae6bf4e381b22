/*
 * Describes one dependent by id and name, with a date of birth held as a long and read through
 * getDob.
 */
package com.fenrimex.android.network.models.response.claims;

public class DependentType {

    private String dependentId;
    private String dependentName;
    private long dependentDob;

	public String getDependentId() {
		return dependentId;
	}

	public String getDependentName() {
		return dependentName;
	}

	public long getDob() {
		return dependentDob;
	}
}
