/*
 * Holds the username and push ID that Gson serializes, by field name, as a request body.
 */
package com.galvirix.littlebee.service.apiservice.requests;

public class PushIdRequestBody {
    String username;
    String pushId;

    public PushIdRequestBody(String username, String pushId) {
        this.username = username;
        this.pushId = pushId;
    }
}
