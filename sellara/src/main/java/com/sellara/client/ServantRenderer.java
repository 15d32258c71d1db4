/*
 * Draws the entity with ServantModel and one fixed texture, scaling the model down uniformly
 * before each draw.
 */
package com.sellara.client;

import net.minecraft.class_10042;
import net.minecraft.class_1642;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_922;

public class ServantRenderer extends class_922<class_1642, class_10042, ServantModel> {

    /**
     * Texture path under the "sellara" namespace. It is drawn with the 64 by 64 UV layout
     * defined in ServantModel.data().
     */
    private static final class_2960 TEXTURE =
            class_2960.method_60655("sellara", "textures/entity/servant_of_sauron.png");

    public ServantRenderer(class_5617.class_5618 context) {
        // 0.6 is the shadow radius. The model is baked from LAYER, so that layer must be
        // registered before this runs.
        super(context, new ServantModel(context.method_32167(ServantModel.LAYER)), 0.6f);
    }

    @Override
    protected void method_4042(class_10042 state, class_4587 matrices) {
        // Shrink the model uniformly
        matrices.method_22905(ServantModel.HEIGHT_SCALE, ServantModel.HEIGHT_SCALE, ServantModel.HEIGHT_SCALE);
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        // Every state gets the same texture.
        return TEXTURE;
    }

    @Override
    public class_10042 method_55269() {
        // Returns a fresh state object on each call.
        return new class_10042();
    }
}
