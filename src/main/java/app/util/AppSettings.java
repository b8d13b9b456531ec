package app.util;

/**
 * The app's settings, filled from string resources by the first MainActivity.
 */
public final class AppSettings {
    public static boolean loggingEnabled;
    // From auth_server_ca: request bodies are sent encrypted.
    public static boolean encryptBodies;
    public static String logTag;
    public static String aesKey;
    // The AES-GCM nonce.
    public static String aesIv;
}
