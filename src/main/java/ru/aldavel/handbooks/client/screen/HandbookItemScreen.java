/*
 * Shows a handbook item's pages as an open book, two at a time, over a cover tinted with the
 * stack's dye colour. currentLeftPage is the index of the left page; turnPage moves it by two, and
 * update then sets the page components, renderers and arrow visibility from it. method_25420 draws
 * only pages that exist, and method_25432 reports how far the player read. Subclasses can override
 * the layout hooks, isTwoBottomButtons and initPagesWith.
 */
package ru.aldavel.handbooks.client.screen;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_11909;
import net.minecraft.class_1268;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_474;
import net.minecraft.class_5244;
import net.minecraft.class_9334;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.ModPackets;
import ru.aldavel.handbooks.client.render.SimplePageRenderer;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;

public class HandbookItemScreen extends ItemScreen {

    private static final class_2960 COVER = Handbooks.id("textures/gui/book/cover.png");
    private static final class_2960 PAGE_LEFT = Handbooks.id("textures/gui/book/page_left.png");
    private static final class_2960 PAGE_RIGHT = Handbooks.id("textures/gui/book/page_right.png");

    protected static final int COVER_WIDTH = 153;
    protected static final int COVER_HEIGHT = 192;

    /**
     * Pages from the stack, an empty list when it has none; then nothing shows and both arrows are
     * hidden.
     */
    private List<PageComponent> pages;
    private int bgRgb;

    /**
     * The page sound plays on the first init only, not when a resize re-runs initItemScreen.
     */
    private boolean firstInit = true;

    private PageComponent leftPageComponent;
    private PageComponent rightPageComponent;
    private SimplePageRenderer leftPageRenderer;
    private SimplePageRenderer rightPageRenderer;
    private class_474 prevPageButton;
    private class_474 nextPageButton;

    protected class_2561 bookTitle;
    /**
     * Starts at 0, and this class only changes it in steps of 2, so it stays even.
     */
    protected int currentLeftPage;

    public HandbookItemScreen(class_1799 stack, class_1268 hand) {
        super(stack.method_7964(), stack, hand);
        this.bookTitle = stack.method_7964();
        initPagesWith(stack);
    }

    protected void initPagesWith(class_1799 stack) {
        // A missing colour component falls back to the colour of class_1767.field_7957.
        this.pages = stack.method_58695(ModComponents.PAGES, List.of());
        this.bgRgb = stack.method_58695(class_9334.field_49620, class_1767.field_7957).method_7787();
    }

    @Override
    protected void initItemScreen() {
        if (firstInit) {
            playPageSound(field_22787.method_1483());
            firstInit = false;
        }
        // Renderers are kept across re-inits; update refills them.
        if (leftPageRenderer == null || rightPageRenderer == null) {
            leftPageRenderer = new SimplePageRenderer();
            rightPageRenderer = new SimplePageRenderer();
        }

        int center = getBookCenterX();
        int pagesButtonY = getCoverY() + COVER_HEIGHT - 25;
        // Arrows sit 25 above the cover's bottom edge, 115 pixels out from the centre on each
        // side.
        method_37063(prevPageButton = new class_474(center - 115 - 25, pagesButtonY, false,
                button -> turnPage(-1), true));
        method_37063(nextPageButton = new class_474(center + 115, pagesButtonY, true,
                button -> turnPage(1), true));
        boolean isTwo = isTwoBottomButtons();
        // Centred on its own, or as the right-hand button of a 245-wide pair, starting 125 past
        // that pair's left edge.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(isTwo ? ((field_22789 - 245) >> 1) + 125 : ((field_22789 - 120) >> 1), getCoverY() + COVER_HEIGHT + 5, 120, 20)
                .method_46431());

        update();
    }

    protected int getBookCenterX() {
        return field_22789 >> 1;
    }

    protected int getCoverY() {
        return (field_22790 - COVER_HEIGHT) >> 1;
    }

    protected boolean isTwoBottomButtons() {
        return false;
    }

    protected void turnPage(int offset) {
        // Forward needs the next spread's left page (currentLeftPage + 2), and back needs the
        // previous right page (currentLeftPage - 1). With 5 pages and currentLeftPage 2, forward
        // checks 4 and moves to 4; forward again checks 6 and stops.
        if (canShow(currentLeftPage + offset * (offset > 0 ? 2 : 1))) {
            currentLeftPage += offset * 2;
            update();
        }
    }

    protected void update() {
        // An arrow is shown and clickable only when a page exists in its direction.
        prevPageButton.field_22764 = prevPageButton.field_22763 = canShow(currentLeftPage - 1);
        nextPageButton.field_22764 = nextPageButton.field_22763 = canShow(currentLeftPage + 2);
        boolean hasLeft = canShow(currentLeftPage);
        boolean hasRight = canShow(currentLeftPage + 1);
        // A missing page leaves its component null, so its page texture isn't drawn, while its
        // renderer is reset with PageComponent.EMPTY.
        leftPageComponent = hasLeft ? pages.get(currentLeftPage) : null;
        rightPageComponent = hasRight ? pages.get(currentLeftPage + 1) : null;
        leftPageRenderer.initWith(hasLeft ? leftPageComponent : PageComponent.EMPTY);
        rightPageRenderer.initWith(hasRight ? rightPageComponent : PageComponent.EMPTY);
    }

    private static void playPageSound(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_4758(class_3417.field_17481, 1f));
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25420(context, mouseX, mouseY, deltaTicks);
        int center = getBookCenterX();
        int y = getCoverY();
        // The cover is drawn at twice its width from center - COVER_WIDTH, tinted with bgRgb.
        context.method_25293(class_10799.field_56883, COVER, center - COVER_WIDTH, y,
                0f, 0f, COVER_WIDTH * 2, COVER_HEIGHT, COVER_WIDTH * 2, COVER_HEIGHT, 320, 320, bgRgb);
        int textY = y + 16;
        if (leftPageComponent != null) {
            context.method_25290(class_10799.field_56883, PAGE_LEFT, center - COVER_WIDTH, y,
                    0f, 0f, COVER_WIDTH, COVER_HEIGHT, 256, 256);
            // Left text ends 4 pixels before the centre; right text starts 6 pixels after it.
            leftPageRenderer.renderGui(context, center - 4 - HandbooksConst.NOTE_TEXT_WIDTH, textY, mouseX, mouseY, deltaTicks);
        }
        if (rightPageComponent != null) {
            context.method_25290(class_10799.field_56883, PAGE_RIGHT, center, y,
                    0f, 0f, COVER_WIDTH, COVER_HEIGHT, 256, 256);
            rightPageRenderer.renderGui(context, center + 6, textY, mouseX, mouseY, deltaTicks);
        }
        context.method_27534(field_22793, bookTitle, center, 8, -1);
    }

    private boolean canShow(int index) {
        return index >= 0 && index < pages.size();
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (super.method_25402(click, doubled)) {
            // A click on an arrow doesn't leave that arrow focused.
            if (method_25399() == prevPageButton || method_25399() == nextPageButton) {
                method_25395(null);
            }
            return true;
        }
        return false;
    }

    @Override
    public void method_25432() {
        // Reports currentLeftPage + 1, if the hand still holds the book; with pages 4 and 5 open
        // this is 5.
        if (isStackInHand()) {
            ClientPlayNetworking.send(new ModPackets.C2S.ReadPages(getSlot(), currentLeftPage + 1));
        }
    }

}
