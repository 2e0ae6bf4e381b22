package com.fenrimex.android.global;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.FaqVO;

import java.util.HashMap;
import java.util.Map;

/**
 * The contextual help keys known to the app and the topic each one stands for, as the stored help
 * articles carry them (an article fetched for a key keeps it as its contextual tag).
 */
public final class ContextualHelpTopics {

    private ContextualHelpTopics() {
    }

    public static Map<String, String> getTopics() {
        Map<String, String> topics = new HashMap<>();
        for (FaqVO faq : DbUtils.loadAll2(FaqVO.class)) {
            if (faq.getContextualTag() != null && faq.getTopic() != null) topics.put(faq.getContextualTag(), faq.getTopic());
        }
        return topics;
    }
}
