/*
 * Holds the HANDBOOK_LECTERN type, whose factory ignores the player inventory and builds the
 * handler from the sync id alone. init registers it in field_41187 under
 * Handbooks.id("handbook_lectern").
 */
package ru.aldavel.handbooks.screen;

import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

import ru.aldavel.handbooks.Handbooks;

public class ModScreenHandlers {

    public static final class_3917<HandbookLecternScreenHandler> HANDBOOK_LECTERN =
            new class_3917<>((syncId, playerInventory) -> new HandbookLecternScreenHandler(syncId), class_7701.field_40182);

    public static void init() {
        class_2378.method_10230(class_7923.field_41187, Handbooks.id("handbook_lectern"), HANDBOOK_LECTERN);
    }

}
