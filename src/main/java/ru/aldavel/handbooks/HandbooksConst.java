/*
 * Holds shared size limits and the book formatting character, plus an image cache limit read once
 * from a system property.
 */
package ru.aldavel.handbooks;

public class HandbooksConst {

    public static final int MAX_HANDBOOK_PAGES = 100;

    public static final int NOTE_TEXT_WIDTH = 134;
    public static final int NOTE_TEXT_HEIGHT = 160;

    public static final int MAX_HANDBOOK_IMAGE_URL = 256;
    public static final int MAX_HANDBOOK_TITLE = 50;
    public static final int MAX_HANDBOOK_AUTHOR = 16;

    public static final char BOOK_FORMATTING_CHAR = '⠭';

    /**
     * Counted in KiB: ServerImageCache multiplies it by 1024 for its byte weight limit, so the
     * default 65536 allows 64 MiB.
     */
    public static final int MAX_IMAGE_CACHE_SIZE;

    // '§' is the vanilla formatting code prefix
    public static String bookOriginalToDisplay(String s) {
        return s.replace(BOOK_FORMATTING_CHAR, '§');
    }

    public static String bookDisplayToOriginal(String s) {
        return s.replace('§', BOOK_FORMATTING_CHAR);
    }

    static {
        int maxCacheSize;
        try {
            maxCacheSize = Integer.parseInt(System.getProperty("handbooks.max_image_cache_size", "65536"));
        } catch (Exception ignored) {
            maxCacheSize = 64 * 1024;
        }
        MAX_IMAGE_CACHE_SIZE = maxCacheSize;
    }
}
