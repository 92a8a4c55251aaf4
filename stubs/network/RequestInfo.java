// Stand-in for the request a StatusCodeProvider is asked about; its callers read nothing from it.
package network;

public class RequestInfo {
}
