// Stand-in for kotlin's ContinuationImpl made with its own context under another name; base.BaseTransform does the work.
package base;

import config.TransformConfig;
import config.TransformOption;

public abstract class OptionedTransform extends BaseTransform {
    protected OptionedTransform(TransformConfig config, TransformOption option) {
        super(config, option);
    }
}
