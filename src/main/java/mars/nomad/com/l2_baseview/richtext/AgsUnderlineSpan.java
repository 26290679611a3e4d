/*
 * An UnderlineSpan subclass that adds no behavior; the Parcel constructor rebuilds it from
 * parcelled span data.
 */
package mars.nomad.com.l2_baseview.richtext;

import android.os.Parcel;
import android.text.style.UnderlineSpan;

/**
 * 언더라인 표시를 위하여 정의된 span
 */
public class AgsUnderlineSpan extends UnderlineSpan {
    public AgsUnderlineSpan() {
        super();
    }

    public AgsUnderlineSpan(Parcel src) {
        super(src);
    }
}
