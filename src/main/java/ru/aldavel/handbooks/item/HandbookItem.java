/*
 * A signed multi-page book. Use opens the handbook screen through PlayerEntityExtend, and
 * inventory ticks go to the player's multi-page hook. The name comes from the HANDBOOK_SIGN title,
 * and the tooltip lists author, page count and generation taken from the HANDBOOK_SIGN and PAGES
 * components.
 */
package ru.aldavel.handbooks.item;

import java.util.List;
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

import ru.aldavel.handbooks.component.HandbookSign;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.extend.PlayerEntityExtend;

public class HandbookItem extends class_1792 {

    public HandbookItem(class_1793 settings) {
        super(settings);
    }

    /**
     * The cast expects every class_1657 to implement PlayerEntityExtend. The result is
     * class_1269.field_5812 regardless of the hook.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        ((PlayerEntityExtend) user).handbooks_openHandbookItemScreen(hand);
        return class_1269.field_5812;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, @Nullable class_1304 slot) {
        if (entity instanceof class_1657 player) {
            ((PlayerEntityExtend) player).handbooks_tickItemWithPagesComponent(stack);
        }
    }

    /**
     * Uses the signed title as a literal name only when a sign exists and its title is non-empty.
     * A title made only of spaces still counts, while an empty one falls back to super.
     */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        HandbookSign handbookSign = stack.method_58694(ModComponents.HANDBOOK_SIGN);
        if (handbookSign != null) {
            String title = handbookSign.title();
            if (!title.isEmpty()) {
                return class_2561.method_43470(title);
            }
        }
        return super.method_7864(stack);
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // Lines from super come first, then author, page count and generation, in that order.
        super.method_67187(stack, context, displayComponent, textConsumer, type);

        HandbookSign sign = stack.method_58694(ModComponents.HANDBOOK_SIGN);
        if (sign != null && sign.author().isPresent() && !sign.author().get().isBlank()) {
            // A real author goes in as a plain string argument. Otherwise the name is wrapped in a
            // literal text with method_10978(true) applied to its style.
            textConsumer.accept(class_2561.method_43469("item.tooltip.handbooks.handbook_author", sign.isRealAuthor() ? sign.author().get() : class_2561.method_43470(sign.author().get()).method_27694(s -> s.method_10978(true)))
                    .method_27692(class_124.field_1080));
        }

        List<PageComponent> pagesComponent = stack.method_58694(ModComponents.PAGES);
        if (pagesComponent != null) {
            textConsumer.accept(class_2561.method_43469("item.tooltip.handbooks.handbook_pages", pagesComponent.size()).method_27692(class_124.field_1080));
        }

        if (sign != null) {
            // The translation key is built from the generation value, so generation 0 gives
            // book.generation.0.
            textConsumer.accept(class_2561.method_43471("book.generation." + sign.generation()).method_27692(class_124.field_1080));
        }
    }

}
