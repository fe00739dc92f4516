/*
 * Read-only preview of an unfinished handbook held in a hand, with a sign button under the cover
 * that opens HandbookSignScreen for the same stack and hand.
 */
package ru.aldavel.handbooks.client.screen;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_4185;

import ru.aldavel.handbooks.component.ModComponents;

public class HandbookPreviewScreen extends HandbookItemScreen {

    public HandbookPreviewScreen(class_1799 stack, class_1268 hand) {
        super(stack, hand);
    }

    @Override
    protected void initItemScreen() {
        super.initItemScreen();
        class_4185 signButton = method_37063(class_4185.method_46430(class_2561.method_43471("screen.handbooks.unfinished_handbook.sign"), button -> {
            field_22787.method_1507(new HandbookSignScreen(stack, hand));
        }).method_46434(field_22789 - 245 >> 1, getCoverY() + COVER_HEIGHT + 5, 120, 20).method_46431());
        // Signing is offered only when the stack's PAGES list, read with an empty default, has at
        // least one page.
        signButton.field_22763 = !stack.method_58695(ModComponents.PAGES, List.of()).isEmpty();
    }

    @Override
    protected int getCoverY() {
        // Subtracting 10 before halving lifts the cover 5 pixels above exact centring, leaving
        // room for the button row below it.
        return (field_22790 - COVER_HEIGHT - 10) >> 1;
    }

    @Override
    protected boolean isTwoBottomButtons() {
        return true;
    }

    @Override
    public void method_25432() {

    }
}
