/*
 * Maps one value to another according to kind, which is fixed at construction. Kinds 0 and 1
 * normalize a non-null string by trimming it and lower-casing it with Locale.US. Kinds 2 to 5 cast
 * the argument and return null. Any other kind keeps the argument only if it is a
 * CoroutineDispatcher, and returns null otherwise.
 */
package app.channel;

import com.example.anime_app.MainActivity;

import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ValueTransform implements Function1 {
    public final int kind;

    public ValueTransform(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                int i = MainActivity.ZERO;
                // A null string throws here, before trimming. Locale.US keeps the lower-casing the
                // same on every device locale. For example, "  Leanback " becomes "leanback".
                Intrinsics.checkNotNull(str);
                String lowerCase = StringsKt.trim(str).toString();
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                String lowerCase2 = lowerCase.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return lowerCase2;
            case 1:
                String str2 = (String) obj;
                // This is the same normalization as kind 0, kept as its own case.
                Intrinsics.checkNotNull(str2);
                String lowerCase3 = StringsKt.trim(str2).toString();
                Locale locale2 = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale2, "US");
                String lowerCase4 = lowerCase3.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerCase4, "toLowerCase(...)");
                return lowerCase4;
            case 2:
                // A non-null argument of another type throws ClassCastException here even though
                // the value is never used. Kinds 3 to 5 behave the same way and also return null.
                Y5.e_2 payload = (Y5.e_2) obj;
                return null;
            case 3:
                Y5.e_2 payload2 = (Y5.e_2) obj;
                int i2 = V5.V_2.h;
                return null;
            case 4:
                Y5.e_2 payload3 = (Y5.e_2) obj;
                int i3 = V5.a0_2.c;
                return null;
            case 5:
                Y5.e_2 payload4 = (Y5.e_2) obj;
                int i4 = V5.e0_2.I;
                return null;
            default:
                CoroutineContext.Element deferred = (CoroutineContext.Element) obj;
                // Returns the argument only when it is a CoroutineDispatcher. A null argument fails instanceof
                // and also yields null.
                return deferred instanceof CoroutineDispatcher ? (CoroutineDispatcher) deferred : null;
        }
    }
}
