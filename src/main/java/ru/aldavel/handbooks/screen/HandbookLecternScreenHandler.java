/*
 * Subclass of class_3916 that keeps the parent behaviour unchanged and only reports
 * ModScreenHandlers.HANDBOOK_LECTERN as its type. The one-argument constructor is the one the
 * registered factory calls.
 */
package ru.aldavel.handbooks.screen;

import net.minecraft.class_1263;
import net.minecraft.class_3913;
import net.minecraft.class_3916;
import net.minecraft.class_3917;

public class HandbookLecternScreenHandler extends class_3916 {

    public HandbookLecternScreenHandler(int syncId) {
        super(syncId);
    }

    public HandbookLecternScreenHandler(int syncId, class_1263 inventory, class_3913 propertyDelegate) {
        super(syncId, inventory, propertyDelegate);
    }

    @Override
    public class_3917<?> method_17358() {
        return ModScreenHandlers.HANDBOOK_LECTERN;
    }
}
