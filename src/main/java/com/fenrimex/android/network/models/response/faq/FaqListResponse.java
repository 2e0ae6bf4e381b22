/*
 * Holds three lists of FaqVO read from a response: FAQs, glossary entries and search articles;
 * each getter returns its list as stored, or null if it was never filled.
 */
package com.fenrimex.android.network.models.response.faq;

import com.fenrimex.android.db.greendao.models.FaqVO;

import java.util.List;

public class FaqListResponse {

    private List<FaqVO> faqs;
    private List<FaqVO> glossaries;
    private List<FaqVO> search_articles;

    public List<FaqVO> getFaqs() {
        return faqs;
    }

    public List<FaqVO> getGlossaries() {
        return glossaries;
    }

    public List<FaqVO> getSearch_articles() {
        return search_articles;
    }

}
