// Stand-in for a data source that exposes its values as a flow.
package mediasource;

public class Source {
    private final FlowPublisher flow;

    public Source(FlowPublisher flow) {
        this.flow = flow;
    }

    public FlowPublisher getFlow() {
        return flow;
    }
}
