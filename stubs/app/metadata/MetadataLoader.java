// Stand-in for emoji2's MetadataRepoLoader under another name: loads the emoji font and tells the callback.
package app.metadata;

public interface MetadataLoader {
    void load(MetadataLoaderCallback callback);
}
