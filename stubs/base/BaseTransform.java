// Stand-in for kotlin's suspend-step base (ContinuationImpl) under another name: resuming the step runs
// transform() and hands its result to the completion; kotlin-stdlib does the work.
package base;

import config.TransformConfig;
import config.TransformOption;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class BaseTransform extends ContinuationImpl {
    protected BaseTransform(TransformConfig config) {
        super(config);
    }

    protected BaseTransform(TransformConfig config, TransformOption option) {
        super(config, option);
    }

    public abstract Object transform(Object result);

    @Override
    protected Object invokeSuspend(Object result) {
        return transform(result);
    }
}
