// Stand-in for media3's Extractor: reads samples out of a container format. The one player decodes nothing, so
// nothing here reads a container; the type only names the extractors the factories make.
package extractor;

public interface MediaExtractor {
}
