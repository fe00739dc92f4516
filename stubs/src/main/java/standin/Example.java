// Stand-in host: the start - boots the mod, one player writes a draft, finishes it and reads the note's tooltip.
package standin;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import ru.aldavel.handbooks.item.ModItems;

public final class Example {
    public static void main(String[] args) {
        StandIn.boot();
        StandIn.startServer();
        class_3222 player = StandIn.join("Alex");
        player.method_31548().method_7394(new class_1799(ModItems.DRAFT));
        StandIn.use(class_1268.field_5808);
        System.out.println("Screen: " + Input.screen().getClass().getSimpleName());
        Input.type("Hello, handbooks!");
        Input.click("Finish");
        StandIn.tick();
        class_1799 note = player.method_5998(class_1268.field_5808);
        System.out.println("In hand: " + note.method_7909() + " x" + note.method_7947());
        for (class_2561 line : Tooltip.of(note)) System.out.println("  " + line.getString());
        StandIn.leave();
        StandIn.stopServer();
    }
}
