/*
 * A single-page item. Using it asks the player, through PlayerEntityExtend, to open the draft edit
 * screen, and each inventory tick hands the stack to the player's single-page hook. Its tooltip
 * shows a short preview of the stored PAGE component through pageComponentTooltip.
 */
package ru.aldavel.handbooks.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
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

import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.component.PagePart;
import ru.aldavel.handbooks.component.TextPagePart;
import ru.aldavel.handbooks.extend.PlayerEntityExtend;

public class DraftItem extends class_1792 {

    public DraftItem(class_1793 settings) {
        super(settings);
    }

    /**
     * Assumes every class_1657 here implements PlayerEntityExtend, since the cast throws
     * ClassCastException otherwise. Returns class_1269.field_5812 whatever the hook does.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        ((PlayerEntityExtend) user).handbooks_openDraftEditScreen(hand);
        return class_1269.field_5812;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, @Nullable class_1304 slot) {
        // Holders that are not players get no tick handling.
        if (entity instanceof class_1657 player) {
            ((PlayerEntityExtend) player).handbooks_tickItemWithPageComponent(stack);
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        pageComponentTooltip(stack, textConsumer);
    }

    /**
     * Adds at most one line. It adds nothing when the stack has no PAGE component or no text part
     * is non-blank, and parts that are not text are skipped.
     */
    public static void pageComponentTooltip(class_1799 stack, Consumer<class_2561> tooltip) {
        PageComponent pageComponent = stack.method_58694(ModComponents.PAGE);
        if (pageComponent != null) {
            // Shows the first non-blank text part, shortened if too long
            for (PagePart pagePart : pageComponent.parts()) {
                if (pagePart instanceof TextPagePart(String text)) {
                    String string = class_124.method_539(HandbooksConst.bookOriginalToDisplay(text));
                    if (!string.isBlank()) {
                        // Strings of 18 or more characters are cut to 15 plus "...". A
                        // 20-character string shows as 18 characters, while a 17-character one is
                        // shown whole.
                        tooltip.accept(class_2561.method_43470(
                                string.length() >= 18 ? string.substring(0, 15) + "..." : string
                        ).method_27694(s -> s.method_10978(true).method_10977(class_124.field_1080)));
                        return;
                    }
                }
            }
        }
    }

}
