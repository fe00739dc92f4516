/*
 * Base for screens tied to an item stack held in one hand. Init and tick are final and run the
 * initItemScreen and tickItemScreen hooks only after closeIfStackChanged passes. By default that
 * check closes the screen once the hand no longer holds a matching stack, and subclasses can
 * override it.
 */
package ru.aldavel.handbooks.client.screen;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ItemScreen extends class_437 {
    protected final class_1799 stack;
    protected final class_1268 hand;

    public ItemScreen(class_2561 title, class_1799 stack, class_1268 hand) {
        super(title);
        this.stack = stack;
        this.hand = hand;
    }

    public class_1799 getStack() {
        return stack;
    }

    public class_1268 getHand() {
        return hand;
    }

    @Override
    protected final void method_25426() {
        // A failed check has already closed the screen, so the subclass hook is skipped rather
        // than run against a stack that is gone.
        if (closeIfStackChanged()) {
            initItemScreen();
        }
    }

    @Override
    public final void method_25393() {
        if (closeIfStackChanged()) {
            tickItemScreen();
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    protected void initItemScreen() {

    }

    protected void tickItemScreen() {

    }

    protected boolean closeIfStackChanged() {
        if (isStackInHand()) {
            return true;
        }
        method_25419();
        return false;
    }

    /**
     * True while the player is there and the hand still holds a matching stack.
     */
    protected boolean isStackInHand() {
        // A missing player counts as not holding the stack, so the default check closes the
        // screen.
        return field_22787.field_1724 != null
                && class_1799.method_7973(field_22787.field_1724.method_5998(hand), stack);
    }

    protected int getSlot() {
        // 40 is the offhand slot index
        return hand == class_1268.field_5808 ? field_22787.field_1724.method_31548().method_67532() : 40;
    }

}
