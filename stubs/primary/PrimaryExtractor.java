// Stand-in for a media3 container extractor under a readable name; like every extractor here it parses nothing.
package primary;

import extractor.MediaExtractor;

public class PrimaryExtractor implements MediaExtractor {
}
