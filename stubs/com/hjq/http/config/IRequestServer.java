// Stand-in for the HTTP request library of package com.hjq.http, which the registries here do not
// serve: just the member that this project's servers implement.
package com.hjq.http.config;

/**
 * The server that request paths are sent to.
 */
public interface IRequestServer {
    String getHost();
}
