/*
 * Describes the signature of a handbook: a title, an optional author, a flag saying whether that
 * author is the signing player, and a copy generation. CODEC is the saved form and PACKET_CODEC is
 * the network form, and both cap title and author lengths with the same HandbooksConst limits.
 * nextGeneration moves a signature one copy further, and withFilteredAuthorChange recomputes the
 * author flag from the player who signs.
 */
package ru.aldavel.handbooks.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import ru.aldavel.handbooks.HandbooksConst;

public record HandbookSign(String title, Optional<String> author, boolean isRealAuthor, int generation) {
    /**
     * In saved data only the title is required: a missing is_real_author reads as false, a missing
     * generation reads as 0, and a generation outside 0..3 fails to decode.
     */
    public static final Codec<HandbookSign> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                            Codec.string(0, HandbooksConst.MAX_HANDBOOK_TITLE).fieldOf("title").forGetter(HandbookSign::title),
                            Codec.string(0, HandbooksConst.MAX_HANDBOOK_AUTHOR).optionalFieldOf("author").forGetter(HandbookSign::author),
                            Codec.BOOL.optionalFieldOf("is_real_author", false).forGetter(HandbookSign::isRealAuthor),
                            Codec.intRange(0, 3).optionalFieldOf("generation", 0).forGetter(HandbookSign::generation)
                    )
                    .apply(instance, HandbookSign::new)
    );
    public static final class_9139<ByteBuf, HandbookSign> PACKET_CODEC = class_9139.method_56905(
            class_9135.method_56364(HandbooksConst.MAX_HANDBOOK_TITLE),
            HandbookSign::title,
            class_9135.method_56382(class_9135.method_56364(HandbooksConst.MAX_HANDBOOK_AUTHOR)),
            HandbookSign::author,
            class_9135.field_48547,
            HandbookSign::isRealAuthor,
            class_9135.field_48550,
            HandbookSign::generation,
            HandbookSign::new
    );
    /**
     * This default has an empty title and no author, yet it marks the author as real, unlike a
     * decoded sign that lacks the flag.
     */
    public static final HandbookSign DEFAULT = new HandbookSign("", Optional.empty(), true, 0);

    public HandbookSign nextGeneration() {
        // Generation stops at 3: a sign at 2 becomes 3, while a sign at 3 is returned unchanged
        // instead of going to 4, which CODEC would reject.
        int nextGen = generation() + 1;
        if (nextGen > 3) {
            return this;
        }
        return new HandbookSign(title(), author(), isRealAuthor(), nextGen);
    }

    // The author counts as real only if it matches the signing player's name
    public static HandbookSign withFilteredAuthorChange(class_3222 player, HandbookSign sign) {
        return new HandbookSign(sign.title(), sign.author(), sign.author().isPresent() && sign.author().get().equals(player.method_7334().name()), sign.generation());
    }
}
