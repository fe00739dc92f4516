/*
 * A multi-page book still being assembled. Use opens the unfinished handbook screen through
 * PlayerEntityExtend, and inventory ticks share the multi-page hook that HandbookItem uses. The
 * name switches to a fixed key while no pages exist, and the tooltip shows only the page count.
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

import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.extend.PlayerEntityExtend;

public class UnfinishedHandbookItem extends class_1792 {

    /**
     * The translatable name shared by stacks without pages, built once.
     */
    private static final class_2561 UNFINISHED_NAME =
            class_2561.method_43471("item.handbooks.unfinished_handbook.empty");

    public UnfinishedHandbookItem(class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // A missing PAGES component counts as empty through the List.of() default, so both cases
        // get UNFINISHED_NAME.
        return stack.method_58695(ModComponents.PAGES, List.of()).isEmpty()
                ? UNFINISHED_NAME
                : super.method_7864(stack);
    }

    /**
     * The cast expects every class_1657 to implement PlayerEntityExtend, and the result is
     * class_1269.field_5812 whatever the hook does.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        ((PlayerEntityExtend) user).handbooks_openUnfinishedHandbookItemScreen(hand);
        return class_1269.field_5812;
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, @Nullable class_1304 slot) {
        if (entity instanceof class_1657 player) {
            ((PlayerEntityExtend) player).handbooks_tickItemWithPagesComponent(stack);
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // Unlike HandbookItem, this does not add super's tooltip lines. Without a PAGES component
        // this method adds nothing.
        List<PageComponent> pagesComponent = stack.method_58694(ModComponents.PAGES);
        if (pagesComponent != null) {
            textConsumer.accept(class_2561.method_43469("item.tooltip.handbooks.handbook_pages", pagesComponent.size())
                    .method_27692(class_124.field_1080));
        }
    }
}
