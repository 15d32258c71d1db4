/*
 * Lists player names sent by the server as a column of buttons under a gold heading. Clicking one
 * sends that name back in a SelectPlayerPayload and closes the screen. An empty list draws a
 * notice instead of buttons.
 */
package com.sellara.client;

import com.sellara.SelectPlayerPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

/** Player-selection screen: one button per name, the pick is sent to the server. */
public class SelectPlayerScreen extends class_437 {
    private final String heading;
    private final String[] names;

    public SelectPlayerScreen(String heading, String names) {
        super(class_2561.method_43470(heading));
        this.heading = heading;
        // Empty input gives zero names, which is what makes render show the "No other players
        // online" line.
        this.names = names.isEmpty() ? new String[0] : names.split("\n");
    }

    @Override
    protected void method_25426() {
        // The column starts 12 px above centre per name, capped at 8 names: 3 names start 36 px
        // up. Past 8 names the list simply extends further down.
        int y = this.field_22790 / 2 - Math.min(names.length, 8) * 12;
        for (String name : names) {
            final String chosen = name;
            method_37063(class_4185.method_46430(class_2561.method_43470(name), b -> pick(chosen))
                    .method_46434(this.field_22789 / 2 - 100, y, 200, 20).method_46431());
            y += 24;
        }
    }

    private void pick(String name) {
        if (ClientPlayNetworking.canSend(SelectPlayerPayload.ID)) {
            ClientPlayNetworking.send(new SelectPlayerPayload(name));
        }
        // The screen closes even when the payload could not be sent.
        method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        class_5250 title = class_2561.method_43470(heading).method_27692(class_124.field_1065);
        context.method_27535(this.field_22793, title, this.field_22789 / 2 - this.field_22793.method_27525(title) / 2,
                this.field_22790 / 2 - Math.min(names.length, 8) * 12 - 26, -1);
        if (names.length == 0) {
            class_5250 none = class_2561.method_43470("No other players online").method_27692(class_124.field_1080);
            context.method_27535(this.field_22793, none, this.field_22789 / 2 - this.field_22793.method_27525(none) / 2,
                    this.field_22790 / 2, -1);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
