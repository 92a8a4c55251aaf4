// Stand-in for media3's BasePlayer under its shortened name: j() current item, t(ms, command) seek, h() clear.
package R2;

public abstract class a_2 {
    public abstract Object j();

    public abstract void t(long positionMs, int seekCommand);

    public abstract void h();
}
