/*
 * A plain immutable value. Each instance pairs a display name with a component and the flag used
 * to compare against the manifest's default state.
 */
package channel;

/**
 * One launcher icon variant: its name, the activity alias that shows it, and whether the manifest enables that
 * alias by default.
 */
public final class ThemeVariant {
    public final String name;
    public final String component;
    public final boolean defaultEnabled;

    public ThemeVariant(String name, String component, boolean defaultEnabled) {
        this.name = name;
        this.component = component;
        this.defaultEnabled = defaultEnabled;
    }
}
