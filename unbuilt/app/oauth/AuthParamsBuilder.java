/*
 * Builds the query parameters of an OAuth authorization request, combining fixed values
 * (response_type "code", oauth_os "android" and a version string) with the caller's arguments.
 */
package app.oauth;

import java.util.HashMap;

public final class AuthParamsBuilder extends AuthParamsBase {

  public static HashMap buildAuthParams(
          String clientId,
          String state,
          String redirectUri,
          String locale,
          String network,
          String inappView) {

    // Uses a raw HashMap, so a null argument is stored as a null value rather than rejected, and
    // iteration order is not the insertion order.
    HashMap partialSourceCodeGenericPage = new HashMap();

    partialSourceCodeGenericPage.put("client_id", clientId);
    partialSourceCodeGenericPage.put("inapp_view", inappView);
    partialSourceCodeGenericPage.put("response_type", "code");
    partialSourceCodeGenericPage.put("oauth_os", "android");
    partialSourceCodeGenericPage.put("version", "android-4.2.5");
    partialSourceCodeGenericPage.put("network", network);
    partialSourceCodeGenericPage.put("locale", locale);
    partialSourceCodeGenericPage.put("redirect_uri", redirectUri);
    partialSourceCodeGenericPage.put("state", state);

    return partialSourceCodeGenericPage;
  }

}
