// Stand-in for Kotlin's checks under another name; checks.Preconditions does the work.
package app.checks;

public class Preconditions extends checks.Preconditions {
}
