// Stand-in for the HTTP request library of package com.hjq.http, which the registries here do not
// serve: just the member that this project's requests implement.
package com.hjq.http.config;

/**
 * A request: its path, resolved against the host of an {@link IRequestServer}.
 */
public interface IRequestApi {
    String getApi();
}
