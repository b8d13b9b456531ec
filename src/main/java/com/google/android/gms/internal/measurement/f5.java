package com.google.android.gms.internal.measurement;

/**
 * The app's settings, filled from string resources by the first MainActivity (the minified build
 * left the holder under this name): a = logging on, b = encrypt bodies (auth_server_ca),
 * c = log tag, d = AES key, e = AES-GCM nonce.
 */
public final class f5 {
    public static boolean a;
    public static boolean b;
    public static String c;
    public static String d;
    public static String e;
}
