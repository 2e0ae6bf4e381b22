package com.fenrimex.android.network.models.request.zenvara;

import java.util.List;

/**
 * Acknowledges the notices with the given attachment ids.
 */
public class ZenvaRaAckRequest {
    private List<String> attachmentIds;

    public List<String> getAttachmentIds() {
        return attachmentIds;
    }

    public void setAttachmentIds(List<String> attachmentIds) {
        this.attachmentIds = attachmentIds;
    }
}
