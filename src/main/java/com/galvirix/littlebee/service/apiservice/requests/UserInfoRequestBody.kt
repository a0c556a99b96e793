/*
 * Request payload that carries a single username for a user-info call.
 */
package com.galvirix.littlebee.service.apiservice.requests

data class UserInfoRequestBody(val username: String)
