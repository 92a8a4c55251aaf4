// Stand-in for kotlin.coroutines.CoroutineContext under another name: the context a transform step runs in.
package config;

import kotlin.coroutines.CoroutineContext;

public interface TransformOption extends CoroutineContext {
}
