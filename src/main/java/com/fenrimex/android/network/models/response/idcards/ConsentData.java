/*
 * Wraps a public list of ConsentDetails, null until assigned.
 */
package com.fenrimex.android.network.models.response.idcards;

import java.util.List;

/**
 * Response POJO
 */
public class ConsentData {

    public List<ConsentDetails> consentData;

}
