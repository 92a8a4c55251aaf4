// Stand-in for Kotlin's EmptyMap under its shortened name.
package Z5;

import collections.MapConstants;

import java.util.Map;

public class q_2 {
    public static final Map F = MapConstants.EMPTY;
}
