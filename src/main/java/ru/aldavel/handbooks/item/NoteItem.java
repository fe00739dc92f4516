/*
 * Item whose use passes the hand to the player's handbooks_openNoteItemScreen through the
 * PlayerEntityExtend cast and returns class_1269.field_5812. While it sits in an inventory, a
 * holding player ticks the stack's page component. Its tooltip comes from
 * DraftItem.pageComponentTooltip, as for drafts.
 */
package ru.aldavel.handbooks.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

import ru.aldavel.handbooks.extend.PlayerEntityExtend;

public class NoteItem extends class_1792 {

    public NoteItem(class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        ((PlayerEntityExtend) user).handbooks_openNoteItemScreen(hand);
        return class_1269.field_5812;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, @Nullable class_1304 slot) {
        if (entity instanceof class_1657 player) {
            ((PlayerEntityExtend) player).handbooks_tickItemWithPageComponent(stack);
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        DraftItem.pageComponentTooltip(stack, textConsumer);
    }

}
