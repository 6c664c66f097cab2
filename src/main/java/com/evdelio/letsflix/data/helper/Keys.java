package com.evdelio.letsflix.data.helper;

public final class Keys {
    public static final Keys INSTANCE = new Keys();

    public final native String apiKey();

    public final native String tmdbApiKey();

    // The key values are provided by the bundled native library.
    static {
        // Loaded once when the class initializes, before either native method can be called; a
        // missing library fails here rather than at first use.
        System.loadLibrary("keys");
    }
}
