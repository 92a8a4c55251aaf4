// Stand-in for media3's ExtractorsFactory: makes a fresh set of extractors for one media source.
package extractor;

public interface ExtractorsFactory {
    MediaExtractor[] createExtractors();
}
