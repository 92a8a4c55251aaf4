/*
 * Same pass-through as IdentityTransform but built with a TransformOption: the input is returned
 * unchanged after Logger2.throwIfFailure receives it.
 */
package transforms;

import base.OptionedTransform;
import config.TransformConfig;
import config.TransformOption;
import util.Logger2;

public final class IdentityTransformWithOptions extends OptionedTransform {
    public IdentityTransformWithOptions(TransformConfig config, TransformOption option) {
        super(config, option);
    }

    @Override
    public final Object transform(Object obj) {
        Logger2.throwIfFailure(obj);
        return obj;
    }
}
