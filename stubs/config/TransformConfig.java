// Stand-in for kotlin.coroutines.Continuation under another name: the completion a transform step reports to.
package config;

import kotlin.coroutines.Continuation;

public interface TransformConfig extends Continuation<Object> {
}
