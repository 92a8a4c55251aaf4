// Stand-in for Firebase's ComponentContainer under its shortened name; components.ComponentContainer does the work.
package C4;

import components.ComponentContainer;

public class v_2 extends ComponentContainer {
}
