/*
 * Passes any input through unchanged, returning the same object after handing it to
 * Logger2.throwIfFailure.
 */
package transforms;

import base.BaseTransform;
import config.TransformConfig;
import util.Logger2;

public final class IdentityTransform extends BaseTransform {
    public IdentityTransform(TransformConfig config) {
        super(config);
    }

    @Override
    public final Object transform(Object obj) {
        Logger2.throwIfFailure(obj);
        return obj;
    }
}
