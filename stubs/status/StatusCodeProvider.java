// Stand-in for a library callback that answers a request with the HTTP status code to report for it.
package status;

import network.RequestInfo;

public interface StatusCodeProvider {
    Object getStatusCode(RequestInfo requestInfo);
}
