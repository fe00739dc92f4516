/*
 * The item classes call these hooks on a player after casting it to this interface. Every default
 * body does nothing, so a hook only has effect in an implementing class that overrides it.
 */
package ru.aldavel.handbooks.extend;

import net.minecraft.class_1268;
import net.minecraft.class_1799;

public interface PlayerEntityExtend {

    default void handbooks_openDraftEditScreen(class_1268 hand) {}

    default void handbooks_openNoteItemScreen(class_1268 hand) {}

    default void handbooks_openUnfinishedHandbookItemScreen(class_1268 hand) {}

    default void handbooks_openHandbookItemScreen(class_1268 hand) {}

    default void handbooks_tickItemWithPageComponent(class_1799 stack) {}

    default void handbooks_tickItemWithPagesComponent(class_1799 stack) {}

}
