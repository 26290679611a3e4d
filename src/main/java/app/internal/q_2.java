/*
 * Turns a link string into a view intent, or reports it as invalid, through two callbacks.
 */
package app.internal;

import android.content.Intent;
import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's merged helpers under this name (the code named them in kotlin.*, a package that neither
 * kotlinc nor Robolectric's sandbox takes app classes in):
 * the reservation link.
 */
public final class q_2 {
    private q_2() {
    }

    /** Hands a view intent for url to onIntent, or onError a message when url is no absolute link. */
    public static void A(String url, Function1<? super Intent, Unit> onIntent, Function1<? super String, Unit> onError) {
        // url must not be null; trim drops surrounding blanks. Uri.parse does not reject bad input
        // on its own, which is why the check below exists.
        Uri uri = Uri.parse(url.trim());
        // A link that has a scheme but no host, as tel: and mailto: links do, also goes to
        // onError.
        if (uri.getScheme() == null || uri.getHost() == null) {
            onError.invoke("Invalid link: " + url);
            return;
        }
        onIntent.invoke(new Intent(Intent.ACTION_VIEW, uri));
    }
}
