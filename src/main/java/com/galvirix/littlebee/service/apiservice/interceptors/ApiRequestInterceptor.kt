/*
 * Adds Authorization and User-Agent headers to every OkHttp request and, as the Authenticator,
 * retries challenged requests with a refreshed bearer token. The ApiClient used for refreshing is
 * set after construction through apiClient(). A counter header on each retried request limits how
 * many retries happen.
 */
package com.galvirix.littlebee.service.apiservice.interceptors

import com.galvirix.littlebee.core.Secrets
import com.galvirix.littlebee.core.libs.CurrentUser
import com.galvirix.littlebee.service.apiservice.ApiClient
import java.io.IOException
import java.util.regex.Pattern
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.Version

class ApiRequestInterceptor(private val currentUser: CurrentUser) : Interceptor, Authenticator {
  companion object {
    private const val HEADER_AUTHORIZATION = "Authorization"
    private const val HEADER_USER_AGENT = "User-Agent"
    private const val HEADER_X_AUTHENTICATE_COUNT = "X-Authenticate-Count"
    private val SMS_CODE_PATTERN = Pattern.compile("/sms/[0-9]+/code")
    private val AUTH_PATTERN = Pattern.compile("/oauth/token")
  }

  /**
   * Read only in authenticate, so apiClient() must be called before any challenge arrives, or the
   * lateinit access throws.
   */
  private lateinit var apiClient: ApiClient
  private val userAgent = userAgent()

  @Throws(IOException::class)
  override fun intercept(originalChain: Interceptor.Chain): Response {
    val request = originalChain.request()
    val builder = request.newBuilder()
        .header(HEADER_AUTHORIZATION, authorization(request))
        .header(HEADER_USER_AGENT, userAgent)

    return originalChain.proceed(builder.build())
  }

  /**
   * Token-endpoint and SMS code paths get basic authorization even when a token exists, and so
   * does any request without an access token; every other path gets the bearer token. matches()
   * tests the whole encoded path, so "/sms/42/code" qualifies but "/api/sms/42/code" does not.
   */
  private fun authorization(request: Request): String? {
    val authHeader = currentUser.authToken()?.let { authToken ->
      authToken.accessToken?.let { token ->
        if (!isAuthRequest(request) && !isSMSCodeRequest(request)) {
          "Bearer $token"
        } else Secrets.basicAuthorization()
      }
    }

    return authHeader ?: Secrets.basicAuthorization()
  }

  private fun isSMSCodeRequest(request: Request): Boolean {
    return SMS_CODE_PATTERN.matcher(request.url().encodedPath()).matches()
  }

  private fun isAuthRequest(request: Request): Boolean {
    return AUTH_PATTERN.matcher(request.url().encodedPath()).matches()
  }

  override fun authenticate(route: Route?, response: Response): Request? {
    val request = response.request()
    // Give up after the third authentication attempt for the same request
    var authenticateCount =
        request.header(HEADER_X_AUTHENTICATE_COUNT)?.toInt() ?: 0
    // With no header the count becomes 1 and the retry carries "1". The next challenge gives 2,
    // and the one after that gives 3 and returns null, so there are at most two retries.
    authenticateCount++
    if (authenticateCount >= 3) {
      return null
    }
    val builder = request.newBuilder()
    val token = apiClient.refreshToken()
    // A null refresh result still produces a retry, with an empty bearer value.
    val accessToken = token?.accessToken ?: ""
    builder.header(HEADER_AUTHORIZATION, "Bearer $accessToken")
    builder.header(HEADER_X_AUTHENTICATE_COUNT, authenticateCount.toString())
    return builder.build()
  }

  private fun userAgent(): String {
    return "Variant/${variant()} Code/12024 Version/1.2.25_2034692 " +
        "(${Version.userAgent()})"
  }

  private fun variant(): String {
    return("r".uppercase()) + "elease"
  }

  fun apiClient(client: ApiClient) {
    this.apiClient = client
  }
}
