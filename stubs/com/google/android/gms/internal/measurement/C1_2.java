// Stand-in for kotlin.io.CloseableKt.closeFinally and kotlin.math.MathKt.roundToInt; hands on to kotlin-stdlib.
package com.google.android.gms.internal.measurement;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.math.MathKt;

public class C1_2 {
    public static void f(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static int w(float value) {
        return MathKt.roundToInt(value);
    }
}
