/*
 * Mixin into class_3722 that lets stacks matching HandbooksTags.IS_HANDBOOK_ITEMS act as its book.
 * For them, createMenu returns a HandbookLecternScreenHandler, hasBook also reports true, and the
 * static getPageCount counts their PAGES list. Before the handler is built, a class_3222 player is
 * sent the server images referenced on those pages via ServerImagePagePart.syncServerImages. The
 * three injections share only the shadowed fields and the tag check, and need no call order among
 * themselves.
 */
package ru.aldavel.handbooks.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3722;
import net.minecraft.class_3913;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.aldavel.handbooks.HandbooksTags;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.component.ServerImagePagePart;
import ru.aldavel.handbooks.screen.HandbookLecternScreenHandler;

@Mixin(class_3722.class)
abstract
class LecternBlockEntityMixin {

    /**
     * Read at slot 0 in modifyMenu and passed unchanged to the new handler.
     */
    @Shadow
    @Final
    private class_1263 field_17386;

    @Shadow
    @Final
    private class_3913 field_17387;

    @Shadow
    class_1799 field_17388;

    /**
     * Cancels createMenu only for tagged stacks; any other stack falls through to the original
     * method.
     */
    @Inject(method = "createMenu", at = @At("HEAD"), cancellable = true)
    private void modifyMenu(int syncId, class_1661 playerInventory, class_1657 playerEntity, CallbackInfoReturnable<class_1703> cir) {
        class_1799 stack = field_17386.method_5438(0);
        if (stack.method_31573(HandbooksTags.IS_HANDBOOK_ITEMS)) {
            // Other class_1657 instances skip the image sync but still receive the handbook
            // handler.
            if (playerEntity instanceof class_3222 serverPlayer) {
                ServerImagePagePart.syncServerImages(serverPlayer, stack.method_58694(ModComponents.PAGES));
            }
            cir.setReturnValue(new HandbookLecternScreenHandler(syncId, field_17386, field_17387));
        }
    }

    /**
     * ORs with the original result, so stacks that already counted still do, and a tagged stack in
     * field_17388 now counts too.
     */
    @ModifyReturnValue(method = "hasBook", at = @At("TAIL"))
    private boolean modifyHasBook(boolean original) {
        return original || field_17388.method_31573(HandbooksTags.IS_HANDBOOK_ITEMS);
    }

    @Inject(method = "getPageCount", at = @At("HEAD"), cancellable = true)
    private static void modifyPageCount(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        if (stack.method_31573(HandbooksTags.IS_HANDBOOK_ITEMS)) {
            List<PageComponent> pages = stack.method_58694(ModComponents.PAGES);
            // A tagged stack without PAGES leaves the callback unset, so the original page count
            // runs instead.
            if (pages != null) {
                cir.setReturnValue(pages.size());
            }
        }
    }

}
