// Stand-in for Kotlin's string helpers under another name; text.Strings does the work.
package app.text;

public class Strings extends text.Strings {
}
