/*
 * Shows the awakening requirements sent by the server as a centred checklist above one button.
 * When everything is met, the button sends ability code 8 to the server and closes the screen. The
 * title, newline-separated marked lines and ready flag all come from the constructor.
 */
package com.sellara.client;

import com.sellara.AbilityPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

/** Confirmation screen showing the awakening requirements and the AWAKEN button. */
public class AwakenScreen extends class_437 {
    private final String title;
    private final String[] lines;
    private final boolean ready;

    public AwakenScreen(String title, String lines, boolean ready) {
        super(class_2561.method_43470(title));
        this.title = title;
        // An empty string gives no rows; split alone would return one empty entry.
        this.lines = lines.isEmpty() ? new String[0] : lines.split("\n");
        this.ready = ready;
    }

    @Override
    protected void method_25426() {
        // The button sits at least 60 px below centre and moves further down as the list grows: 10
        // lines give 10*14/2+30 = 100.
        int startY = this.field_22790 / 2 + Math.max(60, lines.length * 14 / 2 + 30);
        class_5250 label = class_2561.method_43470(ready ? "AWAKEN  [J]" : "Requirements not met");
        class_4185 button = class_4185.method_46430(label, b -> awaken())
                .method_46434(this.field_22789 / 2 - 90, startY, 180, 20).method_46431();
        // When not ready, the button is still drawn with its "not met" label but is inactive.
        button.field_22763 = ready;
        method_37063(button);
    }

    private void awaken() {
        if (!ready) return;
        if (ClientPlayNetworking.canSend(AbilityPayload.ID)) {
            // Code 8 is the same value SellaRaClient sends for the confirm key. The screen closes
            // whether or not the send happened.
            ClientPlayNetworking.send(new AbilityPayload((byte) 8, false));
        }
        method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // The heading sits above centre by a matching offset, so the list fits between heading and
        // button: 10 lines give 96.
        int startY = this.field_22790 / 2 - Math.max(50, lines.length * 14 / 2 + 26);
        class_5250 heading = class_2561.method_43470(title).method_27692(class_124.field_1065);
        context.method_27535(this.field_22793, heading,
                this.field_22789 / 2 - this.field_22793.method_27525(heading) / 2, startY, -1);
        int y = startY + 24;
        for (String line : lines) {
            // "1;" marks a met requirement; the first two characters are the marker
            boolean met = line.startsWith("1;");
            // Lines of two characters or fewer are shown unchanged, marker included.
            String text = line.length() > 2 ? line.substring(2) : line;
            class_5250 entry = class_2561.method_43470((met ? "✔  " : "✘  ") + text)
                    .method_27692(met ? class_124.field_1060 : class_124.field_1061);
            context.method_27535(this.field_22793, entry,
                    this.field_22789 / 2 - this.field_22793.method_27525(entry) / 2, y, -1);
            y += 14;
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
