/*
 * Holds the mod's special-recipe serializers and registers them in class_7923.field_41189. Each
 * constant wraps a recipe constructor that takes only a class_7710 category in
 * class_1852.class_1866, so these recipes carry no data beyond that category. The recipe classes
 * return these same constants from method_8119, so the instance registered here must stay the one
 * they return. The constants exist from class load, but init must run before they can be found by
 * id.
 */
package ru.aldavel.handbooks.recipe;

import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.recipe.special.DraftCopyRecipe;
import ru.aldavel.handbooks.recipe.special.DraftRecipe;
import ru.aldavel.handbooks.recipe.special.HandbookCopyRecipe;
import ru.aldavel.handbooks.recipe.special.HandbookDyeRecipe;
import ru.aldavel.handbooks.recipe.special.UnfinishedHandbookAddPageRecipe;
import ru.aldavel.handbooks.recipe.special.UnfinishedHandbookTakePageRecipe;

public final class ModRecipes {

    /**
     * Static final, so one serializer instance per recipe type is created at class load and shared
     * by every recipe of that type.
     */
    public static final class_1865<DraftRecipe> DRAFT_SERIALIZER = new class_1852.class_1866<>(DraftRecipe::new);
    public static final class_1865<UnfinishedHandbookTakePageRecipe> UNFINISHED_HANDBOOK_TAKE_PAGE_SERIALIZER = new class_1852.class_1866<>(UnfinishedHandbookTakePageRecipe::new);
    public static final class_1865<UnfinishedHandbookAddPageRecipe> UNFINISHED_HANDBOOK_ADD_PAGE_SERIALIZER = new class_1852.class_1866<>(UnfinishedHandbookAddPageRecipe::new);
    public static final class_1865<HandbookCopyRecipe> HANDBOOK_COPY_SERIALIZER = new class_1852.class_1866<>(HandbookCopyRecipe::new);
    public static final class_1865<DraftCopyRecipe> DRAFT_COPY_SERIALIZER = new class_1852.class_1866<>(DraftCopyRecipe::new);
    public static final class_1865<HandbookDyeRecipe> HANDBOOK_DYE_SERIALIZER = new class_1852.class_1866<>(HandbookDyeRecipe::new);

    /**
     * Each string passed to Handbooks.id becomes the registered id of the serializer beside it;
     * changing one changes the id recipe data must use.
     */
    public static void init() {
        class_2378.method_10230(class_7923.field_41189, Handbooks.id("draft"), DRAFT_SERIALIZER);
        class_2378.method_10230(class_7923.field_41189, Handbooks.id("unfinished_handbook_take_page"), UNFINISHED_HANDBOOK_TAKE_PAGE_SERIALIZER);
        class_2378.method_10230(class_7923.field_41189, Handbooks.id("unfinished_handbook_add_page"), UNFINISHED_HANDBOOK_ADD_PAGE_SERIALIZER);
        class_2378.method_10230(class_7923.field_41189, Handbooks.id("handbook_copy"), HANDBOOK_COPY_SERIALIZER);
        class_2378.method_10230(class_7923.field_41189, Handbooks.id("draft_copy"), DRAFT_COPY_SERIALIZER);
        class_2378.method_10230(class_7923.field_41189, Handbooks.id("handbook_dye"), HANDBOOK_DYE_SERIALIZER);
    }

}
