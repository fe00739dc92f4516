/*
 * Edits a draft page item through an EditPageWidget that holds the page content. Players whom
 * PageComponent.canChangeRecipes allows also get a list of recipe id rows to its left.
 * buildComponent combines both into a PageComponent. Closing sends it as EditDraft only when it
 * differs from what the stack held on opening, while the finish button always sends it as
 * SignDraft. Widgets are created once and only repositioned when initItemScreen runs again, so
 * edits survive resizes, and a shown recipe list shifts the layout so list and background stay
 * centred together.
 */
package ru.aldavel.handbooks.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1860;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_5244;
import net.minecraft.class_5321;
import net.minecraft.class_6379;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.ModPackets;
import ru.aldavel.handbooks.client.screen.widget.EditPageWidget;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;

public class EditDraftScreen extends ItemScreen {

    /**
     * Snapshot of the stack's page on opening, or PageComponent.EMPTY. It is the baseline for
     * change detection and the source of recipes when they can't be edited.
     */
    private final PageComponent initialPageComponent;
    private EditPageWidget editPageWidget;
    private RecipesListWidget recipesList;

    public EditDraftScreen(class_1799 stack, class_1268 hand) {
        super(class_5244.field_39003, stack, hand);
        initialPageComponent = stack.method_58695(ModComponents.PAGE, PageComponent.EMPTY);
    }

    @Override
    protected void initItemScreen() {
        boolean showRecipes = PageComponent.canChangeRecipes(field_22787.field_1724);
        int recipesOffset = getRecipesOffset(showRecipes);
        int bgX = getBgX(showRecipes);
        int bgY = getBgY();
        // initWith and addTextIfNeeded run only on the first init, so a resize keeps the text
        // being edited.
        if (editPageWidget == null) {
            editPageWidget = new EditPageWidget(this);
            editPageWidget.initWith(initialPageComponent);
            editPageWidget.addTextIfNeeded();
        }
        // Placed 2 pixels inside the text area and shifted by the same half-offset as the
        // background when recipes are shown.
        editPageWidget.method_48229(((field_22789 - HandbooksConst.NOTE_TEXT_WIDTH + recipesOffset) >> 1) + 2,
                ((field_22790 - HandbooksConst.NOTE_TEXT_HEIGHT) >> 1) + 2);
        method_37063(editPageWidget);
        method_25395(editPageWidget);
        // Buttons sit 5 pixels below the background, each 70 wide with a 5 gap.
        int buttonY = bgY + NoteItemScreen.BG_HEIGHT + 5;
        int buttonWidth = 70;
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.handbooks.edit_draft.add_image"),
                        button -> editPageWidget.openAddImageScreen())
                .method_46434(bgX, buttonY, buttonWidth, 20)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.handbooks.edit_draft.finish"),
                button -> {
                    // Sends the full component, changed or not, with the slot from getSlot, then
                    // sets the client's screen to null.
                    ClientPlayNetworking.send(new ModPackets.C2S.SignDraft(getSlot(), buildComponent()));
                    field_22787.method_1507(null);
                }).method_46434(bgX + buttonWidth + 5, buttonY, buttonWidth, 20)
                .method_46431());
        if (showRecipes) {
            if (recipesList == null) {
                // Built once with width 150 and rows 24 high; initWith fills it from the initial
                // recipes.
                recipesList = new RecipesListWidget(field_22787, 150, NoteItemScreen.BG_HEIGHT, 0, 24);
                recipesList.initWith(initialPageComponent.recipes());
            }
            // The list takes the 150 pixels plus 10 gap left of the background, top-aligned with
            // it.
            recipesList.method_48229(bgX - recipesOffset, bgY);
            method_37063(recipesList);
            method_37063(class_4185.method_46430(class_2561.method_43470("Add recipe"),
                            button -> recipesList.addRecipe())
                    .method_46434(bgX - recipesOffset, bgY + NoteItemScreen.BG_HEIGHT + 5, 150, 20)
                    .method_46431());
        } else {
            // Dropping the list when recipes aren't allowed makes method_25420 draw the background
            // unshifted and makes buildComponent keep the initial recipes.
            recipesList = null;
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25420(context, mouseX, mouseY, deltaTicks);
        // Tests recipesList != null so the background lands where initItemScreen laid out the
        // other widgets.
        context.method_25290(class_10799.field_56883, NoteItemScreen.BG_TEXTURE,
                getBgX(recipesList != null), getBgY(),
                0f, 0f, NoteItemScreen.BG_WIDTH, NoteItemScreen.BG_HEIGHT,
                256, 256);
    }

    /**
     * The list starts at bgX - 160 and the background ends at bgX + BG_WIDTH. This formula puts
     * the centre of that group at the screen centre, which moves the background 80 pixels right.
     */
    private int getBgX(boolean showRecipes) {
        return (field_22789 - NoteItemScreen.BG_WIDTH + getRecipesOffset(showRecipes)) >> 1;
    }

    private int getRecipesOffset(boolean showRecipes) {
        return showRecipes ? (150 + 10) : 0;
    }

    private int getBgY() {
        return (field_22790 - NoteItemScreen.BG_HEIGHT) >> 1;
    }

    @Override
    public void method_25419() {
        PageComponent pageComponent = buildComponent();
        // Relies on PageComponent.equals; an unchanged page sends nothing.
        if (!pageComponent.equals(initialPageComponent)) {
            ClientPlayNetworking.send(new ModPackets.C2S.EditDraft(getSlot(), pageComponent));
        }
        super.method_25419();
    }

    /**
     * Recipe ids come from the list only if the player can still change recipes and the list
     * exists; otherwise the original recipes go back unchanged. Each identifier becomes a key in
     * the class_7924.field_52178 registry.
     */
    private PageComponent buildComponent() {
        return new PageComponent(
                editPageWidget.buildPageParts(),
                PageComponent.canChangeRecipes(field_22787.field_1724) && recipesList != null ?
                        recipesList.getIds().stream()
                                .map(i -> class_5321.method_29179(class_7924.field_52178, i))
                                .toList() :
                        initialPageComponent.recipes()
        );
    }

    /**
     * Scrollable list of editable recipe id rows; each row's text field keeps a parsed identifier
     * that getIds collects.
     */
    private static class RecipesListWidget extends class_4265<RecipesListWidget.Entry> {

        public RecipesListWidget(class_310 client, int width, int height, int y, int itemHeight) {
            super(client, width, height, y, itemHeight);
        }

        @Override
        protected void method_57715(class_332 context) {}

        @Override
        public int method_25322() {
            // Rows take the full 150-pixel list width, which fits the 125-wide field plus the
            // 20-wide delete button.
            return 150;
        }

        private void addRecipe() {
            // A new row starts empty, so it adds nothing to getIds until a valid id is typed.
            method_25321(new Entry(""));
        }

        private void initWith(List<class_5321<class_1860<?>>> ids) {
            // Clears existing rows first, so calling it again replaces rather than appends.
            method_25339();
            for (class_5321<class_1860<?>> key : ids) {
                method_25321(new Entry(key.method_29177().toString()));
            }
        }

        /**
         * Rows left empty or whose text did not parse have a null identifier and are left out.
         */
        private List<class_2960> getIds() {
            List<class_2960> list = new ArrayList<>();
            for (Entry entry : method_25396()) {
                if (entry.identifier != null) {
                    list.add(entry.identifier);
                }
            }
            return list;
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }

        private class Entry extends class_4265.class_4266<Entry> {

            private final class_342 textFieldWidget =
                    new class_342(class_310.method_1551().field_1772, 125, 20, class_5244.field_39003);
            private final class_4185 deleteButton;
            private final List<class_339> widgets;
            /**
             * Parsed id from the text field, null when the text is empty or invalid.
             */
            private class_2960 identifier;

            private Entry(String id) {
                textFieldWidget.method_47404(class_2561.method_43470("Recipe Id").method_27692(class_124.field_1080));
                // The listener is installed before method_1852 sets the initial text, so rows
                // built by initWith get their identifier parsed at once.
                textFieldWidget.method_1863(s -> {
                    class_2960 i;
                    try {
                        // Empty text or a parse failure stores null and recolours the field.
                        i = s.isEmpty() ? null : class_2960.method_60654(s);
                    } catch (Exception e) {
                        i = null;
                    }
                    identifier = i;
                    textFieldWidget.method_1868(i != null ? -1 : -43691);
                });
                textFieldWidget.method_1852(id);
                // The delete button removes this row from the enclosing list's children.
                deleteButton = class_4185.method_46430(class_2561.method_43470("X"),
                                button -> RecipesListWidget.this.method_25396().remove(this))
                        .method_46437(20, 20)
                        .method_46431();
                // The same two widgets serve as the row's children and as its narration list.
                widgets = List.of(textFieldWidget, deleteButton);
            }

            @Override
            public List<? extends class_364> method_25396() {
                return widgets;
            }

            @Override
            public List<? extends class_6379> method_37025() {
                return widgets;
            }

            @Override
            public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
                // Both widgets are 20 high and are placed again every frame, centred in the row. A
                // row height of 24 puts them 2 pixels below its top.
                int eY = method_73382() + ((method_73384() - 20) >> 1);
                textFieldWidget.method_48229(method_73380(), eY);
                textFieldWidget.method_25394(context, mouseX, mouseY, deltaTicks);
                deleteButton.method_48229(method_73380() + 125, eY);
                deleteButton.method_25394(context, mouseX, mouseY, deltaTicks);
            }

        }

    }

}
