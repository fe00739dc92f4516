/*
 * Shows a handbook lying on a lectern, driven by a screen handler rather than by a held stack. The
 * handler's book stack seeds the pages in the constructor. A listener added in initItemScreen and
 * removed in method_25432 rebuilds pages and title when the slot changes, and follows property 0
 * as the shared page index. Page turns and the take-book button go back to the server as
 * button-press ids sent with the handler's sync id.
 */
package ru.aldavel.handbooks.client.screen;

import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1712;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3936;
import net.minecraft.class_4185;
import net.minecraft.class_5244;

import ru.aldavel.handbooks.screen.HandbookLecternScreenHandler;

public class HandbookLecternScreen extends HandbookItemScreen implements class_3936<HandbookLecternScreenHandler> {
    private final HandbookLecternScreenHandler handler;
    /**
     * Kept in a field so the same instance can be added in initItemScreen and removed again in
     * method_25432.
     */
    private final class_1712 listener = new class_1712() {
        @Override
        public void method_7635(class_1703 handler, int slotId, class_1799 stack) {
            initPagesWith(method_17577().method_17418());
            update();
            bookTitle = method_17577().method_17418().method_7964();
        }

        @Override
        public void method_7633(class_1703 handler, int property, int value) {
            // Only property 0 carries the page. The local page is reassigned and redrawn only when
            // it differs, so an echo of a turn already shown does nothing.
            if (property == 0) {
                int page = method_17577().method_17419();
                if (currentLeftPage != page) {
                    currentLeftPage = page;
                    update();
                }
            }
        }
    };

    public HandbookLecternScreen(HandbookLecternScreenHandler handler, class_1661 playerInventory, class_2561 title) {
        // The base class gets the handler's stack and a fixed hand value, since
        // closeIfStackChanged here never compares the hand.
        super(handler.method_17418(), class_1268.field_5808);
        this.handler = handler;
        this.bookTitle = class_5244.field_39003;
    }

    @Override
    protected void turnPage(int offset) {
        super.turnPage(offset);
        // A page is sent only when the turn moved away from the handler's page; for example, page
        // 4 becomes id 104.
        if (currentLeftPage != handler.method_17419()) {
            // Lectern button ids from 100 upwards select a page
            sendButtonPressPacket(100 + currentLeftPage);
        }
    }

    @Override
    protected void initItemScreen() {
        super.initItemScreen();
        class_2561 text = class_2561.method_43471("lectern.take_book");
        // (width - 245) >> 1 centres a 245-wide row of two 120-wide buttons with a 5 gap, so width
        // 425 puts this one at x 90. Id 3 asks the server for the book.
        method_37063(class_4185
                .method_46430(text, button -> sendButtonPressPacket(3))
                .method_46434(field_22789 - 245 >> 1, getCoverY() + COVER_HEIGHT + 5, 120, 20)
                .method_46431());
        handler.method_7596(listener);
    }

    private void sendButtonPressPacket(int id) {
        field_22787.field_1761.method_2900(handler.field_7763, id);
    }

    @Override
    protected int getCoverY() {
        // Subtracting 10 before halving places the cover 5 pixels higher than exact centring.
        return (field_22790 - COVER_HEIGHT - 10) >> 1;
    }

    @Override
    protected boolean isTwoBottomButtons() {
        return true;
    }

    @Override
    public void method_25432() {
        super.method_25432();
        handler.method_7603(listener);
    }

    @Override
    public HandbookLecternScreenHandler method_17577() {
        return handler;
    }

    @Override
    protected boolean closeIfStackChanged() {
        // Always true because the book lives in the lectern, not the hand. Init and tick therefore
        // run without the held-stack check, and that check never closes this screen.
        return true;
    }

    @Override
    public void method_25419() {
        super.method_25419();
        // After the base close, the client player's method_7346 is called as well.
        field_22787.field_1724.method_7346();
    }
}
