/*
 * Declares the item tag "is_handbook" in the mod's namespace; the empty init() only forces this
 * class, and so the tag field, to load.
 */
package ru.aldavel.handbooks;

import net.minecraft.class_1792;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class HandbooksTags {
    public static final class_6862<class_1792> IS_HANDBOOK_ITEMS = class_6862.method_40092(class_7924.field_41197, Handbooks.id("is_handbook"));

    public static void init() {
    }
}
