// Stand-in for a media3 container extractor under a readable name; like every extractor here it parses nothing.
package defaults;

import extractor.MediaExtractor;

public class DefaultExtractor implements MediaExtractor {
}
