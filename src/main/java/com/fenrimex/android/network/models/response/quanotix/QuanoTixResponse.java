/*
 * Groups four sections of one response. Booking and care concierge both use BrowseTypeResponse,
 * each carrying an int browse type; searchCare carries providers, and pelroTo carries PelroTo
 * entries. Each getter returns its section object as stored, so a missing section comes back null
 * and callers must check it before reading into it.
 */
package com.fenrimex.android.network.models.response.quanotix;

public class QuanoTixResponse {

    private BrowseTypeResponse bookAppointment;
    private BrowseTypeResponse careConcierge;
    private SearchCareResponse searchCare;
    private PelroToResponse pelroTo;

    public BrowseTypeResponse getBookAppointment() {
        return bookAppointment;
    }

    public BrowseTypeResponse getCareConcierge() {
        return careConcierge;
    }

    public SearchCareResponse getSearchCare() {
        return searchCare;
    }

    /**
     * Named getPelroToResponse while the field is pelroTo; rename the getter and setter
     * together.
     */
    public PelroToResponse getPelroToResponse() {
        return pelroTo;
    }

    public void setBookAppointment(BrowseTypeResponse bookAppointment) {
        this.bookAppointment = bookAppointment;
    }

    public void setCareConcierge(BrowseTypeResponse careConcierge) {
        this.careConcierge = careConcierge;
    }

    public void setSearchCare(SearchCareResponse searchCare) {
        this.searchCare = searchCare;
    }

    public void setPelroToResponse(PelroToResponse pelroTo) {
        this.pelroTo = pelroTo;
    }
}
