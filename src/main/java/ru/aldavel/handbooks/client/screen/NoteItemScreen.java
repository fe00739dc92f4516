/*
 * Shows a single-page note held in a hand over a fixed background and, when closed while still
 * held, reports it as read. The page comes from the stack's PAGE component at construction. It is
 * handed to a SimplePageRenderer built once in initItemScreen, which then draws it centred on the
 * screen each frame.
 */
package ru.aldavel.handbooks.client.screen;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5244;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.ModPackets;
import ru.aldavel.handbooks.client.render.SimplePageRenderer;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;

public class NoteItemScreen extends ItemScreen {
    public static final class_2960 BG_TEXTURE = Handbooks.id("textures/gui/book/note_background.png");
    public static final int BG_WIDTH = 146;
    public static final int BG_HEIGHT = 180;

    private final PageComponent pageComponent;
    private SimplePageRenderer pageRenderer;

    public NoteItemScreen(class_1799 stack, class_1268 hand) {
        super(class_5244.field_39003, stack, hand);
        // A stack without PAGE falls back to PageComponent.EMPTY, so pageComponent is never null.
        pageComponent = stack.method_58695(ModComponents.PAGE, PageComponent.EMPTY);
    }

    @Override
    protected void initItemScreen() {
        // Built only on the first init, so later inits keep the same renderer and its state.
        if (pageRenderer == null) {
            pageRenderer = new SimplePageRenderer();
            pageRenderer.initWith(pageComponent);
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        int bgY = (field_22790 - BG_HEIGHT) >> 1;

        // Draws the 146x180 top-left region of a 256x256 texture, centred on screen; with width
        // 400 it starts at x 127.
        context.method_25290(class_10799.field_56883, BG_TEXTURE,
                (field_22789 - BG_WIDTH) >> 1, bgY,
                0, 0,
                BG_WIDTH, BG_HEIGHT,
                256, 256
        );

        // The text block is centred on its own size, NOTE_TEXT_WIDTH by NOTE_TEXT_HEIGHT,
        // independently of the background's offsets.
        pageRenderer.renderGui(context,
                (field_22789 - HandbooksConst.NOTE_TEXT_WIDTH) >> 1, (field_22790 - HandbooksConst.NOTE_TEXT_HEIGHT) >> 1,
                mouseX, mouseY,
                delta
        );
    }

    @Override
    public void method_25432() {
        // On close the server is told the note in this slot was read, if the hand still holds it;
        // -1 is used in place of a page index.
        if (isStackInHand()) {
            ClientPlayNetworking.send(new ModPackets.C2S.ReadPages(getSlot(), -1));
        }
    }

}
