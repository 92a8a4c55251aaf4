// Stand-in for the Flutter embedding's FlutterLoader: Flutter keeps its assets under flutter_assets/.
package loader;

public class FlutterLoader {
    public String lookupKeyForAsset(String asset) {
        return "flutter_assets/" + asset;
    }
}
