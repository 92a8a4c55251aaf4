// Stand-in for the manifest's class-name resolution: a name starting with "." is taken as relative to the package.
package naming;

public class ComponentNames {
    public static String of(String packageName, String name) {
        // Names with no dot stay unchanged here, whereas Android prefixes them with the package.
        return name.startsWith(".") ? packageName + name : name;
    }
}
