/*
 * A ForegroundColorSpan subclass with the same color behavior, built from a color int or a Parcel.
 */
package mars.nomad.com.l2_baseview.richtext;

import android.os.Parcel;
import android.text.style.ForegroundColorSpan;

public class ForegroundColorSpanWeb extends ForegroundColorSpan {

    public ForegroundColorSpanWeb(int color) {
        super(color);
    }

    public ForegroundColorSpanWeb(Parcel src) {
        super(src);
    }
}
