/*
 * Wraps a list of message ids, kept as the reference passed to the constructor.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import java.util.List;

public class MessageACKRequestBody {
    List<String> messageIds;

    public MessageACKRequestBody(List<String> messageIds) {
        this.messageIds = messageIds;
    }
}
