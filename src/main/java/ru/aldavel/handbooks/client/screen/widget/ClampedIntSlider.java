/*
 * Ties class_357 to an int: the constructor passes super a fraction from intValue, min and max;
 * method_25344 turns field_22753 back into intValue for consumer; method_25346 relabels via
 * textSupplier.
 */
package ru.aldavel.handbooks.client.screen.widget;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_5244;

public class ClampedIntSlider extends class_357 {
    private final IntFunction<class_2561> textSupplier;
    private final IntConsumer consumer;
    private final int min;
    private final int max;
    /**
     * Starts as the constructor argument and is replaced on each method_25344 call.
     */
    private int intValue;

    public ClampedIntSlider(int x, int y, int width, int height, IntFunction<class_2561> textSupplier, IntConsumer consumer, int min, int max, int intValue) {
        super(x, y, width, height, class_5244.field_39003, class_3532.method_15370(intValue, min, max));
        this.textSupplier = textSupplier;
        this.consumer = consumer;
        this.min = min;
        this.max = max;
        this.intValue = intValue;
        // Runs only after the fields are set, because method_25346 reads textSupplier and
        // intValue.
        method_25346();
    }

    @Override
    protected void method_25346() {
        method_25355(textSupplier.apply(intValue));
    }

    @Override
    protected void method_25344() {
        // Map the slider position [0, 1] back onto the integer range
        intValue = class_3532.method_48781((float) field_22753, min, max);
        // Passes every recomputed value on, even when it equals the previous one.
        consumer.accept(intValue);
    }
}
