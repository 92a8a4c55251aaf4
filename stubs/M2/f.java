// Stand-in for the uploader's reschedule section under its shortened name: plans the next upload attempt.
package M2;

public class f implements O2.b_2 {
    private final i_2 uploader;
    private final G2.i_2 context;
    private final int attempt;

    public f(i_2 uploader, G2.i_2 context, int attempt) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public Object d() {
        uploader.d.a(context, attempt + 1, false);
        return null;
    }
}
